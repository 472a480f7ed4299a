/*
 * Shows why a coupon claim failed. On creation it takes a JSON string from its Callback, shows the
 * message field as the tip, and uses errorCode to choose the button label and icon. Code 201 gets
 * 好的, the coupon_error icon and, on tap, i_know. Every other code, including -1 when the JSON
 * cannot be parsed, gets 再试一次, the common icon and try_again. The Callback must not be null, since
 * onCreate and the click handler both use it.
 */
package com.brisalor.user.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.view.BaseDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponGetErrorDialog extends BaseDialog {
    @BindView(R.id.coupon_result_icon)
    ImageView coupon_result_icon;
    @BindView(R.id.tv_coupon_tip)
    TextView tv_coupon_tip;
    @BindView(R.id.coupon_tip_btn)
    TextView coupon_tip_btn;

    /**
     * These defaults remain when the data is not valid JSON: an empty tip and code -1, which
     * selects the retry branch.
     */
    private String errorTip = "";
    private int errorCode = -1;
    private Callback callback;

    /**
     * The base dialog receives null as its second argument, and callback is kept for onCreate and
     * the click handler.
     */
    public CouponGetErrorDialog(Context c, Callback callback) {
        super(c, null);
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_coupon_error_tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the views are filled, because errorTip and errorCode are set only here.
        gainErrorData();
        tv_coupon_tip.setText(errorTip);
        if (errorCode == 201) {
            coupon_tip_btn.setText("好的");
            coupon_result_icon.setImageResource(R.mipmap.coupon_error);
        } else {
            coupon_tip_btn.setText("再试一次");
            coupon_result_icon.setImageResource(R.mipmap.coupon_error_common);
        }
    }

    @Override
    protected int getWidth(DisplayMetrics displayMetrics) {
        // Uses 80% of the screen width, e.g. 864 px on a 1080 px display; the height wraps the
        // content.
        return (int) (0.8F * displayMetrics.widthPixels);
    }

    @Override
    protected int getHeight(DisplayMetrics displayMetrics) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @OnClick(R.id.coupon_tip_btn)
    void clickView(View v) {
        if (v.getId() == R.id.coupon_tip_btn) {
            dismiss();
            // The branch matches the label chosen in onCreate, so 201 reports i_know and anything
            // else reports try_again.
            if (errorCode == 201) {
                callback.i_know();
            } else {
                callback.try_again();
            }
        }
    }

    public void setCallback() {
        this.callback = callback;
    }

    private void gainErrorData() {
        // Read once per creation. If the key is missing, optString gives an empty tip and optInt
        // gives code 0.
        String e = callback.gainData();
        try {
            JSONObject object = new JSONObject(e);
            errorTip = object.optString("message");
            errorCode = object.optInt("errorCode");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    interface Callback {
        void try_again();

        void i_know();

        String gainData();
    }
}
