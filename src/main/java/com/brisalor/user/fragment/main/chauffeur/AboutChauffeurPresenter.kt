/*
 * Builds the request body for an estimated trip cost and passes it to the inherited req call,
 * along with the caller's tag and a callback that may be null. The body is made from the start and
 * end coordinates, the expected mileage and time, the nation name and a timestamp. Every value is
 * sent as a string under a key equal to its parameter name.
 */
package com.brisalor.user.fragment.main.chauffeur

import android.util.ArrayMap

import com.brisalor.user.activity.base.CommonRequestPresenter
import com.brisalor.user.application.LocationApplication

class AboutChauffeurPresenter : CommonRequestPresenter() {

    fun getDjEstimateCost(
            tag: String,
            nationName: String,
            exp_mileage: String,
            exp_time: String,
            start_point_lat: String,
            start_point_lon: String,
            end_point_lat: String,
            end_point_lon: String,
            timestamp: String,
            callback: ReqCallback?
    ) {
        val map: MutableMap<String, String> = ArrayMap()

        map["end_point_lat"] = end_point_lat
        map["end_point_lon"] = end_point_lon
        map["exp_mileage"] = exp_mileage
        map["exp_time"] = exp_time
        map["nationName"] = nationName
        map["start_point_lat"] = start_point_lat
        map["start_point_lon"] = start_point_lon
        map["timestamp"] = timestamp
        LocationApplication.getContext()
        // The body goes out as a copy made by toMutableMap, so later changes to the local map
        // never reach the request.
        req(
                tag,
                "https://api.ridehail.example/rest/api/travel/mobile/getDjEstimateCost",
                map.toMutableMap(),
                callback
        )
    }
}
