/*
 * ButterKnife binding for ChargeInvoiceAdapter's row holder. The constructor fills the holder's
 * four view fields from the row view, and unbind nulls them again and drops the holder reference.
 * The unbind guard depends on the constructor having set the target.
 */
package com.brisalor.user.activity.person.invoice;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds the views and listeners of ThisHolder by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class ChargeInvoiceAdapter$ThisHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as the already-cleared marker.
     */
    private ChargeInvoiceAdapter.ThisHolder target;

    @UiThread
    public ChargeInvoiceAdapter$ThisHolder_ViewBinding(ChargeInvoiceAdapter.ThisHolder target, View source) {
        this.target = target;

        target.check_item = Utils.findRequiredViewAsType(source, R.id.check_item, "field 'check_item'", CheckBox.class);
        target.text_type = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'text_type'", AppCompatTextView.class);
        // The money field is bound to item_charge_money, not to an id named money, so renaming
        // that layout id means changing it here.
        target.money = Utils.findRequiredViewAsType(source, R.id.item_charge_money, "field 'money'", AppCompatTextView.class);
        target.text_time = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'text_time'", AppCompatTextView.class);
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChargeInvoiceAdapter.ThisHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so a repeated call hits the guard above.
            this.target = null;
            target.check_item = null;
            target.text_type = null;
            target.money = null;
            target.text_time = null;
        }
    }
}
