/*
 * Looks up each view of Inter2_4ConfirmOrderGoodsActivity by id under a source view and stores it
 * in the activity's fields. It wires the clickable views to target.clickView and the goods name
 * field to target.goodsNameChange. The constructor does all the binding in one pass. It also keeps
 * its own reference to every view that got a listener, so unbind can detach the listeners after
 * the activity's fields are nulled. The expected order is to construct once and then unbind once.
 * A null target marks the bindings as already cleared.
 */
package com.brisalor.user.activity.intercity.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.ChoiceRemarkView;
import com.brisalor.user.view.InterCostView;

/**
 * Binds the views and listeners of Inter2_4ConfirmOrderGoodsActivity by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class Inter2_4ConfirmOrderGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set in the constructor and nulled first in unbind, which is how
     * a second unbind is detected.
     */
    private Inter2_4ConfirmOrderGoodsActivity target;

    /**
     * These views are kept only so unbind can remove the listeners set on them. Several of them
     * (rl_choice_volume, rl_choice_weight, rl_thx, ln_sum, ln_good_tip, linebtn) have no field on
     * the activity, so this is the only reference held to them.
     */
    private View tvNextView;
    private View etGoodNameView;
    /**
     * The exact watcher instance that was added; unbind must pass this same object to
     * removeTextChangedListener.
     */
    private TextWatcher etGoodNameTextWatcher;
    private View modifyStartContactView;
    private View modifyStartAddrView;
    private View modifyToAddrView;
    private View modifyToContactView;
    private View guizeView;
    private View rlChoiceVolumeView;
    private View rlChoiceWeightView;
    private View rlThxView;
    private View lnSumView;
    private View lnGoodTipView;
    private View linebtnView;

    /**
     * Binds against the window's decor view, so setContentView must already have run.
     */
    @UiThread
    public Inter2_4ConfirmOrderGoodsActivity_ViewBinding(Inter2_4ConfirmOrderGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Inter2_4ConfirmOrderGoodsActivity_ViewBinding(final Inter2_4ConfirmOrderGoodsActivity target, View source) {
        // source is the root that is searched. Every id below must be present in it, or
        // findRequiredView throws with the quoted field or method name in its message.
        this.target = target;

        // view is reused for each id that needs both a field and a listener: it is found once,
        // cast for the field, then kept and given the listener.
        View view;
        target.mark_tip = Utils.findRequiredViewAsType(source, R.id.mark_tip, "field 'mark_tip'", AppCompatTextView.class);
        target.thank_tip = Utils.findRequiredViewAsType(source, R.id.thank_tip, "field 'thank_tip'", AppCompatTextView.class);
        target.tv_start_contact = Utils.findRequiredViewAsType(source, R.id.tv_start_contact, "field 'tv_start_contact'", AppCompatTextView.class);
        target.tv_to_contact = Utils.findRequiredViewAsType(source, R.id.tv_to_contact, "field 'tv_to_contact'", AppCompatTextView.class);
        target.tv_from_addr = Utils.findRequiredViewAsType(source, R.id.tv_from_addr, "field 'tv_from_addr'", AppCompatTextView.class);
        target.tv_to_addr = Utils.findRequiredViewAsType(source, R.id.tv_to_addr, "field 'tv_to_addr'", AppCompatTextView.class);
        target.choiceMarkView = Utils.findRequiredViewAsType(source, R.id.choiceMarkView, "field 'choiceMarkView'", ChoiceRemarkView.class);
        target.interCostView = Utils.findRequiredViewAsType(source, R.id.inter_cost_view, "field 'interCostView'", InterCostView.class);
        target.tvsum = Utils.findRequiredViewAsType(source, R.id.tvsum, "field 'tvsum'", AppCompatTextView.class);
        // The description names both the field and the method, so a missing id reports which
        // binding failed.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'clickView'");
        // castView throws if the found view is not an AppCompatTextView, so the layout's view type
        // must match the field type.
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", AppCompatTextView.class);
        tvNextView = view;
        // DebouncingOnClickListener ignores a second click that arrives before its posted
        // re-enable runs on the main thread. Every click binding here goes to the same
        // target.clickView, so that method has to tell the views apart by p0's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_good_name, "field 'et_good_name' and method 'goodsNameChange'");
        target.et_good_name = Utils.castView(view, R.id.et_good_name, "field 'et_good_name'", EditText.class);
        etGoodNameView = view;
        // Only afterTextChanged forwards anything. goodsNameChange receives no text, so any use of
        // the new name has to come from et_good_name.
        etGoodNameTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.goodsNameChange();
            }
        };
        ((TextView) view).addTextChangedListener(etGoodNameTextWatcher);
        target.inter2_volume = Utils.findRequiredViewAsType(source, R.id.inter2_volume, "field 'inter2_volume'", AppCompatTextView.class);
        target.inter2_weight = Utils.findRequiredViewAsType(source, R.id.inter2_weight, "field 'inter2_weight'", AppCompatTextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", AppCompatTextView.class);
        target.send_time = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'send_time'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.modify_start_contact, "field 'modify_start_contact' and method 'clickView'");
        target.modify_start_contact = Utils.castView(view, R.id.modify_start_contact, "field 'modify_start_contact'", AppCompatTextView.class);
        modifyStartContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_start_addr, "field 'modify_start_addr' and method 'clickView'");
        // modify_start_addr, modify_to_addr and modify_to_contact are assigned without castView.
        // Those fields take whatever view type the layout has.
        target.modify_start_addr = view;
        modifyStartAddrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_to_addr, "field 'modify_to_addr' and method 'clickView'");
        target.modify_to_addr = view;
        modifyToAddrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_to_contact, "field 'modify_to_contact' and method 'clickView'");
        target.modify_to_contact = view;
        modifyToContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.guize, "field 'guize' and method 'clickView'");
        target.guize = Utils.castView(view, R.id.guize, "field 'guize'", AppCompatTextView.class);
        guizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // From here on the ids have a click handler but no field on the activity. Their
        // description mentions only method 'clickView'.
        view = Utils.findRequiredView(source, R.id.rl_choice_volume, "method 'clickView'");
        rlChoiceVolumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_choice_weight, "method 'clickView'");
        rlChoiceWeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_thx, "method 'clickView'");
        rlThxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_sum, "method 'clickView'");
        lnSumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_good_tip, "method 'clickView'");
        lnGoodTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linebtn, "method 'clickView'");
        linebtnView = view;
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
        // Local copy, so this.target can be nulled before the fields are cleared.
        Inter2_4ConfirmOrderGoodsActivity target = this.target;
        // A null target means unbind already ran; a second call throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulled first, so the binding counts as cleared even if a later step throws.
            this.target = null;
            // Clearing these drops the activity's references to the view tree. Activity code that
            // reads them after unbind gets null.
            target.mark_tip = null;
            target.thank_tip = null;
            target.tv_start_contact = null;
            target.tv_to_contact = null;
            target.tv_from_addr = null;
            target.tv_to_addr = null;
            target.choiceMarkView = null;
            target.interCostView = null;
            target.tvsum = null;
            target.tv_next = null;
            target.et_good_name = null;
            target.inter2_volume = null;
            target.inter2_weight = null;
            target.tvCoupon = null;
            target.send_time = null;
            target.modify_start_contact = null;
            target.modify_start_addr = null;
            target.modify_to_addr = null;
            target.modify_to_contact = null;
            target.guize = null;
            // Listeners are detached through the kept references, not through the activity fields.
            // Those fields were just nulled, and the click-only ids never had one.
            tvNextView.setOnClickListener(null);
            tvNextView = null;
            ((TextView) etGoodNameView).removeTextChangedListener(etGoodNameTextWatcher);
            // The watcher is removed before being nulled. Otherwise a later text change would
            // still call goodsNameChange on an activity whose fields are now null.
            etGoodNameTextWatcher = null;
            etGoodNameView = null;
            modifyStartContactView.setOnClickListener(null);
            modifyStartContactView = null;
            modifyStartAddrView.setOnClickListener(null);
            modifyStartAddrView = null;
            modifyToAddrView.setOnClickListener(null);
            modifyToAddrView = null;
            modifyToContactView.setOnClickListener(null);
            modifyToContactView = null;
            guizeView.setOnClickListener(null);
            guizeView = null;
            rlChoiceVolumeView.setOnClickListener(null);
            rlChoiceVolumeView = null;
            rlChoiceWeightView.setOnClickListener(null);
            rlChoiceWeightView = null;
            rlThxView.setOnClickListener(null);
            rlThxView = null;
            lnSumView.setOnClickListener(null);
            lnSumView = null;
            lnGoodTipView.setOnClickListener(null);
            lnGoodTipView = null;
            linebtnView.setOnClickListener(null);
            linebtnView = null;
        }
    }
}
