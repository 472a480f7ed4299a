/*
 * Drives the home screen: it registers itself as a lifecycle observer of the activity it is given,
 * and the activity's lifecycle events drive its work. On create it rebuilds the service-mode list
 * from the last cached server response, logs in to push and starts the application timer. On each
 * resume it makes sure the push client is running and refreshes user info into static application
 * fields. On pause it cancels queued requests, and on destroy it stops the info service. homeInit
 * starts an update check whose outcomes chain into the advertisement request. isShowingAdv and
 * havUpdate make sure the update dialog, the advert dialog and the coupon dialog appear one after
 * another rather than on top of each other.
 */
package com.brisalor.user.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.DeviceInfo;

import com.amap.moudle.LocationBean;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.common_app.utils.JPushUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.home.coupon.CouponsUtil;
import com.brisalor.user.activity.intercity.bean.WeatherBean;
import com.brisalor.user.activity.intercity.utils.SpUtils;
import com.brisalor.user.activity.person.PersonPresenter;
import com.brisalor.user.activity.person.RecordingPresenter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.Advertisement;
import com.brisalor.user.bean.ModeBean;
import com.brisalor.user.service.AmapLocationService;
import com.brisalor.user.service.InfoService;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.netty.PushClient;
import com.brisalor.user.util.AppCache;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.RequestPermissionHelper;
import com.brisalor.user.util.UpdateUtil;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.util.speech.SpeechUtils;
import com.brisalor.user.view.AdvertisementDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its user-info results arrive through the InfoCallback method getUserInfo; everything else
 * reaches the screen through Callback or GainModesCallback.
 */
public class HomePresenter implements LifecycleObserver, PersonPresenter.InfoCallback {
    /**
     * saveCity writes the city under this AppCache key and the code under the next one;
     * gainSaveCity reads only the city back.
     */
    public static final String KEY_HOME_CITY = "KEY_HOME_CITY";
    public static final String KEY_HOME_CITY_CODE = "KEY_HOME_CITY_CODE";
    public static final String KEY_HOME_LAT = "KEY_HOME_LAT";
    public static final String KEY_HOME_LON = "KEY_HOME_LON";
    /**
     * Assigned by getDialogPermission, so it stays null, and onDestroy stops nothing, until
     * homeInit has run.
     */
    private Intent intent;
    private UpdateUtil updateUtil;
    /**
     * Set when an update is reported while the advert dialog is open; advDismiss then shows the
     * deferred update dialog and clears the flag.
     */
    private boolean havUpdate = false;
    /**
     * SpUtils key under which the last successful mode response is stored as JSON text; create
     * reads it back on the next launch.
     */
    private String MODES_KEY = "MODES_KEY";
    private Context context;
    /**
     * Once non-null, getModes returns at once without a request, so the modes are fetched at most
     * once per presenter unless setModsResult(null) is called.
     */
    private JSONObject modsResult;
    /**
     * The constructor and getDialogPermission call get() without a null check, so the activity
     * must still be alive at those points.
     */
    private WeakReference<FragmentActivity> weakReference;
    private AppUtils appUtils;
    private Callback callback;
    private AdvertisementDialog dialog;

    /**
     * Does nothing until homeInit has built updateUtil.
     */
    public void startDownLoadApk() {
        if (updateUtil != null)
            updateUtil.startDownload();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        initMsgClient();
        PersonPresenter presenter = new PersonPresenter(this);
        presenter.getUserInfo();
        recordingPresenter.passengerIndex();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (intent != null) {
            LocationApplication.getInstance().stopService(intent);
        }
        SpeechUtils.free();
        CouponsUtil.gainInstance().unRegisterReceiver();
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (LocationApplication.getRequestQueue() != null) {
            LocationApplication.getRequestQueue().cancelAll("");
        }
    }

    /**
     * Starts the push connection only when it is not already open, so repeated resumes don't start
     * a second client; the application flag records that it was started.
     */
    private void initMsgClient() {
        if (!PushClient.isOpen()) {
            PushClient.start();
            LocationApplication.isClientStart = true;
        }
    }

    public boolean hasLocationPermission() {
        return RequestPermissionHelper.getInstance().isHasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The fields are assigned before addObserver on purpose. A LifecycleRegistry replays the
     * events the activity has already passed to a new observer at once. So onCreate, and even
     * onResume, can run inside this constructor, and they need gainModesCallback, appUtils and
     * recordingPresenter already set.
     */
    public HomePresenter(Callback callback, WeakReference<FragmentActivity> weakReference, AppUtils appUtils, GainModesCallback gainModesCallback) {
        this.gainModesCallback = gainModesCallback;
        this.callback = callback;
        this.appUtils = appUtils;
        recordingPresenter = new RecordingPresenter();
        context = LocationApplication.getContext();
        this.weakReference = weakReference;
        weakReference.get().getLifecycle().addObserver(this);
        CouponsUtil.gainInstance();
    }

    /**
     * Data stored by an earlier getModes call lets the mode list appear before any network answer.
     * If the stored text isn't valid JSON, the exception is only printed and no list is delivered
     * from the cache. The push login and the timer still run.
     */
    private void create() {
        ILog.p("PushUtils onCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreateonCreate");
        appUtils.checkFullScreen(weakReference);
        String data = SpUtils.getKeyValue(MODES_KEY);
        try {
            dealModes(new JSONObject(data), gainModesCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JPushUtil.getInstance().logIn();
        LocationApplication.getInstance().startTimer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        create();
    }

    /**
     * From API 26 (O) a background-capable service must be started with startForegroundService;
     * older versions use startService.
     */
    private void getDialogPermission() {
        intent = new Intent(weakReference.get(), InfoService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            weakReference.get().startForegroundService(intent);
        } else {
            weakReference.get().startService(intent);
        }
    }


    /**
     * Call once the screen is ready. Speech is initialised and the update check starts. Every
     * outcome of the check either shows the update dialog or continues to getAdvertisementPicture.
     * The info service is started last.
     */
    public void homeInit() {
        SpeechUtils.init();
        updateUtil = new UpdateUtil.Builder().build(weakReference, new UpdateUtil.Callback() {
            @Override
            public void gainUpdateVal(boolean val) {
                // When val is false the update dialog is due. If an advert is on screen, it is
                // only remembered in havUpdate and shown from advDismiss later. Otherwise it is
                // shown now, provided the activity still exists.
                if (!val) {
                    if (AppConstant.isShowingAdv) {
                        havUpdate = true;
                    } else {
                        if (weakReference.get() != null) {
                            updateUtil.showDialog();
                            havUpdate = false;
                        }
                    }
                } else {
                    getAdvertisementPicture();
                }
            }

            @Override
            public void updateDialogCancel() {
                getAdvertisementPicture();
            }

            @Override
            public void startDownload(boolean autoShowCouponDialog) {
                // A download that will show the coupon dialog by itself skips the advert request;
                // otherwise the adverts are fetched as usual.
                if (!autoShowCouponDialog) {
                    getAdvertisementPicture();
                }
            }

            @Override
            public void gainUpdateError() {
                getAdvertisementPicture();
            }
        }).setIcon(R.mipmap.ic_launcher2).getVersion(String.valueOf(3), "1.0.2", "com.example.user");
        getDialogPermission();
    }


    @Override
    public void getUserInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            int voiceSwitchMobile = jsonObject.optInt("voiceSwitchMobile");
            AppConstant.isOpenSpeak = voiceSwitchMobile == 1;
            LocationApplication.setBusinessOrganization(jsonObject.optString("businessOrganization"));
            LocationApplication.username = jsonObject.optString("username");
            if (jsonObject.has("uid")) {
                LocationApplication.uid = jsonObject.optString("uid");
            }
            LocationApplication.userHeader = jsonObject.optString("userHeader");
            LocationApplication.setUserInfo(LocationApplication.username, LocationApplication.uid, jsonObject.optString("nickName"), jsonObject.optString("userHeader"));
            ILog.p("LocationApplication.username " + LocationApplication.username);
            // The message event receiver is registered inside the login callback whatever result
            // code comes back, so it never exists before the first login answer.
            JMessageUtil.getInstance().login(LocationApplication.uid, "IM_PASSWORD_PLACEHOLDER", LocationApplication.nickname, new RequestCallback<List<DeviceInfo>>() {
                @Override
                public void gotResult(int code, String s, List<DeviceInfo> deviceInfos) {
                    ILog.p("JMessage code " + code + " s " + s);
                    JMessageUtil.getInstance().toastMsg(("im用户login code " + code + " s " + s));
                    //登录返回后注册接收消息的监听
                    JMessageUtil.getInstance().registerEventReceiver();
                }
            });
            if (callback != null) {
                // hasNewMessage is compared with 1; any other value reports no unread messages.
                callback.updateReadMsg(LocationApplication.hasNewMessage == 1);
            }
        }
    }

    private RecordingPresenter recordingPresenter;

    /**
     * A non-null value makes later getModes calls return immediately; passing null allows a new
     * request.
     */
    public void setModsResult(JSONObject modsResult) {
        this.modsResult = modsResult;

    }

    /**
     * Posts the coordinates and, on errorCode 0, caches the whole response under MODES_KEY before
     * rebuilding the list. On any other code or a network error, the callback receives the current
     * list unchanged, which may be the one built earlier or an empty list. The callback used is
     * the parameter, not the field set in the constructor.
     */
    public void getModes(double lat, double lon, GainModesCallback gainModesCallback) {
        if (modsResult != null) {
            return;
        }
        ILog.p("getModes lng " + lon + "," + lat);
        if (list == null) {
            list = new ArrayList<>();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("lat", String.valueOf(lat));
        hashMap.put("lon", String.valueOf(lon));
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/user/getServiceShowList", "ads", hashMap, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                int errorCode = result.optInt("errorCode");
                if (errorCode == 0) {
                    list.clear();
                    modsResult = result;
                    SpUtils.saveKey(MODES_KEY, modsResult.toString());
                    dealModes(result, gainModesCallback);
                } else {
                    gainModesCallback.gainModeBeans(list);
                }

            }

            @Override
            public void onMyError(VolleyError error) {
                gainModesCallback.gainModeBeans(list);
            }
        });
    }

    /**
     * One list instance is shared by getModes and dealModes and handed to the callbacks. Receivers
     * hold a reference that is cleared and refilled on each rebuild rather than a copy.
     */
    List<ModeBean> list = null;

    /**
     * Stores the response's data.records array on the application instance. The entries themselves
     * come from the CommonPresenter flags in a fixed order. For example, with only the taxi flag
     * set, the list is taxi followed by scan. The callback is skipped when null, as during create
     * if none was given.
     */
    private void dealModes(JSONObject result, GainModesCallback gainModesCallback) {
        ILog.p("dealModes");
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        JSONArray optJSONArray = result.optJSONObject("data").optJSONArray("records");
        LocationApplication.getInstance().modesArray = optJSONArray;
        boolean has_about = CommonPresenter.hasAbout();
        boolean has_station = CommonPresenter.hasStation();
        boolean has_plan = CommonPresenter.hasPlan();
        boolean has_inter = CommonPresenter.hasInter();
        boolean has_taxi = CommonPresenter.hasTaxi();
        boolean has_dj = CommonPresenter.hasDj();
        boolean has_bc = CommonPresenter.hasBc();
        boolean has_bus = CommonPresenter.hasBus();
        if (has_about) {
            list.add(new ModeBean(context.getString(R.string.mode_name_about), "", R.drawable.home_about));
        }

        // The same flag as above adds a second entry, so the about flag yields two items.
        if (has_about) {
            list.add(new ModeBean(context.getString(R.string.one_key_call), "", R.drawable.one_key_call));
        }

        if (has_bus) {
            list.add(new ModeBean(context.getString(R.string.mode_name_bus_station), "", R.drawable.bus));
        }
        if (has_bc) {
            list.add(new ModeBean(context.getString(R.string.mode_name_chartered_car), "", R.drawable.bc));
        }

        if (has_plan) {
            list.add(new ModeBean(context.getString(R.string.mode_name_plan), "", R.drawable.home_plan));
        }

        if (has_station) {
            list.add(new ModeBean(context.getString(R.string.mode_name_station), "", R.drawable.home_station));
        }
        if (has_taxi) {
            list.add(new ModeBean(context.getString(R.string.mode_name_taxi), "", R.drawable.home_taxi));
        }

        if (has_inter) {
            list.add(new ModeBean(context.getString(R.string.mode_name_inter), "", R.drawable.home_city));
        }
        // The scan entry is added without any condition, between intercity and chauffeur, so the
        // list is never empty after a rebuild.
        list.add(new ModeBean(context.getString(R.string.mode_name_scan), "", R.drawable.mode_name_scan));
        if (has_dj) {
            list.add(new ModeBean(context.getString(R.string.mode_name_chauffeur), "", R.drawable.home_chauffeur));
        }
        if (gainModesCallback != null) {
            gainModesCallback.gainModeBeans(list);
        }
    }

    public void getAdvertisementPicture() {
        // Without a location fix, the coordinates are sent as "0" so the request still goes out.
        LocationBean location = AmapLocationService.getInstance().getLocation();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", LocationApplication.uid);
        if (location != null) {
            hashMap.put("lat", String.valueOf(location.getLatitude()));
            hashMap.put("lon", String.valueOf(location.getLongitude()));
        } else {
            hashMap.put("lat", "0");
            hashMap.put("lon", "0");
        }
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/user/getAdList", "ads", hashMap, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // Only errorCode 0 reaches the callback. data.adList is a JSON array string
                    // turned into Advertisement objects by Gson. A missing key or bad JSON lands
                    // in the catch, so on failure getAdList is simply not called.
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        Gson gson = new Gson();
                        JSONObject data = result.getJSONObject("data");
                        String adList = data.getString("adList");
                        List<Advertisement> advertisements = gson.fromJson(adList, new TypeToken<List<Advertisement>>() {
                        }.getType());
                        callback.getAdList(advertisements);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
            }
        });
    }


    /**
     * With no adverts, the coupon dialog may be shown at once instead. Otherwise any open advert
     * dialog is dismissed and replaced. isShowingAdv stays true until the new dialog is dismissed,
     * which defers an update found in the meantime. The parameter weakReference hides the field of
     * the same name.
     */
    public void setAdvertisement(List<Advertisement> advertisements, WeakReference<ComponentActivity> weakReference) {

        if (advertisements == null || advertisements.size() == 0) {
            if (callback.needShowneedShowCouponDialog()) {
                callback.showCouponDialog();
            }
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // dialog is always null at this point because of the block above, so only the activity
        // check decides whether a dialog is built.
        if (dialog == null && weakReference.get() != null) {
            AppConstant.isShowingAdv = true;
            dialog = new AdvertisementDialog(weakReference.get(), new AdvertisementDialog.Callback() {
                @Override
                public void advDismiss() {
                    AppConstant.isShowingAdv = false;
                    if (havUpdate) {
                        updateUtil.showDialog();
                        havUpdate = false;
                    } else if (callback.needShowneedShowCouponDialog()) {
                        callback.showCouponDialog();
                    }
                }
            }).builder(advertisements, new AdvertisementDialog.OnclickItemUrl() {
                @Override
                public void getUrl(String tag, int position, String title) {
                    String url = advertisements.get(position).getUrl();
                    // Items with a null or empty URL do nothing on click.
                    if (url == null || url.equals("")) {
                        return;
                    }
                    new AppUtils().toWebPage(url, title, weakReference);
                }
            });
        }
        if (weakReference.get() != null && !weakReference.get().isFinishing())
            dialog.show();
    }

    /**
     * Posts an empty parameter map; both outcomes are ignored.
     */
    public void openApp() {
        HashMap<String, String> hashMap = new HashMap<>();
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/user/openApp", "open_app", hashMap, new VolleyListenerInterface(context) {
            @Override
            public void onMyError(VolleyError error) {

            }

            @Override
            public void onMySuccess(JSONObject result) {

            }
        });
    }

    /**
     * The whole response is mapped to WeatherBean; a network error, a null result or an empty
     * object all report null, so the receiver must handle null.
     */
    public void getWeatherInfo(double lat, double lng) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("lat", String.valueOf(lat));
        hashMap.put("lon", String.valueOf(lng));
        VolleyRequestUtil.AddRequestPost(context, "https://app.example/rest/api/user/getWeatherInfo", "open_app", hashMap, new VolleyListenerInterface(context) {
            @Override
            public void onMyError(VolleyError error) {
                callback.gainWeater(null);
            }

            @Override
            public void onMySuccess(JSONObject result) {
                if (result != null && result.length() > 0) {
                    WeatherBean weatherBean = JsonUtils.fromJsonToO(String.valueOf(result), WeatherBean.class);
                    callback.gainWeater(weatherBean);
                } else {
                    callback.gainWeater(null);
                }
            }
        });
    }

    public void saveCity(String city, String code) {
        // Null or empty values are skipped, so the previously saved city or code stays in place.
        if (!TextUtils.isEmpty(city)) {
            AppCache.saveStringData(KEY_HOME_CITY, city);
        }

        if (!TextUtils.isEmpty(code)) {
            AppCache.saveStringData(KEY_HOME_CITY_CODE, code);
        }
    }

    public String gainSaveCity() {
        // Returns an empty string when no city has been saved yet.
        return AppCache.getStringData(KEY_HOME_CITY, "");
    }


    /**
     * Used only by create for the cached modes; getModes reports to the callback passed to it.
     */
    private GainModesCallback gainModesCallback;

    public interface GainModesCallback {
        void gainModeBeans(List<ModeBean> list);
    }

    public interface Callback {
        void updateReadMsg(boolean readMsg);

        void getModes(List<ModeBean> list);

        void checkPermissionResult(boolean isHasPermission);

        void getAdList(List<Advertisement> advertisements);

        void gainWeater(WeatherBean weatherBean);

        void showCouponDialog();

        /**
         * Checked after an empty advert list and after the advert dialog closes to decide whether
         * the coupon dialog follows.
         */
        boolean needShowneedShowCouponDialog();
    }
}
