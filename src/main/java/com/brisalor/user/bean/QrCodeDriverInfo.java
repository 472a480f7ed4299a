/*
 * Scanned driver's details; every value, the online flags and buttonStatus included, is a string,
 * so checks compare text rather than numbers.
 */
package com.brisalor.user.bean;

import lombok.Data;

/**
 * The driver of a scanned driver QR code (DriverQrCodeBean data.driverInfo).
 */
@Data
public class QrCodeDriverInfo {
    private String driverId;
    private String carGroupId;
    private String charteredCarGroupId;
    private String formatCarGroupName;
    private String charteredOnline;
    private String tabOnline;
    private String buttonStatus;
    private String msg;
}
