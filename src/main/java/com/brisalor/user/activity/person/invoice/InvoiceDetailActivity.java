/*
 * Shows one saved invoice's details as a read-only screen. onCreate inflates the layout, binds the
 * view fields with ButterKnife, then calls initData, which reads the InvoiceInfo passed in the
 * launching Intent under "info". initData uses two integer flags to choose which delivery and
 * title rows are visible, copies the invoice's text and amount into the views, then disables the
 * inputs and hides the submit button. setChecked gives the two option rows their selected or
 * unselected look.
 */
package com.brisalor.user.activity.person.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.intercity.utils.DoubleUtils;
import com.brisalor.user.bean.InvoiceInfo;

public class InvoiceDetailActivity extends BaseActivity {

    /**
     * Bound to the edit_recipient view; it gets text, and is disabled, only when the invoice type
     * flag is non-zero.
     */
    @BindView(R.id.edit_recipient)EditText edit_recipientedit;
    @BindView(R.id.to_title)View to_title;
    @BindView(R.id.check_member) CheckBox check_member;
    @BindView(R.id.check_company) CheckBox check_company;
    @BindView(R.id.ll_duty_paragraph) LinearLayout ll_duty_paragraph;//纳税码
    @BindView(R.id.edit_head) EditText edit_head;//抬头
    @BindView(R.id.edit_number) EditText edit_number;//纳税码
    @BindView(R.id.edit_more) EditText edit_more;//补充说明
    @BindView(R.id.edit_address_email) EditText edit_address_email;//邮箱地址
    @BindView(R.id.edit_address_person) EditText edit_address_person;//邮寄地址
    @BindView(R.id.edit_Contact_number) EditText edit_Contact_number;//地址联系电话
    @BindView(R.id.edit_content) TextView edit_content;//发票内容
    @BindView(R.id.text_money) AppCompatTextView text_money;//发票金额
    @BindView(R.id.check_text) LinearLayout check_text;//电子发票
    @BindView(R.id.check_email) LinearLayout check_email;//邮箱
    @BindView(R.id.ln_people)LinearLayout ln_peopel;//收件人姓名
    @BindView(R.id.ln_phone) LinearLayout ln_phone;//联系电话
    @BindView(R.id.lay_address_1) LinearLayout lay_address_1;
    @BindView(R.id.lay_address_2) LinearLayout lay_address_2;
    @BindView(R.id.text_base) AppCompatTextView text_base;//发票须知
    @BindView(R.id.text_submit) AppCompatTextView text_submit;//提交
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_invoice);
        setTitle("我的发票");
       setBlue();
        setNavBtn(R.mipmap.ic_back_black,0);
        // Must follow setContentView, since binding looks views up in the window's decor view and
        // fails for any required id not yet inflated; initData must come after it because until
        // then every bound field is null.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar bar, View v) {
        switch (bar){
            case LEFT:
                finish();
                break;
        }
    }

    //初始化数据
    private void initData() {
        to_title.setVisibility(View.GONE);
        // Precondition: the launching Intent carries an InvoiceInfo under "info"; if the extra is
        // missing this is null and the next line throws NullPointerException.
        InvoiceInfo invoiceEventExtra = (InvoiceInfo) getIntent().getSerializableExtra("info");
        // Flag 0 highlights check_text and shows lay_address_1 with the recipient and phone rows
        // hidden; any other value highlights check_email, shows lay_address_2 and the recipient
        // and phone rows, and fills and locks those two fields.
        if(invoiceEventExtra.getInvoice_type_flg() == 0){
            setChecked(check_text,true);
            setChecked(check_email,false);
            lay_address_1.setVisibility(View.VISIBLE);
            lay_address_2.setVisibility(View.GONE);
            ln_peopel.setVisibility(View.GONE);
            ln_phone.setVisibility(View.GONE);
        }else{
            setChecked(check_text,false);
            setChecked(check_email,true);
            lay_address_1.setVisibility(View.GONE);
            lay_address_2.setVisibility(View.VISIBLE);
            ln_peopel.setVisibility(View.VISIBLE);
            ln_phone.setVisibility(View.VISIBLE);
            edit_recipientedit.setEnabled(false);
            edit_Contact_number.setEnabled(false);
            edit_recipientedit.setText(invoiceEventExtra.getAddressee());
            edit_Contact_number.setText(invoiceEventExtra.getContact_phone());

        }
        InvoiceInfo invoiceInfo = invoiceEventExtra;
        // Title type 0 checks the company box and shows the tax number row; any other value checks
        // the member box and hides that row, though edit_number is still filled below.
        if(invoiceInfo.getTitle_type() == 0){
            check_company.setChecked(true);
            check_member.setChecked(false);
            ll_duty_paragraph.setVisibility(View.VISIBLE);
        }else{
            check_company.setChecked(false);
            check_member.setChecked(true);
            ll_duty_paragraph.setVisibility(View.GONE);
        }
        edit_head.setText(invoiceInfo.getCompany_title());
        edit_more.setText(invoiceInfo.getNote());
        edit_number.setText(invoiceInfo.getTaxpayer_number());
        edit_content.setText(invoiceInfo.getInvoice_content());
        edit_address_person.setText(invoiceInfo.getMail_address());
        edit_address_email.setText(invoiceInfo.getEmail_address());
        String moneny=""+invoiceInfo.getInvoice_amount();
        text_money.setText(DoubleUtils.toDouble(Double.valueOf(moneny).doubleValue()));
        
        // The check boxes and edit fields are all disabled and the submit button hidden, so the
        // screen only displays the invoice.
        check_company.setEnabled(false);
        check_member.setEnabled(false);
        edit_head.setEnabled(false);
        edit_address_email.setEnabled(false);
        edit_address_person.setEnabled(false);
        edit_content.setEnabled(false);
        edit_number.setEnabled(false);
        edit_more.setEnabled(false);
        text_submit.setVisibility(View.GONE);
    }

    /**
     * Marks the row selected and recolors each direct AppCompatTextView child green when checked
     * and gray otherwise; children of other types and nested views keep their color.
     */
    private void setChecked(LinearLayout linearLayout, boolean checked){
        linearLayout.setSelected(checked);
        if(linearLayout.getChildCount() > 0){
            for(int i=0;i<linearLayout.getChildCount();i++){
                if(linearLayout.getChildAt(i) instanceof AppCompatTextView){
                    if(checked){
                        ((AppCompatTextView)linearLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(this,R.color.guoli_green));
                    }else {
                        ((AppCompatTextView)linearLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(this,R.color.bg_gray));
                    }
                }
            }
        }
    }

}
