package com.brisalor.user.bean.bus;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import java.util.ArrayList;

/**
 * equals and hashCode also compare the fields inherited from BaseStatus.
 */
@lombok.Data
@lombok.EqualsAndHashCode(callSuper = true)
public class BusFavoriteBean extends BaseStatus {


   /**
    * The favorites list sits one level down, at data.data.
    */
   Data data;


    /**
     * Non-static inner class: each instance keeps a reference to an enclosing BusFavoriteBean.
     */
    @lombok.Data
    public class Data {
        ArrayList<DataBean> data;

    }

    @lombok.Data
    public class DataBean {
        String uid;//uid 收藏的用户ID  ，
        String statusStr;// statusStr 收藏状态文字 ，
        String stopBusinessId;// stopBusinessId 站点businessId ，
        String endName;//endName fkName ， 目的地站点名称
        String lineName;//lineName lineName ， 线路名称
        String id;//id fkName ， 收藏的ID ，
        String lineBusinessId;//lineBusinessId 路线businessId
        String stopName;//stopName fkName ， 起始的站点名称
        String nextBus;// nextBus 是否是下一站

    }


}
