/*
 * Looks up FeedBackActivity's tab strip and pager, stores them on the activity, and nulls them
 * again on unbind. No listeners are set, so unbind only clears the two fields.
 */
package com.brisalor.user.activity.person.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the views and listeners of FeedBackActivity by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check in unbind relies on that.
     */
    private FeedBackActivity target;

    /**
     * Binds against the window's decor view, so setContentView must already have run.
     */
    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        // Both ids must exist in the layout with these types, or construction throws before the
        // activity can use either view.
        target.lay_tab = Utils.findRequiredViewAsType(source, R.id.lay_tab, "field 'lay_tab'", TabLayout.class);
        target.pager_feedback = Utils.findRequiredViewAsType(source, R.id.pager_feedback, "field 'pager_feedback'", ViewPager.class);
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.lay_tab = null;
            target.pager_feedback = null;
        }
    }
}
