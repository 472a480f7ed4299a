/*
 * Turns a latitude and longitude into a readable address through the AMap reverse-geocoding
 * search, which runs asynchronously. A caller passes a coordinate and a Callback to inverse. That
 * call registers this object as the search listener, keeps the callback and point in fields, and
 * starts the query. When the search finishes, onRegeocodeSearched reports either the first POI
 * title with the full POI list, or the formatted address with a null list, together with the
 * stored LatLng. The callback and point are single fields, so they always belong to the latest
 * inverse call.
 */
package com.amap.util;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

/**
 * 逆地理位置转换
 */
public class InverseLatlngUtil implements GeocodeSearch.OnGeocodeSearchListener {
    private  Callback callback;
    private GeocodeSearch geocoderSearch;
    private Context context;
    private static InverseLatlngUtil inverseLatlngUtil;
    private final String TAG = "InverseLatlngUtil";

    /**
     * If the GeocodeSearch constructor throws AMapException, the exception is only printed and
     * geocoderSearch stays null.
     */
    public InverseLatlngUtil(Context mcontext) {

        try {
            this.context = mcontext;
            geocoderSearch = new GeocodeSearch(mcontext);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过经纬度获取地址
     * @param latitude
     * @param longitude
     * @param callback2
     * @param TAG
     */
    public void inverse(double latitude , double longitude ,Callback callback2,String TAG){
        // Wraps the pair in a LatLonPoint and delegates. Note that TAG is the last argument here
        // but the first in the other overload.
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        inverse(TAG,latLonPoint,callback2);
    }

    public void inverse(String TAG,LatLonPoint latLonPoint,Callback callback2){
        ILog.p(TAG +"_InverseLatlngUtil inverse " + latLonPoint.getLongitude() + "," + latLonPoint.getLatitude());
        // The listener is set again on every call, so the result of this query always arrives at
        // this instance.
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Kept so the callback can return the coordinate it asked about.
        latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        this.callback = callback2;

        // Searches within a radius of 200 around the point, using AMap coordinates. The "all"
        // extension asks for full results rather than base ones, which is what can fill the POI
        // list read in the listener.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        query.setExtensions("all");
        geocoderSearch.getFromLocationAsyn(query);
    }


    /**
     * Non-success codes fall through silently: no callback is called and no toast is shown.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // A formatted address is required even when the POI branch is taken.
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                String address = "";
                if (callback != null) {
                    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                    if (regeocodeAddress.getPois().size() > 0) {
                        ILog.p("InverseLatlngUtilonRegeocodeSearched" + regeocodeAddress.getPois().get(0).getTitle() + " " + regeocodeAddress.getPois());
                        callback.reverseAddress(regeocodeAddress.getPois().get(0).getTitle(),regeocodeAddress.getPois(),latLng,result);
                    } else {
                        // str1 is only logged and is never sent to the callback.
                        String str1 = regeocodeAddress.getProvince()
                                + regeocodeAddress.getDistrict()
                                + regeocodeAddress.getTownship()
                                + regeocodeAddress.getTowncode()
                                + regeocodeAddress.getBuilding();
                         address = regeocodeAddress.getFormatAddress();
                        ILog.p("InverseLatlngUtilstr1 " + str1);
                        ILog.p("InverseLatlngUtilstr1 address " + address);

                        callback.reverseAddress(regeocodeAddress.getFormatAddress(),null,latLng,result);
                    }
                    // 将获取的经纬度和地址回调给调用者
                }
            } else {
                // A duration of 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(context, "对不起，没有搜索到相关数据！", 0).show();
            }
        }
    }

    /**
     * This only logs, because this class issues reverse queries only.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {
        ILog.p("onGeocodeSearched " + result.toString());
    }

    /**
     * Point of the most recent request. It is overwritten by each inverse call.
     */
    LatLng latLng;
    /**
     * 逆地理编码回调接口
     */
    public interface Callback {
        /**
         * @param result 逆地理编码位置信息
         */
        void reverseAddress(String address, List<PoiItem> mPoiItems, LatLng latLng,RegeocodeResult result);

    }


}
