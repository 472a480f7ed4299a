/*
 * Receives the outcome of each connect attempt that NettyClientBootstrap starts and steers the
 * client from it. A failed attempt schedules reConnect on the channel's event loop ten seconds
 * later. A successful one resets the retry count, stores the channel and queues the register
 * message.
 */
package com.brisalor.user.travel.netty;

import android.util.Log;

import com.google.gson.Gson;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.socket.SocketChannel;

import java.util.concurrent.TimeUnit;

public class ConnectListener implements ChannelFutureListener {
    private NettyClientBootstrap nettyClient;
    private static Gson g = new Gson();
    private static final String TAG = "ConnectListener";

    public ConnectListener(NettyClientBootstrap nettyClient) {
        this.nettyClient = nettyClient;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        Log.d(TAG ,"connect server  operation Complete ------- " + future.isSuccess());

        if (!future.isSuccess()) {
            // retry the connection after 10 seconds
            future.channel().eventLoop().schedule(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG ,"connect server  连接失败，发起重连");
                    // The flag must be cleared first, because reConnect returns without doing
                    // anything while isConnecting is true.
                    nettyClient.setIsConnecting(false);
                    nettyClient.reConnect();
                }
            }, 10, TimeUnit.SECONDS);

        } else {
            /** set socketChannel */
            nettyClient.connected();
            // The channel is stored before sendRegisterMsg so that the register write, which runs
            // two seconds later, finds it.
            nettyClient.setIsConnecting(false);
            nettyClient.setSocketChannel((SocketChannel) future.channel());
            /** now we can send register msg */
            nettyClient.sendRegisterMsg();
            Log.d(TAG ,"connect server  成功--------- ");
        }

    }
}
