// Stand-in for the AMap navigation SDK class com.amap.api.navi.model.RouteOverlayOptions: the
// traffic textures a route overlay is drawn with. Kept as set.
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class RouteOverlayOptions {
    private Bitmap smoothTraffic;
    private Bitmap unknownTraffic;
    private Bitmap slowTraffic;
    private Bitmap jamTraffic;
    private Bitmap veryJamTraffic;

    public void setSmoothTraffic(Bitmap bitmap) {
        this.smoothTraffic = bitmap;
    }

    public Bitmap getSmoothTraffic() {
        return smoothTraffic;
    }

    public void setUnknownTraffic(Bitmap bitmap) {
        this.unknownTraffic = bitmap;
    }

    public Bitmap getUnknownTraffic() {
        return unknownTraffic;
    }

    public void setSlowTraffic(Bitmap bitmap) {
        this.slowTraffic = bitmap;
    }

    public Bitmap getSlowTraffic() {
        return slowTraffic;
    }

    public void setJamTraffic(Bitmap bitmap) {
        this.jamTraffic = bitmap;
    }

    public Bitmap getJamTraffic() {
        return jamTraffic;
    }

    public void setVeryJamTraffic(Bitmap bitmap) {
        this.veryJamTraffic = bitmap;
    }

    public Bitmap getVeryJamTraffic() {
        return veryJamTraffic;
    }
}
