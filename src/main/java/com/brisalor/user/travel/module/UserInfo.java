/*
 * The driver's avatar, nickname, level and experience.
 */
package com.brisalor.user.travel.module;

import lombok.Data;

/**
 * The driver of a ride order (getOrderInfo data.driverTabUser).
 */
@Data
public class UserInfo {
    private String userHeader;
    private String nikename;
    private String level;
    private String experience;
}
