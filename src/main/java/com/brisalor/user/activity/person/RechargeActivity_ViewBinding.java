/*
 * Connects RechargeActivity to its layout. The constructor looks up each bound view by id under
 * the source view, assigns the activity's fields and installs click listeners that forward to
 * clickView, and unbind reverses all of it. Views that carry listeners are kept in their own
 * fields because unbind must still reach them after the activity's fields are nulled.
 */
package com.brisalor.user.activity.person;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    private View rlWxView;
    private View rlZfbView;
    private View lnCzxyView;
    private View chargeLjView;

    /**
     * The single-argument form uses the window's decor view as the lookup root, so it only finds
     * views after setContentView has set the layout.
     */
    public RechargeActivity_ViewBinding(RechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        target.charge_recycle = Utils.findRequiredViewAsType(source, R.id.charge_recycle, "field 'charge_recycle'", RecyclerView.class);
        target.charge_no = Utils.findRequiredView(source, R.id.charge_no, "field 'charge_no'");
        // The description names both the field and clickView, so the exception raised when rl_wx
        // is missing says what needs it.
        view = Utils.findRequiredView(source, R.id.rl_wx, "field 'rl_wx' and method 'clickView'");
        target.rl_wx = Utils.castView(view, R.id.rl_wx, "field 'rl_wx'", ViewGroup.class);
        rlWxView = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable step runs on
        // the main thread, so a quick double tap reaches clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_zfb, "field 'rl_zfb' and method 'clickView'");
        target.rl_zfb = Utils.castView(view, R.id.rl_zfb, "field 'rl_zfb'", ViewGroup.class);
        rlZfbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.charge_real_value = Utils.findRequiredViewAsType(source, R.id.charge_real_value, "field 'charge_real_value'", AppCompatTextView.class);
        target.zsje_value = Utils.findRequiredViewAsType(source, R.id.zsje_value, "field 'zsje_value'", AppCompatTextView.class);
        target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", ImageView.class);
        target.cb_wx_pay = Utils.findRequiredViewAsType(source, R.id.cb_wx_pay, "field 'cb_wx_pay'", ImageView.class);
        target.cb_zfb_pay = Utils.findRequiredViewAsType(source, R.id.cb_zfb_pay, "field 'cb_zfb_pay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ln_czxy, "field 'ln_czxy' and method 'clickView'");
        target.ln_czxy = Utils.castView(view, R.id.ln_czxy, "field 'ln_czxy'", ViewGroup.class);
        lnCzxyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.common_btn = Utils.findRequiredViewAsType(source, R.id.common_btn, "field 'common_btn'", AppCompatTextView.class);
        // charge_lj has no field in the activity; only its click listener is bound, and
        // chargeLjView keeps the reference for unbind.
        view = Utils.findRequiredView(source, R.id.charge_lj, "method 'clickView'");
        chargeLjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.charge_recycle = null;
        target.charge_no = null;
        target.rl_wx = null;
        target.rl_zfb = null;
        target.charge_real_value = null;
        target.zsje_value = null;
        target.cb_agreement = null;
        target.cb_wx_pay = null;
        target.cb_zfb_pay = null;
        target.ln_czxy = null;
        target.common_btn = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener instances.
        rlWxView.setOnClickListener(null);
        rlWxView = null;
        rlZfbView.setOnClickListener(null);
        rlZfbView = null;
        lnCzxyView.setOnClickListener(null);
        lnCzxyView = null;
        chargeLjView.setOnClickListener(null);
        chargeLjView = null;
    }
}
