/*
 * Stand-in for JMessage's cn.jpush.im.android.api.model.DeviceInfo (SDK not served): one device the
 * user is signed in on, handed to the login callback. The app reads none of its members.
 */
package cn.jpush.im.android.api.model;

public class DeviceInfo {
    private final String deviceId;

    public DeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" + deviceId + "}";
    }
}
