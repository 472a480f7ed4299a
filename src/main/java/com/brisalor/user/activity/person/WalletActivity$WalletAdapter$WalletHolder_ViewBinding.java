/*
 * Fills the four text views of one wallet list row from that row's view, and empties the holder's
 * fields again on unbind. The constructor needs a view inflated from a layout that holds all four
 * ids. After unbind, every one of those fields reads null.
 */
package com.brisalor.user.activity.person;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds the views and listeners of WalletHolder by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class WalletActivity$WalletAdapter$WalletHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. Null here is the sign that unbind has already
     * run.
     */
    private WalletActivity.WalletAdapter.WalletHolder target;

    @UiThread
    public WalletActivity$WalletAdapter$WalletHolder_ViewBinding(WalletActivity.WalletAdapter.WalletHolder target, View source) {
        this.target = target;

        // No listeners are attached here, so unbind has only fields to clear.
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", AppCompatTextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", AppCompatTextView.class);
        target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", AppCompatTextView.class);
        target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", AppCompatTextView.class);
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        WalletActivity.WalletAdapter.WalletHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tv_type = null;
            target.tv_money = null;
            target.tv_pay_type = null;
            target.tv_pay_time = null;
        }
    }
}
