/*
 * Shared string constants: the preference file name and its keys for instance and install state,
 * the request header names for the access and refresh tokens, the WeChat app id, and file names
 * for driving-licence and ID card photos.
 */
package com.brisalor.user.activity.help;

public class ConstantCache {

    public static final String APP_INSTANCE = "car_instance";//app的实例
    public static final String APP_INSTALL = "car_install";//app安装
    public static final String APP_INSTALL_VERSION_NAME = "car_install_mention";//app安装后的版本号
    /**
     * Per its comment, stores true on first launch after install and false afterwards.
     */
    public static final String APP_INSTALL_FIRST = "car_install_first";//app安装后是否第一次  //true 第一次 false 否

    public static final String PREFERENCE_XML_NAME = "car_enjoy";


    public static final String REFTOKEN_HEADER_PARAM = "X-RefAuthorization";
    public static final String TOKEN_HEADER_PARAM = "X-Authorization";

    public static final String WXAPP_ID = "YOUR_WECHAT_APP_ID";


    public static final String FILE_NAME_DRIVE_FRONT = "DRIVE_FRONT";
    public static final String FILE_NAME_DRIVE_BACK = "DRIVE_BACK";
    public static final String FILE_NAME_ID_BACK = "ID_BACK";
    public static final String FILE_NAME_ID_FRONT = "ID_FRONT";

}
