// Stand-in for the AMap navigation SDK data class com.amap.api.navi.model.AMapNaviTrafficFacilityInfo. It only appears in
// AMapNaviListener callbacks of live turn-by-turn guidance, which the stand-in AMapNavi never
// runs (it only calculates routes), so it carries nothing.
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
