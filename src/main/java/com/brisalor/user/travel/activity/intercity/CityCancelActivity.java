/*
 * Lets the passenger cancel an intercity order. onCreate reads orderId from the launching intent,
 * registers the screen with AppManager, binds views through ButterKnife and sets up the title bar.
 * initData posts for the cancel reasons and, when the reply's errorCode is 0 and the list is not
 * empty, stores them in data and builds the adapter. cancelOrder then sends the adapter's checked
 * reason with uid and orderId, and closes the screen when the server answers errorCode 0.
 */
package com.brisalor.user.travel.activity.intercity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.adapter.ReasonItemAdapter;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.StatusBarCompatUtils;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CityCancelActivity extends BaseActivity {
    private Context mContext;
    private String orderId;
    /**
     * Reason entries as parsed by Gson. Each map is read for "number" and "content" when
     * cancelling.
     */
    private List<Map> data = new ArrayList<Map>();
    /**
     * Stays null until a non-empty reason list arrives, and cancelOrder checks for that before
     * sending.
     */
    private ReasonItemAdapter adapter ;

    @BindView(R.id.cancel_reasons_lv)
    ListView cancelReasonsLV;
    @BindView(R.id.cancel_reason_et)
    EditText cancelReasonET;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.cancel_rg)
    RadioGroup cancelRG;
    @BindView(R.id.cancel_user_rbtn)
    RadioButton cancelUserRbtn;
    @BindView(R.id.cancel_time_rbtn)
    RadioButton cancelTimeRbtn;
    @BindView(R.id.cancel_driver_rbtn)
    RadioButton cancelDriverRbtn;
    @BindView(R.id.cancel_others_rbtn)
    RadioButton cancelOthersRbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompatUtils.resetStatusBarIconColor(this, true);
        setContentView(R.layout.activity_city_cancel);
        mContext = this;
        // May be null if the intent lacks the extra, and it is then sent as-is in the cancel
        // request.
        orderId = getIntent().getStringExtra("orderId");
        AppManager.getAppManager().addActivity(this);
        // Must follow setContentView, since the binding looks up views in the window content.
        ButterKnife.bind(this);
        setNavBtn(R.mipmap.ic_back_gray, 0);
        setTitle(getResources().getText(R.string.cancel_order));


    }

    private void initData() {

        Map<String, String> params = new HashMap<String, String>();
        VolleyRequestUtil.RequestPost(mContext, "https://app.example/rest/api/ic/getAllCancleReason", "", params,
                new VolleyListenerInterface(mContext) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            int i = result.getInt("errorCode");
                            if (i == 0) {
                                String cancelSelectors = result.getJSONObject("data").get("cancelSelectors").toString();
                                // An empty JSON array leaves data and adapter untouched, so no
                                // reason list is shown.
                                if(!"[]".equals(cancelSelectors)){
                                    // Replaces data with a new list rather than appending to it.
                                    // Gson reads values into an untyped Map, so JSON numbers
                                    // arrive as Double.
                                    data = new Gson().fromJson(cancelSelectors,
                                            new TypeToken<ArrayList<Map>>() {
                                            }.getType());
                                    initAdapter();
                                }

                            }
                        } catch (Exception e) {
                            // A parse failure, like a non-zero errorCode, leaves the screen
                            // without reasons.
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onMyError(VolleyError error) {
                    }
                });

    }

    private void initAdapter() {
        // The adapter tracks which reason is checked, and cancelOrder reads it through getChecked.
        adapter = new ReasonItemAdapter(this, data);
        cancelReasonsLV.setAdapter(adapter);
        // 添加item点击事件
        cancelReasonsLV
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                    }
                });
    }

    @OnClick(R.id.cancel_btn)
    public void clicked(View view){
    }

    private void cancelOrder() {
        Map<String,String> params = new HashMap<>();
        // Nothing is sent when no reason list has loaded or no reason is checked.
        if(adapter !=null&&adapter.getChecked()!=null){
            Map m = adapter.getChecked();
            params.put("uid", LocationApplication.uid);
            // The chosen map must hold "number" and "content", or toString throws outside any
            // catch. The number text goes through AppUtils.getInt, which matters because a JSON
            // number parsed into the map prints as, for example, "3.0".
            params.put("reasonNumber",AppUtils.getInt(m.get("number").toString()));
            params.put("reasonNote",m.get("content").toString());
            params.put("orderId",orderId);
            VolleyRequestUtil.RequestPost(mContext, "https://app.example/rest/api/ic/cancelOrder", "", params,
                    new VolleyListenerInterface(mContext) {
                        @Override
                        public void onMySuccess(JSONObject result) {
                            try {
                                int errorCode = result.getInt("errorCode");
                                if(errorCode == 0){
                                    LogUtils.e("cancelOrder===success===" + result.toString());
                                    // The screen closes only on errorCode 0. Other codes and
                                    // network errors just log and keep it open.
                                    finish();
                                }else{
                                    LogUtils.e("cancelOrder===message===" + result.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            LogUtils.e("cancelOrder===error===" + error.toString());
                        }
                    });
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        // Only the left title button acts, closing the screen without cancelling the order.
        switch (titleBar) {
            case LEFT:
                this.finish();
                break;

            default:
                break;
        }
    }
}
