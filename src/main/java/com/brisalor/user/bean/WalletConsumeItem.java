package com.brisalor.user.bean;

import lombok.Data;

/**
 * A wallet record.
 */
@Data
public class WalletConsumeItem {

}
