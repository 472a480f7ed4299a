/*
 * Holds fixed pay and drawing switches and the current clientId and access token in statics. Every
 * new BaseMsg reads those two values, so they must be set before any message is built.
 */
package com.brisalor.user.travel.netty.module;

/**
 * Settings of the push client and the pay flow.
 */
public class Constants {
    /** "1": payments go through the pay SDKs; any other value counts a created payment as paid. */
    public static final String TRUE_PAY = "1";
    /** 1 draws a red dot at the car position on the trip line. */
    public static final int DRAW_LINE_RED_POINT = 0;

    private static String clientId;
    /**
     * A plain static with no default, so it is null until setAccessToken runs.
     */
    private static String accessToken;

    public static String getClientId() {
        return clientId;
    }

    public static void setClientId(String clientId) {
        Constants.clientId = clientId;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        Constants.accessToken = accessToken;
    }
}
