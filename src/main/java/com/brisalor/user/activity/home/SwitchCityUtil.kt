/*
 * Tracks the currently selected city and decides whether a new city or map position counts as a
 * city switch. One shared instance keeps selectCity and selectCityLatlng. The City overload
 * compares city codes directly. The LatLng overload reverse-geocodes the point asynchronously and
 * compares the resulting city code in the callback. An optional CallBack receives the outcome and,
 * through needReplace, decides whether the stored city is overwritten. Every switch ends in
 * updateCityData, which only logs and is throttled to once per second.
 */
package com.brisalor.user.activity.home

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.util.ILog
import com.amap.util.InverseLatlngUtil
import com.brisalor.user.application.LocationApplication
import com.brisalor.user.businesscar.moudle.city.City

class SwitchCityUtil {

    // 反向地址解析工具类
    var inverseLatlngUtil: InverseLatlngUtil = InverseLatlngUtil(LocationApplication.getContext())

    // 目前选中的城市信息
    var selectCity: City? = null
    var selectCityLatlng: LatLng? = null

    // 最后一次更新城市数据的时间
    private var reqTime: Long = 0

    companion object {

        @JvmStatic
        val INSTANCE: SwitchCityUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SwitchCityUtil()
        }
    }

    // 判定是否为城市切换
    fun isCityChange(tempCity: City): Boolean {
        ILog.p("isCityChange " + tempCity.cityName)


        if (selectCity != null) {
            if (selectCity!!.cityCode.equals(tempCity.cityCode)) {
                return false
            }
            selectCity = tempCity
        } else {
            selectCity = tempCity
        }
        updateCityData(selectCity!!.cityName)
        return true
    }

    // 判定是否为城市切换
    fun isCityChange(latLng: LatLng, callBack: CallBack?) {
        ILog.p("isCityChange " + latLng.longitude + "," + latLng.latitude)
        // With a replacing callback, the position is stored before geocoding, even if the city
        // then turns out to be unchanged.
        if (callBack != null && callBack.needReplace()) {
            selectCityLatlng = latLng;
        }
        inverseLatlngUtil.inverse(latLng.latitude, latLng.longitude, object : InverseLatlngUtil.Callback {
            override fun reverseAddress(firstPoAddress: String?, poiItemList: MutableList<PoiItem>?, lng: LatLng?, result: RegeocodeResult?) {
                // When geocoding gives no address, it reports no change and leaves the stored city
                // as it is.
                if (result == null || result.regeocodeAddress == null) {
                    if (callBack != null) {
                        callBack.isChange(false, firstPoAddress, lng, result, poiItemList)
                    }
                    return
                }
                if (selectCity != null) {
                    if (selectCity!!.cityCode.equals(result.regeocodeAddress.cityCode)) {
                        if (callBack != null) {
                            callBack.isChange(false, firstPoAddress, lng, result, poiItemList)
                        }
                    } else {
                        // With a callback, the stored city is rewritten only if needReplace is
                        // true, yet isChange(true) is reported either way.
                        if (callBack != null) {
                            if (callBack.needReplace()) {
                                // Mutates the stored City in place, so a caller still holding the
                                // City object it passed to isCityChange(City) sees the new code
                                // and name.
                                selectCity!!.cityCode = result.regeocodeAddress.cityCode
                                selectCity!!.cityName = result.regeocodeAddress.city
                                updateCityData(selectCity!!.cityName)
                            }
                            callBack.isChange(true, firstPoAddress, lng, result, poiItemList)
                        } else {
                            // Without a callback, a detected switch always updates both the stored
                            // position and the stored city.
                            selectCityLatlng = lng
                            selectCity!!.cityCode = result.regeocodeAddress.cityCode
                            selectCity!!.cityName = result.regeocodeAddress.city
                            updateCityData(selectCity!!.cityName)
                        }
                    }
                } else {
                    // The first successful lookup always creates and stores a city, whatever
                    // needReplace returns.
                    selectCity = City()
                    selectCityLatlng = lng
                    selectCity!!.cityCode = result.regeocodeAddress.cityCode
                    selectCity!!.cityName = result.regeocodeAddress.city
                    if (callBack != null) {
                        callBack.isChange(true, firstPoAddress, lng, result, poiItemList)
                    }
                    updateCityData(selectCity!!.cityName)
                }

            }

        }, "checkCity")
    }

    // 更新城市数据，1秒内只处理一次
    private fun updateCityData(city: String) {

        val currentTime = System.currentTimeMillis()
        // reqTime starts at 0, so the first call always logs. Take calls at t, t+500 and t+1001
        // ms: the second is dropped and the third logs. A call exactly 1000 ms later is also
        // dropped because the test is strict.
        if (currentTime - reqTime > 1000) {
            ILog.p("updateCityData $city")
            reqTime = currentTime
        }
    }

    /**
     * needReplace may be asked twice for one LatLng check: once before geocoding, and again in the
     * result when the city code differs.
     */
    interface CallBack {
        fun needReplace(): Boolean
        fun isChange(cityChanged: Boolean, firstPoAddress: String?, latLng: LatLng?, result: RegeocodeResult?, poiItemList: MutableList<PoiItem>?)
    }
}
