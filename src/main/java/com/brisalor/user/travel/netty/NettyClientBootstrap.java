/*
 * Keeps one long-lived TCP connection to the configured host and port and writes JSON-encoded
 * messages over it. startNetty builds a fresh Netty client on a background thread through start().
 * The ConnectListener it attaches either stores the channel and schedules a register message, or
 * hands control to reConnect. isConnecting, retry_time and socketChannel are shared by these paths
 * and by ConnectListener. Each send method writes when a channel is stored; otherwise it calls
 * startNetty and, in most cases, re-posts itself on handler one second later.
 */
package com.brisalor.user.travel.netty;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.netty.module.BaseMsg;
import com.brisalor.user.travel.netty.module.RegisterMsg;
import com.brisalor.user.util.ILog;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;

import java.net.InetSocketAddress;

public class NettyClientBootstrap {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile NettyClientBootstrap mInstance = null;

    private int port = AppConstant.TCP_port;
    private String host = AppConstant.TCP_ip;

    public SocketChannel socketChannel;
    private Bootstrap bootstrap;
    private NettyClientHandler nettyClientHandler;
    private EventLoopGroup eventLoopGroup;
    private static Gson g = new Gson();
    private final String TAG = NettyClientBootstrap.class.getSimpleName();
    /**
     * reConnect and startNetty stop once retry_time exceeds this. Counting from 0, that allows 101
     * reconnect attempts between successful connects, because connected() sets the count back to
     * 0.
     */
    private final int RETRY_TOTAL_TIME = 100;
    private volatile int retry_time = 0;


    /**
     * True while a connect is in flight; startNetty and reConnect return early while it is set.
     * ConnectListener and the failure paths must clear it, or no further attempt ever starts.
     */
    private Boolean isConnecting = false;



    public static NettyClientBootstrap getInstance() {
        if (mInstance == null) {
            synchronized (NettyClientBootstrap.class) {
                if (mInstance == null) {
                    mInstance = new NettyClientBootstrap();
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces the singleton under the class lock, so later getInstance calls return the given
     * object; passing null makes the next getInstance build a new one.
     */
    public static NettyClientBootstrap setInstance(NettyClientBootstrap instance) {
        synchronized (NettyClientBootstrap.class) {
            mInstance = instance;
        }
        return mInstance;
    }


    public synchronized void startNetty() {
        ILog.p("NettyClientBootstrap startNetty");
        // Every call restarts the register sequence at flow id 1, even when the channel is already
        // open.
        resetRegisterFlow();
        try {
            if (socketChannel != null && socketChannel.isOpen()) {
                System.out.println("NettyClientBootstrap 已经连接");
                /** connected */
                retry_time = 0;
            } else {
                if (retry_time > RETRY_TOTAL_TIME || isConnecting) {
                    return;
                }
                isConnecting = true;
                // Setup runs on a new thread so the caller is not held while the group and
                // bootstrap are built. For the retrying send methods, that caller is handler's
                // looper thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("NettyClientBootstrap connect server  长链接开始" + String.valueOf(isConnecting));
                        start();
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NettyClientHandler getNettyClientHandler() {
        return nettyClientHandler;
    }

    private void start() {
        try {
            // Any previous group is shut down first, so repeated starts do not leave old event
            // loops running.
            if (eventLoopGroup != null) {
                eventLoopGroup.shutdownGracefully();
            }
            eventLoopGroup = new NioEventLoopGroup();
            // 客户端辅助启动类 对客户端配置
            bootstrap = new Bootstrap();
            bootstrap.channel(NioSocketChannel.class);
            //初始化一些参数。
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            bootstrap.group(eventLoopGroup);
            bootstrap.remoteAddress(host, port);

            bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel socketChannel) {
                    // Raises idle events after 20 seconds without reads or 10 seconds without
                    // writes (all-idle is off) and passes them on to the later handlers.
                    socketChannel.pipeline().addLast(new IdleStateHandler(20, 10, 0));
                    // Inbound frames are a 4-byte big-endian length at offset 0 followed by that
                    // many bytes. The last argument strips the prefix, so StringDecoder sees only
                    // the payload; for example, 00 00 00 03 61 62 63 becomes "abc".
                    socketChannel.pipeline().addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
                    // Outbound handlers run in reverse order: StringEncoder turns the JSON into
                    // UTF-8 bytes, then this adds the 4-byte length, so writing "abc" puts 7 bytes
                    // on the wire.
                    socketChannel.pipeline().addLast("frameEncoder", new LengthFieldPrepender(4));
                    socketChannel.pipeline().addLast("decoder", new StringDecoder(CharsetUtil.UTF_8));
                    socketChannel.pipeline().addLast("encoder", new StringEncoder(CharsetUtil.UTF_8));
                    // A new handler is made per channel and overwrites the field, so
                    // getNettyClientHandler returns the one belonging to the latest initialised
                    // channel.
                    nettyClientHandler = new NettyClientHandler(false);
                    socketChannel.pipeline().addLast(nettyClientHandler);
                }
            });

            ChannelFuture future = null;
            try {
                isConnecting = true;
                ILog.p("NettyClientBootstrap connect host " + host);
                future = bootstrap.connect(new InetSocketAddress(host, port));

                future.addListener(new ConnectListener(this));
            } catch (Exception e) {

                System.out.println("NettyClientBootstrap connect server  无法连接---------------- " + e);
                // Reached only if connect itself throws: the channel is closed and the flag
                // cleared so that reConnect is not blocked, and a retry is posted one second
                // later.
                if (future != null && future.channel() != null) {
                    future.channel().close();
                    future.channel().closeFuture();
                }
                isConnecting = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reConnect();
                    }
                }, 1000);

            }

        } catch (Exception e) {
            e.printStackTrace();
            isConnecting = false;
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every runnable posted through handler, including
     * queued one-second send retries and a pending register send.
     */
    public void closeChannel() {
        if (socketChannel != null) {
            socketChannel.close();
        }
        resetRegisterFlow();
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isOpen() {
        if (socketChannel != null) {
            System.out.println(socketChannel.isOpen());
            return socketChannel.isOpen();
        }
        return false;
    }

    /**
     * Only a null socketChannel triggers the reconnect path. The method then re-posts itself every
     * second until ConnectListener stores a channel.
     */
    public void custatusSend(BaseMsg baseMsg) {
        if (socketChannel != null) {
            System.out.println("NettyClientBootstrap custatusSend:baseMsg=" + new Gson().toJson(baseMsg));
            socketChannel.writeAndFlush(g.toJson(baseMsg));
        } else {
            System.out.println("NettyClientBootstrap custatusSend:socketChannel==NULL");
            try {
                startNetty();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        custatusSend(baseMsg);
                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts no retry of its own: the null-channel path passes the message to custatusSend, which
     * then follows custatusSend's one-second retry.
     */
    public void cusubscribeSend(BaseMsg baseMsg) {
        if (socketChannel != null) {
            System.out.println("NettyClientBootstrap cusubscribeSend:baseMsg=" + new Gson().toJson(baseMsg));
            socketChannel.writeAndFlush(g.toJson(baseMsg));
        } else {
            System.out.println("NettyClientBootstrap custatusSend:socketChannel==NULL");
            try {
                startNetty();
                custatusSend(baseMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void orderSend(BaseMsg baseMsg) {
        if (socketChannel != null) {
            System.out.println("NettyClientBootstrap orderSend:baseMsg=" + g.toJson(baseMsg));
            socketChannel.writeAndFlush(g.toJson(baseMsg));
        } else {
            System.out.println("NettyClientBootstrap orderSend:socketChannel==NULL");
            try {
                startNetty();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orderSend(baseMsg);
                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The access token is set before the channel check and again on every retry. The method
     * returns false on every path, both past the retry limit and after a write.
     */
    public boolean locationSend(BaseMsg baseMsg) {
        if (retry_time > RETRY_TOTAL_TIME) {
            return false;
        }
        baseMsg.setAccessToken(LocationApplication.userToken);
        if (socketChannel != null) {
            System.out.println("NettyClientBootstrap connect server  connect server  locationSend:baseMsg=" + g.toJson(baseMsg));
            socketChannel.writeAndFlush(g.toJson(baseMsg));
        } else {
            try {
                startNetty();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        locationSend(baseMsg);
                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same write-or-retry pattern as orderSend; the result is always false.
     */
    public boolean orderCancel(BaseMsg baseMsg) {
        if (socketChannel != null) {
            socketChannel.writeAndFlush(g.toJson(baseMsg));
        } else {
            try {
                startNetty();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orderCancel(baseMsg);
                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    public boolean historySend(BaseMsg baseMsg) {
        if (socketChannel != null) {
            socketChannel.writeAndFlush(g.toJson(baseMsg));
        } else {
            try {
                startNetty();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        historySend(baseMsg);
                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void setIsConnecting(Boolean isConnecting) {
        this.isConnecting = isConnecting;
    }

    /**
     * Reuses the bootstrap built by start(); if start() has not run yet, connect throws, and the
     * catch block clears the flag and retries after one second. socketChannel is nulled first, so
     * the send methods take their reconnect-and-retry path until the new channel is stored.
     */
    public void reConnect() {
        if (retry_time > RETRY_TOTAL_TIME) {
            return;
        }
        try {
            if (isConnecting) {
                return;
            }
            needSendRegisterMsg = true;
            resetRegisterFlow();
            retry_time++;
            System.out.println("NettyClientBootstrap connect server  do reConnect ---------" + isConnecting + " host " + host + " retry_time " + retry_time);
            socketChannel = null;
            isConnecting = true;
            bootstrap.connect(new InetSocketAddress(host, port)).addListener(new ConnectListener(NettyClientBootstrap.this));
        } catch (Exception e) {
            e.printStackTrace();
            isConnecting = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reConnect();
                }
            }, 1000);
        }
    }

    /**
     * Created when the instance is constructed, so it posts to the looper of the constructing
     * thread; all one-second retries and the register send run there.
     */
    Handler handler = new Handler(Looper.myLooper());
    public boolean needSendRegisterMsg = true;
    /**
     * Flow id for the next register message. It starts at 1, is bumped after each successful
     * write, and goes back to 1 in resetRegisterFlow.
     */
    private long registerFlowId = 1;


    /**
     * The flow id is reset but needSendRegisterMsg is left false, so an already-posted register
     * send does nothing. The next resetRegisterFlow, from startNetty, reConnect or closeChannel,
     * turns it back on.
     */
    public void stopSendRegister() {
        ILog.p("NettyClientBootstrap RegisterMsg stopSendRegister");
        resetRegisterFlow();
        needSendRegisterMsg = false;
    }

    public void resetRegisterFlow() {
        needSendRegisterMsg = true;
        registerFlowId = 1;
    }

    public void connected() {
        retry_time = 0;
    }

    public void setSocketChannel(SocketChannel socketChannel) {
        this.socketChannel = socketChannel;
    }

    /**
     * Posts one register write two seconds later. The flag and the channel are read when it runs,
     * not when it is posted, so a stopSendRegister or closeChannel in between suppresses it.
     * Repeated calls send ids 1, 2, 3 until the flow is reset.
     */
    public void sendRegisterMsg() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (needSendRegisterMsg) {
                        RegisterMsg registerMsg = new RegisterMsg();
                        registerMsg.setFlowId(String.valueOf(registerFlowId));
                        if (socketChannel != null) {
                            socketChannel.writeAndFlush(g.toJson(registerMsg));
                            ILog.p("NettyClientBootstrap RegisterMsg " + registerFlowId + " times send \n " + g.toJson(registerMsg));
                            registerFlowId++;
                        } else {
                            ILog.p("NettyClientBootstrap RegisterMsg error");
                        }
                    }
                }
            }, 2000);
        }
    }
}
