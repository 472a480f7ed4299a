package com.brisalor.user.activity.intercity.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Order detail answer (only its envelope is read).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OrderDetailWraper extends BaseStatus {
}
