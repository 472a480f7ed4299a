package com.brisalor.user.domain;

import lombok.Data;

/**
 * The car group of an order (getOrderInfo data.tabCarGroup); no part of it is read.
 */
@Data
public class TshareCarGroup {
}
