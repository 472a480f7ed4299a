package com.brisalor.user.activity.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.RequestCallback;

import com.android.volley.VolleyError;
import com.soldebex.app.user.core.utils.ScreenUtils;
import com.brisalor.common_app.utils.JLoginUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.RxTimerUtil;
import com.brisalor.user.util.SoftKeyBoardListener;
import com.brisalor.user.util.StringUtil;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.DialogThridUtils;
import com.brisalor.user.view.VerifyPasswordView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A login screen that offers login via phone number and verification code.
 */
public class UserLoginActivity
        extends BaseActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Column indices into PROJECTION; they must follow its order, so index 0 is the first column
     * and 1 the second.
     */
    private interface ProfileQuery {
        String[] PROJECTION = {
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.IS_PRIMARY,
        };

        int ADDRESS = 0;
        int IS_PRIMARY = 1;
    }

    private Context mContext;
    // UI references.
    @BindView(R.id.lay_login_number)
    LinearLayout lay_login_number;
    @BindView(R.id.login_name)
    EditText login_name;
    @BindView(R.id.btn_login_next)
    TextView btn_login_next;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.text_login_code_hint)
    AppCompatTextView text_login_code_hint;
    @BindView(R.id.lay_login_code)
    LinearLayout lay_login_code;
    @BindView(R.id.text_code)
    AppCompatTextView text_get_code;
    @BindView(R.id.text_input_code)
    AppCompatTextView text_input_code;
    @BindView(R.id.btn_send_code)
    TextView btn_send_code;
    @BindView(R.id.text_session)
    AppCompatTextView text_session;
    @BindView(R.id.login_root)
    ViewGroup login_root;
    @BindView(R.id.LoginZcUI)
    LoginZcUI loginZcUI;

    private SoftKeyBoardListener softKeyBoardListener;
    private int scrollBy;
    Dialog mDialog;
    private RxTimerUtil rxTimerUtil;
    private long lastTime;
    private String tel;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    private CodeHandler codeHandler;

    /**
     * Two screen states. Back from STATUS_GETTED_V_CODE returns to STATUS_INIT, and back from
     * STATUS_INIT closes the activity.
     */
    private final int STATUS_INIT = 0;
    private final int STATUS_GETTED_V_CODE = 1; //已经获得验证码
    private int status = STATUS_INIT;
    private boolean isChecked = false; //用户协议
    VerifyPasswordView verifyPswdView;  //验证码输入框

    /**
     * Builds the code input box. A full code goes straight to login(), and the keyboard scroll
     * handling is attached here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initCodeView() {
        LinearLayout pv_input_code = findViewById(R.id.pv_input_code);
        // Returning false leaves the touch unconsumed, so the input box still gets it.
        pv_input_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ILog.p("onTouch");
                return false;
            }
        });
        verifyPswdView = new VerifyPasswordView();
        verifyPswdView.initView(this, pv_input_code);
        verifyPswdView.setInputFinishListener(pwd -> {
            login(pwd);
        });
        scrollSet();
    }

    private final int CODE_COUNTDOWN_SUM = 60;
    private int count = 0;


    /**
     * Scrolls the root up by the part of the code layout the keyboard covers, and scrolls back
     * when the keyboard hides.
     */
    private void scrollSet() {
        softKeyBoardListener = new SoftKeyBoardListener(UserLoginActivity.this);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lay_login_code.getLayoutParams();
                //验证码布局被软键盘遮挡的高度
                scrollBy = lay_login_code.getMeasuredHeight() - (ScreenUtils.getSreenHeight(UserLoginActivity.this) - height - layoutParams.topMargin);

                // Example: layout height 600, screen 1920, keyboard 800, top margin 700. Visible
                // space is 1920 - 800 - 700 = 420, so the root scrolls by 600 - 420 = 180. Zero or
                // less means nothing is covered and nothing scrolls.
                if (scrollBy > 0) {
                    login_root.scrollBy(0, scrollBy);
                    verifyPswdView.clear();
                    verifyPswdView.initRequest();
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // scrollBy still holds the value from the last show, so the reset only happens
                // when that show scrolled.
                if (scrollBy > 0) {
                    login_root.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class runs its
        // own onCreate.
        needSetLayout = false;
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_user_login);
        mContext = this;
        // Binding must follow setContentView, and initView and initCodeView use the bound views,
        // so they must come after it.
        ButterKnife.bind(this);
        initView();
        // Started here and quit in onDestroy.
        mHandlerThread = new HandlerThread("count", Thread.NORM_PRIORITY);
        mHandlerThread.start();
        initCodeView();
        AppUtils appUtils = new AppUtils();
        appUtils.getBitmap(R.drawable.img_bg_login);
        appUtils.getBitmap(R.drawable.img_bg_login_bottom);

        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        // Pushes the back icon below the status bar.
        layout.topMargin = AppUtils.getStatusBarHeight();
        if (getIntent().getBooleanExtra("haveBack", false))
            ivBack.setVisibility(View.VISIBLE);
        else
            ivBack.setVisibility(View.GONE);
        // The toast shows only when the extra is present and true.
        if (getIntent().hasExtra("showUnableTip")
                && getIntent().getBooleanExtra("showUnableTip", false)) {
            ToastHelper.showToast("当前网络环境不支持一键登录！");
        }

        // Sets the initial button look from the empty phone field and the unchecked agreement.
        setLoginButton();
    }

    /**
     * Same rule as the hardware back key: on the number screen it finishes, on the code screen it
     * returns to number entry.
     */
    private void clickBack(View v) {
        softKeyBoardListener.hideSoftKeyBoard(v.getWindowToken());
        if (status == STATUS_INIT)
            finish();
        else {
            status = STATUS_INIT;
            setStatus();
        }
    }

    private void initView() {
        hideTitleBar();
        login_name.setText("");

        loginZcUI.setListener(new LoginZcUI.Listener() {
            @Override
            public void changeCheck(boolean isCheck) {
                isChecked = isCheck;
                setLoginButton();
            }
        });

        login_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginButton();
            }
        });

        // A stored token means the user is already logged in, so the screen jumps to home.
        // finish() does not return, so the rest of onCreate still runs.
        if (LocationApplication.userToken != null) {
            ILog.p("UserLogin to HomeActivity");
            startActivity(new Intent(mContext, HomeActivity.class));
            finish();
        }
    }

    /**
     * Applies the current status to the UI. Leaving the code screen also stops the countdown and
     * restores the send button label.
     */
    private void setStatus() {
        if (status == STATUS_GETTED_V_CODE) {
            lay_login_number.setVisibility(View.GONE);
            lay_login_code.setVisibility(View.VISIBLE);
            lay_login_code.setFocusable(true);
            lay_login_code.setFocusableInTouchMode(true);
            lay_login_code.requestFocus();
            lay_login_code.findFocus();
            verifyPswdView.clear();
            login_name.clearFocus();
        } else {
            cancelCountDown(true);
            verifyPswdView.clear();
            lay_login_number.setVisibility(View.VISIBLE);
            login_name.clearFocus();
            verifyPswdView.request();
            lay_login_code.setVisibility(View.GONE);
            // The back icon is shown again only if the caller asked for it.
            if (getIntent().getBooleanExtra("haveBack", false))
                ivBack.setVisibility(View.VISIBLE);
            else
                ivBack.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the user ask for a new code after a failure or when the countdown ends.
     */
    final void resendCode() {
        btn_send_code.setEnabled(true);
        btn_send_code.setText(getString(R.string.code_resendagain));
    }

    /**
     * Checks the phone field and requests a verification code. An empty or non-numeric value shows
     * a toast, focuses the field and leaves the send button usable.
     */
    private void initLoginData() {
        // Reset errors.
        login_name.setError(null);
        // Store values at the time of the login attempt.
        tel = login_name.getText().toString();
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(tel)) {
            ToastHelper.showToast(getString(R.string.input_phone));
            focusView = login_name;
            cancel = true;
            btn_send_code.setEnabled(true);
        } else if (!isTelnoValid(tel)) {
            ToastHelper.showToast(getString(R.string.error_invalid_tel));
            focusView = login_name;
            cancel = true;
            btn_send_code.setEnabled(true);
            text_get_code.setText(tel);
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("username", login_name.getText().toString());
            // Only an 11-character number is sent. Any other numeric length does nothing, with no
            // message.
            if (tel.length() == 11) {
                // Disabled while the request is in flight. On success the countdown keeps it
                // disabled.
                btn_send_code.setEnabled(false);
                VolleyRequestUtil.RequestPost(mContext, "https://api.example/rest/api" + Urls.GET_VCODE, "", params,
                        new VolleyListenerInterface(mContext) {

                            @Override
                            public void onMySuccess(JSONObject result) {
                                LogUtils.i("getLoginCode===success===" + result.toString());
                                try {
                                    if (result.getInt("errorCode") == 0) {
                                        // Throws if "data" is missing, which goes to the catch and
                                        // leaves the screen unchanged.
                                        result.getJSONObject("data");
                                        lay_login_number.setVisibility(View.GONE);
                                        lay_login_code.setVisibility(View.VISIBLE);
                                        ivBack.setVisibility(View.VISIBLE);
                                        text_get_code.setText(login_name.getText().toString());
                                        // Status is set before setStatus(), which reads it to pick
                                        // the code-entry layout.
                                        status = STATUS_GETTED_V_CODE;
                                        setStatus();
                                        startCodeCount();
                                    } else {
                                        ToastHelper.showToast(result.getString("message"));
                                        resendCode();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }

                            @Override
                            public void onMyError(VolleyError error) {
                                LogUtils.i("getLoginCode===error===" + error.toString());
                                ToastHelper.showToast("验证码取得失败");
                                status = STATUS_INIT;
                            }

                        });
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.btn_send_code, R.id.btn_login_next})
    public void viewOnClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                clickBack(view);
                break;
            case R.id.btn_send_code:
                initLoginData();
                break;

            case R.id.btn_login_next:
                // Only the next button needs the agreement; the send button path does not check
                // it.
                if (!isChecked) {
                    ToastHelper.showToast("您需要同意用户协议之后才能登录");
                    return;
                }
                softKeyBoardListener.hideSoftKeyBoard(view.getWindowToken());
                initLoginData();
                break;
        }
    }

    /**
     * The next button is enabled only with exactly 11 characters after trimming and the agreement
     * checked. Otherwise it stays grey and disabled.
     */
    private void setLoginButton() {
        if (login_name.getText().toString().trim().length() == 11 && isChecked) {
            btn_login_next.setTextColor(Color.parseColor("#49493d"));
            btn_login_next.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_login_next_color));
            btn_login_next.setEnabled(true);
        } else if (login_name.getText().toString().trim().length() == 11 && !isChecked) {
            btn_login_next.setTextColor(Color.parseColor("#959595"));
            btn_login_next.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_login_next_gray));
            btn_login_next.setEnabled(false);
        } else {
            btn_login_next.setTextColor(Color.parseColor("#959595"));
            btn_login_next.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_login_next_gray));
            btn_login_next.setEnabled(false);
        }
    }

    /**
     * Logs in with the phone number and the entered code. An empty phone or code only shows a
     * toast, and the request is still sent.
     */
    private void login(String pwd) {
        HashMap<String, String> params = new HashMap<>();
        // Store values at the time of the login attempt.
        tel = login_name.getText().toString();
        if (TextUtils.isEmpty(tel)) {
            ToastHelper.showToast(getString(R.string.input_phone));
        }
        mDialog = DialogThridUtils.showWaitDialog(mContext, "正在登录...", false, true);
        if (TextUtils.isEmpty(pwd)) {
            ToastHelper.showToast("请输入验证码");
        }
        params.put("username", login_name.getText().toString());
        params.put("VCode", pwd);
        VolleyRequestUtil.RequestPost(mContext, "https://api.example/rest/auth/login", "", params,
                new VolleyListenerInterface(mContext) {

                    @Override
                    public void onMySuccess(JSONObject result) {
                        LogUtils.i("login===success===" + result.toString());
                        try {
                            if (result.getInt("errorCode") == 0) {
                                // Stores the phone, uid, nickName and userHeader. A missing key
                                // throws into the catch, which closes the wait dialog.
                                LocationApplication.setUserInfo(
                                        login_name.getText().toString(),
                                        result.getJSONObject("data").get("uid").toString(),
                                        result.getJSONObject("data").get("nickName").toString(),
                                        result.getJSONObject("data").get("userHeader").toString()
                                );
                                ToastHelper.showToast(result.getString("message"));
                                verifyPswdView.hideSoftWare();
                                // Home starts only after the extra user info is loaded. The
                                // activity and the auth page close one second later.
                                new CommonPresenter().setUserOtherInfo(() -> {
                                    ILog.p("login s toHomeActivity");
                                    startActivity(new Intent(mContext, HomeActivity.class));
                                    new RxTimerUtil().timer(1000, l -> {
                                        JLoginUtil.getINSTANCE().closeAuthPage(new RequestCallback() {
                                            @Override
                                            public void onResult(int i, Object o) {

                                            }
                                        });
                                        finish();
                                    });
                                });
                            } else {
                                ToastHelper.showToast(result.getString("message"));
                            }
                            // Runs right after setUserOtherInfo is called, without waiting for its
                            // callback.
                            DialogThridUtils.closeDialog(mDialog);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogThridUtils.closeDialog(mDialog);
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.e("login===error===" + error.toString());
                        DialogThridUtils.closeDialog(mDialog);
                        // After a failed login the user can request a new code.
                        resendCode();
                    }

                });

    }

    /**
     * Checks only that the value is numeric; the 11-character length is checked by the callers.
     */
    private boolean isTelnoValid(String tel) {
        return StringUtil.isNumeric(tel);
    }

    /**
     * Counts down on the send button once a second. Tick 0 shows "60s" and tick 59 shows "1s"; at
     * count 60, after about 60 seconds, the timer stops and the button is enabled again.
     */
    private void startCodeCount() {
        // Stops any earlier countdown and resets count to 0, so only one interval ever runs.
        cancelCountDown(false);
        if (rxTimerUtil == null) {
            rxTimerUtil = new RxTimerUtil();
        }
        rxTimerUtil.interval(0, 1000, number -> {
            if (count >= CODE_COUNTDOWN_SUM) {
                rxTimerUtil.cancel();
                btn_send_code.setEnabled(true);
                btn_send_code.setText("重新发送");
            } else {
                ILog.p(" 按钮 " + String.valueOf(CODE_COUNTDOWN_SUM - count));
                btn_send_code.setText(String.valueOf(CODE_COUNTDOWN_SUM - count) + "s");
            }
            count++;
        });
    }

    /**
     * Stops the timer and resets count. With reset, the send button label is restored as well.
     */
    private void cancelCountDown(boolean reset) {
        if (reset) {
            btn_send_code.setText("下一步");
        }
        if (rxTimerUtil != null) {
            rxTimerUtil.cancel();
        }
        count = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer updates views after the activity is destroyed.
        cancelCountDown(true);
        if (codeHandler != null) {
            codeHandler.removeCallbacksAndMessages(null);
        }
        // Ends the thread started in onCreate.
        mHandlerThread.quit();
    }


    private class CodeHandler extends Handler {
        public CodeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    //监听回退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In the code state the key only returns to number entry and is consumed. In any other
        // state the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                switch (status) {
                    case STATUS_INIT:
                        finish();
                        break;
                    case STATUS_GETTED_V_CODE:
                        status = STATUS_INIT;
                        setStatus();
                        return true;//不执行父类点击事件
                    default:
                        finish();
                }
                return true;//不执行父类点击事件
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);//继续执行父类其他点击事件
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this,
                // Retrieve data rows of the device user's profile contact.
                Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI,
                        ContactsContract.Contacts.Data.CONTENT_DIRECTORY),
                ProfileQuery.PROJECTION,

                // Select only email addresses.
                ContactsContract.CommonDataKinds.Phone.MIMETYPE +
                        " = ?", new String[]{ContactsContract.CommonDataKinds.Email
                .CONTENT_ITEM_TYPE},

                // Show primary entries first.
                ContactsContract.CommonDataKinds.Phone.IS_PRIMARY + " DESC");
    }


    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    protected void HandleTitleBarEvent(TitleBar command, View postion) {

    }


}
