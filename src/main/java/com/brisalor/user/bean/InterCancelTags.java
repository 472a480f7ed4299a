/*
 * Response holder whose data is the reason list itself rather than an object that wraps it.
 */
package com.brisalor.user.bean;

import java.util.List;

import lombok.Data;

/**
 * Response of pooling/order/getPassengerCancelReasonList: data[{name}], the reasons the intercity
 * cancel page lists.
 */
@Data
public class InterCancelTags {
    private List<CancelTag> data;
}
