/*
 * Handles one push connection's pipeline events: each incoming text frame is handed to NettyUtil
 * together with the channel context. Idle events become either a heartbeat or a reconnect through
 * NettyClientBootstrap. The handler keeps no connection state besides the log flag.
 */
package com.brisalor.user.travel.netty;

import com.brisalor.user.travel.netty.module.BaseMsg;
import com.brisalor.user.travel.netty.module.MsgType;
import com.brisalor.user.util.ILog;
import com.google.gson.Gson;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * Last handler of the push pipeline. Each frame (one JSON message) goes to NettyUtil.dealMsg,
 * which may answer on this channel. Heartbeat: after 10 s without writing it sends PING (the
 * server answers PONG); after 20 s without reading anything the link counts as dead and is
 * closed and connected again.
 */
public class NettyClientHandler extends SimpleChannelInboundHandler<String> {
    /**
     * Static and shared, since Gson instances are thread-safe and this one only serialises
     * heartbeats.
     */
    private static final Gson g = new Gson();

    /** Logs every frame received and every heartbeat sent. */
    private final boolean printLog;

    public NettyClientHandler(boolean printLog) {
        this.printLog = printLog;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, String msg) {
        if (printLog) {
            ILog.p("NettyClientHandler receive " + msg);
        }
        // Passing ctx lets dealMsg write its replies, such as acknowledgements, back on this same
        // channel.
        NettyUtil.gainInstance().dealMsg(msg, ctx);
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            if (state == IdleState.WRITER_IDLE) {
                // The constructor stamps the current time, clientId and token, so each PING
                // carries fresh values and goes out as "type":"PING".
                BaseMsg ping = new BaseMsg();
                ping.setType(MsgType.PING);
                if (printLog) {
                    ILog.p("NettyClientHandler send PING");
                }
                ctx.writeAndFlush(g.toJson(ping));
            } else if (state == IdleState.READER_IDLE) {
                ILog.p("NettyClientHandler nothing read for 20 s, reconnect");
                // Closing first releases the silent channel before a new one is opened. Closing
                // also fires channelInactive, which only logs.
                ctx.close();
                NettyClientBootstrap.getInstance().reConnect();
            }
        } else {
            // Events other than idle ones are passed on unchanged.
            super.userEventTriggered(ctx, evt);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        ILog.p("NettyClientHandler channel closed");
        super.channelInactive(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        ILog.p("NettyClientHandler error " + cause);
        // Errors only close the channel. In this class, only the reader-idle path calls reConnect.
        ctx.close();
    }
}
