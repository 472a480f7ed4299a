/*
 * Binds the fields of a travel-state view to views in its layout and sends taps on nine of those
 * views to one clickView handler. The constructor does every lookup and listener attachment in a
 * single pass, in a fixed order. The nine private View fields are read only by unbind, which uses
 * them to detach the listeners. A binding is built once, after the layout is in place, and unbind
 * is called once when the view is done. After unbind, the target's bound fields are null and the
 * nine clickable views no longer react to taps.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.MyCircleImageView;

/**
 * Binds the views and listeners of Inter2_4TravelStateView by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class Inter2_4TravelStateView_ViewBinding implements Unbinder {
    /**
     * Unbind sets this to null, so it also serves as the flag that tells unbind whether it has
     * already run.
     */
    private Inter2_4TravelStateView target;

    /**
     * Each of these nine fields holds a clickable view so unbind can remove its listener. Two of
     * them, ln_default_pay_way and ll_price, have no field on the target. The rest are kept here
     * as well, because unbind nulls the target's fields before it removes the listeners.
     */
    private View lnInterToEvaView;
    private View lnInterToPayView;
    private View lnPassengerView;
    private View ln1View;
    private View ln2View;
    private View ln3View;
    private View moreView;
    private View lnDefaultPayWayView;
    private View llPriceView;

    /**
     * The view itself is the lookup root, because it adds the inflated layout as its own child.
     */
    @UiThread
    public Inter2_4TravelStateView_ViewBinding(Inter2_4TravelStateView target) {
        this(target, target);
    }

    @UiThread
    public Inter2_4TravelStateView_ViewBinding(final Inter2_4TravelStateView target, View source) {
        this.target = target;

        // The raw View is reused for each clickable lookup. It is the view that gets the listener,
        // even where the target field holds a cast of it.
        View view;
        target.wait_pay_time = Utils.findRequiredViewAsType(source, R.id.inter_wait_pay_time, "field 'wait_pay_time'", AppCompatTextView.class);
        // ln_to_eva is stored as a plain View with no type check, unlike ln_to_pay just below,
        // which is cast to ViewGroup.
        view = Utils.findRequiredView(source, R.id.ln_inter_to_eva, "field 'ln_to_eva' and method 'clickView'");
        target.ln_to_eva = view;
        lnInterToEvaView = view;
        // ButterKnife's debouncing listener shares one enabled flag across all its instances. A
        // tap on any of these views is ignored if it comes before the main thread has run the
        // reset that the previous tap posted.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All nine listeners call the same clickView with the tapped view. clickView must
                // tell the sources apart itself, for example by the view's id.
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_inter_to_pay, "field 'ln_to_pay' and method 'clickView'");
        // castView throws if the view is not a ViewGroup. The uncast view is still what is stored
        // and given the listener.
        target.ln_to_pay = Utils.castView(view, R.id.ln_inter_to_pay, "field 'ln_to_pay'", ViewGroup.class);
        lnInterToPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.tv_inter_order_cost = Utils.findRequiredViewAsType(source, R.id.tv_inter_order_cost, "field 'tv_inter_order_cost'", AppCompatTextView.class);
        // The type check is against the custom MyCircleImageView class, so the layout must declare
        // that class or a subclass under this id.
        target.myCircleImageView = Utils.findRequiredViewAsType(source, R.id.img_driver_head, "field 'myCircleImageView'", MyCircleImageView.class);
        target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", AppCompatTextView.class);
        target.tv_car_property = Utils.findRequiredViewAsType(source, R.id.tv_car_property, "field 'tv_car_property'", AppCompatTextView.class);
        target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", AppCompatTextView.class);
        target.inter_cancel_time = Utils.findRequiredViewAsType(source, R.id.inter_cancel_time, "field 'inter_cancel_time'", AppCompatTextView.class);
        target.inter2_start_time = Utils.findRequiredViewAsType(source, R.id.inter2_start_time, "field 'inter2_start_time'", AppCompatTextView.class);
        target.inter2_end_time = Utils.findRequiredViewAsType(source, R.id.inter2_end_time, "field 'inter2_end_time'", AppCompatTextView.class);
        target.text_status = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'text_status'", AppCompatTextView.class);
        target.package_travel_mark = Utils.findRequiredViewAsType(source, R.id.package_travel_mark, "field 'package_travel_mark'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.ln_passenger, "field 'ln_passenger' and method 'clickView'");
        target.ln_passenger = Utils.castView(view, R.id.ln_passenger, "field 'ln_passenger'", ViewGroup.class);
        lnPassengerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.wait_assign_text = Utils.findRequiredViewAsType(source, R.id.wait_assign_text, "field 'wait_assign_text'", AppCompatTextView.class);
        target.inter_wait_assign_driver = Utils.findRequiredViewAsType(source, R.id.inter_wait_assign_driver, "field 'inter_wait_assign_driver'", ViewGroup.class);
        target.tv_travel_info_order_type = Utils.findRequiredViewAsType(source, R.id.tv_travel_info_order_type, "field 'tv_travel_info_order_type'", AppCompatTextView.class);
        target.rl_driver = Utils.findRequiredViewAsType(source, R.id.rl_driver, "field 'rl_driver'", ViewGroup.class);
        target.rl_cancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rl_cancel'", ViewGroup.class);
        target.tv_cancel_reason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tv_cancel_reason'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.ln_1, "field 'ln_1' and method 'clickView'");
        target.ln_1 = Utils.castView(view, R.id.ln_1, "field 'ln_1'", ViewGroup.class);
        ln1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_2, "field 'ln_2' and method 'clickView'");
        target.ln_2 = Utils.castView(view, R.id.ln_2, "field 'ln_2'", ViewGroup.class);
        ln2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_3, "field 'ln_3' and method 'clickView'");
        target.ln_3 = Utils.castView(view, R.id.ln_3, "field 'ln_3'", ViewGroup.class);
        ln3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.img_btn1 = Utils.findRequiredViewAsType(source, R.id.img_btn1, "field 'img_btn1'", ImageView.class);
        target.img_btn2 = Utils.findRequiredViewAsType(source, R.id.img_btn2, "field 'img_btn2'", ImageView.class);
        target.img_btn3 = Utils.findRequiredViewAsType(source, R.id.img_btn3, "field 'img_btn3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'clickView'");
        target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.tv_service1 = Utils.findRequiredViewAsType(source, R.id.tv_service1, "field 'tv_service1'", AppCompatTextView.class);
        target.tv_service2 = Utils.findRequiredViewAsType(source, R.id.tv_service2, "field 'tv_service2'", AppCompatTextView.class);
        target.tv_service3 = Utils.findRequiredViewAsType(source, R.id.tv_service3, "field 'tv_service3'", AppCompatTextView.class);
        target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", AppCompatTextView.class);
        target.default_pay_way = Utils.findRequiredViewAsType(source, R.id.default_pay_way, "field 'default_pay_way'", AppCompatTextView.class);
        // This lookup has no type argument, so it skips the type check and the field gets a plain
        // View.
        target.line_before_more = Utils.findRequiredView(source, R.id.line_before_more, "field 'line_before_more'");
        target.tv_car_goup_name = Utils.findRequiredViewAsType(source, R.id.tv_car_goup_name, "field 'tv_car_goup_name'", AppCompatTextView.class);
        target.inter_dai_icon = Utils.findRequiredView(source, R.id.inter_dai_icon, "field 'inter_dai_icon'");
        target.ln_control = Utils.findRequiredViewAsType(source, R.id.ln_control, "field 'ln_control'", ViewGroup.class);
        target.ln_control_below = Utils.findRequiredView(source, R.id.ln_control_below, "field 'ln_control_below'");
        target.passengerTip = Utils.findRequiredView(source, R.id.passengerTip, "field 'passengerTip'");
        // This id has no field on the target. It is looked up only so it can get a click listener,
        // which is why the description names only the method.
        view = Utils.findRequiredView(source, R.id.ln_default_pay_way, "method 'clickView'");
        lnDefaultPayWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // ll_price is handled the same way: the view is kept only here, to attach the listener and
        // later detach it.
        view = Utils.findRequiredView(source, R.id.ll_price, "method 'clickView'");
        llPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        // A local copy is needed because this.target is set to null before the target's fields are
        // cleared.
        Inter2_4TravelStateView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the flag first means any later call to unbind reaches the throw above.
            this.target = null;
            target.wait_pay_time = null;
            target.ln_to_eva = null;
            target.ln_to_pay = null;
            target.tv_inter_order_cost = null;
            target.myCircleImageView = null;
            target.tv_star = null;
            target.tv_car_property = null;
            target.tv_brand = null;
            target.inter_cancel_time = null;
            target.inter2_start_time = null;
            target.inter2_end_time = null;
            target.text_status = null;
            target.package_travel_mark = null;
            target.ln_passenger = null;
            target.wait_assign_text = null;
            target.inter_wait_assign_driver = null;
            target.tv_travel_info_order_type = null;
            target.rl_driver = null;
            target.rl_cancel = null;
            target.tv_cancel_reason = null;
            target.ln_1 = null;
            target.ln_2 = null;
            target.ln_3 = null;
            target.img_btn1 = null;
            target.img_btn2 = null;
            target.img_btn3 = null;
            target.more = null;
            target.tv_service1 = null;
            target.tv_service2 = null;
            target.tv_service3 = null;
            target.tv_driver_name = null;
            target.default_pay_way = null;
            target.line_before_more = null;
            target.tv_car_goup_name = null;
            target.inter_dai_icon = null;
            target.ln_control = null;
            target.ln_control_below = null;
            target.passengerTip = null;
            // These nine fields are always set by the constructor, so they are never null here on
            // the first and only successful unbind.
            lnInterToEvaView.setOnClickListener(null);
            lnInterToEvaView = null;
            lnInterToPayView.setOnClickListener(null);
            lnInterToPayView = null;
            lnPassengerView.setOnClickListener(null);
            lnPassengerView = null;
            ln1View.setOnClickListener(null);
            ln1View = null;
            ln2View.setOnClickListener(null);
            ln2View = null;
            ln3View.setOnClickListener(null);
            ln3View = null;
            moreView.setOnClickListener(null);
            moreView = null;
            lnDefaultPayWayView.setOnClickListener(null);
            lnDefaultPayWayView = null;
            llPriceView.setOnClickListener(null);
            llPriceView = null;
        }
    }
}
