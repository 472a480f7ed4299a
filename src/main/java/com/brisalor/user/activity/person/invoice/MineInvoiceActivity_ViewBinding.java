/*
 * Connects a MineInvoiceActivity to its layout. The constructor finds each required view by id,
 * casts it and stores it in the activity's fields. Clicks from five of those views go to the
 * activity's clickView method through debouncing listeners. The binding keeps its own references
 * to those five views so unbind can detach their listeners later. Build it only after the
 * activity's content is set, because every lookup is required and fails on a missing id. Unbind
 * may run once, and afterwards the activity's view fields are null.
 */
package com.brisalor.user.activity.person.invoice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brisalor.user.R;

public class MineInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. Unbind sets this to null, and that null is how a
   * second unbind call is detected.
   */
  private MineInvoiceActivity target;

  /**
   * Kept only so unbind can remove the click listener. The five ...ClickView fields follow this
   * pattern, one for each view routed to clickView.
   */
  private View btnInvoiceClickView;

  private View checkAllNowPageClickView;

  private View textChoiceNowPageClickView;

  private View checkAllPageClickView;

  private View txtCheckAllPageClickView;

  public MineInvoiceActivity_ViewBinding(MineInvoiceActivity target) {
    // Searches from the window's decor view, so the whole activity hierarchy is covered. The
    // window must already hold the content view.
    this(target, target.getWindow().getDecorView());
  }

  public MineInvoiceActivity_ViewBinding(final MineInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.list_invoice = Utils.findRequiredViewAsType(source, R.id.list_invoice, "field 'list_invoice'", RecyclerView.class);
    target.lay_none = Utils.findRequiredViewAsType(source, R.id.lay_none, "field 'lay_none'", LinearLayout.class);
    target.ln_bottom = Utils.findRequiredViewAsType(source, R.id.ln_bottom, "field 'ln_bottom'", ViewGroup.class);
    // Uses findRequiredView and then castView, instead of findRequiredViewAsType, because the
    // plain View is also needed to attach the listener. The description names both the field and
    // the method for the error raised on a missing id.
    view = Utils.findRequiredView(source, R.id.btn_invoice, "field 'btn_invoice' and method 'clickView'");
    target.btn_invoice = Utils.castView(view, R.id.btn_invoice, "field 'btn_invoice'", AppCompatTextView.class);
    btnInvoiceClickView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // current one. clickView receives the tapped view, so one handler can serve all five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_all_now_page, "field 'check_all_now_page' and method 'clickView'");
    target.check_all_now_page = Utils.castView(view, R.id.check_all_now_page, "field 'check_all_now_page'", CheckBox.class);
    checkAllNowPageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_choice_now_page, "field 'text_choice_now_page' and method 'clickView'");
    target.text_choice_now_page = Utils.castView(view, R.id.text_choice_now_page, "field 'text_choice_now_page'", AppCompatTextView.class);
    textChoiceNowPageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_all_page, "field 'check_all_page' and method 'clickView'");
    target.check_all_page = Utils.castView(view, R.id.check_all_page, "field 'check_all_page'", CheckBox.class);
    checkAllPageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_check_all_page, "field 'txt_check_all_page' and method 'clickView'");
    target.txt_check_all_page = Utils.castView(view, R.id.txt_check_all_page, "field 'txt_check_all_page'", AppCompatTextView.class);
    txtCheckAllPageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The remaining views are display-only and get no listener.
    target.charge_num = Utils.findRequiredViewAsType(source, R.id.charge_num, "field 'charge_num'", AppCompatTextView.class);
    target.charge_price = Utils.findRequiredViewAsType(source, R.id.charge_price, "field 'charge_price'", AppCompatTextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.after_charge_num = Utils.findRequiredViewAsType(source, R.id.after_charge_num, "field 'after_charge_num'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MineInvoiceActivity target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding drops its hold on the activity; the local copy is still used
    // below to null the fields.
    this.target = null;

    target.list_invoice = null;
    target.lay_none = null;
    target.ln_bottom = null;
    target.btn_invoice = null;
    target.check_all_now_page = null;
    target.text_choice_now_page = null;
    target.check_all_page = null;
    target.txt_check_all_page = null;
    target.charge_num = null;
    target.charge_price = null;
    target.refreshLayout = null;
    target.after_charge_num = null;

    // Each anonymous listener captures target. Removing them stops the views from keeping the
    // activity reachable after unbind.
    btnInvoiceClickView.setOnClickListener(null);
    btnInvoiceClickView = null;
    checkAllNowPageClickView.setOnClickListener(null);
    checkAllNowPageClickView = null;
    textChoiceNowPageClickView.setOnClickListener(null);
    textChoiceNowPageClickView = null;
    checkAllPageClickView.setOnClickListener(null);
    checkAllPageClickView = null;
    txtCheckAllPageClickView.setOnClickListener(null);
    txtCheckAllPageClickView = null;
  }
}
