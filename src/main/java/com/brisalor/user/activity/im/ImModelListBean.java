/*
 * Public fields named after the JSON keys; each record holds only the phrase text in name.
 */
package com.brisalor.user.activity.im;

import java.util.List;

/**
 * Response of api/user/getIMMsgModelList: data.records, the canned IM messages ({name}).
 * The dialog reads the fields directly.
 */
public class ImModelListBean {
    public DataBean data;

    public static class DataBean {
        public List<ImModelBean> records;
    }

    public static class ImModelBean {
        public String name;
    }
}
