/*
 * Connects one search-result row to its holder. The constructor finds the title text view by id
 * and stores it in item_head, and unbind releases that reference.
 */
package com.brisalor.user.activity.person.invoice;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InvoiceHeadActivity$HeadSearchAdapter$InvoiceHolder_ViewBinding implements Unbinder {
  private InvoiceHeadActivity.HeadSearchAdapter.InvoiceHolder target;

  public InvoiceHeadActivity$HeadSearchAdapter$InvoiceHolder_ViewBinding(
      InvoiceHeadActivity.HeadSearchAdapter.InvoiceHolder target, View source) {
    this.target = target;

    target.item_head = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'item_head'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    InvoiceHeadActivity.HeadSearchAdapter.InvoiceHolder target = this.target;
    // A second unbind call throws here, because the first call set target to null, so the row's
    // view reference is released at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_head = null;
  }
}
