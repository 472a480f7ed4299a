package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * Line part of pooling/order/getPassengerOrderDetailGen2 (data.lineInfo).
 */
@Data
public class InterLineInfo {
}
