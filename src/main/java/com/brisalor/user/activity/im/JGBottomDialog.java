/*
 * Bottom sheet that lets the user pick a stock chat phrase from a wheel and hands it back through
 * a Callback. initData stores the callback and posts a request for the phrases of
 * callback.getType(). On success, each record's name is appended to types and a new
 * ArrayWheelAdapter is installed on the wheel. showView fetches again while the list is still
 * empty, so an empty first fetch is retried each time the sheet opens. Confirm passes the wheel's
 * current phrase to callback.sendMsg only when its index lies inside the loaded list, then closes
 * the sheet.
 */
package com.brisalor.user.activity.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.view.MyWheelView;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.BaseBottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class JGBottomDialog extends BaseBottomView implements OnItemSelectedListener {
    @BindView(R.id.chart_tip)
    MyWheelView myWheelView;
    @BindView(R.id.tv_bottom_title)
    AppCompatTextView tv_bottom_title;
    /**
     * Read by the wheel adapter and by confirm; it is filled asynchronously, so it stays empty
     * until a fetch succeeds.
     */
    private List<String> types;
    private Callback callback;

    public JGBottomDialog(Context context) {
        super(context);
    }

    public JGBottomDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JGBottomDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showView() {
        super.showView();
        // types is created in initMyView, which has to run before this point or size() fails on
        // null.
        if (types.size() == 0 && callback != null) {
            gainType(callback.getType());
        }
    }

    public void initData(Callback callback) {
        this.callback = callback;
        gainType(callback.getType());
    }

    @Override
    protected void initMyView() {
        myWheelView.setOnItemSelectedListener(this);
        myWheelView.setCyclic(false);
        types = new ArrayList<>();
        myWheelView.setClickable(false);
        tv_bottom_title.setText("选择常用语");
    }

    @OnClick({R.id.img_bottom_close, R.id.tv_bottom_confirm})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.img_bottom_close:
                disMissView();
                break;
            case R.id.tv_bottom_confirm:
                int index = myWheelView.getCurrentItem();
                // Guards against an empty or shorter list, for example index 0 with no phrases
                // loaded, in which case nothing is sent and the sheet just closes.
                if (index >= 0 && index < types.size()) {
                    callback.sendMsg(types.get(index));
                }
                disMissView();
                break;
        }
    }

    private ArrayWheelAdapter<String> adapter;

    private void gainType(String type) {
        // Cleared before the request so phrases from an earlier fetch are not mixed with the new
        // ones.
        types.clear();
        String requestUrl = "https://api.example/rest/api/user/getIMMsgModelList";
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("userType", "0");
        VolleyRequestUtil.AddRequestPost(LocationApplication.getInstance().getApplicationContext(), requestUrl, "", map,
                new VolleyListenerInterface(LocationApplication.getInstance().getApplicationContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        int errcode = result.optInt("errorCode");

                        // Only errorCode 0 with at least one record installs a new adapter; any
                        // other response leaves types empty until the next fetch.
                        if (errcode == 0) {
                            ImModelListBean imModelListBean = JsonUtils.fromJsonToO(String.valueOf(result), ImModelListBean.class);
                            if (imModelListBean.data.records != null && imModelListBean.data.records.size() > 0) {
                                for (ImModelListBean.ImModelBean imModelBean : imModelListBean.data.records) {
                                    types.add(imModelBean.name);
                                }
                                adapter = new ArrayWheelAdapter<>(types);
                                myWheelView.requestLayout();
                                myWheelView.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_jg_chart;
    }

    @Override
    public void onItemSelected(int index) {

    }

    public interface Callback {
        String getType();

        void sendMsg(String msg);
    }
}
