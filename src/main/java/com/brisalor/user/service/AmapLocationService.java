/*
 * Singleton around the AMap location client that turns each location fix into a LocationBean and
 * publishes it. The first startLocation call creates and configures the client, and later calls
 * only restart it. Fixes arrive in onLocationChanged. When a fix has no city code, a
 * reverse-geocode query is sent, and onRegeocodeSearched builds the bean from the address result
 * instead. Either path stores the bean on the application, posts it to LocationViewModel's
 * location data and persists it through StoreHelper, from which getLocation reads it back.
 */
package com.brisalor.user.service;

import android.text.TextUtils;
import android.util.Log;

import com.amap.LocationViewModel;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.moudle.LocationBean;
import com.soldebex.app.user.core.utils.StoreHelper;
import com.google.gson.Gson;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.ILog;

/**
 * 高德定位服务
 */
public class AmapLocationService implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Null until the first startLocation; startLocation checks this to decide between building the
     * client and just restarting it.
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * Created once, right after the client is configured; onLocationChanged skips reverse
     * geocoding while this is still null.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Holds the latest reverse-geocode query; each fix without a city code replaces it.
     */
    private RegeocodeQuery regeocodeQuery;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and the JVM runs
     * class initialization exactly once, even across threads.
     */
    private static class LocationInstanceHolder {
        private static final AmapLocationService INSTANCE = new AmapLocationService();
    }

    public static AmapLocationService getInstance() {
        return LocationInstanceHolder.INSTANCE;
    }

    private AmapLocationService() {
    }

    /**
     * 启动定位
     */
    public void startLocation() {
        // Privacy consent, options and the geocoder are set up only on this first pass.
        if (null == mLocationClient) {
            try {
                // Privacy show/agree are reported before the client is constructed, so the SDK
                // already has consent when the client is created.
                MapsInitializer.updatePrivacyShow(LocationApplication.getContext(), true, true);
                MapsInitializer.updatePrivacyAgree(LocationApplication.getContext(), true);

                // 初始化定位
                mLocationClient = new AMapLocationClient(LocationApplication.getContext());
                AMapLocationClientOption option = new AMapLocationClientOption();
                // 是否开启逆地理请求
                option.setNeedAddress(true);
                //设置扫描间隔
                option.setInterval(5000);

                //开启wifi主动扫描
                option.setWifiActiveScan(true);
                // 设置定位模式:Hight_Accuracy - 相当于同时打开GPS 和 WiFi, 自动判断使用哪个定位
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
                mLocationClient.setLocationOption(option);
                // 设置定位监听
                mLocationClient.setLocationListener(this);
                // 启动定位
                mLocationClient.startLocation();
                if (null == geocoderSearch) {
                    geocoderSearch = new GeocodeSearch(LocationApplication.getContext());
                    geocoderSearch.setOnGeocodeSearchListener(this);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            // Reuses the existing client with the options set on the first call.
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Does nothing if startLocation has never created a client.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Forward geocoding is never requested here, so this callback has nothing to handle.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only results with rCode 1000 are turned into a bean; any other code is just logged.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                // Latitude and longitude come from the query point, which is the original fix, not
                // from the address. Bearing is fixed at 0 because a geocode result carries no
                // heading.
                LocationBean bean = new LocationBean(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(), regeocodeResult.getRegeocodeQuery().getPoint().getLongitude(),
                        regeocodeResult.getRegeocodeAddress().getCountry(), regeocodeResult.getRegeocodeAddress().getFormatAddress(),
                        regeocodeResult.getRegeocodeAddress().getCity(), regeocodeResult.getRegeocodeAddress().getCityCode(),
                        regeocodeResult.getRegeocodeAddress().getAdCode(), regeocodeResult.getRegeocodeAddress().getDistrict(),
                        (float) 0.0);
                ILog.p("逆地理结果------------>>>>>>>> " + bean.toString());
                // Unlike the direct path in onLocationChanged, setAMapLocation is not called here,
                // only setGdLatLng.
                LocationApplication.getInstance().setGdLatLng(bean);
                LocationViewModel.getsInstance().getLocationData().postValue(bean);
                saveLocation(bean);
            } else {
                ILog.p("逆地理暂无数据");
            }
        } else {
            Log.e("TAG", "rCode : " + rCode);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        ILog.p(" Location  >>>>>>>>" + aMapLocation.toStr());
        // Only fixes with error code 0 are used; any other code only logs.
        if (aMapLocation.getErrorCode() == 0) {
            // An empty city code sends the fix through reverse geocoding; the bean is then built
            // asynchronously in onRegeocodeSearched rather than here.
            if (TextUtils.isEmpty(aMapLocation.getCityCode())) {
                if (null != geocoderSearch) {
                    // Search radius is 200 metres around the fix, using AMap coordinates.
                    regeocodeQuery = new RegeocodeQuery(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 200, GeocodeSearch.AMAP);
                    // 开始逆地理编码，回调会调用onRegeocodeSearched();
                    geocoderSearch.getFromLocationAsyn(regeocodeQuery);
                    Log.e("TAG", "进行逆地理查询地址");
                } else {
                    Log.e("TAG", " GeocodeSearch Error TrackReport !");
                }
            } else {
                LocationBean bean = new LocationBean(aMapLocation.getLatitude(), aMapLocation.getLongitude(),
                        aMapLocation.getCountry(), aMapLocation.getAddress(),
                        aMapLocation.getCity(), aMapLocation.getCityCode(),
                        aMapLocation.getAdCode(), aMapLocation.getDistrict(),
                        aMapLocation.getBearing());
                // Only this path also hands the raw AMapLocation to the application, along with
                // the bean.
                LocationApplication.getInstance().setAMapLocation(aMapLocation);
                LocationApplication.getInstance().setGdLatLng(bean);
                LocationViewModel.getsInstance().getLocationData().postValue(bean);
                saveLocation(bean);
            }
        } else {
            Log.e("TAG", "Location Error TrackReport!");
        }
    }

    /**
     * Rejects a bean whose latitude or longitude is exactly 0.0, so a zeroed fix never overwrites
     * the stored location. For example, (0.0, 116.4) is logged and not saved.
     */
    private void saveLocation(LocationBean bean) {
        if (bean != null && bean.getLatitude() != 0.00 && bean.getLongitude() != 0.00) {
            // The whole bean is stored as JSON for getLocation, and selected fields are also
            // stored under their own keys.
            StoreHelper.getInstance().put("LOCATION_INFO", new Gson().toJson(bean));
            StoreHelper.getInstance().put("LOCATION_LAT", bean.getLatitude());
            StoreHelper.getInstance().put("LOCATION_LON", bean.getLongitude());
            StoreHelper.getInstance().put("AD_CODE", bean.getAdCode());
            StoreHelper.getInstance().put("CITY_NAME",bean.getCity());
            StoreHelper.getInstance().put("CITY_CODE",bean.getCityCode());
        } else {
            ILog.p("setGdLatLng Error Report :  " + bean.toString());
        }
    }

    /**
     * Returns whatever saveLocation last persisted under LOCATION_INFO, parsed back into a
     * LocationBean.
     */
    public LocationBean getLocation() {
        return new Gson()
                .fromJson((String) StoreHelper.getInstance().get("LOCATION_INFO", ""), LocationBean.class);
    }
}
