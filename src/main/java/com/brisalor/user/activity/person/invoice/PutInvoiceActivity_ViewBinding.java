/*
 * Connects PutInvoiceActivity to its layout. Each required view is found by id, cast where the
 * field type is narrower than View, and stored in the activity's fields. Eight views get
 * debouncing click listeners that all call check_Member, which switches on the view id;
 * text_submit has a listener but no field. The binding keeps references to the eight clickable
 * views so unbind can detach their listeners after nulling the activity's fields. Unbind throws if
 * called twice.
 */
package com.brisalor.user.activity.person.invoice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.TouchAbleEditText;

public class PutInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the guard against a second unbind.
   */
  private PutInvoiceActivity target;

  /**
   * One ...ClickView field for each view routed to check_Member, kept only to remove its listener
   * in unbind.
   */
  private View titleOutClickView;

  private View editNumberOutClickView;

  private View checkTextClickView;

  private View checkEmailClickView;

  private View checkCompanyClickView;

  private View checkMemberClickView;

  private View toTitleClickView;

  private View textSubmitClickView;

  public PutInvoiceActivity_ViewBinding(PutInvoiceActivity target) {
    // Searches from the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PutInvoiceActivity_ViewBinding(final PutInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // title_out is declared as a plain View, so no cast is needed. The description text is what
    // the error message names if the id is missing.
    view = Utils.findRequiredView(source, R.id.title_out, "field 'title_out' and method 'check_Member'");
    target.title_out = view;
    titleOutClickView = view;
    // The click passes the debouncing check first. The clicked view is then handed on so
    // check_Member can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check_Member(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_number_out, "field 'edit_number_out' and method 'check_Member'");
    target.edit_number_out = view;
    editNumberOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check_Member(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_text, "field 'check_text' and method 'check_Member'");
    target.check_text = Utils.castView(view, R.id.check_text, "field 'check_text'", LinearLayout.class);
    checkTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check_Member(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_email, "field 'check_email' and method 'check_Member'");
    target.check_email = Utils.castView(view, R.id.check_email, "field 'check_email'", LinearLayout.class);
    checkEmailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check_Member(p0);
      }
    });
    // No listener: the activity only shows or hides ll_duty_paragraph.
    target.ll_duty_paragraph = Utils.findRequiredViewAsType(source, R.id.ll_duty_paragraph, "field 'll_duty_paragraph'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.check_company, "field 'check_company' and method 'check_Member'");
    target.check_company = Utils.castView(view, R.id.check_company, "field 'check_company'", CheckBox.class);
    checkCompanyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check_Member(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_member, "field 'check_member' and method 'check_Member'");
    target.check_member = Utils.castView(view, R.id.check_member, "field 'check_member'", CheckBox.class);
    checkMemberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check_Member(p0);
      }
    });
    // From here to lay_address_2, views are bound without listeners; the activity reads them or
    // changes their visibility.
    target.edit_head = Utils.findRequiredViewAsType(source, R.id.edit_head, "field 'edit_head'", TouchAbleEditText.class);
    target.edit_number = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'edit_number'", TouchAbleEditText.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", TextView.class);
    target.text_money = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'text_money'", AppCompatTextView.class);
    target.edit_more = Utils.findRequiredViewAsType(source, R.id.edit_more, "field 'edit_more'", EditText.class);
    target.edit_address_email = Utils.findRequiredViewAsType(source, R.id.edit_address_email, "field 'edit_address_email'", EditText.class);
    target.edit_address_person = Utils.findRequiredViewAsType(source, R.id.edit_address_person, "field 'edit_address_person'", EditText.class);
    // The lookup uses R.id.edit_recipient for the field edit_recipientedit, just as R.id.ln_people
    // fills ln_peopel. These pairs must change together.
    target.edit_recipientedit = Utils.findRequiredViewAsType(source, R.id.edit_recipient, "field 'edit_recipientedit'", EditText.class);
    target.edit_Contact_number = Utils.findRequiredViewAsType(source, R.id.edit_Contact_number, "field 'edit_Contact_number'", EditText.class);
    target.ln_peopel = Utils.findRequiredViewAsType(source, R.id.ln_people, "field 'ln_peopel'", LinearLayout.class);
    target.ln_phone = Utils.findRequiredViewAsType(source, R.id.ln_phone, "field 'ln_phone'", LinearLayout.class);
    target.lay_address_1 = Utils.findRequiredViewAsType(source, R.id.lay_address_1, "field 'lay_address_1'", LinearLayout.class);
    target.lay_address_2 = Utils.findRequiredViewAsType(source, R.id.lay_address_2, "field 'lay_address_2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.to_title, "field 'to_title' and method 'check_Member'");
    target.to_title = view;
    toTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check_Member(p0);
      }
    });
    // text_submit has no field in the activity, so the view is only looked up, given a listener
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.text_submit, "method 'check_Member'");
    textSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check_Member(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PutInvoiceActivity target = this.target;
    // A second call throws IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity must not touch these views after unbind.
    target.title_out = null;
    target.edit_number_out = null;
    target.check_text = null;
    target.check_email = null;
    target.ll_duty_paragraph = null;
    target.check_company = null;
    target.check_member = null;
    target.edit_head = null;
    target.edit_number = null;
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
    target.to_title = null;

    // The listeners capture the activity. Removing them keeps the views from holding it after
    // unbind.
    titleOutClickView.setOnClickListener(null);
    titleOutClickView = null;
    editNumberOutClickView.setOnClickListener(null);
    editNumberOutClickView = null;
    checkTextClickView.setOnClickListener(null);
    checkTextClickView = null;
    checkEmailClickView.setOnClickListener(null);
    checkEmailClickView = null;
    checkCompanyClickView.setOnClickListener(null);
    checkCompanyClickView = null;
    checkMemberClickView.setOnClickListener(null);
    checkMemberClickView = null;
    toTitleClickView.setOnClickListener(null);
    toTitleClickView = null;
    textSubmitClickView.setOnClickListener(null);
    textSubmitClickView = null;
  }
}
