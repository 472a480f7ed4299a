/*
 * Stand-in for JMessage's cn.jpush.im.android.api.model.UserInfo (SDK not served): an IM user. The
 * avatar is the path of the file given to JMessageClient.updateUserAvatar; its bitmap is decoded
 * from that file.
 */
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {
    /** The profile fields JMessageClient.updateMyInfo can change. */
    public enum Field {
        nickname, avatar, all
    }

    private final String userName;
    private String nickname;
    private String avatar;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /** Used by JMessageClient when the avatar is changed. */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** Answers on the main looper: 0 with the decoded bitmap, or a failure when there is none. */
    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        final Bitmap bitmap = TextUtils.isEmpty(avatar) ? null : BitmapFactory.decodeFile(avatar);
        JMessageClient.runOnMain(() -> {
            if (bitmap != null) {
                callback.gotResult(0, "Success", bitmap);
            } else {
                callback.gotResult(JMessageClient.CODE_NO_AVATAR, "avatar not found", null);
            }
        });
    }

    @Override
    public String toString() {
        return "UserInfo{" + userName + ", " + nickname + "}";
    }
}
