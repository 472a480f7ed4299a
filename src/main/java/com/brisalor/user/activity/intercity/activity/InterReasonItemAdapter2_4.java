/*
 * Supplies the intercity cancel screen's reason list by reusing ReasonItemAdapter2_3 unchanged;
 * the constructor only passes the reasons and context on.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Context;

import com.brisalor.user.bean.CancelTag;
import com.brisalor.user.travel.activity.ReasonItemAdapter2_3;

import java.util.List;

/**
 * The intercity cancel screen's reason list: the same adapter as the ride cancel screen's
 * (ReasonItemAdapter2_3), under the name this screen uses.
 */
public class InterReasonItemAdapter2_4 extends ReasonItemAdapter2_3 {

    public InterReasonItemAdapter2_4(List<CancelTag> infos, Context context) {
        super(infos, context);
    }
}
