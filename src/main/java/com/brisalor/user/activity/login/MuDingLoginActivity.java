/*
 * Phone-number and SMS-code login screen that drives LoginPresenter. On creation it logs out of
 * the push and messaging sessions and binds its views with ButterKnife. Tapping the code button
 * requests a code and runs a 60-second countdown on the button label. The login button is enabled
 * only while the phone field is non-empty and the code has exactly six characters. Login is
 * refused until the agreement checkbox in layoutRead is ticked. Navigation after a successful
 * login is handled by the presenter, which also finishes this activity.
 */
package com.brisalor.user.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.common_app.utils.JPushUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.NetUtil;
import com.brisalor.user.util.ToastHelper;

public class MuDingLoginActivity extends BaseActivity {


    @BindView(R.id.image_login_btn)
    View image_login_btn;

    @BindView(R.id.et_phone_no)
    EditText et_phone_no;

    @BindView(R.id.et_phone_code)
    EditText et_phone_code;

    @BindView(R.id.tv_get_phone_code)
    TextView tv_get_phone_code;

    @BindView(R.id.layout_read)
    LoginZcUI layoutRead;


    private LoginPresenter loginPresenter;
    private CommonPresenter commonPresenter;
    /**
     * Mirrors the agreement checkbox; false until the user ticks it, which blocks login.
     */
    private boolean isChecked = false;

    @Override
    protected void HandleTitleBarEvent(TitleBar id, View view) {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        needSetLayout = false;
        super.onCreate(bundle);
        // Android requires requestWindowFeature before setContentView, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_muding_login);
        //登出
        JPushUtil.getInstance().logOut();
        JMessageUtil.getInstance().logout();
        hideTitleBar();
        // Must follow setContentView, because ButterKnife.bind looks the views up in the content
        // just set.
        initView();
        // Starts the login button disabled while both fields are still empty.
        changeBtnAbleState();
        loginPresenter = new LoginPresenter();
        commonPresenter = new CommonPresenter();
    }

    private void initView() {
        ButterKnife.bind(this);
        resetGetPhoneCodeBtn();
        // Set by whoever launches this screen; when true, a toast explains that one-click login is
        // unavailable on the current network.
        if (getIntent().hasExtra("showUnableTip") && getIntent().getBooleanExtra("showUnableTip", false)) {
            ToastHelper.showToast("当前网络环境不支持一键登录！");
        }
        layoutRead.setListener(new LoginZcUI.Listener() {
            @Override
            public void changeCheck(boolean b) {
                isChecked = b;
            }
        });
    }


    @OnClick({R.id.tv_get_phone_code, R.id.image_login_btn, R.id.iamge_login_back})
    void clickView(View view) {
        if (view.getId() == R.id.tv_get_phone_code) {//手机号码为空
            if (TextUtils.isEmpty(gainPhoneNo())) {
                ToastHelper.showToast(getString(R.string.input_phone));
                et_phone_no.requestFocus();
            } else if (NetUtil.getNetWorkState(LocationApplication.getContext()) != -1) {
                reqCode();

            } else {
                ToastHelper.showToast(getString(R.string.net_wrong));
            }

        } else if (view.getId() == R.id.image_login_btn) {
            if (isChecked) {
                // Any running code countdown is stopped and the button restored before the login
                // request goes out.
                loginPresenter.cancelCountDown();
                resetGetPhoneCodeBtn();
                loginPresenter.login(gainPhoneVcode(), gainPhoneNo(), this, new LoginPresenter.LoginCallBack() {
                    // Left empty because LoginPresenter itself opens HomeActivity and finishes
                    // this screen.
                    @Override
                    public void loginSuccess() {

                    }

                    @Override
                    public void loginError(String errorMsg) {
                        // An empty message, which comes from a network error, falls back to the
                        // generic login-error string.
                        ToastHelper.showToast(TextUtils.isEmpty(errorMsg) ? getString(R.string.text_login_error) : errorMsg);
                    }
                });
            } else {
                ToastHelper.showToast("同意《用户协议》、《用户隐私政策》后登录!");
            }
        } else if (view.getId() == R.id.iamge_login_back) {
            finish();
        }
    }

    private void resetGetPhoneCodeBtn() {
        tv_get_phone_code.setEnabled(true);
        tv_get_phone_code.setText("获取验证码");
    }

    private void reqCode() {
        // Registers the device id through CommonPresenter before every code request.
        setDeviceId();
        // Disabled at once for an 11-character number, the only one the presenter sends, so
        // repeated taps cannot send a second request. It is re-enabled on
        // error or when the countdown times out.
        if (gainPhoneNo().length() == 11) {
            tv_get_phone_code.setEnabled(false);
        }
        loginPresenter.gainPhoneCode(gainPhoneNo(), new LoginPresenter.PhoneCodeCallBack() {
            @Override
            public void gainPhoneCodeSuccess(String msg) {
                // The countdown starts only when the server sent a non-empty message; otherwise
                // the button stays disabled.
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(msg);
                    loginPresenter.startCount(0, 1000, LoginPresenter.CODE_COUNTDOWN_SUM, new LoginPresenter.CountDownCallback() {
                        @Override
                        public boolean isCountDown() {
                            return true;
                        }

                        @Override
                        public void count(int count) {
                            tv_get_phone_code.setEnabled(false);
                            // In countdown mode the label reads 60s, 59s and so on down to 1s,
                            // then timeOut restores it.
                            tv_get_phone_code.setText(String.valueOf(count).concat("s"));
                        }

                        @Override
                        public void timeOut() {
                            resetGetPhoneCodeBtn();
                        }
                    });
                }
            }
            @Override
            public void gainPhoneCodeError(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(msg);
                }
                // Re-enables the button that reqCode disabled, so the user can retry.
                tv_get_phone_code.setEnabled(true);
            }
        });
    }


    private void setDeviceId() {
        commonPresenter.setDeviceId(MuDingLoginActivity.this);
    }


    @OnTextChanged(value = R.id.et_phone_code,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etPhoneCodeChange() {

        changeBtnAbleState();
    }

    @OnTextChanged(value = R.id.et_phone_no,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etPhoneNoChange() {

        changeBtnAbleState();
    }

    private String gainPhoneNo() {
        return AppUtils.getTextTrim(et_phone_no);
    }

    private String gainPhoneVcode() {
        return AppUtils.getTextTrim(et_phone_code);
    }

    private boolean etCodeLengthCheck() {
        // Exactly six characters after trimming; five or seven both keep login disabled.
        return AppUtils.getTextTrim(et_phone_code).length() == 6;
    }


    private void changeBtnAbleState() {

        // Re-evaluated after every edit of either field through the two OnTextChanged handlers.
        image_login_btn.setEnabled((!TextUtils.isEmpty(gainPhoneNo()))
                && (!TextUtils.isEmpty(gainPhoneVcode())) && etCodeLengthCheck());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetGetPhoneCodeBtn();
        // Stops the interval so its ticks no longer update this screen's views after destroy.
        loginPresenter.cancelCountDown();

    }
}
