package com.soldebex.app.user.core.module.interfaces;

import com.soldebex.app.user.core.module.IModule;

/**
 * What the app does with JPush events the core module receives.
 */
public interface JpushModuleInterface extends IModule {
    /**
     * A custom (in-app) message: its text and its content type (e.g. "tcp" for a push message
     * that repeats one of the long connection).
     */
    void onMessage(String text, String msgType);

    /**
     * The user opened a notification; text is its extra data.
     */
    void onNotifyMessageOpened(String text);
}
