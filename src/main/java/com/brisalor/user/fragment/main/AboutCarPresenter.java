/*
 * Network presenter for the about-car screen. It posts form parameters to travel endpoints through
 * VolleyRequestUtil and reports each answer asynchronously: a rail check, the car group list with
 * route info, rail data, nearby cars and an order-type check. Car-type and nearby-car results go
 * to the Callback given to the constructor. The other requests take a listener for each call. The
 * latest car types, route info and car-type timestamp are cached in fields and read later through
 * the getters; the nearby-car list is kept between calls so its map markers can be removed.
 */
package com.brisalor.user.fragment.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.amap.api.maps.model.LatLng;
import com.amap.moudle.CxRouteInfo;
import com.amap.moudle.Gps;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CarPointInfo;
import com.brisalor.user.bean.CarType;
import com.brisalor.user.bean.RailsBean;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AboutCarPresenter {
    final String TAG = AboutCarPresenter.class.getSimpleName();
    /**
     * getCarTypes and getNearCar report through this. The no-argument constructor leaves it null,
     * so that instance fits only the requests that take their own listener.
     */
    private Callback callback;
    /**
     * Replaced by a new list on each car-group response rather than changed in place.
     */
    private List<CarType> carTypes = new ArrayList<>();
    private Context context = LocationApplication.getContext();
    /**
     * Created on the first getNearCar call; clearCarPoints runs only from that call's response, so
     * it is never null there.
     */
    private List<CarPointInfo> carPoints;
    private CxRouteInfo cxRouteInfo;
    /**
     * Timestamp of the latest getCarTypes call. It is stored when the parameters are built, even
     * if no request is then sent.
     */
    private String carTypeTimeStamp;

    public AboutCarPresenter() {

    }

    public AboutCarPresenter(Callback callback) {
        this.callback = callback;
    }

    public List<CarType> getCarTypes() {
        return carTypes;
    }

    /**
     * Reports through railCallback: errorCode 0 gives true; any other code gives false and shows
     * the server message. A network error gives false. If the response has no errorCode, getInt
     * throws and the catch ends the call without any callback.
     */
    public void checkRail(String key, String cityCode, double startLat, double startLon,
                          double endLat, double endLon, long timeStamp, RailCallback railCallback) {
        ILog.p("checkRail tag " + key + " timestamp " + timeStamp);
        final String url = "https://api.example/rest/api/travel/mobile/checkRail";
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("nationName", cityCode);
        arrayMap.put("start_point_lon", String.valueOf(startLon));
        arrayMap.put("start_point_lat", String.valueOf(startLat));
        arrayMap.put("end_point_lon", String.valueOf(endLon));
        arrayMap.put("end_point_lat", String.valueOf(endLat));
        arrayMap.put("timestamp", String.valueOf(timeStamp));
        // This local context shadows the field of the same name; both come from
        // LocationApplication.getContext().
        Context context = LocationApplication.getContext();
        VolleyRequestUtil.AddRequestPost(context, url, "",
                arrayMap,
                new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            if (result.getInt("errorCode") == 0) {
                                railCallback.isOk(true);
                            } else {
                                railCallback.isOk(false);
                                ToastHelper.showToast(result.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        railCallback.isOk(false);
                    }
                });
    }

    public String getCarTypeTimeStamp() {
        ILog.p("getCarTypeTimeStamp " + carTypeTimeStamp);
        return carTypeTimeStamp;
    }

    /**
     * Sends nothing and calls no callback when nationName is empty. Otherwise, on a response, it
     * passes carTypes to the callback with the caller's tag so the caller can match the answer to
     * its request. The list is empty, not null, when the server returns none or an error code. A
     * network error only shows a toast.
     */
    public void getCarTypes(final String mileageKM, String costTime, String nationName,
                            long timeStamp, final String order_type2,
                            double startLat, double startLon, double endLat, double endLon, final String tag) {
        ILog.p("getCarTypes order_type2 " + order_type2 + " tag " + tag);

        final String url = "https://api.example/rest/api/travel/mobile/getCarGroupList";
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("start_point_lon", String.valueOf(startLon));
        arrayMap.put("start_point_lat", String.valueOf(startLat));
        arrayMap.put("end_point_lon", String.valueOf(endLon));
        arrayMap.put("end_point_lat", String.valueOf(endLat));
        arrayMap.put("exp_mileage", mileageKM);
        arrayMap.put("exp_time", costTime);
        arrayMap.put("timestamp", String.valueOf(timeStamp));
        carTypeTimeStamp = String.valueOf(timeStamp);
        arrayMap.put("order_type2", order_type2);
        if (!TextUtils.isEmpty(nationName)) {
            arrayMap.put("nationName", nationName);
            Context context = LocationApplication.getContext();
            VolleyRequestUtil.AddRequestPost(context, url, "",
                    arrayMap,
                    new VolleyListenerInterface(context) {
                        @Override
                        public void onMySuccess(JSONObject result) {
                            try {
                                if (result.getInt("errorCode") == 0) {
                                    JSONObject data = result.getJSONObject("data");
                                    String carGroupList = data.get("carGroupList").toString();
                                    // Route info is parsed before the car list. On a non-zero
                                    // errorCode it is not parsed, so the callback gets the
                                    // previous cxRouteInfo.
                                    cxRouteInfo = new Gson().fromJson(result.optJSONObject("data")
                                            .optString("routeInfo"), new TypeToken<CxRouteInfo>() {
                                    }.getType());
                                    carTypes = new Gson().fromJson(carGroupList,
                                            new TypeToken<ArrayList<CarType>>() {
                                            }.getType());
                                    // Gson gives null for a JSON null list; both null and empty
                                    // become a fresh empty list before the callback.
                                    if (carTypes != null && carTypes.size() > 0) {
                                        callback.getCarTypes(carTypes, tag, cxRouteInfo);
                                    } else {
                                        ILog.p("该城市暂未开通此服务");
                                        carTypes = new ArrayList<>();
                                        callback.getCarTypes(carTypes, tag, cxRouteInfo);
                                    }
                                } else {
                                    carTypes = new ArrayList<>();
                                    callback.getCarTypes(carTypes, tag, cxRouteInfo);
                                    ToastHelper.showToast(result.optString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            ToastHelper.showToast("附近没有司机,请稍后重试");
                        }
                    });

        }

    }

    /**
     * Delivers the parsed rail data, or null on a non-zero errorCode, a failed parse or a network
     * error. A null railsCallback makes the response go unused.
     */
    public void getRails(String tag, String nationName, double latitude,
                         double longitude, RailsCallback railsCallback) {
        ILog.p(TAG + "_" + tag + "_getRails " + nationName + ", latLng " + longitude + "," + latitude);
        String url = "https://api.example/rest/api/travel/mobile/getRails";
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("longitude", String.valueOf(longitude));
        arrayMap.put("latitude", String.valueOf(latitude));
        arrayMap.put("nationName", nationName);
        Context context = this.context;
        VolleyRequestUtil.AddRequestPost(context, url, "",
                arrayMap,
                new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        ILog.p("result " + result.toString());
                        if (railsCallback != null) {
                            if (result.optInt("errorCode") == 0) {
                                // Parses the whole response into RailsBean and passes only its
                                // data part on.
                                RailsBean railsBean = JsonUtils.fromJsonToO(result.toString(), RailsBean.class);
                                if (railsBean != null) {
                                    railsCallback.gainRails(railsBean.getData());
                                } else {
                                    railsCallback.gainRails(null);
                                }
                            } else {
                                railsCallback.gainRails(null);
                            }
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        if (railsCallback != null) {
                            railsCallback.gainRails(null);
                        }
                    }
                });
    }


    public CxRouteInfo getCxRouteInfo() {
        return cxRouteInfo;
    }

    public interface Callback {
        void getCarTypes(List<CarType> carTypes, String tag, CxRouteInfo cxRouteInfo);

        void getNearCarResult(List<CarPointInfo> carPoints, List<CarType> carTypes);
    }

    interface RailCallback {
        void isOk(boolean isOk);
    }

    public interface RailsCallback {
        void gainRails(RailsBean.RailData railData);
    }

    /**
     * Removes each car's marker from the map and clears the reference, then empties the list. The
     * same list object is reused, so a list handed out by an earlier getNearCarResult is emptied
     * too.
     */
    private void clearCarPoints() {
        com.amap.util.ILog.p("AboutCar clearCarPoints");
        for (int i = 0; i < carPoints.size(); i++) {
            CarPointInfo carPointInfo = carPoints.get(i);
            if (carPointInfo.getMarker() != null) {
                carPointInfo.getMarker().remove();
                carPointInfo.setMarker(null);
            }

        }
        carPoints.clear();
    }

    /**
     * Asks for cars within a distance of "2" around latLng. The point is first converted by
     * AMapPresenter.gd2BdLng, and the Wg longitude and latitude of the result are sent.
     */
    public void getNearCar(LatLng latLng, String norMileage, String costTime, String nationName, String orderType2) {

        if (carPoints == null) {
            carPoints = new ArrayList<>();
        }

        Map<String, String> params = new HashMap<>();
        Gps gps2;
        //高德地图转真实坐标
        gps2 = AMapPresenter.gd2BdLng(latLng.latitude, latLng.longitude);
        params.put("longitude", String.valueOf(gps2.getWgLon()));
        params.put("latitude", String.valueOf(gps2.getWgLat()));

        params.put("distance", "2");
        params.put("exp_mileage", norMileage);
        params.put("exp_time", costTime);
        params.put("nationName", nationName);
        params.put("order_type2", orderType2);
        final String url = "https://api.example/rest/api/travel/mobile/getNearCar";
        Context context = this.context;
        VolleyRequestUtil.AddRequestPost(context, url,
                "",
                params,
                new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        if (result.optInt("errorCode") == 0) {
                            JSONObject data = result.optJSONObject("data");
                            // The key is read exactly as written here; another spelling would
                            // yield an empty string and no cars.
                            String carList = data.optString("carLIst");
                            // Runs on every successful response, even when the new list is empty,
                            // so markers from the previous query never stay on the map.
                            clearCarPoints();
                            if (!"[]".equals(carList)) {
                                List<Map> carListData = new Gson().fromJson(carList, new TypeToken<ArrayList<Map>>() {
                                }.getType());
                                if (carListData != null && carListData.size() > 0) {
                                    for (Map pointData : carListData) {
                                        CarPointInfo carPointInfo = new CarPointInfo();
                                        // Gson parses untyped JSON numbers into Double, hence the
                                        // casts; a direction of 90 arrives as 90.0 and is stored
                                        // as 90.0f.
                                        carPointInfo.setDirection((float) ((Double) pointData.get("direction")).doubleValue());
                                        Double longitude = (Double) pointData.get("longitude");
                                        Double latitude = (Double) pointData.get("latitude");
                                        carPointInfo.setLongitude(longitude);
                                        carPointInfo.setLatitude(latitude);
                                        carPointInfo.setNikename((String) pointData.get("nikename"));
                                        carPointInfo.setUsername((String) pointData.get("username"));
                                        carPoints.add(carPointInfo);
                                    }
                                }
                            }
                            // Stays null when the server returns "[]", so the callback can receive
                            // null here, unlike the error path, which passes empty lists.
                            List<CarType> carSubType = null;
                            String carGroupList = data.optString("carGroupList");
                            if (!"[]".equals(carGroupList)) {
                                carSubType = new Gson().fromJson(carGroupList,
                                        new TypeToken<ArrayList<CarType>>() {
                                        }.getType());
                            }
                            callback.getNearCarResult(carPoints, carSubType);

                        } else {
                            ToastHelper.showToast(result.optString("message"));
                            // Fresh empty lists are passed, and the cached carPoints and their
                            // markers are left as they were.
                            callback.getNearCarResult(new ArrayList<CarPointInfo>(), new ArrayList<CarType>());

                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // A network error shows a toast only; the callback is not called.
                        ToastHelper.showToast("当前网络不可用，请检查网络连接");
                    }
                });

    }

    /**
     * Listener for checkOrderType: doNext when the order may go ahead, showOnlyAboutTip for the
     * server's code 201.
     */
    public interface CheckOrderTypListener {
        void doNext();

        void showOnlyAboutTip();
    }

    /**
     * errorCode 0 calls doNext, 201 calls showOnlyAboutTip, and any other code shows the server
     * message. A network error only shows a toast, and neither listener method runs.
     */
    public void checkOrderType(String cityCode, double longitude, double latitude,
                               String originType, String orderType2,
                               final CheckOrderTypListener checkOrderType) {
        Map<String, String> params = new HashMap<>();
        String url = "https://api.example/rest/api/travel/mobile/checkOrderType";
        params.put("nationName", cityCode);
        // Parameter names are sent exactly as the server reads them, spelling included.
        params.put("start_poinit_location_lon", String.valueOf(longitude));
        params.put("start_poinit_location_lat", String.valueOf(latitude));

        // String.valueOf turns a null originType into the text "null", so that text is sent rather
        // than an empty value.
        params.put("isOneKeyOrder", String.valueOf(originType));
        params.put("order_type2", String.valueOf(orderType2));

        Context context = this.context;
        VolleyRequestUtil.AddRequestPost(context, url,
                "",
                params,
                new VolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        if (result.optInt("errorCode") == 0) {
                            checkOrderType.doNext();
                        } else if (result.optInt("errorCode") == 201) {
                            checkOrderType.showOnlyAboutTip();
                        } else {
                            ToastHelper.showToast(result.optString("message"));
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showToast("当前网络不可用，请检查网络连接");
                    }
                });
    }

}
