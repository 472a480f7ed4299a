/*
 * Response to scanning a driver's QR code: the inherited status plus a type, message, driver info
 * and driver order.
 */
package com.brisalor.user.bean;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 二维码扫描司机 返回对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DriverQrCodeBean extends BaseStatus {
    @Data
    public class DataBean {
        int type;
        String msg;
        QrCodeDriverInfo driverInfo;
        QrCodeDriverOrder driverOrder;
    }

    public DataBean data;
}
