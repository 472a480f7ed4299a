/*
 * Narrows the return types of TimeDialog's build, ok and cancel to this class, so a chained call
 * keeps this type. Each override only calls the parent method and returns this.
 */
package com.brisalor.user.businesscar.view;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * The time chooser of TimeDialog under the name the parcel order uses; its builder calls return
 * this type.
 */
public class BusinessCarTimeDialog extends TimeDialog {

    public BusinessCarTimeDialog(Activity activity) {
        super(activity);
    }

    @Override
    public BusinessCarTimeDialog build(boolean showNow, List<String> days, long leadTime, int defaultDay) {
        // The parent sets up the wheels and fills them; its return value is dropped in favour of
        // this narrower type.
        super.build(showNow, days, leadTime, defaultDay);
        return this;
    }

    @Override
    public BusinessCarTimeDialog ok(View.OnClickListener listener) {
        super.ok(listener);
        return this;
    }

    @Override
    public BusinessCarTimeDialog cancel(View.OnClickListener listener) {
        super.cancel(listener);
        return this;
    }
}
