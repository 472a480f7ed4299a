/*
 * Screen for applying for an invoice on the orders whose ids arrive in the "ids" intent extra. On
 * creation it binds views, selects check_text and company mode, and asks an InvoicePresenter for
 * the amount and content; these come back through gainAllInvoiceAmount. A single click handler
 * switches between company and member title modes and between the two delivery options, opens
 * InvoiceHeadActivity to pick a title, and submits. Submission checks fields in a fixed order,
 * builds a parameter map and posts it with Volley. On success it calls AppManager's
 * finishOtherActivity and finishes; a server error or request failure finishes the screen after
 * five seconds.
 */
package com.brisalor.user.activity.person.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.TouchAbleEditText;

import java.util.HashMap;

import org.json.JSONObject;

public class PutInvoiceActivity extends BaseActivity implements InvoicePresenter.Callback {
    @BindView(R.id.title_out)
    View title_out;
    @BindView(R.id.edit_number_out)
    View edit_number_out;
    @BindView(R.id.check_text)
    LinearLayout check_text;
    @BindView(R.id.check_email)
    LinearLayout check_email;
    @BindView(R.id.ll_duty_paragraph)
    LinearLayout ll_duty_paragraph;
    @BindView(R.id.check_company)
    CheckBox check_company;
    @BindView(R.id.check_member)
    CheckBox check_member;
    @BindView(R.id.edit_head)
    TouchAbleEditText edit_head;
    @BindView(R.id.edit_number)
    TouchAbleEditText edit_number;
    @BindView(R.id.edit_content)
    TextView edit_content;
    @BindView(R.id.text_money)
    AppCompatTextView text_money;
    @BindView(R.id.edit_more)
    EditText edit_more;
    @BindView(R.id.edit_address_email)
    EditText edit_address_email;
    @BindView(R.id.edit_address_person)
    EditText edit_address_person;
    @BindView(R.id.edit_recipient)
    EditText edit_recipientedit;
    @BindView(R.id.edit_Contact_number)
    EditText  edit_Contact_number;
    @BindView(R.id.ln_people)
    LinearLayout ln_peopel;
    @BindView(R.id.ln_phone)
    LinearLayout ln_phone;
    @BindView(R.id.lay_address_1)
    LinearLayout lay_address_1;
    @BindView(R.id.lay_address_2)
    LinearLayout lay_address_2;
    @BindView(R.id.to_title)
    View to_title;
    /**
     * Request code for InvoiceHeadActivity. onActivityResult copies the result only when this code
     * returns with RESULT_OK.
     */
    private int requestInvoiceHead = 101;
    /**
     * Created in onCreate and asked for getCountMoney at submit time. The amount sent is therefore
     * the presenter's figure, not the text shown in text_money.
     */
    InvoicePresenter invoicePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_invoice);
        setBlue();
        setTitle("开具发票");
        setNavBtn(R.mipmap.ic_back_black, 0);
        // Must come after setContentView, because the generated binding looks up every view as
        // required. All field use below depends on this call.
        ButterKnife.bind(this);
        // Delivery starts on check_text. The selected state set here is what sendInvoice later
        // reads through isSelected.
        setChecked(check_text, true);
        setChecked(check_email, false);
        invoicePresenter = new InvoicePresenter();
        // This activity is the callback, so the result arrives later through gainAllInvoiceAmount
        // or gainAllInvoiceAmountFail.
        invoicePresenter.getAllInvoiceAmount(gainIds(), this);
        // Puts the title section in company mode, matching the check_company case of the click
        // handler.
        initState();
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar bar, View v) {
        // Only the left title-bar button is handled; it closes the screen without submitting.
        if (bar.equals(TitleBar.LEFT)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled pick leaves the title and
        // tax number unchanged.
        if (requestCode == requestInvoiceHead && resultCode == RESULT_OK) {
            edit_head.setText(data.getStringExtra("invoiceTitle"));
            edit_number.setText(data.getStringExtra("invoiceTax"));
        }
    }

    /**
     * In company mode the title and tax number can't be typed. They can only be filled from
     * InvoiceHeadActivity, so their outer containers are made clickable to open it.
     */
    void initState() {
        edit_head.setCanEdit(false);
        edit_number.setCanEdit(false);
        title_out.setClickable(true);
        edit_number_out.setClickable(true);
        to_title.setVisibility(View.VISIBLE);
        check_company.setChecked(true);
        check_member.setChecked(false);
        ll_duty_paragraph.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.check_company
            , R.id.check_member
            , R.id.text_submit
            , R.id.title_out
            , R.id.check_text
            , R.id.check_email
            , R.id.to_title
            , R.id.edit_number_out})
    protected void check_Member(View view) {
        // Each case sets every affected view explicitly instead of toggling, so clicking the same
        // option twice leaves the same state.
        switch (view.getId()){
            case R.id.check_company:
                edit_head.setCanEdit(false);
                edit_number.setCanEdit(false);
                title_out.setClickable(true);
                edit_number_out.setClickable(true);
                to_title.setVisibility(View.VISIBLE);
                check_company.setChecked(true);
                check_member.setChecked(false);
                ll_duty_paragraph.setVisibility(View.VISIBLE);
                break;

            // Member mode lets the title and tax number be typed and makes the picker entry points
            // unclickable or gone. It hides the tax-number row, and sendInvoice then sends an
            // empty taxpayer_number.
            case R.id.check_member:
                edit_head.setCanEdit(true);
                title_out.setClickable(false);
                edit_number_out.setClickable(false);
                to_title.setVisibility(View.GONE);
                edit_number.setCanEdit(true);
                check_company.setChecked(false);
                check_member.setChecked(true);
                ll_duty_paragraph.setVisibility(View.GONE);
                break;

            // check_text and check_email act as a radio pair through setChecked. Choosing
            // check_text clears edit_address_person; choosing check_email clears
            // edit_address_email.
            case R.id.check_text:
                setChecked(check_text, true);
                setChecked(check_email, false);
                lay_address_1.setVisibility(View.VISIBLE);
                lay_address_2.setVisibility(View.GONE);
                edit_address_person.setText("");
                ln_peopel.setVisibility(View.GONE);
                ln_phone.setVisibility(View.GONE);
                break;

            case R.id.check_email:
                setChecked(check_text, false);
                setChecked(check_email, true);
                lay_address_1.setVisibility(View.GONE);
                lay_address_2.setVisibility(View.VISIBLE);
                edit_address_email.setText("");
                ln_peopel.setVisibility(View.VISIBLE);
                ln_phone.setVisibility(View.VISIBLE);
                break;

            // All three entry points open the same picker. In member mode title_out and
            // edit_number_out are not clickable and to_title is gone, so the picker opens only in
            // company mode.
            case R.id.title_out:
            case R.id.to_title:
            case R.id.edit_number_out:
                startActivityForResult(new Intent(this, InvoiceHeadActivity.class), requestInvoiceHead);
                break;

            case R.id.text_submit:
                sendInvoice();
                break;
        }

    }

    @Override
    public void gainAllInvoiceAmount(String monery, String goodsTunler, int num) {
        // The amount and content are shown to the user, and edit_content's text is later sent as
        // invoice_content.
        text_money.setText(monery);
        edit_content.setText(goodsTunler);
    }



    @Override
    public void gainAllInvoiceAmountFail() {

    }

    private String gainIds() {
        // getStringExtra returns null when the extra is absent. The same string goes to the
        // presenter and is sent as orderIds.
        return getIntent().getStringExtra("ids");
    }

    /**
     * Checks stop at the first empty field, show a toast and return, so the request is sent only
     * when every field required by the chosen modes is filled. A field counts as empty after trim:
     * a title of three spaces is rejected.
     */
    private void sendInvoice() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", LocationApplication.uid);
        map.put("orderIds", gainIds());
        if (edit_head.getText().toString().trim().equals("")) {
            ShowToast("请填写发票抬头");
            return;
        }
        map.put("company_title", edit_head.getText().toString());
        // title_type is "0" when check_company is checked and "1" otherwise.
        map.put("title_type", (check_company.isChecked() ? "0" : "1"));
        // The tax number is required only in company mode; member mode sends an empty string.
        if (check_company.isChecked()) {
            if (edit_number.getText().toString().trim().equals("")) {
                ShowToast("请填写纳税人识别号");
                return;
            }
            map.put("taxpayer_number", edit_number.getText().toString().trim());
        } else {
            map.put("taxpayer_number", "");
        }
        map.put("invoice_content", edit_content.getText().toString().trim());
        // The presenter's total is turned into a string by concatenating it with an empty string.
        map.put("invoice_amount", "" + invoicePresenter.getCountMoney());
        // The delivery mode comes from check_text's selected state, not from a checkbox. When
        // selected, invoiceTypeFlg is "0" and email_address is required. Otherwise it is "1", and
        // the recipient, phone and mail address are each required in turn.
        if (check_text.isSelected()) {
            map.put("invoiceTypeFlg","0");
            if (edit_address_email.getText().toString().trim().equals("")) {
                ShowToast("请填写电子邮件");
                return;
            }
            map.put("email_address", edit_address_email.getText().toString().trim());
        } else {
            map.put("invoiceTypeFlg","1");
            if (edit_recipientedit.getText().toString().trim().equals("")){
                ShowToast("请填写收件人");
                return;
            }
            map.put("addressee",edit_recipientedit.getText().toString());
            if (edit_Contact_number.getText().toString().trim().equals("")){
                ShowToast("请填写收件人电话");
                return;
            }
            map.put("contact_phone",edit_Contact_number.getText().toString());
            if (edit_address_person.getText().toString().trim().equals("")) {
                ShowToast("请填写接收地址");
                return;
            }
            map.put("mail_address", edit_address_person.getText().toString().trim());
        }
        map.put("note", edit_more.getText().toString().trim());
        VolleyRequestUtil.AddRequestPost(this, "https://app.example/rest/api/user/applyInvoice", "", map, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                // optInt returns 0 when errorCode is missing, so a response without that key
                // counts as success.
                if(result.optInt("errorCode") == 0){
                    AppManager.getAppManager().finishOtherActivity();
                    finish();
                }else {
                    ShowToast(result.optString("message"));
                    // On a server error the message toast shows and the screen closes five seconds
                    // later; a request failure closes it the same way without a toast.
                    delayFinish();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                delayFinish();
            }
        });
    }

    private void delayFinish() {
        // Posted to the main looper, so finish runs on the UI thread after 5000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 5000);
    }

    /**
     * Marks the layout as selected or not and recolours its direct AppCompatTextView children:
     * guoli_green when selected, bg_gray otherwise. Other child types and nested views keep their
     * colour.
     */
    private void setChecked(LinearLayout checkLayout, boolean which) {
        checkLayout.setSelected(which);
        if (checkLayout.getChildCount() > 0) {
            for (int i = 0; i < checkLayout.getChildCount(); i++) {
                if (checkLayout.getChildAt(i) instanceof AppCompatTextView) {
                    if (which) {
                        ((AppCompatTextView) checkLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(this, R.color.guoli_green));
                    } else {
                        ((AppCompatTextView) checkLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(this, R.color.bg_gray));
                    }
                }
            }
        }
    }
}
