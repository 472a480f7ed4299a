/*
 * Connects AppStartActivity's annotated fields to views inside a root view and routes toLogin
 * clicks to clickView; unbind clears all of them again.
 */
package com.brisalor.user.activity.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.MyBanner;

public class AppStartActivity_ViewBinding implements Unbinder {
    private AppStartActivity target;

    private View toLoginView;

    /**
     * Uses the window's decor view as the root, so the content view must be set first; onCreate
     * binds after setContentView.
     */
    public AppStartActivity_ViewBinding(AppStartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AppStartActivity_ViewBinding(final AppStartActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequired helpers throw an error naming the field when a view is
        // missing or has the wrong type.
        target.bannerAppStart = Utils.findRequiredViewAsType(source, R.id.bannerAppStart, "field 'bannerAppStart'", MyBanner.class);
        target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.toLogin, "field 'toLogin' and method 'clickView'");
        target.toLogin = view;
        // Kept so unbind can remove the click listener.
        toLoginView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling clickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickView(clicked);
            }
        });
        target.ll_empty_image = Utils.findRequiredViewAsType(source, R.id.ll_empty_image, "field 'll_empty_image'", ImageView.class);
        target.top1 = Utils.findRequiredViewAsType(source, R.id.top1, "field 'top1'", ImageView.class);
        target.top2 = Utils.findRequiredViewAsType(source, R.id.top2, "field 'top2'", ImageView.class);
        target.image_view_bottom = Utils.findRequiredViewAsType(source, R.id.image_view_bottom, "field 'image_view_bottom'", ImageView.class);
    }

    /**
     * Works once: target is cleared first, so a second call throws. Nulling the fields and the
     * listener stops the views and the activity from holding each other.
     */
    @Override
    public void unbind() {
        AppStartActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerAppStart = null;
        target.rl_banner = null;
        target.toLogin = null;
        target.ll_empty_image = null;
        target.top1 = null;
        target.top2 = null;
        target.image_view_bottom = null;

        toLoginView.setOnClickListener(null);
        toLoginView = null;
    }
}
