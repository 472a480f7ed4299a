/*
 * Shows the passenger's messages page by page and sends a tapped message to the screen it refers
 * to. Each resume resets the paging helper and requests page 1, while pull-to-refresh and
 * load-more come back through getData, so every request goes through getMessageList. The response
 * handler tells a first page from a later one by the helper's offset. It replaces the rows of the
 * shared list on a first page and appends on a later one, and the adapter holds that same list
 * instance. A tap reads the message at that position and picks a target by messageFrom, and for
 * orders by orderFrom.
 */
package com.brisalor.user.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.moudle.LocationBean;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.activity.intercity.utils.CommonRefreshUtil;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.activity.person.coupon.CouponActivityNew;
import com.brisalor.user.adapter.ListActivityAdapter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.PlatFormMessage;
import com.brisalor.user.service.AmapLocationService;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息中心
 */
public class FantasyActivity extends BaseActivity  implements CommonRefreshUtil.Callback {
    private RecyclerView list_activities;
    private SmartRefreshLayout refreshLayout;
    /**
     * Same instance the adapter was built with; it is only cleared and refilled in place, so
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<PlatFormMessage> list;
    /**
     * Empty-state view, shown in place of refreshLayout when the first page comes back with no
     * messages.
     */
    private View tv_no_news;
    private ListActivityAdapter adapter;
    /**
     * Paging helper that keeps the current offset and calls getData for pull-to-refresh and
     * load-more.
     */
    private CommonRefreshUtil commonRefreshUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasy);
        setNavBtn(R.mipmap.ic_back_black, "");
        setTitle(getString(R.string.title_message_center));
        setBlue();
        // Created before initView because the adapter takes this reference at construction;
        // without it the adapter would receive null.
        list = new ArrayList<>();
        initView();
    }

    @Override
    protected void HandleTitleBarEvent(BaseActivity.TitleBar bar, View v) {
        if (bar.equals(BaseActivity.TitleBar.LEFT)) {
            finish();
        }
    }

    private void initView(){
        list_activities = findViewById(R.id.list_activities);
        refreshLayout = findViewById(R.id.refreshLayout);
        tv_no_news = findViewById(R.id.tv_no_news);
        commonRefreshUtil = new CommonRefreshUtil();
        // Registers this activity as the Callback, so pulls on refreshLayout arrive in getData.
        commonRefreshUtil.setPullRefresher(refreshLayout, this);

        adapter = new ListActivityAdapter(list,this);
        AppUtils appUtils = new AppUtils();
        appUtils.setRecycler(adapter,list_activities,1,-1,-1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before requesting page 1 because the response handler reads the page position from
        // the helper, not from the argument given here; without the reset, a reply could be
        // treated as a later page and appended to the old rows.
        commonRefreshUtil.resetOffSet();
        getMessageList(1);
    }

    private void getMessageList(int offset){
        Map<String, String> map = new HashMap<>();
        // Latitude and longitude are added only when a location is known; with none the request
        // goes out without them.
        map.put("uid", LocationApplication.uid);
        map.put("offset", String.valueOf(offset));
        LocationBean locationBean = AmapLocationService.getInstance().getLocation();
        if(locationBean != null){
            map.put("lat", String.valueOf(locationBean.getLatitude()));
            map.put("lon", String.valueOf(locationBean.getLongitude()));
        }
        VolleyRequestUtil.RequestPost(this, "https://api.example/rest/api/user/messages/getAllPassengerMessage" , "", map, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                // Only errorCode 0 counts as success, and a reply with no errorCode also reads as
                // 0 through optInt.
                if (result.optInt("errorCode") == 0) {
                    JSONObject data = result.optJSONObject("data");
                    // TypeToken keeps the generic element type so Gson builds PlatFormMessage
                    // objects from the messageList JSON array string.
                    java.lang.reflect.Type type = new TypeToken<List<PlatFormMessage>>() {}.getType();
                    List<PlatFormMessage> platFormMessages = new Gson().fromJson(data.optString("messageList"), type);
                    LogUtils.i("getAllPassengerMessage===success==="+result.toString());
                    // First page: ends the refresh spinner, then either shows the empty view or
                    // replaces all rows with the new ones.
                    if(commonRefreshUtil.getOffset() == 1){
                        refreshLayout.finishRefresh();
                        if(platFormMessages.size() == 0){
                            tv_no_news.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }else{
                            tv_no_news.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            list.clear();
                            list.addAll(platFormMessages);
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        // Later page: new rows are appended after the existing ones and the
                        // load-more spinner is ended; an empty later page leaves the rows as they
                        // are and keeps the list visible.
                        tv_no_news.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        list.addAll(platFormMessages);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore();
                    }
                    // The listener is set again after every successful reply; it reads the shared
                    // list at click time, so it sees the current rows.
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View v, int viewType, Object data, int position) {
                            PlatFormMessage message = list.get(position);
                            // Routing by messageFrom: 1 may open a web page, 2 opens the coupon
                            // screen, 3 opens an order screen, and any other value does nothing.
                            switch (message.getMessageFrom()){
                                case 1:
                                    if(message.getType() == 2){//如果是web消息类型需要跳转
                                        String content = message.getContent();
                                        // Any content containing "http" qualifies, which covers
                                        // https addresses too; msgTitle and url are the extra keys
                                        // CommonWebActivity reads.
                                        if(content != null && (content.contains("http") || content.contains("https"))){
                                            Intent intent = new Intent();
                                            intent.setClass(mContext, CommonWebActivity.class);
                                            intent.putExtra("msgTitle", message.getTitle());
                                            intent.putExtra("url", content);
                                            startActivity(intent);
                                        }
                                    }
                                    break;
                                case 2://优惠券
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, CouponActivityNew.class);
                                    startActivity(intent);
                                    break;
                                case 3://订单
                                    String orderId = message.getOrderId();
                                    int isZhuanche = message.getOrderFrom();
                                    // Example: orderFrom 1 opens Inter2_4TravelActivity, 10 or an
                                    // unlisted value such as 5 opens TravelActivity2_3, and 9 or
                                    // 11 open nothing.
                                    switch (isZhuanche) {
                                        case 1:
                                            Intent intent2 = new Intent();
                                            intent2.setClass(mContext, Inter2_4TravelActivity.class);
                                            intent2.putExtra("orderId", orderId);
                                            startActivity(intent2);
                                            break;
                                        case 10:
                                            Intent intent3 = new Intent();
                                            intent3.setClass(mContext, TravelActivity2_3.class);
                                            intent3.putExtra("orderId", orderId);
                                            startActivity(intent3);
                                            break;
                                        case 9:
                                        case 11:
                                            break;
                                        default:
                                            Intent intent4 = new Intent();
                                            intent4.setClass(mContext, TravelActivity2_3.class);
                                            intent4.putExtra("orderId", orderId);
                                            startActivity(intent4);
                                            break;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    // Both spinners are stopped because this handler cannot tell whether a refresh
                    // or a load-more made the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    FantasyActivity.this.ShowToast("消息列表获取失败");
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // A network failure takes the same path as a non-zero errorCode: log, stop both
                // spinners and show the failure toast.
                LogUtils.e("getAllPassengerMessage===error==="+error.toString());
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                FantasyActivity.this.ShowToast("消息列表获取失败");
            }
        });
    }

    @Override
    public void getData(int offset) {
        getMessageList(offset);
    }
}
