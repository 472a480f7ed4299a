/*
 * Maps the driver class search answer. This answer uses success and statusCode instead of the
 * errorCode envelope, so the class does not extend BaseStatus.
 */
package com.brisalor.user.activity.intercity.bean.inter2bean;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of pooling/line/getDriverClassesBy*: {success, statusCode, data{...}}.
 */
@Data
public class DriverClassBean {
    private boolean success;
    private int statusCode; // 0 with success true means OK
    private ClassData data;

    @Data
    public static class ClassData {
        private List<DriverClass> driverClassList;
        private List<DriverClass> recommendedDriverClassList;
        /**
         * Declared as ArrayList, not List like the two lists above.
         */
        private ArrayList<PoolingCarGroup> poolingCarGroupList;
    }
}
