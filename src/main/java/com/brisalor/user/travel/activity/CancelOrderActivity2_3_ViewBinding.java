/*
 * Connects CancelOrderActivity2_3's annotated fields and its click handler to views inside a root.
 * The one-argument constructor uses the window's decor view as that root. The two-argument
 * constructor looks up each required view by id, assigns the fields and routes clicks on
 * cancel_back and cancle_submit to clickView through debouncing listeners. unbind reverses this
 * once, clearing the fields and listeners, and throws if called again.
 */
package com.brisalor.user.travel.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class CancelOrderActivity2_3_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private CancelOrderActivity2_3 target;

    /**
     * Both views are kept so unbind can detach their listeners.
     */
    private View cancelBackView;
    private View cancelSubmitView;

    public CancelOrderActivity2_3_ViewBinding(CancelOrderActivity2_3 target) {
        this(target, target.getWindow().getDecorView());
    }

    public CancelOrderActivity2_3_ViewBinding(final CancelOrderActivity2_3 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing from the layout
        // or the view has another type.
        target.recycler_reason_list = Utils.findRequiredViewAsType(source, R.id.recycler_reason_list, "field 'recycler_reason_list'", RecyclerView.class);
        View cancelBack = Utils.findRequiredView(source, R.id.cancel_back, "field 'cancel_back' and method 'clickView'");
        target.cancel_back = cancelBack;
        cancelBackView = cancelBack;
        cancelBack.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.tv_cancel_rule = Utils.findRequiredViewAsType(source, R.id.tv_cancel_rule, "field 'tv_cancel_rule'", androidx.appcompat.widget.AppCompatTextView.class);
        target.qxgz = Utils.findRequiredViewAsType(source, R.id.qxgz, "field 'qxgz'", androidx.appcompat.widget.AppCompatTextView.class);
        // cancle_submit has no field in the activity, only a click route to clickView.
        View cancle_submit = Utils.findRequiredView(source, R.id.cancle_submit, "method 'clickView'");
        cancelSubmitView = cancle_submit;
        cancle_submit.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });

    }

    @Override
    public void unbind() {
        CancelOrderActivity2_3 target = this.target;
        // A second unbind fails fast instead of acting on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_reason_list = null;
        target.cancel_back = null;
        target.tv_cancel_rule = null;
        target.qxgz = null;

        // Removing the listeners stops them from holding the activity after unbinding.
        cancelBackView.setOnClickListener(null);
        cancelBackView = null;
        cancelSubmitView.setOnClickListener(null);
        cancelSubmitView = null;

    }
}
