/*
 * Response holder that nests the records list one level under data; unlike several other wrappers
 * it has no BaseStatus parent.
 */
package com.brisalor.user.bean;

import java.util.List;
import lombok.Data;

/**
 * Response of api/user/getActivityMsgList: data.records of PromotionsBean.
 */
@Data
public class MsgListBean {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<PromotionsBean> records;
    }
}
