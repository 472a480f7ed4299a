/*
 * Wires FeedBackFragment's views to its fields and handler methods. Nine fields are filled from
 * the fragment's view. A TextWatcher forwards text changes to beforeFeedBackChange and
 * feedBackChanged, and four views route taps to clickView through debouncing listeners. The views
 * that carry listeners are also kept here, so unbind can take off exactly what it added and then
 * drop every reference.
 */
package com.brisalor.user.activity.person.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds the views and listeners of FeedBackFragment by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class FeedBackFragment_ViewBinding implements Unbinder {
    private FeedBackFragment target;

    /**
     * These views are kept only for unbind. The fragment's fields are nulled before the listeners
     * are removed, and feedback_all has no field at all.
     */
    private View etFeedBackView;
    /**
     * Kept so removeTextChangedListener receives the same watcher instance that was added.
     */
    private TextWatcher etFeedBackTextWatcher;
    private View commonBtnView;
    private View feedbackPlatView;
    private View feedbackComplaintView;
    private View feedbackAllView;

    @UiThread
    public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
        this.target = target;

        View view;
        target.rl_all_order = Utils.findRequiredViewAsType(source, R.id.rl_all_order, "field 'rl_all_order'", RecyclerView.class);
        // Looked up as a plain View first, because it serves both as the EditText field and as the
        // view the watcher is attached to.
        view = Utils.findRequiredView(source, R.id.et_feed_back, "field 'et_feed_back' and methods 'beforeFeedBackChange' and 'feedBackChanged'");
        target.et_feed_back = Utils.castView(view, R.id.et_feed_back, "field 'et_feed_back'", EditText.class);
        etFeedBackView = view;
        etFeedBackTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // beforeTextChanged gives a CharSequence, and castParam turns it into the Editable
                // that beforeFeedBackChange takes.
                target.beforeFeedBackChange(Utils.castParam(p0, "beforeTextChanged", 0, "beforeFeedBackChange", 0, Editable.class));
            }

            // The fragment has no handler for this, so it does nothing.
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.feedBackChanged(p0);
            }
        };
        ((TextView) view).addTextChangedListener(etFeedBackTextWatcher);
        view = Utils.findRequiredView(source, R.id.common_btn, "field 'common_btn' and method 'clickView'");
        target.common_btn = Utils.castView(view, R.id.common_btn, "field 'common_btn'", AppCompatTextView.class);
        commonBtnView = view;
        // DebouncingOnClickListener runs doClick for a tap and drops taps that arrive before that
        // one has been handled. A quick double tap therefore calls clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views call the same clickView, with the tapped view as the
                // argument.
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_plat, "field 'feedback_plat' and method 'clickView'");
        target.feedback_plat = Utils.castView(view, R.id.feedback_plat, "field 'feedback_plat'", AppCompatTextView.class);
        feedbackPlatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.img_num = Utils.findRequiredViewAsType(source, R.id.img_num, "field 'img_num'", AppCompatTextView.class);
        target.tv_txt_num = Utils.findRequiredViewAsType(source, R.id.tv_txt_num, "field 'tv_txt_num'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.feedback_complaint, "field 'feedback_complaint' and method 'clickView'");
        target.feedback_complaint = Utils.castView(view, R.id.feedback_complaint, "field 'feedback_complaint'", AppCompatTextView.class);
        feedbackComplaintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // xing1 is bound as a plain View, with no type check.
        target.xing1 = Utils.findRequiredView(source, R.id.xing1, "field 'xing1'");
        target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RecyclerView.class);
        // feedback_all has a click handler but no field, so only feedbackAllView keeps it for
        // unbind.
        view = Utils.findRequiredView(source, R.id.feedback_all, "method 'clickView'");
        feedbackAllView = view;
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
        FeedBackFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // The fields are cleared first. That is why the watcher and click listeners below are
            // removed through the views saved in this class, not through target.
            target.rl_all_order = null;
            target.et_feed_back = null;
            target.common_btn = null;
            target.feedback_plat = null;
            target.img_num = null;
            target.tv_txt_num = null;
            target.feedback_complaint = null;
            target.xing1 = null;
            target.rl_image = null;
            ((TextView) etFeedBackView).removeTextChangedListener(etFeedBackTextWatcher);
            etFeedBackTextWatcher = null;
            etFeedBackView = null;
            // Clearing the click listeners stops these views from calling into the fragment after
            // unbind.
            commonBtnView.setOnClickListener(null);
            commonBtnView = null;
            feedbackPlatView.setOnClickListener(null);
            feedbackPlatView = null;
            feedbackComplaintView.setOnClickListener(null);
            feedbackComplaintView = null;
            feedbackAllView.setOnClickListener(null);
            feedbackAllView = null;
        }
    }
}
