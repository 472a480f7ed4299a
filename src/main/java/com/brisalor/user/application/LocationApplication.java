/*
 * Sets up shared services in the app's main process: logging, a count of started activities,
 * push-message handling and MMKV storage. After that it acts as a process-wide holder for session
 * data. The user token, identity and device id live both in static fields and in the "sp_user"
 * SharedPreferences, so each setter writes both. Recent cities and picked places are kept as
 * most-recent-first lists that putCity and putDot mirror to their preference stores and that
 * initCities and initDots reload. A static url-keyed request map is filled, polled and drained
 * under a lock, and a repeating timer restarts the push client while a token is set.
 */
package com.brisalor.user.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.help.Tip;
import com.amap.moudle.LocationBean;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.getkeepsafe.relinker.ReLinker;
import com.soldebex.app.user.core.module.CommonModule;
import com.soldebex.app.user.core.module.interfaces.JpushModuleInterface;
import com.google.gson.Gson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.brisalor.user.activity.help.PreferenceHelper;
import com.brisalor.user.activity.login.AppInit;
import com.brisalor.user.bean.CityBean;
import com.brisalor.user.service.NetReadService;
import com.brisalor.user.travel.netty.NettyUtil;
import com.brisalor.user.travel.netty.PushClient;
import com.brisalor.user.travel.netty.module.BaseMsg;
import com.brisalor.user.travel.netty.module.Constants;
import com.brisalor.user.util.AppCache;
import com.brisalor.user.util.CitySetPreference;
import com.brisalor.user.util.DateUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.SelectDotSetPreference;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class LocationApplication extends MultiDexApplication {
    public static Vibrator mVibrator;
    public static String entityName = "myTrace";
    public static String userToken;
    public static String username;
    public static String server_phone;
    public static String userHeader;
    public static String nickname;
    public static String uid;
    public static String deviceId;
    public static String refreshToken;
    /**
     * Assigned only in the main process's onCreate, so getInstance returns null in any other
     * process of the app.
     */
    private static LocationApplication locationApplication;
    public static int hasNewMessage;

    public static boolean isClientStart;

    public static RequestQueue queue;
    private static HashMap<String, JsonObjectRequest> hashRequeast = new HashMap<String, JsonObjectRequest>();

    public static String businessOrganization;

    /**
     * Equals 60000 ms. canGoNext uses it as the longest age a pushed message may have and still be
     * handled.
     */
    final int ONE_MINUTE = 1000 * 60;

    public static List<String> runningOrders = new ArrayList<>();
    public static List<BusStationItem> busLineitems = new ArrayList<>();
    public static int busStationCount = 0;
    public static String currentImOrderType = "";
    /**
     * Most recent city first. putCity caps it at 10 entries, and initCities appends stored entries
     * to it.
     */
    private List<CityBean> cityBeanList = new ArrayList<>();
    /**
     * Most recent place first. putDot caps it at 3 entries, and initDots appends stored entries to
     * it.
     */
    private List<Tip> dotBeanList = new ArrayList<>();
    public CitySetPreference citySetPreference;       //历史纪录表
    public SelectDotSetPreference selectDotSetPreference;       //历史纪录表
    public SharedPreferences interCitySP;
    private PreferenceHelper preferenceHelper;
    public static int couponNum;
    public static double cash;
    public TrackHandler mHandler = null;

    /**
     * Parses pushed message text into BaseMsg so its timestamp can be checked before the message
     * is dispatched.
     */
    Gson g = new Gson();

    /**
     * Looks the url up as the key and returns null when no request is stored under it.
     */
    public static JsonObjectRequest getRequeast(String url) {
        return hashRequeast.get(url);
    }

    public static String getBusinessOrganization() {
        return businessOrganization;
    }

    public static void setBusinessOrganization(String businessOrganization) {
        LocationApplication.businessOrganization = businessOrganization;
    }

    /**
     * Logs only whether the token is empty, never its value. apply() queues the disk write, but
     * the in-memory preferences update at once. mContext is set only by the main process's
     * onCreate, so calling this earlier or in another process throws NullPointerException.
     */
    public static void setUserToken(String userToken) {
        ILog.p("setUserToken " + TextUtils.isEmpty(userToken));
        mContext.getSharedPreferences("sp_user", MODE_PRIVATE).edit().putString("userToken", userToken).apply();
        LocationApplication.userToken = userToken;
    }

    /**
     * Matches this process's pid against the running-process list. Returns null when the list is
     * null or no entry matches, and onCreate treats null as the main process.
     */
    public String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE);
        /**
         * 通过调用ActivityManager 的getRunningAppProcesses()方法获得系统里所有正在运行的进程
         */
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager
                .getRunningAppProcesses();

        // 从正在运行的进程列表中找到当前应用的进程名，找到则返回出去，找不到返回null
        if(appProcessList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            if (appProcess.pid == pid) {// 比较进程的pid，若一致，则就是当前应用的进程名
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // onCreate runs once in every process of the app. Only the process named after the package,
        // or one whose name cannot be read, goes on to set the singleton, the context and the SDKs;
        // any other process returns here with those left unset.
        String pro = getCurrentProcessName(this);
        if (pro != null && !pro.equals(this.getPackageName())) {
            //非本应用进程开启，则不初始化操作
            return;
        }
        LocationApplication.locationApplication = this;
        // Static getters and setters such as setUserToken and setUserInfo reach preferences
        // through this context, so they depend on this line having run.
        this.mContext = getApplicationContext();    //方便在其他页面调用Context
        ILog.p("LocationApplication==============onCreate");
        // AppInit setup runs here only when isAgree is true. initSystem and the MMKV setup below
        // run either way.
        if (AppInit.getInstance().isAgree()) {
            AppInit.getInstance().appInit("Location onCreate");
        }
        initSystem();
        initMMVK();
    }
    private Intent netIntent;
    /**
     * NetReadService.isStart prevents a second start while the service runs. From Android O onward
     * a service started from the background must go through startForegroundService. That service
     * must then call startForeground within the platform's time limit.
     */
    public void initNetRead() {
        netIntent = new Intent(this.getContext(), NetReadService.class);
        if (!NetReadService.isStart) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(netIntent);
            } else {
                startService(netIntent);
            }
        }
    }


    /**
     * Returns true when now minus tcpTime is under 60000 ms. Example: a message stamped 30 s ago
     * gives 30000 < 60000, so it returns true; one stamped 90 s ago gives 90000, so it returns
     * false. A timestamp in the future gives a negative difference, which also returns true.
     */
    private boolean canGoNext(long tcpTime) {
        long now =System.currentTimeMillis();
        ILog.p("TAG", "now-tcpTime "+((now-tcpTime)<ONE_MINUTE)+" cha "+(now-tcpTime)+" now "+ DateUtils.formatTime(now,"YYY-MM-dd HH:mm:ss")+" tcpTime "+DateUtils.formatTime(tcpTime,"YYY-MM-dd HH:mm:ss"), ILog.LogLevel.e);
        if((now-tcpTime)<ONE_MINUTE)return true;
            return false;
    }

    private void initSystem() {
        Logger.addLogAdapter(new AndroidLogAdapter());

        // The callbacks increment appCount on every start and decrement it on every stop. The
        // count therefore equals the activities currently started, and 0 means none is visible.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                appCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        // The module is initialised before its message callback is set, so the callback below is
        // attached to an initialised instance.
        CommonModule.getInstance().init(this);
        CommonModule.getInstance().setJpushModuleInterface(new JpushModuleInterface() {
            @Override
            public void onMessage(String text, String msgType) {
                Log.e("TAG","极光自定义消息推送回调 msgType "+msgType);
                // Only messages typed "tcp" are parsed. Any other type is logged above and then
                // dropped.
                if (msgType.equals("tcp")){
                    BaseMsg baseMsg = g.fromJson(text,BaseMsg.class);
                    //只处理一分钟内的消息
                    if(canGoNext(baseMsg.getBaseTime())){
                        NettyUtil.gainInstance().dealMsg(text, null);
                    }
                }
            }

            @Override
            public void onNotifyMessageOpened(String text) {
                // Opening a notification relaunches the app through its launch intent only when no
                // activity is started. If the app is already in the foreground, nothing happens.
                if(getAppCount() <= 0){
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
                    getContext().startActivity(intent);
                }
            }
        });
    }



    private int appCount = 0;

    public int getAppCount() {
        return appCount;
    }

    /**
     * Replaces the counter outright. The lifecycle callbacks then keep adding and subtracting from
     * the new value.
     */
    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    /**
     * Returns the live list, so callers that change it change this state. The empty list returned
     * for null is not stored.
     */
    public List<CityBean> getCityBeanList() {
        if (cityBeanList == null) {
            return new ArrayList<>();
        }
        return cityBeanList;
    }

    /**
     * Entries match on getCity. A match moves to the front with the size unchanged. A new city
     * goes to the front while fewer than 10 are held; otherwise the last entry is dropped first.
     * Example: ten cities A to J plus new K gives K, A to I; re-adding C gives C, A, B, D to J.
     * The whole list is then written to citySetPreference, which must be non-null.
     */
    public void putCity(CityBean cityBean) {
        if (cityBeanList == null || cityBeanList.size() == 0) {
            cityBeanList = new ArrayList<>();
        }

        if (cityBeanList.size() > 0) {
            boolean isExeis = false;
            int pos = 0;
            for (int i = 0; i < cityBeanList.size(); i++) {
                if (cityBean.getCity().equals(cityBeanList.get(i).getCity())) {
                    isExeis = true;
                    pos = i;
                    break;
                }
            }

            if (isExeis) {
                cityBeanList.remove(pos);
                cityBeanList.add(0, cityBean);
            } else if (cityBeanList.size() < 10) {
                cityBeanList.add(0, cityBean);
            }else {
                cityBeanList.remove(cityBeanList.size() - 1);
                cityBeanList.add(0, cityBean);
            }
        } else {
            cityBeanList.add(cityBean);
        }
        citySetPreference.putAll(cityBeanList);
    }

    /**
     * Each stored JSON value is decoded into a CityBean and appended. Nothing is cleared first, so
     * a second call adds the same cities again. Order follows the map's key iteration rather than
     * saved recency.
     */
    public void initCities () {
        Map<String, String> cities = citySetPreference.getCity();
            Gson gson = new Gson();
            Set<String> set = cities.keySet();
            for (String key : set) {
                String json = cities.get(key);
                CityBean cityBean = gson.fromJson(json, CityBean.class);
                cityBeanList.add(cityBean);
            }
    }

    public List<Tip> getDotBeanList() {
        if (dotBeanList == null) {
            return new ArrayList<>();
        }
        return dotBeanList;
    }

    /**
     * Entries match on getName. In the full case the new tip is inserted before the last entry is
     * removed. Example: x, y, z plus w becomes w, x, y, z and then w, x, y, so at most 3 remain.
     * Each resulting name is logged before the list is saved.
     */
    public void putDot(Tip tip) {
        if (dotBeanList == null || dotBeanList.size() == 0) {
            dotBeanList = new ArrayList<>();
        }

        if (dotBeanList.size() > 0) {
            boolean isExeis = false;
            int pos = 0;
            for (int i = 0; i < dotBeanList.size(); i++) {
                if (dotBeanList.get(i).getName()
                        .equals(tip.getName())) {
                    isExeis = true;
                    pos = i;
                    break;
                }
            }

            if (isExeis) {
                dotBeanList.remove(pos);
                dotBeanList.add(0, tip);
            } else if (dotBeanList.size() < 3) {
                dotBeanList.add(0, tip);
            }else {
                dotBeanList.add(0, tip);
                dotBeanList.remove(dotBeanList.size() - 1);
            }
        } else {
            dotBeanList.add(tip);
        }
        for (int i = 0; i < dotBeanList.size(); i++) {
            ILog.p("history name "+dotBeanList.get(i).getName());
        }
        selectDotSetPreference.putAll(dotBeanList);
    }

    /**
     * Decodes each stored JSON value into a Tip and appends it, reading through the same getCity
     * accessor as initCities. A second call appends duplicates.
     */
    public void initDots () {
        Map<String, String> cities = selectDotSetPreference.getCity();
        Gson gson = new Gson();
        Set<String> set = cities.keySet();
        for (String key : set) {
            String json = cities.get(key);
            Tip tip = gson.fromJson(json, Tip.class);
            dotBeanList.add(tip);
        }
    }

    /**
     * Null until the main process's onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }

    private static Context mContext;

    public static LocationApplication getInstance() {
        return locationApplication;
    }

    //获取到volley的请求队列
    public static RequestQueue getRequestQueue() {
        return queue;
    }

    /**
     * 保存用户信息
     *
     * @param username   用户名
     * @param uid        用户ID
     * @param nickname   用户昵称
     * @param userHeader 用户头像
     */
    public static void setUserInfo(String username, String uid, String nickname, String userHeader) {
        ILog.p("setUserInfo uid " + uid);
        SharedPreferences sp = mContext.getSharedPreferences("sp_user", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (!TextUtils.isEmpty(username)) {
            editor.putString("username", username);
        }
        editor.putString("uid", uid)
                .putString("nickName", nickname)
                .putString("userHeader", userHeader)
                .commit();
        LocationApplication.username = username;
        LocationApplication.nickname = nickname;
        LocationApplication.userHeader = userHeader;

        Constants.setClientId(uid);
        // Passes the current static userToken, so setTokens or setUserToken must run first for
        // Constants to get the new token.
        Constants.setAccessToken(userToken);
        LocationApplication.uid = uid;
        // An empty uid is treated as signed out, and the three cached per-user keys are removed.
        if (TextUtils.isEmpty(uid)) {
            AppCache.removeKey("RecordingAuthorization");
            AppCache.removeKey("KEY_HOME_LAT");
            AppCache.removeKey("KEY_HOME_LON");
        }
        // Re-read from the same preferences setDeviceId writes. Null if no device id was ever
        // stored.
        LocationApplication.deviceId = sp.getString("deviceId", null);
        ILog.p("update l DeviceId " + deviceId);
    }

    /**
     * On API 19 alone, MMKV stores under files/mmkv and loads its native library through ReLinker.
     * Every other version uses MMKV's default initialisation.
     */
    private void initMMVK() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            MMKV.initialize(getFilesDir().getAbsolutePath() + "/mmkv", new MMKV.LibLoader() {
                @Override
                public void loadLibrary(String libName) {
                    ReLinker.loadLibrary(LocationApplication.this, libName);
                }
            });
        } else {
            MMKV.initialize(this);
        }
    }

    /**
     * Writes both tokens with commit(), so they are on disk when this returns. setUserToken uses
     * the asynchronous apply().
     */
    public static void setTokens(String userToken, String refreshToken) {
        ILog.p("setTokens " + TextUtils.isEmpty(userToken));
        mContext.getSharedPreferences("sp_user", MODE_PRIVATE).edit()
                .putString("userToken", userToken)
                .putString("refreshToken", refreshToken).
                commit();
        LocationApplication.userToken = userToken;
        LocationApplication.refreshToken = refreshToken;
    }

    /**
     * 获取偏好设置
     *
     * @return
     */
    public PreferenceHelper getPreferenceHelper() {
        // Created on first call and reused after that. It is built from getInstance, which must
        // already be set.
        if (preferenceHelper == null) {
            preferenceHelper = new PreferenceHelper(LocationApplication.getInstance());
        }
        return preferenceHelper;
    }

    private AMapLocation aMapLocation;

    /**
     * Null fixes and fixes with a latitude or longitude of exactly 0 are logged and ignored, and
     * the previous fix is kept. getGDMapLocation returns null until a fix is accepted.
     */
    public void setAMapLocation(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getLatitude() == 0 || aMapLocation.getLongitude() == 0) {
            ILog.p("setGdLatLng Error Report :  " + aMapLocation);
            return;
        }
        this.aMapLocation = aMapLocation;
    }

    public AMapLocation getGDMapLocation() {
        return aMapLocation;
    }
    /**
     * Starts as an empty bean, and setGdLatLng never stores null, so getAMapLocation returns a
     * non-null bean. Its coordinates stay empty until a valid fix is set.
     */
    private LocationBean locationBean = new LocationBean();

    /**
     * Applies the same rule as setAMapLocation: null or zero coordinates are rejected and the
     * current bean is kept.
     */
    public void setGdLatLng(LocationBean locationBean) {
        if (locationBean == null || locationBean.getLatitude() == 0 || locationBean.getLongitude() == 0) {
            ILog.p("setGdLatLng Error Report :  " + locationBean);
            return;
        }
        this.locationBean = locationBean;
    }

    public LocationBean getAMapLocation() {
        ILog.p("gdMapLocation " + locationBean);
        return locationBean;
    }

    /**
     * Builds a new LatLng on each call from the bean's latitude and longitude.
     */
    public LatLng getGdLatLng() {
        if (locationBean == null) {
            return new LatLng(0, 0);
        }
        return new LatLng(locationBean.getLatitude(), locationBean.getLongitude());
    }

    /**
     * apply() updates the in-memory preferences at once, so the read in setUserInfo sees this id
     * even before the disk write completes.
     */
    public void setDeviceId(String deviceId) {
        ILog.p("set DeviceId " + deviceId);
        LocationApplication.deviceId = deviceId;
        SharedPreferences sp = getInstance().getSharedPreferences("sp_user", MODE_PRIVATE);
        sp.edit().putString("deviceId", LocationApplication.deviceId).apply();
    }

    private Timer timer_refresh;

    private TimerTask timer_task;

    /**
     * 定时检查推送连接，已登录且连接未打开时重新连接
     */
    public void startTimer() {
        if (timer_refresh == null) {
            timer_refresh = new Timer();
        }
        if (timer_task == null) {
            timer_task = new TimerTask() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(userToken)) {
                        if (!PushClient.isOpen()) {
                            PushClient.start();
                        }
                    }
                }
            };
            timer_refresh.schedule(timer_task, 3000, 60000L);
        }
    }

    /**
     * Cancels the task and timer and nulls both. A cancelled Timer rejects new tasks, so
     * startTimer must build a fresh one.
     */
    public void stopTimer() {
        if (timer_task != null) {
            timer_task.cancel();
            timer_task = null;
        }
        if (timer_refresh != null) {
            timer_refresh.cancel();
            timer_refresh.purge();
            timer_refresh = null;
        }
    }

    public static String versionName;
    public static int versionCode;

    /**
     * Fills the static version fields from package info. If the lookup throws, they keep their
     * previous values, which are null and 0 before the first success.
     */
    public void getAppInfo() {
        try {
            String pkName = mContext.getPackageName();
            versionName = mContext.getPackageManager().getPackageInfo(pkName, 0).versionName;
            versionCode = mContext.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取设备id
    public String gainDeviceId() {
        return deviceId;
    }


    /**
     * Pending requests keyed by url. put, take and remove run synchronized on this map.
     */
    private static HashMap<String, JsonObjectRequest> oneRequest = new HashMap<String, JsonObjectRequest>();

    /**
     * Reads the map without taking its lock.
     */
    public static boolean hasUrl(String key) {
        return oneRequest.containsKey(key);
    }

    /**
     * A request stored under an existing key replaces the earlier one.
     */
    public static void pushOneRequest(String key, JsonObjectRequest value) {
        synchronized (oneRequest) {
            oneRequest.put(key, value);
        }
    }

    public static void removeOneRequest(String url) {
        synchronized (oneRequest) {
            if (oneRequest.containsKey(url)) {
                oneRequest.remove(url);
            }
        }
    }

    /**
     * 取出队列中的一个请求
     *
     * @return HashMap<String, JsonObjectRequest>
     * 返回一个键值对，包含url和对应的请求，队列为空时返回null
     */
    public static HashMap<String, JsonObjectRequest> gainOneRequest() {
        String url = "";
        HashMap<String, JsonObjectRequest> hashMap = new HashMap<String, JsonObjectRequest>();
        synchronized (oneRequest) {
            Iterator iterator = oneRequest.keySet().iterator();
            ILog.p(" Next in queue " + oneRequest.size());
            if (iterator.hasNext()) {
                url = (String) iterator.next();
                hashMap.put(url, oneRequest.get(url));
            }
        }
        return TextUtils.isEmpty(url) ? null : hashMap;
    }

    public static final String shareUrl = "https://static.example/share/share_banner.png";


    public static Bitmap shareBitmap;

    /**
     * Glide loads the image in the background with the memory and disk caches bypassed, so each
     * call fetches it again. shareBitmap stays null until the first load succeeds.
     */
    public void gainShareBitmap() {
        Glide.with(getContext())
                .asBitmap()
                .load(shareUrl) // 图片的url
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                shareBitmap = resource;
            }
        });
    }


    /**
     * Holds the application through a WeakReference. handleMessage ignores every message it
     * receives.
     */
    public static class TrackHandler extends Handler {
        WeakReference<LocationApplication> trackApp;

        public TrackHandler(LocationApplication app) {
            trackApp = new WeakReference<>(app);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    public JSONArray modesArray;
    public String driverHead;
}
