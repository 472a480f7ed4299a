/*
 * Maps both parcel lists, weight and volume, to one shape, so one chooser sheet can show either
 * list.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Answer of pooling/line/getGoodsWeightList and getGoodsVolumeList: data.list[PackageWeight].
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PackageWeightBean extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<PackageWeight> list;
    }
}
