/*
 * Single-field holder; errCode is a string, so a code like "0000" keeps its leading zeros.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * Result of an Alipay mini-program payment, posted as EventMessage data under EventCode.EVENT_ALI_PAY; errCode "0000" means paid.
 */
@Data
public class AliPayResultBean {
    private String errCode;
}
