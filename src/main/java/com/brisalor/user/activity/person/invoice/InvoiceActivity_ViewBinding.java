/*
 * Connects InvoiceActivity to its window. The one-argument constructor uses the activity's decor
 * view as the lookup root. The two-argument constructor fills the activity's four view fields and
 * sets debounced clicks on the two entry views, each calling clickView. unbind nulls the fields
 * and detaches both listeners, and it throws if it has already run.
 */
package com.brisalor.user.activity.person.invoice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brisalor.user.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
    private InvoiceActivity target;

    private View llCxfpView;
    private View lnCzfpView;

    @UiThread
    public InvoiceActivity_ViewBinding(InvoiceActivity target) {
        // Looking up from the decor view means setContentView must already have run, or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
        this.target = target;

        target.lay_none = Utils.findRequiredViewAsType(source, R.id.lay_none, "field 'lay_none'", LinearLayout.class);
        target.ln_invoice_kpjl = Utils.findRequiredViewAsType(source, R.id.ln_invoice_kpjl, "field 'ln_invoice_kpjl'", ViewGroup.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_invoice = Utils.findRequiredViewAsType(source, R.id.list_invoice, "field 'list_invoice'", RecyclerView.class);
        // These entry views have no matching field in the activity, so the view reference is kept
        // here only for unbinding.
        View view = Utils.findRequiredView(source, R.id.ll_cxfp, "method 'clickView'");
        llCxfpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_czfp, "method 'clickView'");
        lnCzfpView = view;
        // Both entry views share clickView, which tells them apart by the tapped view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceActivity target = this.target;
        // A repeated unbind fails here, because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lay_none = null;
        target.ln_invoice_kpjl = null;
        target.refreshLayout = null;
        target.list_invoice = null;

        // Listeners are removed through the saved views, since the activity holds no field for
        // either of them.
        llCxfpView.setOnClickListener(null);
        llCxfpView = null;
        lnCzfpView.setOnClickListener(null);
        lnCzfpView = null;
    }
}
