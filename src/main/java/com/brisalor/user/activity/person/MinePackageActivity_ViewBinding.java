/*
 * Fills the activity's two view fields by resource id when constructed and clears them on unbind.
 * The lookups only assign fields and set no listeners. The instance keeps the target until unbind,
 * which is how it detects a second unbind.
 */
package com.brisalor.user.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds the views and listeners of MinePackageActivity by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class MinePackageActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value means the bindings have been
     * cleared.
     */
    private MinePackageActivity target;

    /**
     * Binds against the window's decor view, so setContentView must already have run.
     */
    @UiThread
    public MinePackageActivity_ViewBinding(MinePackageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MinePackageActivity_ViewBinding(MinePackageActivity target, View source) {
        this.target = target;

        // The text in quotes names the field in the exception thrown when the view is missing or
        // has the wrong type.
        target.lv_packages = Utils.findRequiredViewAsType(source, R.id.lv_packages, "field 'lv_packages'", ListView.class);
        target.btn_recharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btn_recharge'", Button.class);
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        MinePackageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is nulled before the fields, so a second unbind finds null and throws.
            this.target = null;
            target.lv_packages = null;
            target.btn_recharge = null;
        }
    }
}
