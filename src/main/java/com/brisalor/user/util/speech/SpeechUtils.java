/*
 * Speaks text messages through a cloud speech synthesizer and plays the returned audio through
 * AudioPlayer. When no token is held or it has expired, it first requests an access token from a
 * server. Messages pass through two static lists: msgList holds at most the one message being
 * synthesized, and msgNextList queues the rest. speek starts or queues a message, getToken calls
 * speek again once a token arrives, and onChannelClosed frees the slot and speaks the next queued
 * message, so messages play one after another. All state is static and shared by every caller.
 */
package com.brisalor.user.util.speech;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechSynthesizer;
import com.alibaba.idst.util.SpeechSynthesizerCallback;
import com.android.volley.VolleyError;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SpeechUtils {

  private static final String TAG = "AliSpeechDemo";

    private static NlsClient client;
    private static SpeechSynthesizer speechSynthesizer;
    private static AudioPlayer audioPlayer;
    /**
     * Holds the message currently being synthesized; while it is not empty, new messages are
     * queued instead of started.
     */
    private static List<String> msgList = new ArrayList<>();
    /**
     * Holds waiting messages in arrival order, without duplicates. A message that waited for a
     * token also stays listed here while it plays.
     */
    private static List<String> msgNextList = new ArrayList<>();

    public static void init(){
        audioPlayer = new AudioPlayer();
        client = new NlsClient();
    }

    /**
     * On success, stores the token wrapper and its expiry and calls speek with msg again. On an
     * error code or a network failure it only shows a toast, and msg stays queued in msgNextList.
     */
    private static void getToken(String msg){
        HashMap<String, String> map = new HashMap<>();
        Context context = LocationApplication.getInstance().getApplicationContext();
        VolleyRequestUtil.AddRequestPost(context,
                "https://service.example/rest/api/user/voiceRecognition/getVoiceRecognitionToken", "", map, new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            wraper = JsonUtils.fromJsonToO(result.toString(), SpeechTokenWraper.class);
                            if(wraper.getErrorCode() == 0) {
                                // The expiry comes in seconds but Date takes milliseconds, and
                                // 1000L keeps the multiplication in long arithmetic so a large
                                // second count cannot overflow an int.
                                tokenLivingTime = new Date(wraper.getData().getExpireTime() * 1000L);
                                speek(msg);
                            }else{
                                ToastHelper.showToast(wraper.getMessage());
                            }
                        } catch (Exception e) {
                            ToastHelper.showDataWarn();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                    }
                });
    }

    private static SpeechTokenWraper wraper;
    private static Date tokenLivingTime;
    public static void speek(String msg) {
        Log.d(TAG, "speek " + msg +" msgList " + msgList.size()  + " msgNextList " + msgNextList.size());
        Date now = new Date();
        // With no token, or an expired one, the message is queued and a token request is sent, and
        // speaking resumes from the token callback.
        if(tokenLivingTime == null || now.after(tokenLivingTime)){
            if(!msgNextList.contains(msg)) {
                msgNextList.add(msg);
            }
            getToken(msg);
            return;
        }
        // Only one synthesis runs at a time: msg takes the slot if it is empty, and otherwise
        // waits in msgNextList until onChannelClosed picks it up.
        if (msgList.size() == 0) {
            msgList.add(msg);
        } else {
            if(!msgNextList.contains(msg)) {
                msgNextList.add(msg);
            }
            return;
        }
        if(wraper != null){
            if(!TextUtils.isEmpty(wraper.getData().getAliAccessToken())) {
                MyCallback callback = new MyCallback();
                if(client == null) {
                    init();
                }
                // Each message gets a new synthesizer, which the callback holds weakly so it can
                // stop it when synthesis ends or fails.
                speechSynthesizer = client.createSynthesizerRequest(callback);

                callback.setSynthesizer(speechSynthesizer);
                speechSynthesizer.setToken(wraper.getData().getAliAccessToken());
                speechSynthesizer.setAppkey(AppConstant.SPEECH_APP_ID);
                speechSynthesizer.setVolume(100);
                speechSynthesizer.setSampleRate("16000");
                speechSynthesizer.setFormat("pcm");
                speechSynthesizer.setText(msg);

                long startTimestamp = speechSynthesizer.start();
                // A negative start result means synthesis did not begin, so the message is removed
                // from both lists and no longer holds the slot.
                if (startTimestamp < 0) {
                    // 启动失败
                    ToastHelper.showToast("启动语音合成失败！");
                    msgList.remove(msg);
                    msgNextList.remove(msg);
                    speechSynthesizer.stop();
                }
            } else {
                // Without an access token the message is dropped rather than retried.
                msgList.remove(msg);
                msgNextList.remove(msg);
            }
        }
    }

    /**
     * Empties both queues, stops playback and releases the client. speek recreates the player and
     * client only when client is null.
     */
    public static void free(){
        msgList.clear();
        msgNextList.clear();
        if(audioPlayer != null) {
            audioPlayer.stop();
        }
        if(client != null) {
            client.release();
        }
    }

    private static class MyCallback implements SpeechSynthesizerCallback {
        private WeakReference<SpeechSynthesizer> synthesizerWeakReference;

        public void setSynthesizer(SpeechSynthesizer synthesizer) {
            this.synthesizerWeakReference = new WeakReference<>(synthesizer);
        }

        @Override
        public void onSynthesisStarted(String task_id, int status) {
          Log.d(TAG, "OnSynthesisStarted " + task_id + ": " + String.valueOf(status));

        }

        @Override
        public void onBinaryReceived(byte[] bytes, int status) {
          // Audio chunks go to the player only while exactly one message holds the slot.
          Log.i(TAG, "bonBinaryReceived: " + msgList.size());
          if (msgList.size() == 1) {
            Log.i(TAG, "binary received length: " + bytes.length);
            if(audioPlayer != null){
                audioPlayer.setAudioData(bytes);
            }
          }
        }

        @Override
        public void onMetaInfo(String task_id, int status) {
          Log.d(TAG, "onMetaInfo " + task_id + ": " + String.valueOf(status));
        }

        @Override
        public void onSynthesisCompleted(String task_id, int status) {
          Log.d(TAG, "OnSynthesisCompleted " + task_id + ": " + String.valueOf(status));
          if (synthesizerWeakReference.get() != null) {
            synthesizerWeakReference.get().stop();
          }
        }

        @Override
        public void onTaskFailed(String task_id, int status) {
          Log.d(TAG, "OnTaskFailed " + task_id + ": " + String.valueOf(status));
          if (synthesizerWeakReference.get() != null) {
            synthesizerWeakReference.get().stop();
          }
        }

        @Override
        public void onChannelClosed(String task_id, int status) {
            // msgList holds the message that just finished, unless it was already emptied. It is also removed from
            // msgNextList, because a message that waited for a token is still listed there.
            if (msgList.size() > 0) {
                String msg = msgList.remove(0);
                msgNextList.remove(msg);
            }
            Log.d(TAG, "OnChannelClosed msgNextList " + msgNextList.size() + " : " + msgList.size());
            // Takes the head of the queue and speaks it. This starts the next synthesis, or queues
            // the message again behind a token request if the token has expired. That message's
            // own close callback continues the chain until the queue is empty.
            if(msgNextList.size() > 0 && msgNextList.size() > 0){
                String localStr = msgNextList.get(0);
                msgNextList.remove(0);
                speek(localStr);
            }
          Log.d(TAG, "OnChannelClosed " + task_id + ": " + String.valueOf(status));
        }
      }
}
