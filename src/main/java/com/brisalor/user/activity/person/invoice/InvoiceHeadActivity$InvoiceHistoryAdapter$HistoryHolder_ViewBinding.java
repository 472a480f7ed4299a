/*
 * Connects one history row to its holder. The constructor looks up the title and tax-number text
 * views by id and requires both to exist as AppCompatTextView, and unbind drops both references.
 */
package com.brisalor.user.activity.person.invoice;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InvoiceHeadActivity$InvoiceHistoryAdapter$HistoryHolder_ViewBinding implements Unbinder {
  private InvoiceHeadActivity.InvoiceHistoryAdapter.HistoryHolder target;

  public InvoiceHeadActivity$InvoiceHistoryAdapter$HistoryHolder_ViewBinding(
      InvoiceHeadActivity.InvoiceHistoryAdapter.HistoryHolder target, View source) {
    this.target = target;

    target.invoice_title = Utils.findRequiredViewAsType(source, R.id.invoice_title, "field 'invoice_title'", AppCompatTextView.class);
    target.invoice_tax = Utils.findRequiredViewAsType(source, R.id.invoice_tax, "field 'invoice_tax'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    InvoiceHeadActivity.InvoiceHistoryAdapter.HistoryHolder target = this.target;
    // Setting target to null before clearing the fields makes any later unbind throw instead of
    // running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoice_title = null;
    target.invoice_tax = null;
  }
}
