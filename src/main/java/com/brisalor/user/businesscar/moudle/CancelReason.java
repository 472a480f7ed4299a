package com.brisalor.user.businesscar.moudle;

import lombok.Data;

/**
 * A cancel reason of a business-car order.
 */
@Data
public class CancelReason {

}
