/*
 * Butter Knife binding for the about-car fragment. The constructor looks up each required view in
 * the inflated source and stores it in the matching fragment field. It also wires the back icon to
 * the fragment's clickView through a debouncing listener. unbind() nulls every one of those fields
 * and detaches the listener. Construct it once after the layout is inflated and unbind it once; a
 * second unbind throws.
 */
package com.brisalor.user.fragment.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.fragment.main.chauffeur.AboutChauffeurView;
import com.brisalor.user.view.ScrollTextView;

public class AboutCarFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as cleared.
     */
    private AboutCarFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View view7f090541;

    public AboutCarFragment_ViewBinding(final AboutCarFragment target, View source) {
        this.target = target;

        // findRequiredView fails with an exception naming the field when the id is absent from the
        // layout, so each of these ids must exist in the fragment's layout.
        target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollTextView,
                "field 'scrollTextView'", ScrollTextView.class);
        target.layout_about = Utils.findRequiredView(source, R.id.layout_about, "field 'layout_about'");
        // The field name differs from the layout id: callTaxiView is bound to onekey_TaxiView.
        target.callTaxiView = Utils.findRequiredViewAsType(source, R.id.onekey_TaxiView,
                "field 'callTaxiView'", CallTaxiView.class);
        target.layout_change_car = Utils.findRequiredViewAsType(source, R.id.layout_change_car,
                "field 'layout_change_car'", ViewGroup.class);
        target.layout_taxi_thanks = Utils.findRequiredViewAsType(source, R.id.layout_taxi_thanks,
                "field 'layout_taxi_thanks'", ViewGroup.class);
        target.about_map_location = Utils.findRequiredView(source, R.id.about_map_location,
                "field 'about_map_location'");
        target.tv_one_key_taxi_thanks = Utils.findRequiredViewAsType(source, R.id.tv_one_key_taxi_thanks,
                "field 'tv_one_key_taxi_thanks'", AppCompatTextView.class);
        target.tv_onekeybtn = Utils.findRequiredViewAsType(source, R.id.tv_onekeybtn, "field 'tv_onekeybtn'",
                AppCompatTextView.class);
        target.ll_location = Utils.findRequiredView(source, R.id.ll_location, "field 'll_location'");
        target.layout_about_chauffeur = Utils.findRequiredViewAsType(source, R.id.layout_about_chauffeur,
                "field 'layout_about_chauffeur'", AboutChauffeurView.class);
        target.ln_choice_time = Utils.findRequiredView(source, R.id.ln_choice_time, "field 'ln_choice_time'");
        target.layout_instead = Utils.findRequiredView(source, R.id.layout_instead, "field 'layout_instead'");
        target.tv_one_key_instead = Utils.findRequiredViewAsType(source, R.id.tv_one_key_instead,
                "field 'tv_one_key_instead'", TextView.class);
        target.tv_one_key_time = Utils.findRequiredViewAsType(source, R.id.tv_one_key_time,
                "field 'tv_one_key_time'", TextView.class);
        target.common_module_title = Utils.findRequiredViewAsType(source, R.id.common_module_title,
                "field 'common_module_title'", AppCompatTextView.class);
        // rl_module_title is bound to the rl_common_module_title id.
        target.rl_module_title = Utils.findRequiredViewAsType(source, R.id.rl_common_module_title,
                "field 'rl_module_title'", RelativeLayout.class);
        // The description text names the method and is used only in the error raised when the view
        // is missing.
        view7f090541 = Utils.findRequiredView(source, R.id.module_iv_back, "method 'clickView'");
        // The debouncing listener drops clicks that arrive in quick succession, so clickView is
        // not run twice for one fast double tap.
        view7f090541.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutCarFragment target = this.target;
        // Guards against a second unbind; the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollTextView = null;
        target.layout_about = null;
        target.callTaxiView = null;
        target.layout_change_car = null;
        target.layout_taxi_thanks = null;
        target.about_map_location = null;
        target.tv_one_key_taxi_thanks = null;
        target.tv_onekeybtn = null;
        target.ll_location = null;
        target.layout_about_chauffeur = null;
        target.ln_choice_time = null;
        target.layout_instead = null;
        target.tv_one_key_instead = null;
        target.tv_one_key_time = null;
        target.common_module_title = null;
        target.rl_module_title = null;

        // The listener is detached before the reference is dropped, so the view no longer calls
        // into the fragment.
        view7f090541.setOnClickListener(null);
        view7f090541 = null;
    }
}
