/*
 * Lets the user cancel a travel order by picking a reason from a server-supplied list. onCreate
 * reads the order id from the launching intent, wires the cancel button and the radio group, and
 * calls initData. initData posts to the reason endpoint and, when errorCode is 0 and
 * cancelSelectors is not an empty array, parses that array with Gson into maps and builds the list
 * adapter. cancelOrder reads the adapter's checked map, posts its number, its content and the
 * order id, and closes the screen on errorCode 0. The adapter stays null until the reasons arrive,
 * so cancelOrder must guard for that state.
 */
package com.brisalor.user.travel.activity;

import android.content.Intent;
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

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.travel.adapter.ReasonItemAdapter;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.StatusBarCompatUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CancelOrderActivity extends BaseActivity {
    /**
     * Created only by initAdapter after a successful, non-empty reason load; until then it is
     * null, and cancelOrder treats that like having no selection.
     */
    private ReasonItemAdapter adapter;
    @BindView(R.id.rbtn_cancel_time)
    RadioButton rbtnCancelTime;
    @BindView(R.id.rbtn_cancel_user)
    RadioButton rbtnCancelUser;
    @BindView(R.id.rbtn_cancel_driver)
    RadioButton rbtnCancelDriver;
    @BindView(R.id.rbtn_cancel_others)
    RadioButton rbtnCancelOthers;
    @BindView(R.id.rg_cancel)
    RadioGroup rgCancel;
    private RadioButton radioButton;
    /**
     * Each map is one reason from the server's cancelSelectors array; cancelOrder reads its
     * "content" and "number" keys.
     */
    private List<Map> data = new ArrayList<>();
    private EditText etReason;
    private Button btnCancel;
    private String orderId;
    private ListView listView;
    /**
     * Holds the text of the currently checked radio button, refreshed on every check change by
     * selectRadioBtn.
     */
    private  String selectText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompatUtils.resetStatusBarIconColor(this,true);
        setContentView(R.layout.travel_activity_cancel_order);
        AppManager.getAppManager().addActivity(this);
        // Binding must follow setContentView so the @BindView radio fields exist before rgCancel
        // gets its listener below.
        ButterKnife.bind(this);
        setNavBtn(R.mipmap.ic_back_gray,0);
        setTitle(getResources().getText(R.string.cancel_order));
        Intent intent = getIntent();
        // May be null if the caller omitted the extra; it is sent to the server as-is.
        orderId = intent.getStringExtra("orderId");
        //获取listview的实例对象
        listView = (ListView) findViewById(R.id.lv_reasons);
        etReason = findViewById(R.id.et_reason);
        btnCancel = (Button) findViewById(R.id.btn_cancelOrder);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
            }
        });
        // The request is asynchronous, so the list stays empty and the adapter null until the
        // response is handled.
        initData();
        rgCancel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectRadioBtn();
            }
        });
    }
    private void selectRadioBtn(){
        int checkedRadioButtonId = rgCancel.getCheckedRadioButtonId();
        // Resolves the checked id back to its RadioButton so its label can be cached.
        radioButton = findViewById(checkedRadioButtonId);
         selectText = radioButton.getText().toString();
    }

    private void initData() {
        String toUrlString = "https://app.example/rest/api/travel/mobile/getAllCancleReason";
        Map<String, String> params = new HashMap<>();
        VolleyRequestUtil.RequestPost(this, toUrlString, "", params, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = Integer.parseInt(result.getInt("errorCode") + "");
                    if (errorCode == 0) {
                        JSONObject dataObj = result.getJSONObject("data");
                        String cancelSelectors = dataObj.get("cancelSelectors").toString();

                        // An empty "[]" array skips adapter creation, so the adapter stays null
                        // and pressing cancel only shows the prompt toast.
                        if (!"[]".equals(cancelSelectors)) {
                            Gson gson = new Gson();
                            // Replaces the data list outright. Because the map type is raw, Gson
                            // stores JSON numbers as Double, so a reason number 3 becomes 3.0 and
                            // its toString in cancelOrder is "3.0".
                            data = gson.fromJson(cancelSelectors, new TypeToken<ArrayList<Map>>() {
                            }.getType());
                            initAdapter();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
            }
        });
    }

    private void initAdapter() {
        adapter = new ReasonItemAdapter(this, data);
        listView.setAdapter(adapter);
        //listview添加一个条目的点击事件的监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void cancelOrder() {
        String toUrlString = "https://app.example/rest/api/travel/mobile/setCancleReason";
        Map<String, String> params = new HashMap<>();
        // Covers both a list that never loaded and a loaded list with nothing checked.
        if(adapter ==null||adapter.getChecked()==null){
            ToastHelper.showToast("请选择原因");
            return;
        }
        Map selectedItem = adapter.getChecked();
        String content = selectedItem.get("content").toString();
        // The number text, for example "3.0", goes through AppUtils.getInt before it is stored as
        // a string parameter.
        params.put("reasonNumber", AppUtils.getInt(selectedItem.get("number").toString()));
        params.put("reasonNote", content);
        params.put("orderId", orderId);
        VolleyRequestUtil.RequestPost(this, toUrlString, "", params, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = Integer.parseInt(result.getInt("errorCode") + "");
                    // Only errorCode 0 closes the screen; any other code leaves it open with no
                    // message.
                    if (errorCode == 0) {
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
            }
        });
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBarEnum, View view) {
        // LEFT, the back icon set in onCreate, closes the screen; RIGHT and other events are
        // ignored.
        switch (titleBarEnum) {
            case LEFT:
                finish();
                break;

            case RIGHT:
                break;

            default:
                break;
        }
    }


}
