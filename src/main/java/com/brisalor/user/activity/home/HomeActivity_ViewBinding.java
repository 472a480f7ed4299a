/*
 * Connects HomeActivity's view fields and taps to its layout. The constructor looks up each id
 * under the given root, checks its class and stores it into the matching HomeActivity field. It
 * also gives eleven views a click listener that forwards to HomeActivity.clickView. Those
 * clickable views are held in this object's own fields as well, which is how unbind later finds
 * them to remove the listeners. The constructor needs the layout already in place; unbind may run
 * only once, and afterwards every bound field of the activity is null.
 */
package com.brisalor.user.activity.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.brisalor.user.R;
import com.brisalor.user.view.InterScanOrderView;
import com.brisalor.user.view.MyCircleImageView;
import com.brisalor.user.view.ScanOrderView;
import com.brisalor.user.view.ScrollTextView;
import com.brisalor.user.view.scrolllayout.content.ContentRecyclerView;

/**
 * Binds the views and listeners of HomeActivity by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind's null check on it is what makes a second
     * call throw.
     */
    private HomeActivity target;

    /**
     * The clickable views, kept here so unbind can remove their listeners. Some of them, such as
     * one_key_layout and ln_center, have no field in HomeActivity.
     */
    private View tvHomeFromView;
    private View tvHomeToView;
    private View imgGiftView;
    private View imgMsgView;
    private View imgPersonView;
    private View ivRelocView;
    private View homeMapLocationView;
    private View circleButtonView;
    private View tipView;
    private View oneKeyLayoutView;
    private View lnCenterView;

    /**
     * Binds against the window's decor view, so setContentView must already have run.
     */
    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found once, cast for the activity's field,
        // kept in its own field here, and then given a listener.
        View view;
        // findRequiredViewAsType both looks up and casts. A missing id or a wrong class throws
        // IllegalStateException naming the field.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.home_map_view, "field 'mapView'", TextureMapView.class);
        target.home_recycle = Utils.findRequiredViewAsType(source, R.id.home_recycle, "field 'home_recycle'", RecyclerView.class);
        // home_recycle_ad must be a ContentRecyclerView or a subclass of it; a plain RecyclerView
        // in the layout fails the cast.
        target.home_recycle_ad = Utils.findRequiredViewAsType(source, R.id.home_recycle_ad, "field 'home_recycle_ad'", ContentRecyclerView.class);
        target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottom_sheet'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_home_from, "field 'tv_home_from' and method 'clickView'");
        target.tv_home_from = Utils.castView(view, R.id.tv_home_from, "field 'tv_home_from'", TextView.class);
        tvHomeFromView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag among all its instances.
        // After a tap, further taps on any of these views are ignored until a re-enable message
        // posted to the main thread runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same clickView, which has to tell the views apart by
                // p0.
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_to, "field 'tv_home_to' and method 'clickView'");
        target.tv_home_to = Utils.castView(view, R.id.tv_home_to, "field 'tv_home_to'", TextView.class);
        tvHomeToView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollTextView, "field 'scrollTextView'", ScrollTextView.class);
        view = Utils.findRequiredView(source, R.id.img_gift, "field 'img_gift' and method 'clickView'");
        // img_gift is a plain View field, so no cast is needed; the same holds for iv_reloc,
        // home_map_location, rl_bottom and the layout fields.
        target.img_gift = view;
        imgGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_msg, "field 'img_msg' and method 'clickView'");
        target.img_msg = Utils.castView(view, R.id.img_msg, "field 'img_msg'", ImageView.class);
        imgMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_person, "field 'img_person' and method 'clickView'");
        target.img_person = Utils.castView(view, R.id.img_person, "field 'img_person'", MyCircleImageView.class);
        imgPersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // The city and temperature texts are AppCompatTextView fields, so a plain TextView in the
        // layout fails the cast.
        target.tv_current_city = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'tv_current_city'", AppCompatTextView.class);
        target.home_weather_icon = Utils.findRequiredViewAsType(source, R.id.home_weather_icon, "field 'home_weather_icon'", ImageView.class);
        target.home_weather_temp = Utils.findRequiredViewAsType(source, R.id.home_weather_temp, "field 'home_weather_temp'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_reloc, "field 'iv_reloc' and method 'clickView'");
        target.iv_reloc = view;
        ivRelocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.rl_map = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rl_map'", ViewGroup.class);
        target.rl_bottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
        view = Utils.findRequiredView(source, R.id.home_map_location, "field 'home_map_location' and method 'clickView'");
        target.home_map_location = view;
        homeMapLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.layout1 = Utils.findRequiredView(source, R.id.layout1, "field 'layout1'");
        target.layout_mask = Utils.findRequiredView(source, R.id.layout_mask, "field 'layout_mask'");
        target.layout_mask_out = Utils.findRequiredView(source, R.id.layout_mask_out, "field 'layout_mask_out'");
        view = Utils.findRequiredView(source, R.id.circle_button, "field 'circle_button' and method 'clickView'");
        target.circle_button = Utils.castView(view, R.id.circle_button, "field 'circle_button'", ImageView.class);
        circleButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // The custom order views are typed lookups, so the layout must use exactly these classes
        // or subclasses of them.
        target.interScanOrderView = Utils.findRequiredViewAsType(source, R.id.interScanOrderView, "field 'interScanOrderView'", InterScanOrderView.class);
        target.scanOrderView = Utils.findRequiredViewAsType(source, R.id.scanOrderView, "field 'scanOrderView'", ScanOrderView.class);
        view = Utils.findRequiredView(source, R.id.tip, "field 'tip' and method 'clickView'");
        target.tip = Utils.castView(view, R.id.tip, "field 'tip'", TextView.class);
        tipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // one_key_layout and ln_center only get the listener; the activity keeps no field for
        // them.
        view = Utils.findRequiredView(source, R.id.one_key_layout, "method 'clickView'");
        oneKeyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_center, "method 'clickView'");
        lnCenterView = view;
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
        // Local copy, so the field can be cleared first while the activity's fields are still
        // reached through the copy.
        HomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so a second unbind throws instead of running again.
            this.target = null;
            // From here on the activity's bound fields are null, so HomeActivity code that runs
            // later must not use them.
            target.mapView = null;
            target.home_recycle = null;
            target.home_recycle_ad = null;
            target.bottom_sheet = null;
            target.tv_home_from = null;
            target.tv_home_to = null;
            target.scrollTextView = null;
            target.img_gift = null;
            target.img_msg = null;
            target.img_person = null;
            target.tv_current_city = null;
            target.home_weather_icon = null;
            target.home_weather_temp = null;
            target.iv_reloc = null;
            target.rl_map = null;
            target.rl_bottom = null;
            target.home_map_location = null;
            target.layout1 = null;
            target.layout_mask = null;
            target.layout_mask_out = null;
            target.circle_button = null;
            target.interScanOrderView = null;
            target.scanOrderView = null;
            target.tip = null;
            // Each anonymous listener holds the activity through the captured target, so detaching
            // it stops the views from keeping the activity reachable.
            tvHomeFromView.setOnClickListener(null);
            tvHomeFromView = null;
            tvHomeToView.setOnClickListener(null);
            tvHomeToView = null;
            imgGiftView.setOnClickListener(null);
            imgGiftView = null;
            imgMsgView.setOnClickListener(null);
            imgMsgView = null;
            imgPersonView.setOnClickListener(null);
            imgPersonView = null;
            ivRelocView.setOnClickListener(null);
            ivRelocView = null;
            homeMapLocationView.setOnClickListener(null);
            homeMapLocationView = null;
            circleButtonView.setOnClickListener(null);
            circleButtonView = null;
            tipView.setOnClickListener(null);
            tipView = null;
            oneKeyLayoutView.setOnClickListener(null);
            oneKeyLayoutView = null;
            lnCenterView.setOnClickListener(null);
            lnCenterView = null;
        }
    }
}
