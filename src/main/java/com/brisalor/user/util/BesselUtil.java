/*
 * Turns an ordered list of stops into map markers plus a curved route. setLine marks the first
 * stop as start, the last as end and the rest as stations. Before every stop after the first it
 * inserts a randomly shifted midpoint of type middle, so fileDatas alternates stops and control
 * points. That list goes to DrawBesselLine.gainAllPoint, and the view is then refreshed with the
 * drawer's points.
 */
package com.brisalor.user.util;

import com.amap.DrawBesselLine;
import com.amap.FileRecordData;
import com.amap.api.maps.AMap;
import com.amap.moudle.BesselBean;
import com.amap.view.AmapPaddingCallback;
import com.amap.view.BesselLIneView;
import com.brisalor.user.R;
import com.brisalor.user.fragment.main.AMapPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BesselUtil {

     /**
      * Shared across setLine calls, so a new route's first midpoint falls on whichever side
      * follows the previous route's last one.
      */
     int flag = 1;
     private List<FileRecordData> fileDatas;
    private DrawBesselLine drawBesselLine;

    public DrawBesselLine setLine(List<BesselBean> besselBeanList, AMapPresenter amapPresenter,
                                  AMap map, BesselLIneView besselLIneView, AmapPaddingCallback callback) {
        // Example: stops S, A, E give [start S, middle(S,A), station A, middle(A,E), end E]; a
        // single stop gives only the start entry.
        fileDatas = new ArrayList<>();
        for (int i = 0; i < besselBeanList.size(); i++) {
            BesselBean besselBean = besselBeanList.get(i);
            if (i == 0) {

                addShowPoint( besselBean, amapPresenter, FileRecordData.Type.start, R.mipmap.start_dtz);

            } else if (i == besselBeanList.size() - 1) {
                addMiddlePoint(besselBeanList, i);

                addShowPoint( besselBean, amapPresenter, FileRecordData.Type.end, R.mipmap.end_dtz);



            } else {
                addMiddlePoint(besselBeanList, i);

                addShowPoint( besselBean, amapPresenter, FileRecordData.Type.station, R.mipmap.icon_station);


            }

        }

         drawBesselLine = new DrawBesselLine();
        drawBesselLine.gainAllPoint(map, fileDatas, true, callback);

        besselLIneView.fresh(drawBesselLine.getPointzu());
        return drawBesselLine;
    }

    private void addShowPoint(BesselBean besselBeanList, AMapPresenter amapPresenter, FileRecordData.Type type
            , int resourse) {
        FileRecordData fileRecordData = gainFileRecordData(besselBeanList.getLat(), besselBeanList.getLon()
                , type);
        fileDatas.add(fileRecordData);

        // The marker id is built from the type, and the boolean passed after the icon is true only
        // for stations.
        amapPresenter.addMarker("addShowPoint_"+type,
                fileRecordData.lat, fileRecordData.lon, besselBeanList.getShowName(), resourse,
                type==FileRecordData.Type.station?true:false,false,false,"0","0",null,0);

    }

    /**
     * Null before the first setLine call.
     */
    public List<FileRecordData> getFileDatas() {
        return fileDatas;
    }

    private void addMiddlePoint(List<BesselBean> besselBeanList, int i) {
        // setLine only calls this with i of at least 1, so the previous stop always exists.
        if (i > 0) {
            BesselBean besselBeanLast = besselBeanList.get(i - 1);
            BesselBean besselBean = besselBeanList.get(i);
            double[] latlong = gainMiddlePoint(besselBeanLast.getLat(), besselBeanLast.getLon(), besselBean.getLat(), besselBean.getLon());
            FileRecordData fileRecordData =  gainFileRecordData(latlong[0],latlong[1], FileRecordData.Type.middle);
            fileDatas.add(fileRecordData);


        }
    }

    private FileRecordData gainFileRecordData(double lat,double lon,FileRecordData.Type type ){
        FileRecordData fileRecordData = new FileRecordData();
        fileRecordData.lat = lat;
        fileRecordData.lon = lon;
        com.amap.util.ILog.p("fileRecordData "+fileRecordData.lon+","+fileRecordData.lat);
        fileRecordData.type = type;

        return fileRecordData;

    }
    // midpoint shifted by a random offset, alternating side on each call
    private double[] gainMiddlePoint(double startLat, double startLon, double endLat, double endLon) {
        float randomMin = 1f;
        float randomMAx = 4f;

        Random rndnumber = new Random();

        // nextInt(3) yields 0 to 2, and adding 1 gives 1 to 3, so moff is 0.001, 0.002 or 0.003
        // degrees.
        double moff = (rndnumber.nextInt((int) (randomMAx - randomMin)) + randomMin) * 1.0f / 1000;
        // Both coordinates move by the same signed amount: start (30.000, 120.000), end (30.010,
        // 120.010), moff 0.002 and flag 1 give (30.007, 120.007).
        double[] point = {(startLat + endLat) / 2+moff*flag, (startLon + endLon) / 2+moff*flag};
        flag*=-1;
        com.amap.util.ILog.p("gainMiddlePoint "+startLon+","+startLat+" end "+endLon+","+endLat+" result "+point[1]+","+point[0]);

        return point;
    }


}
