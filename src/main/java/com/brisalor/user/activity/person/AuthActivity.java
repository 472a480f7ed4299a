/*
 * Lets the passenger enter a real name and ID number and submit them for real-name authentication.
 * The fields are prefilled from the auth_name and auth_id intent extras. The save button checks
 * that both trimmed fields are non-empty before authInfo posts them as realname and idNo. A
 * success reply carrying a data object opens the result dialog with the success text, a non-zero
 * code or a network error opens it with the failure text, and only dismissing the success dialog
 * closes the activity.
 */
package com.brisalor.user.activity.person;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.AuthDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class AuthActivity extends AppCompatActivity {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idno)
    EditText et_idno;
    @BindView(R.id.common_btn)
    AppCompatTextView common_btn;
    /**
     * Replaced by a new dialog on each showDialog call; the dialog callbacks refer back to this
     * field.
     */
    private AuthDialog authDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView; it only touches the window, which the
        // activity already has at this point.
        setPageStatusBarColor(getResources().getColor(R.color.bg_color), true);
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_user_authentication);
        // Binds after setContentView because the binding looks the views up in the inflated layout
        // and throws if a required one is absent.
        ButterKnife.bind(this);
        common_btn.setText("保存");
        setName();
        setIdNo();
    }

    public void setPageStatusBarColor(int color, boolean isLightColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // A color of 0 leaves the current status bar color in place, so a caller can change
            // only the icon style.
            if (color != 0x00) {
                window.setStatusBarColor(color);
            }
            // The light flag switches status bar icons to a dark style for a light background;
            // both branches lay content out under the status bar.
            if (isLightColor) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    //设置名字
    public void setName() {
        String auth_name = getIntent().getStringExtra("auth_name");
        // A missing extra gives null, which leaves the field empty.
        et_name.setText(auth_name);
    }

    public void setIdNo() {
        String auth_id = getIntent().getStringExtra("auth_id");
        et_idno.setText(auth_id);
    }

    @OnClick({R.id.img_user_back,R.id.common_btn})
    void clickView(View v) {
        switch (v.getId()) {
            case R.id.img_user_back:
                finish();
                break;
            case R.id.common_btn:
                // Name is checked before ID, so with both blank only the name prompt shows; input
                // of spaces alone counts as blank after trimming.
                if (AppUtils.getTextTrim(et_name).isEmpty()) {
                    ToastHelper.showToast("请填写姓名");
                } else if (AppUtils.getTextTrim(et_idno).isEmpty()) {
                    ToastHelper.showToast("请填写身份证号");
                } else {
                    authInfo(AppUtils.getTextTrim(et_name), AppUtils.getTextTrim(et_idno));
                }
                break;
        }
    }

    /**
     * Does nothing once the activity is finishing. A new dialog is built for each result, since
     * AuthDialog applies the result text only when it is first created.
     */
    private void showDialog(String authStr){
        if (!this.isFinishing()) {
            authDialog = new AuthDialog(this);
            authDialog.setAuthInterface(new AuthDialog.AuthInterface() {
                @Override
                public void initViewOver() {
                    // The result text is applied from initViewOver, after the dialog has built its
                    // views.
                    authDialog.updateAuthStatus(authStr);
                }
            });
            authDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Only success closes the screen; after a failure the user stays here to
                    // correct the fields and try again.
                    if(authStr.equals("认证成功")){
                        finish();
                    }
                }
            });
            authDialog.show();
        }
    }


    public void authInfo(String name, String id) {
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("realname", name);
        postParams.put("idNo", id);
        // The request and its listener use the application context rather than this activity.
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(),
                "https://api.example/rest/api" + Urls.PASSENGER_REALNAME_AUTHENTICATION_INFO, "", postParams, new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        if (result.optInt("errorCode")==0) {
                            JSONObject data = result.optJSONObject("data");
                            // The success dialog is shown only when the reply carries a data
                            // object.
                            if(data != null){
                                showDialog("认证成功");
                            }
                        }else{
                            // A non-zero errorCode and a network error both lead to the same
                            // failure dialog.
                            showDialog("认证失败");
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.e("getUserInfo===onErrorResponse===" + error.toString());
                        showDialog("认证失败");
                    }
                });
    }
}
