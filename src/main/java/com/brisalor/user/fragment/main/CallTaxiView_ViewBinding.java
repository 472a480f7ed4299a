/*
 * Connects CallTaxiView to its inflated layout. It looks up each view by id, stores five of them
 * in the view's package-visible fields, and routes clicks on four ids to clickView through
 * debounced listeners. unbind undoes this: it clears the fields and removes the listeners. A
 * second call to unbind throws.
 */
package com.brisalor.user.fragment.main;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * The clicked views are kept in fields of their own so that unbind can detach their listeners.
 */
public class CallTaxiView_ViewBinding implements Unbinder {
    private CallTaxiView target;

    private View imgTaxiClickView;
    private View typeNameClickView;
    private View lnDabiaoClickView;
    private View lnTaxiTipClickView;

    public CallTaxiView_ViewBinding(CallTaxiView target) {
        // With this constructor the view itself is searched for the child ids.
        this(target, target);
    }

    public CallTaxiView_ViewBinding(final CallTaxiView target, View source) {
        this.target = target;

        View view;
        // The required lookup fails if the id is missing from source, and the description string
        // names the field and method for that error.
        view = Utils.findRequiredView(source, R.id.img_taxi, "field 'img_taxi' and method 'clickView'");
        target.img_taxi = Utils.castView(view, R.id.img_taxi, "field 'img_taxi'", ImageView.class);
        imgTaxiClickView = view;
        // The debounced listener drops a quick repeat tap and passes the clicked view on to
        // clickView, which tells the ids apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.type_name, "field 'type_name' and method 'clickView'");
        target.type_name = Utils.castView(view, R.id.type_name, "field 'type_name'", AppCompatTextView.class);
        typeNameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // These three views are only stored and get no click handling.
        target.img_dabiao = Utils.findRequiredViewAsType(source, R.id.img_dabiao, "field 'img_dabiao'", ImageView.class);
        target.taxi_price = Utils.findRequiredViewAsType(source, R.id.taxi_price, "field 'taxi_price'", AppCompatTextView.class);
        target.tv_taxi_discount = Utils.findRequiredViewAsType(source, R.id.tv_taxi_discount, "field 'tv_taxi_discount'", AppCompatTextView.class);
        // ln_dabiao and ln_taxi_tip have no field on the target and are looked up only to attach
        // their click listeners.
        view = Utils.findRequiredView(source, R.id.ln_dabiao, "method 'clickView'");
        lnDabiaoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_taxi_tip, "method 'clickView'");
        lnTaxiTipClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CallTaxiView target = this.target;
        // A null target means unbind has already run, so a second call fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are cleared, so any later call hits
        // the check above.
        this.target = null;

        target.img_taxi = null;
        target.type_name = null;
        target.img_dabiao = null;
        target.taxi_price = null;
        target.tv_taxi_discount = null;

        // Removing the listeners ends the links from the views back to the target through
        // clickView.
        imgTaxiClickView.setOnClickListener(null);
        imgTaxiClickView = null;
        typeNameClickView.setOnClickListener(null);
        typeNameClickView = null;
        lnDabiaoClickView.setOnClickListener(null);
        lnDabiaoClickView = null;
        lnTaxiTipClickView.setOnClickListener(null);
        lnTaxiTipClickView = null;
    }
}
