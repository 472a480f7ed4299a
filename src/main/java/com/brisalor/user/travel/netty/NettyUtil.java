/*
 * Dispatches each JSON text message read from the connection by its type. Some types are answered
 * on the same channel context, most are re-broadcast as Android intents carrying the type and the
 * raw JSON, and a few drive UI or speech directly. dealMsg parses the message once as BaseMsg to
 * choose the case, then re-parses it into the concrete class that case needs. The private helpers
 * build and send the broadcasts. One shared instance holds a Gson and the dialog shown when the
 * server reports a wrong token.
 */
package com.brisalor.user.travel.netty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brisalor.user.activity.home.coupon.CouponsUtil;
import com.brisalor.user.activity.intercity.bean.enventBus.InterCityEventBean;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.netty.module.BaseMsg;
import com.brisalor.user.travel.netty.module.CustatusMsg;
import com.brisalor.user.travel.netty.module.LocationMsg;
import com.brisalor.user.travel.netty.module.LoginMsg;
import com.brisalor.user.travel.netty.module.OrderRecMsg;
import com.brisalor.user.travel.netty.module.PushMsg;
import com.brisalor.user.travel.netty.module.ReplyClientBody;
import com.brisalor.user.travel.netty.module.ReplyMsg;
import com.brisalor.user.travel.netty.module.VoiceMsg;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.speech.SpeechUtils;
import com.brisalor.user.view.OneBtnDialog;

import io.netty.channel.ChannelHandlerContext;
import io.netty.util.ReferenceCountUtil;

public class NettyUtil {
    private static NettyUtil nettyUtil;
    private Gson g;

    private OneBtnDialog loginDialog;
    private NettyUtil() {
        g = new Gson();
    }

    /**
     * Creates the instance on the first call, while the field is still null, and returns that same
     * object afterwards.
     */
    public static NettyUtil gainInstance() {
        if (nettyUtil == null) {
            synchronized (NettyUtil.class) {
                nettyUtil = new NettyUtil();
            }
        }
        return nettyUtil;
    }


    /**
     * msg is one decoded frame and nc the context to reply on. When nc is null, the cases that
     * answer the server do nothing.
     */
    public void dealMsg(String msg, ChannelHandlerContext nc) {
        BaseMsg dr = g.fromJson(msg, BaseMsg.class);

        System.out.println("uuuu=========" + JsonUtils.toJson(dr));

        System.out.println("nChannel  ＋＋＋＋＋＋＋＋＋ ----------" + dr.getType());


        // A missing type, or a name that Gson cannot map to an enum constant, leaves the type
        // null. Such a message is dropped here, because a switch on a null enum throws
        // NullPointerException.
        if (dr.getType() == null)
            return;
        switch (dr.getType()) {
            case LOGIN:
                if (nc != null) {
                    // The incoming message is written back with its access token, password and
                    // user name replaced by fixed values.
                    LoginMsg ping = g.fromJson(msg, LoginMsg.class);
                    ping.setAccessToken("android-token");
                    ping.setPassword("PASSWORD_PLACEHOLDER");
                    ping.setUserName("example_user");
                    nc.writeAndFlush(g.toJson(ping));
                }
                break;
            case ASK:
                if (nc != null) {
                    // Answers with a ReplyMsg whose body is a fixed client-info string.
                    ReplyClientBody replyClientBody = new ReplyClientBody("client info **** !!!");
                    ReplyMsg reply = new ReplyMsg();
                    reply.setBody(replyClientBody);
                    nc.writeAndFlush(g.toJson(reply));
                }
                break;
            case REPLY:
                ReplyMsg replyMsg = g.fromJson(msg, ReplyMsg.class);
                // The body must be a ReplyClientBody instance, or this cast throws
                // ClassCastException.
                ReplyClientBody replyClientBody = (ReplyClientBody) replyMsg.getBody();
                System.out.println("receive client msg: " + replyClientBody.getClientInfo());
                break;
            case PUSH:
                PushMsg pushMsg = g.fromJson(msg, PushMsg.class);
                System.out.println(pushMsg.getTitle() + " , " + pushMsg.getContent());
                // Title and content are only logged. The broadcast on MAIN_RECEIVER carries a
                // fixed text with a random number appended, so each extra differs.
                Intent intent = new Intent(AppConstant.MAIN_RECEIVER);
                intent.putExtra("data", "yes i am data" + Math.random());
                LocationApplication.getInstance().sendBroadcast(intent);
                break;
            case PONG:
                System.out.println("receive ping from server----------");
                break;
            case ORDER_RECIVE:
                OrderRecMsg orderRecMsg = g.fromJson(msg, OrderRecMsg.class);
                // The order id is recorded as running before the broadcast. The acknowledgement
                // goes out last, echoing the server's flow id under the type name ORDER_RECIVE.
                LocationApplication.runningOrders.add(orderRecMsg.getOrderId());
                dealIntent(msg);
                sendFlowId(orderRecMsg.getFlowId(), orderRecMsg.getOrderId(), "ORDER_RECIVE");
                System.out.println("ORDER_RECIVE msg: " + orderRecMsg.getDrvierInfo());
                break;
            // These order events are forwarded to SERVICE_RECEIVER without change. Receivers read
            // the type from the bundle and parse the raw JSON under "baseMsg" themselves.
            case ORDER_CANCEL:
            case ORDER_START:
            case ORDER_DISPATCH_MISS:
            case ORDER_END:
            case DRIVER_MISS:
            case ORDER_PR_MISS:
            case ORDER_DRIVER_ARRIVE:
            case ORDER_DRIVER_PICKUP:
            case ORDER_CHANGE_END:
            case BS_ORDER_REF:
                dealIntent(msg);
                break;
            case DISCONNECT:
                dealIntent(msg);
                break;
            case ORDER_PAYOK://支付完成
                // Payment completion goes to the ORDER_RECEIVERINFO action instead of
                // SERVICE_RECEIVER, through the two-argument dealIntent.
                dealIntent(msg, AppConstant.ORDER_RECEIVERINFO);
                break;
            /***************************************  intercity start  ******************************************************************/
            case PL_ORDER_START:
                // Intercity events take nothing from the message body: only an InterCityEventBean
                // named after the type is broadcast.
                InterCityEventBean interCityEventBean = new InterCityEventBean();
                interCityEventBean.setName("PL_ORDER_START");
                sendBroadCast(interCityEventBean);
                break;
            case PL_ORDER_GETON:
                InterCityEventBean interCityEventBeanGetOn = new InterCityEventBean();
                interCityEventBeanGetOn.setName("PL_ORDER_GETON");
                sendBroadCast(interCityEventBeanGetOn);
                break;
            case PL_ORDER_NOTGETON:
                InterCityEventBean interCityEventBeanNoGetOn = new InterCityEventBean();
                interCityEventBeanNoGetOn.setName("PL_ORDER_NOTGETON");
                sendBroadCast(interCityEventBeanNoGetOn);
                break;
            case PL_ORDER_GETOFF:
                InterCityEventBean interCityEventBeanGetOff = new InterCityEventBean();
                interCityEventBeanGetOff.setName("PL_ORDER_GETOFF");
                sendBroadCast(interCityEventBeanGetOff);
                break;
            case PL_ORDER_ENDWITHERR:
                InterCityEventBean interCityEventBeanEndWithErr = new InterCityEventBean();
                interCityEventBeanEndWithErr.setName("PL_ORDER_ENDWITHERR");
                sendBroadCast(interCityEventBeanEndWithErr);
                break;
            case PL_ORDER_ASSIGN:
                InterCityEventBean interCityEventBeanAssign = new InterCityEventBean();
                interCityEventBeanAssign.setName("PL_ORDER_ASSIGN");
                sendBroadCast(interCityEventBeanAssign);
                break;

            case GET_COUPON: //领到优惠券
                dealCoupon(msg);
                break;

            // Answers a status query on the same context with a fixed order id, status 1 and pay
            // status 0.
            case CU_STATUS://查询状态
                if (nc != null) {
                    CustatusMsg custatusMsg = new CustatusMsg();
                    custatusMsg.setOrderId("0001");
                    custatusMsg.setStatus(1);
                    custatusMsg.setPayStatus(0);
                    System.out.println("CU_STATUS-----------------"+custatusMsg.toString());
                    nc.writeAndFlush(g.toJson(custatusMsg));
                }
                break;

            case LOCATION:
                // Builds the same intent as dealIntent, reusing dr's type; the parsed LocationMsg
                // is used only to log its timestamp.
                LocationMsg location = g.fromJson(msg, LocationMsg.class);
                Intent intent1 = new Intent(AppConstant.SERVICE_RECEIVER);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("type", dr.getType());
                intent1.putExtras(mBundle);
                intent1.putExtra("baseMsg",msg);
                LocationApplication.getInstance().sendBroadcast(intent1);
                System.out.println("receive client LOCATION msg: " + location.getTimestamp());
                break;

            case WRONG_TOKEN:
                // Acts only when an activity is in front and AppConstant.isToLogin is false. The
                // work is posted to the main looper so the dialog is built on the UI thread,
                // whatever thread calls dealMsg.
                if(AppManager.getAppManager().currentActivity()!=null) {
                    if(!AppConstant.isToLogin) {
                        new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                loginDialog = new OneBtnDialog(AppManager.getAppManager().currentActivity(), "此用户已经在另一台客户端登录，请重新登录", () -> {
                                    loginDialog.dismiss();
                                    VolleyListenerInterface.intentLogin(false,false);
                                });
                                // Register sending is stopped and the PushClient connection closed
                                // before the dialog shows. The dialog's button then dismisses it
                                // and opens login.
                                PushClient.stopSendRegister();
                                if (PushClient.isOpen()) {
                                    PushClient.close();
                                }
                                loginDialog.show();
                            }
                        }.sendEmptyMessageDelayed(0, 0);
                    }
                }
                break;
            case VOICE:
                   VoiceMsg voiceMsg=g.fromJson(msg,VoiceMsg.class);
                   System.out.println("yyyy========="+msg);
                   // Only non-empty voice text is spoken; a null parse result is skipped as well.
                   if(voiceMsg!=null&&!TextUtils.isEmpty(voiceMsg.getVoiceMessage()))
                        SpeechUtils.speek(voiceMsg.getVoiceMessage());
                  break;
            default:
                System.out.println("default.........." + dr.getType() + ";" + msg);
                break;
        }
        ReferenceCountUtil.release(dr);
    }


    /**
     * Re-parses msg only to read its type. The broadcast carries that type as a Serializable extra
     * under "type" and the untouched JSON under "baseMsg".
     */
    private void dealIntent(String msg) {
        BaseMsg baseMsg = g.fromJson(msg, BaseMsg.class);
        Intent intent1 = new Intent(AppConstant.SERVICE_RECEIVER);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("type", baseMsg.getType());
        intent1.putExtras(mBundle);
        intent1.putExtra("baseMsg", msg);
        LocationApplication.getInstance().sendBroadcast(intent1);
    }

    private void dealCoupon(String msg) {
        // Called only for its side effect; the returned instance is discarded.
        CouponsUtil.gainInstance();
        ILog.p("coupon sendBroadcast");
        BaseMsg baseMsg = g.fromJson(msg, BaseMsg.class);
        Intent intent1 = new Intent(AppConstant.COUPON_RECEIVER);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("type", baseMsg.getType());
        intent1.putExtras(mBundle);
        intent1.putExtra("baseMsg", msg);
        LocationApplication.getInstance().sendBroadcast(intent1);
    }

    //支付完成
    private void dealIntent(String msg, String receiverInfo) {
        // Same intent layout as dealIntent(String), but the action is the receiverInfo argument.
        BaseMsg baseMsg = g.fromJson(msg, BaseMsg.class);
        Intent intent1 = new Intent(receiverInfo);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("type", baseMsg.getType());
        intent1.putExtras(mBundle);
        intent1.putExtra("baseMsg", msg);
        LocationApplication.getInstance().sendBroadcast(intent1);
        ILog.p("sendBroadcast msg ----------" + receiverInfo);
    }

    //发送广播
    private void sendBroadCast(InterCityEventBean bean) {
        // The bean is the only extra, under the key "InterCityEventBean", sent with the
        // SERVICE_INTERCITY action.
        Intent intent = new Intent(AppConstant.SERVICE_INTERCITY);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("InterCityEventBean", bean);
        intent.putExtras(mBundle);

        LocationApplication.getInstance().sendBroadcast(intent);
    }


    /**
     * @param flowId
     * @param orderId
     * @param replyMsgType
     * 回信给服务端
     */
    private void sendFlowId(String flowId, String orderId, String replyMsgType) {
        // The acknowledgement is sent only while PushClient reports an open connection; otherwise
        // nothing is sent or queued. flowId must be decimal text, because Long.parseLong throws
        // NumberFormatException on null or non-numeric input, and that exception propagates out of
        // dealMsg.
        if (PushClient.isOpen()) {
            FlowMsg msg = new FlowMsg();
            msg.setReplyMsgType(replyMsgType);
            msg.setReplyFlowId(Long.parseLong(flowId));
            msg.setOrderId(orderId);
            ILog.p("send FlowId " + flowId + " orderId " + orderId + " replyMsgType " +replyMsgType);
            PushClient.locationSend(msg);

        }
    }


}
