/*
 * Connects each bound field of InvoiceDetailActivity to its view and later clears them. The
 * constructor looks up every id under a root view with ButterKnife's Utils helpers, which throw
 * when an id is missing or its view is not the expected class, naming the field in the message.
 * unbind nulls every field so the activity stops referencing the views, and it may run only once
 * per binding.
 */
package com.brisalor.user.activity.person.invoice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private InvoiceDetailActivity target;

  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
    this.target = target;

    // to_title is declared as a plain View, so it is found without a type check.
    target.to_title = Utils.findRequiredView(source, R.id.to_title, "field 'to_title'");
    target.check_text = Utils.findRequiredViewAsType(source, R.id.check_text, "field 'check_text'", LinearLayout.class);
    target.check_email = Utils.findRequiredViewAsType(source, R.id.check_email, "field 'check_email'", LinearLayout.class);
    target.check_company = Utils.findRequiredViewAsType(source, R.id.check_company, "field 'check_company'", CheckBox.class);
    target.check_member = Utils.findRequiredViewAsType(source, R.id.check_member, "field 'check_member'", CheckBox.class);
    target.edit_head = Utils.findRequiredViewAsType(source, R.id.edit_head, "field 'edit_head'", EditText.class);
    target.edit_number = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'edit_number'", EditText.class);
    target.ll_duty_paragraph = Utils.findRequiredViewAsType(source, R.id.ll_duty_paragraph, "field 'll_duty_paragraph'", LinearLayout.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", TextView.class);
    target.text_money = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'text_money'", AppCompatTextView.class);
    target.edit_more = Utils.findRequiredViewAsType(source, R.id.edit_more, "field 'edit_more'", EditText.class);
    target.edit_address_email = Utils.findRequiredViewAsType(source, R.id.edit_address_email, "field 'edit_address_email'", EditText.class);
    target.edit_address_person = Utils.findRequiredViewAsType(source, R.id.edit_address_person, "field 'edit_address_person'", EditText.class);
    // Field and id names need not match: edit_recipientedit is bound to edit_recipient, and
    // ln_peopel below to ln_people.
    target.edit_recipientedit = Utils.findRequiredViewAsType(source, R.id.edit_recipient, "field 'edit_recipientedit'", EditText.class);
    target.edit_Contact_number = Utils.findRequiredViewAsType(source, R.id.edit_Contact_number, "field 'edit_Contact_number'", EditText.class);
    target.ln_peopel = Utils.findRequiredViewAsType(source, R.id.ln_people, "field 'ln_peopel'", LinearLayout.class);
    target.ln_phone = Utils.findRequiredViewAsType(source, R.id.ln_phone, "field 'ln_phone'", LinearLayout.class);
    target.lay_address_1 = Utils.findRequiredViewAsType(source, R.id.lay_address_1, "field 'lay_address_1'", LinearLayout.class);
    target.lay_address_2 = Utils.findRequiredViewAsType(source, R.id.lay_address_2, "field 'lay_address_2'", LinearLayout.class);
    target.text_base = Utils.findRequiredViewAsType(source, R.id.text_base, "field 'text_base'", AppCompatTextView.class);
    target.text_submit = Utils.findRequiredViewAsType(source, R.id.text_submit, "field 'text_submit'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the guard above.
    this.target = null;

    // Each field set in the constructor is nulled here, text_base included, so the activity holds
    // no view after unbind.
    target.to_title = null;
    target.check_text = null;
    target.check_email = null;
    target.check_company = null;
    target.check_member = null;
    target.edit_head = null;
    target.edit_number = null;
    target.ll_duty_paragraph = null;
    target.edit_content = null;
    target.text_money = null;
    target.edit_more = null;
    target.edit_address_email = null;
    target.edit_address_person = null;
    target.edit_recipientedit = null;
    target.edit_Contact_number = null;
    target.ln_peopel = null;
    target.ln_phone = null;
    target.lay_address_1 = null;
    target.lay_address_2 = null;
    target.text_base = null;
    target.text_submit = null;
  }
}
