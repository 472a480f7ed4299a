/*
 * Status response whose data wraps the list of chartered tags; equality also compares the
 * inherited status fields.
 */
package com.brisalor.user.bean;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CharteredTagBean extends BaseStatus {
    @Data
    public class CharteredTagList {
        List<CharteredTag> tagList;
    }

    CharteredTagList data;
}
