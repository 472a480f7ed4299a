/*
 * Bottom dialog offering to call a phone number, with a cancel row and a call row. The constructor
 * registers itself as the CustomDialog content provider. gainContentView inflates the layout and
 * wires the rows: cancel dismisses, and call passes the stored number to the CallBack if one is
 * set. setNumber picks the number to show and dial and falls back to the service_number string
 * when the argument is empty. It writes to tv_call, which only gainContentView assigns, so that
 * method must have run first.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.brisalor.user.R;
import com.brisalor.user.travel.view.CustomDialog;

public class CallBottomDialog extends CustomDialog implements CustomDialog.ChildBottomApi {
    private String number;
    ViewGroup ln_cancel, ln_call;
    AppCompatTextView tv_call;
    private CallBack callBack;


    public CallBottomDialog(@NonNull Context context) {
        super(context);
        // Registers this dialog, through ChildBottomApi, as the source of its own content view.
        setChildBottomApi(this);
    }

    @Override
    public View gainContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_call, null);
        ln_cancel = (ViewGroup) view.findViewById(R.id.ln_cancel);
        ln_call = (ViewGroup) view.findViewById(R.id.ln_call);
        tv_call = (AppCompatTextView) view.findViewById(R.id.tv_call);
        ln_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ln_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // The call row does not dismiss the dialog. The callback receives number,
                    // which is null if setNumber was never called.
                    callBack.call(number);
                }
            }
        });
        return view;
    }


    public void setNumber(String number, boolean isServiceNumber) {
        if (TextUtils.isEmpty(number)) {
            // Both null and "" count as empty, so either one shows and dials the service number.
            this.number = context.getString(R.string.service_number);
        } else {
            this.number = number;

        }

        // The label prefix differs: the customer-service phone wording when isServiceNumber is
        // true, and a plain call wording otherwise, for example "呼叫 " followed by the number.
        tv_call.setText((isServiceNumber ? "电话客服 " : "呼叫 ") + this.number);
    }

    public CallBottomDialog setCallBack(CallBack callBack) {
        this.callBack = callBack;
        // Returns this so setup calls can be chained.
        return this;
    }


    public interface CallBack {
        void call(String phone);
    }


}
