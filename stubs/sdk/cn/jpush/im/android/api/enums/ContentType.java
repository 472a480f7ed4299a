/* Stand-in for JMessage's cn.jpush.im.android.api.enums.ContentType (SDK not served): the kind of a message's content. */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, custom, eventNotification, file, location, video, prompt, unknown
}
