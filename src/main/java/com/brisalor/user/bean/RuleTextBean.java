/*
 * Status response carrying a title and text pair in its public data field; equality includes
 * BaseStatus fields.
 */
package com.brisalor.user.bean;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class RuleTextBean extends BaseStatus {

    public DataBean data;

    @ToString
    @Data
    public class DataBean {

        String text;
        String title;


    }
}
