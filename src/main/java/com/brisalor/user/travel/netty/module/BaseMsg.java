/*
 * The base of every push message. On construction it copies the current time and the user's
 * clientId and token from Constants. Subclasses add their payload fields and usually fix the type
 * in their constructor.
 */
package com.brisalor.user.travel.netty.module;

/**
 * A push message, sent as Gson JSON in one frame: {type, baseTime, clientId, accessToken, ...}.
 * A new message carries the current time and the logged-in user (see Constants).
 * Plain accessors: the subclasses' constructors call setType.
 */
public class BaseMsg {
    private MsgType type;
    private long baseTime;
    private String clientId;
    private String accessToken;

    /**
     * The values are copied when the message is built. A message created before
     * Constants.setAccessToken keeps whatever token was current then, possibly null.
     */
    public BaseMsg() {
        baseTime = System.currentTimeMillis();
        clientId = Constants.getClientId();
        accessToken = Constants.getAccessToken();
    }

    public MsgType getType() {
        return type;
    }

    public void setType(MsgType type) {
        this.type = type;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
