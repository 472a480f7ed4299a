/*
 * Binds a WebBottomView's four item views and sends a click on any of them to the view's
 * clickView, which tells them apart by id. The one-argument constructor searches the view itself,
 * while WebBottomView.init passes its inflated child as the source. Each item is kept both in the
 * target's field and in a private field here, so unbind can still detach the listeners after it
 * has set the target's fields to null.
 */
package com.brisalor.user.activity.person;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class WebBottomView_ViewBinding implements Unbinder {
    private WebBottomView target;

    private View lnShareView;
    private View lnAlarmView;
    private View lnRecordProtectView;
    private View lnServiceView;

    public WebBottomView_ViewBinding(WebBottomView target) {
        this(target, target);
    }

    public WebBottomView_ViewBinding(final WebBottomView target, View source) {
        this.target = target;

        View view;
        // Throws when the id is absent under source; the quoted text names both the field and the
        // method in that error.
        view = Utils.findRequiredView(source, R.id.ln_share, "field 'ln_share' and method 'clickView'");
        target.ln_share = view;
        lnShareView = view;
        // The debouncing listener ignores further clicks until its posted re-enable runs on the
        // main thread, so a fast double tap reaches clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_alarm, "field 'ln_alarm' and method 'clickView'");
        target.ln_alarm = view;
        lnAlarmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_record_protect, "field 'ln_record_protect' and method 'clickView'");
        target.ln_record_protect = view;
        lnRecordProtectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_service, "field 'ln_service' and method 'clickView'");
        target.ln_service = view;
        lnServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WebBottomView target = this.target;
        // Calling unbind twice fails here; target is cleared before the fields so every later call
        // hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ln_share = null;
        target.ln_alarm = null;
        target.ln_record_protect = null;
        target.ln_service = null;

        // Removing the listeners drops their hold on the target view, whose fields were already
        // cleared above.
        lnShareView.setOnClickListener(null);
        lnShareView = null;
        lnAlarmView.setOnClickListener(null);
        lnAlarmView = null;
        lnRecordProtectView.setOnClickListener(null);
        lnRecordProtectView = null;
        lnServiceView.setOnClickListener(null);
        lnServiceView = null;
    }
}
