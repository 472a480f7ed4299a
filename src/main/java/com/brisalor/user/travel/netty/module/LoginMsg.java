/*
 * Login answer carrying a user name and password.
 */
package com.brisalor.user.travel.netty.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Answer to the server's LOGIN message.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LoginMsg extends BaseMsg {
    private String userName;
    private String password;
}
