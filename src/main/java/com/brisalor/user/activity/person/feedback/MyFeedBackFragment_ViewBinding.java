/*
 * Connects a MyFeedBackFragment to its inflated layout. The constructor looks up each required
 * view under source and stores it in the fragment's fields. It also puts debounced click listeners
 * on the two feedback tabs, and both listeners forward to the fragment's clickView. unbind undoes
 * this by nulling the fragment's fields and detaching the listeners. It must follow the
 * constructor and can run once, because a second call finds target already null and throws.
 */
package com.brisalor.user.activity.person.feedback;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brisalor.user.R;

public class MyFeedBackFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, and a null value marks the binding as already released.
     */
    private MyFeedBackFragment target;

    /**
     * Kept only so unbind can detach the listener set here, because unbind has nulled the
     * fragment's own field by then.
     */
    private View feedbackDriverView;
    private View feedbackPlatView;

    public MyFeedBackFragment_ViewBinding(final MyFeedBackFragment target, View source) {
        this.target = target;

        target.refreshLayout_plat = Utils.findRequiredViewAsType(source, R.id.refreshLayout_plat, "field 'refreshLayout_plat'", SmartRefreshLayout.class);
        target.refreshLayout_driver = Utils.findRequiredViewAsType(source, R.id.refreshLayout_driver, "field 'refreshLayout_driver'", SmartRefreshLayout.class);
        target.empty_driver = Utils.findRequiredView(source, R.id.tv_no_news_driver, "field 'empty_driver'");
        target.empty_plat = Utils.findRequiredView(source, R.id.tv_no_news_plat, "field 'empty_plat'");
        // The description names both the field and the method, so a missing view is reported with
        // both in the lookup error.
        View view = Utils.findRequiredView(source, R.id.feedback_complaint, "field 'feedback_driver' and method 'clickView'");
        target.feedback_driver = Utils.castView(view, R.id.feedback_complaint, "field 'feedback_driver'", AppCompatTextView.class);
        feedbackDriverView = view;
        // Debouncing drops a second tap that arrives before the first is handled. Both tabs
        // forward to clickView with the tapped view, so clickView can tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_plat, "field 'feedback_plat' and method 'clickView'");
        target.feedback_plat = Utils.castView(view, R.id.feedback_plat, "field 'feedback_plat'", AppCompatTextView.class);
        feedbackPlatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        target.rl_my_feedback_driver = Utils.findRequiredViewAsType(source, R.id.rl_my_feedback_driver, "field 'rl_my_feedback_driver'", RecyclerView.class);
        target.rl_my_feedback_plat = Utils.findRequiredViewAsType(source, R.id.rl_my_feedback_plat, "field 'rl_my_feedback_plat'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyFeedBackFragment target = this.target;
        // A repeated unbind fails here, because the line below has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout_plat = null;
        target.refreshLayout_driver = null;
        target.empty_driver = null;
        target.empty_plat = null;
        target.feedback_driver = null;
        target.feedback_plat = null;
        target.rl_my_feedback_driver = null;
        target.rl_my_feedback_plat = null;

        // Listeners are removed through the views saved in the constructor, because the fragment
        // fields holding the same views are already null.
        feedbackDriverView.setOnClickListener(null);
        feedbackDriverView = null;
        feedbackPlatView.setOnClickListener(null);
        feedbackPlatView = null;
    }
}
