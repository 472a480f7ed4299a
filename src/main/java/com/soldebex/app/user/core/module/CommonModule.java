/*
 * Process-wide holder for the core module: a lazily created singleton that initialises MMKV and
 * keeps the app's push handler. The app calls init and setJpushModuleInterface at start, and
 * JPushReceiver reads the handler back.
 */
package com.soldebex.app.user.core.module;

import android.app.Application;

import com.soldebex.app.user.core.module.interfaces.JpushModuleInterface;
import com.tencent.mmkv.MMKV;

/**
 * Entry of the core module: the application sets it up once at start and hands it the app's push
 * handling.
 */
public class CommonModule {
    private static CommonModule instance;
    /**
     * Null until setJpushModuleInterface is called.
     */
    private JpushModuleInterface jpushModuleInterface;

    public static synchronized CommonModule getInstance() {
        if (instance == null) {
            instance = new CommonModule();
        }
        return instance;
    }

    /**
     * Opens the module's key-value store (StoreHelper).
     */
    public void init(Application application) {
        // MMKV must be initialised before StoreHelper's first getInstance.
        MMKV.initialize(application);
    }

    public void setJpushModuleInterface(JpushModuleInterface jpushModuleInterface) {
        this.jpushModuleInterface = jpushModuleInterface;
    }

    /**
     * The app's push handling, for the push receiver to pass messages and opened notifications to.
     */
    public JpushModuleInterface getJpushModuleInterface() {
        return jpushModuleInterface;
    }
}
