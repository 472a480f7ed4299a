package com.brisalor.user.bean.bus;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import java.util.List;

/**
 * equals and hashCode also compare the fields inherited from BaseStatus.
 */
@lombok.Data
@lombok.EqualsAndHashCode(callSuper = true)
public class BusHomeStation extends BaseStatus {


   Data data;


    /**
     * Inner class, so each instance needs an enclosing BusHomeStation.
     */
    @lombok.Data
    public class Data {
        private List<DataBean> data;

    }

    @lombok.Data
    public class DataBean {
        String stopId;// fk_id ， 站点 id  ，
        String stopBusinessId;// stopBusinessId fkName ，  站点businessId ，
        String stopName;// stopName fkName ， 站点名称 ，
        String lineName;// lineName fkName ， 线路名称 ，
        String lineBusinessId;// lineBusinessId fkName ，  线路businessId ，
        String endStop;// endStop fkName ，  方向 ，
        String statusStr;// statusStr fkName ，  状态
        /**
         * Primitive, so it is false until set, while unset String fields stay null.
         */
        boolean favorite;

    }


}
