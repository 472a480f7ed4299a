/*
 * Gives every callback of the AMap navigation listener a default body, so subclasses override only
 * the events they care about. Init results, navigation start, location changes, voice text,
 * emulator end, arrival, route failures, route recalculation and weak GPS signal are each written
 * to ILog at level e under one fixed tag. Every other callback does nothing. The only state is
 * that tag, so instances do not affect one another and can be created freely.
 */
package com.brisalor.user.fragment.main;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.brisalor.user.util.ILog;

/**
 * AMapNaviListener的基类，调用需要实现的方法，不实现抽象类的空方法即可
 */
public class BaseAMapNaviListener implements AMapNaviListener {
    /**
     * Shared by every log call below so that all the output from this listener can be filtered
     * under one name.
     */
    private final String TAG="BaseAMapNaviListener";

    @Override
    public void onInitNaviFailure() {
        ILog.p(TAG, " onInitNaviFailure", ILog.LogLevel.e);
    }

    @Override
    public void onInitNaviSuccess() {
        ILog.p(TAG, " onInitNaviSuccess", ILog.LogLevel.e);
    }

    @Override
    public void onStartNavi(int i) {
        // The int argument is written into the log as it arrives, without being interpreted.
        ILog.p(TAG, " onStartNavi "+i, ILog.LogLevel.e);
    }

    @Override
    public void onTrafficStatusUpdate() {
        ILog.p(TAG, " onTrafficStatusUpdate ", ILog.LogLevel.e);
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        // Only the event name is logged, so no position data from the location object appears in
        // the output.
        ILog.p(TAG, " onLocationChange ", ILog.LogLevel.e);
    }

    @Override
    public void onGetNavigationText(int type, String s) {
        // This overload drops both the type and the text from the log, while the single-argument
        // overload below appends its text.
        ILog.p(TAG, " onGetNavigationText ", ILog.LogLevel.e);
    }

    @Override
    public void onGetNavigationText(String s) {
        ILog.p(TAG, " onGetNavigationText "+s, ILog.LogLevel.e);
    }

    @Override
    public void onEndEmulatorNavi() {
        ILog.p(TAG, " onEndEmulatorNavi ", ILog.LogLevel.e);
    }

    @Override
    public void onArriveDestination() {
        ILog.p(TAG, " onArriveDestination ", ILog.LogLevel.e);
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // The int-code overload logs the raw code, and the AMapCalcRouteResult overload below logs
        // the result's error detail, so both failure paths leave a log line.
        ILog.p(TAG, " onCalculateRouteFailure "+i, ILog.LogLevel.e);
    }

    @Override
    public void onReCalculateRouteForYaw() {
        ILog.p(TAG, " onReCalculateRouteForYaw ", ILog.LogLevel.e);
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        ILog.p(TAG, " onReCalculateRouteForTrafficJam ", ILog.LogLevel.e);
    }

    /**
     * Empty from here on, apart from the two logging overrides near the end, so a subclass gets no
     * trace of these events unless it overrides them.
     */
    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        // Reads getErrorDetail from the result object and appends it to the log line.
        ILog.p(TAG, " onCalculateRouteFailure "+aMapCalcRouteResult.getErrorDetail(), ILog.LogLevel.e);
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {
        // The boolean is appended, so both entering and leaving the weak-signal state appear in
        // the log.
        ILog.p(TAG, " onGpsSignalWeak "+b, ILog.LogLevel.e);
    }
}
