/*
 * Connects one invoice row holder to its item view. The constructor finds the required text views
 * and the ll_item container, assigns them to the holder, and sets a debounced click on ll_item
 * that calls the holder's clickItem. unbind nulls those fields and removes the listener. It runs
 * once, and a second call throws.
 */
package com.brisalor.user.activity.person.invoice;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InvoiceActivity$InvoiceAdapter$InvoiceHolder_ViewBinding implements Unbinder {
    private InvoiceActivity.InvoiceAdapter.InvoiceHolder target;

    /**
     * Kept so unbind can remove the click listener after the holder's ll_item field has been
     * nulled.
     */
    private View llItemView;

    @UiThread
    public InvoiceActivity$InvoiceAdapter$InvoiceHolder_ViewBinding(final InvoiceActivity.InvoiceAdapter.InvoiceHolder target, View source) {
        this.target = target;

        target.invoice_company = Utils.findRequiredViewAsType(source, R.id.invoice_company, "field 'invoice_company'", AppCompatTextView.class);
        target.invoice_money = Utils.findRequiredViewAsType(source, R.id.invoice_money, "field 'invoice_money'", AppCompatTextView.class);
        target.invoice_time = Utils.findRequiredViewAsType(source, R.id.invoice_time, "field 'invoice_time'", AppCompatTextView.class);
        target.invoice_status = Utils.findRequiredViewAsType(source, R.id.invoice_status, "field 'invoice_status'", AppCompatTextView.class);
        // The same view is stored as ll_item and given the click handler, so clickItem receives
        // the container whose tag holds the row position.
        View view = Utils.findRequiredView(source, R.id.ll_item, "field 'll_item' and method 'clickItem'");
        target.ll_item = Utils.castView(view, R.id.ll_item, "field 'll_item'", ViewGroup.class);
        llItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickItem(v);
            }
        });
        target.invoice_describe = Utils.findRequiredViewAsType(source, R.id.invoice_describe, "field 'invoice_describe'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceActivity.InvoiceAdapter.InvoiceHolder target = this.target;
        // Clearing target right after this check makes any repeat unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.invoice_company = null;
        target.invoice_money = null;
        target.invoice_time = null;
        target.invoice_status = null;
        target.ll_item = null;
        target.invoice_describe = null;

        llItemView.setOnClickListener(null);
        llItemView = null;
    }
}
