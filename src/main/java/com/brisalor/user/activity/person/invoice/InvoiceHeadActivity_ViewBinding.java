/*
 * Binds the activity's views and listeners. The constructor looks up each required view by id,
 * casts it to its field type and stores it on the activity. It attaches text watchers that pass
 * after-change events to changeInvoiceHead and changeInvoiceNo, and a debouncing listener that
 * passes save taps to clickView. The view and watcher fields are kept so unbind can detach exactly
 * those listeners; unbind may run only once, and a second call throws.
 */
package com.brisalor.user.activity.person.invoice;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InvoiceHeadActivity_ViewBinding implements Unbinder {
  private InvoiceHeadActivity target;

  /**
   * Kept with its watcher so unbind can remove that same watcher from the title field.
   */
  private View view7f090226;

  private TextWatcher view7f090226TextWatcher;

  /**
   * Kept with its watcher so unbind can remove that same watcher from the tax-number field.
   */
  private View view7f090230;

  private TextWatcher view7f090230TextWatcher;

  /**
   * Save button, kept so unbind can clear its click listener.
   */
  private View view7f090263;

  public InvoiceHeadActivity_ViewBinding(InvoiceHeadActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the layout
    // must already be set; onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceHeadActivity_ViewBinding(final InvoiceHeadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_fptt, "field 'et_fptt' and method 'changeInvoiceHead'");
    target.et_fptt = Utils.castView(view, R.id.et_fptt, "field 'et_fptt'", EditText.class);
    view7f090226 = view;
    // Only afterTextChanged passes the event on, matching the AFTER_TEXT_CHANGED callbacks
    // declared on the activity's handlers.
    view7f090226TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.changeInvoiceHead();
      }
    };
    ((TextView) view).addTextChangedListener(view7f090226TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_sh, "field 'et_sh' and method 'changeInvoiceNo'");
    target.et_sh = Utils.castView(view, R.id.et_sh, "field 'et_sh'", EditText.class);
    view7f090230 = view;
    view7f090230TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.changeInvoiceNo();
      }
    };
    ((TextView) view).addTextChangedListener(view7f090230TextWatcher);
    view = Utils.findRequiredView(source, R.id.fp_save, "field 'fp_save' and method 'clickView'");
    target.fp_save = Utils.castView(view, R.id.fp_save, "field 'fp_save'", AppCompatTextView.class);
    view7f090263 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // first one, which limits duplicate save requests from quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.fpHistory = Utils.findRequiredViewAsType(source, R.id.fpHistory, "field 'fpHistory'", RecyclerView.class);
    target.lssj = Utils.findRequiredView(source, R.id.lssj, "field 'lssj'");
    target.rl_fptt = Utils.findRequiredView(source, R.id.rl_fptt, "field 'rl_fptt'");
    target.recycle_fptt = Utils.findRequiredViewAsType(source, R.id.recycle_fptt, "field 'recycle_fptt'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InvoiceHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call throw instead of clearing fields twice.
    this.target = null;

    target.et_fptt = null;
    target.et_sh = null;
    target.fp_save = null;
    target.fpHistory = null;
    target.lssj = null;
    target.rl_fptt = null;
    target.recycle_fptt = null;

    ((TextView) view7f090226).removeTextChangedListener(view7f090226TextWatcher);
    view7f090226TextWatcher = null;
    view7f090226 = null;
    ((TextView) view7f090230).removeTextChangedListener(view7f090230TextWatcher);
    view7f090230TextWatcher = null;
    view7f090230 = null;
    // Listeners are removed through the stored views, since the activity's own fields were set to
    // null above.
    view7f090263.setOnClickListener(null);
    view7f090263 = null;
  }
}
