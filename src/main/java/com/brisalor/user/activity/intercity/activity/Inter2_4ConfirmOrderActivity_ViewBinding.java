/*
 * Binds the views of Inter2_4ConfirmOrderActivity to its fields and sends clicks on twelve views
 * to its single clickView method. The constructor looks up each view under a root and stores typed
 * references in the activity. For every clickable view it also keeps a private field, so unbind
 * can detach that listener. Eight of the clickable views also become activity fields, while
 * linebtn, rl_thx, rl_mark and ln_sum are kept only here. unbind nulls all twenty-four activity
 * fields and the twelve held views, and throws if the binding was already cleared.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.ChoicePersonNumView;
import com.brisalor.user.view.ChoiceRemarkView;
import com.brisalor.user.view.InterCostView;

/**
 * Provides unbinding support for [Inter2_4ConfirmOrderActivity].
 */
public class Inter2_4ConfirmOrderActivity_ViewBinding implements Unbinder {
    /**
     * Activity being filled; unbind sets this to null to mark the binding as cleared.
     */
    private Inter2_4ConfirmOrderActivity target;

    /**
     * Each of these twelve fields holds one clickable view solely so unbind can remove its
     * listener.
     */
    private View view2131296505;

    private View view2131296507;

    private View view2131296509;

    private View view2131296554;

    private View view2131296722;

    private View view2131296723;

    private View view2131297070;

    private View view2131297076;

    private View view2131297073;

    private View view2131297072;

    private View view2131297071;

    private View view2131297075;

    /**
     * The lookup root is the decor view, so the activity's content view must already be set;
     * otherwise the first required lookup throws IllegalStateException.
     */
    public Inter2_4ConfirmOrderActivity_ViewBinding(Inter2_4ConfirmOrderActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id throws IllegalStateException carrying the quoted
     * description. AsType and castView also throw when the view has another class. The first
     * mismatch therefore stops binding, and the fields after it stay unset with no listeners
     * attached.
     */
    public Inter2_4ConfirmOrderActivity_ViewBinding(final Inter2_4ConfirmOrderActivity target,
            View source) {
        this.target = target;

        View view;
        target.choicePersonView = Utils.findRequiredViewAsType(source, R.id.choicePersonView, "field 'choicePersonView'", ChoicePersonNumView.class);
        target.send_time = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'send_time'", AppCompatTextView.class);
        target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", AppCompatTextView.class);
        target.tv_to = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tv_to'", AppCompatTextView.class);
        // imgStart and imgEnd are stored as plain View, so the activity can use only View methods
        // on them without a cast.
        view = Utils.findRequiredView(source, R.id.imgStart, "field 'imgStart' and method 'clickView'");
        target.imgStart = view;
        view2131296722 = view;
        // Each listener is an anonymous DebouncingOnClickListener that captures target, so it
        // keeps the activity reachable from its view until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgEnd, "field 'imgEnd' and method 'clickView'");
        target.imgEnd = view;
        view2131296723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.tv_passenger_num = Utils.findRequiredViewAsType(source, R.id.tv_passenger_num, "field 'tv_passenger_num'", AppCompatTextView.class);
        target.recycle_passenger = Utils.findRequiredViewAsType(source, R.id.recycle_passenger, "field 'recycle_passenger'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add_pasenger, "field 'add_pasenger' and method 'clickView'");
        // castView checks the view already found against AppCompatTextView before assigning it,
        // while the untyped view variable is what the private field keeps.
        target.add_pasenger = Utils.castView(view, R.id.add_pasenger, "field 'add_pasenger'", AppCompatTextView.class);
        view2131297070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_num, "field 'modify_num' and method 'clickView'");
        target.modify_num = Utils.castView(view, R.id.modify_num, "field 'modify_num'", AppCompatTextView.class);
        view2131297076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.ln_seat_show = Utils.findRequiredViewAsType(source, R.id.ln_seat_show, "field 'ln_seat_show'", LinearLayout.class);
        target.lineaboveseat = Utils.findRequiredView(source, R.id.lineaboveseat, "field 'lineaboveseat'");
        view = Utils.findRequiredView(source, R.id.rl_choice_seat, "field 'rl_choice_seat' and method 'clickView'");
        // rl_choice_seat is typed as ViewGroup, so any container layout with this id passes the
        // cast.
        target.rl_choice_seat = Utils.castView(view, R.id.rl_choice_seat, "field 'rl_choice_seat'", ViewGroup.class);
        view2131296507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.tv_contect = Utils.findRequiredViewAsType(source, R.id.tv_contect, "field 'tv_contect'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_modify_contact, "field 'tv_modify_contact' and method 'clickView'");
        // tv_modify_contact is stored untyped, like imgStart and imgEnd.
        target.tv_modify_contact = view;
        view2131297075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.thank_tip = Utils.findRequiredViewAsType(source, R.id.thank_tip, "field 'thank_tip'", AppCompatTextView.class);
        target.mark_tip = Utils.findRequiredViewAsType(source, R.id.mark_tip, "field 'mark_tip'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.guize, "field 'guize' and method 'clickView'");
        target.guize = Utils.castView(view, R.id.guize, "field 'guize'", AppCompatTextView.class);
        view2131296554 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.tvsum = Utils.findRequiredViewAsType(source, R.id.tvsum, "field 'tvsum'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'clickView'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", AppCompatTextView.class);
        view2131297073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", AppCompatTextView.class);
        // root is looked up untyped, so any View with that id satisfies the binding.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        // The field interCostView is bound from the id inter_cost_view; because the field name and
        // id differ, renaming either one means updating this line.
        target.interCostView = Utils.findRequiredViewAsType(source, R.id.inter_cost_view, "field 'interCostView'", InterCostView.class);
        target.choiceMarkView = Utils.findRequiredViewAsType(source, R.id.choiceMarkView, "field 'choiceMarkView'", ChoiceRemarkView.class);
        // linebtn, rl_thx, rl_mark and ln_sum get listeners but no activity field; the activity
        // sees them only as the View passed to clickView.
        view = Utils.findRequiredView(source, R.id.linebtn, "method 'clickView'");
        view2131296505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_thx, "method 'clickView'");
        view2131297072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mark, "method 'clickView'");
        view2131297071 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_sum, "method 'clickView'");
        view2131296509 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    /**
     * Call at most once per binding; afterwards every bound activity field reads null.
     */
    @Override
    public void unbind() {
        Inter2_4ConfirmOrderActivity target = this.target;
        // target is read and cleared before any field is touched, so a second call throws without
        // side effects.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity fields are nulled in the same order the constructor assigned them.
        target.choicePersonView = null;
        target.send_time = null;
        target.tv_from = null;
        target.tv_to = null;
        target.imgStart = null;
        target.imgEnd = null;
        target.tv_passenger_num = null;
        target.recycle_passenger = null;
        target.add_pasenger = null;
        target.modify_num = null;
        target.ln_seat_show = null;
        target.lineaboveseat = null;
        target.rl_choice_seat = null;
        target.tv_contect = null;
        target.tv_modify_contact = null;
        target.thank_tip = null;
        target.mark_tip = null;
        target.guize = null;
        target.tvsum = null;
        target.tv_next = null;
        target.tvCoupon = null;
        target.root = null;
        target.interCostView = null;
        target.choiceMarkView = null;

        // Listeners are removed before the held views are dropped; clearing only the field would
        // leave the listener, and with it the activity, attached to the view.
        view2131296722.setOnClickListener(null);
        view2131296722 = null;
        view2131296723.setOnClickListener(null);
        view2131296723 = null;
        view2131297070.setOnClickListener(null);
        view2131297070 = null;
        view2131297076.setOnClickListener(null);
        view2131297076 = null;
        view2131296507.setOnClickListener(null);
        view2131296507 = null;
        view2131297075.setOnClickListener(null);
        view2131297075 = null;
        view2131296554.setOnClickListener(null);
        view2131296554 = null;
        view2131297073.setOnClickListener(null);
        view2131297073 = null;
        // The four views with no activity field are released last; after binding, this block is
        // the only place they are referenced.
        view2131296505.setOnClickListener(null);
        view2131296505 = null;
        view2131297072.setOnClickListener(null);
        view2131297072 = null;
        view2131297071.setOnClickListener(null);
        view2131297071 = null;
        view2131296509.setOnClickListener(null);
        view2131296509 = null;
    }
}
