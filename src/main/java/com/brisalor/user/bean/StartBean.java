/*
 * Launch-screen response; bannerTitle is compared as text, so a banner is clickable only when it
 * is exactly "0".
 */
package com.brisalor.user.bean;

import java.util.List;
import lombok.Data;

/**
 * Response of api/user/getLaunchScreenList: data.list of banners (bannerTitle "0" = clickable, opens url).
 */
@Data
public class StartBean {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<BannerData> list;
    }

    @Data
    public static class BannerData {
        private String pic;
        private String bannerTitle;
        private String url;
    }
}
