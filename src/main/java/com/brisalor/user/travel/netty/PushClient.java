/*
 * Gives the app static calls to the push connection. Every method forwards to the
 * NettyClientBootstrap singleton, so all callers share one channel. The boolean results come from
 * the bootstrap's send methods.
 */
package com.brisalor.user.travel.netty;

import com.brisalor.user.travel.netty.module.BaseMsg;

/**
 * The app's entry to the push channel (NettyClientBootstrap): start, close and send.
 */
public class PushClient {

    /** Connects to the push server unless the channel is already open. */
    public static void start() {
        NettyClientBootstrap.getInstance().startNetty();
    }

    public static void close() {
        NettyClientBootstrap.getInstance().closeChannel();
    }

    public static boolean isOpen() {
        return NettyClientBootstrap.getInstance().isOpen();
    }

    /** Sends a message with the current access token (locations, acknowledgements). */
    public static boolean locationSend(BaseMsg msg) {
        return NettyClientBootstrap.getInstance().locationSend(msg);
    }

    /**
     * Unlike locationSend, this one carries no note about token handling here; it only forwards to
     * the bootstrap.
     */
    public static boolean orderCancel(BaseMsg msg) {
        return NettyClientBootstrap.getInstance().orderCancel(msg);
    }

    /** No further register messages on this connection (e.g. after WRONG_TOKEN). */
    public static void stopSendRegister() {
        NettyClientBootstrap.getInstance().stopSendRegister();
    }
}
