/*
 * Loads the user's trip orders page by page from a remote endpoint and lists them in a
 * RecyclerView with pull-to-refresh and load-more. Showing the fragment (onResume, or
 * setUserVisibleHint while resumed) requests page 1, and the two refresh listeners set a flag and
 * move the page before calling getOrders. On success the parsed OrderInfo items go into orderList,
 * which the adapter holds by reference. Refresh and load-more then notify the adapter directly,
 * while plain loads post message 1 to ThisHandler, which runs setData to bind the list or show the
 * empty message. The host activity must be NewTripActivity, because getOrders casts to it to read
 * the order-type filter.
 */
package com.brisalor.user.fragment.trip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brisalor.user.R;
import com.brisalor.user.activity.person.center_new.NewTripActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Paging state lives in offset, isRefresh and isLoadmore, which the listeners set before a request
 * and the response callbacks clear.
 */
public class BaseTripFragment extends Fragment {

    private static final String TAG=BaseTripFragment.class.getSimpleName();

    /**
     * Assigned by getBean, so it refers to the most recently created instance.
     */
    protected static BaseTripFragment baseTripFragment;

    /**
     * Created in onCreate; a message whose what is 1 leads to setData.
     */
    protected ThisHandler thisHandler;

    protected RecyclerView list_trip;

    protected ThisAdapter adapter;

    protected ViewGroup lay_msg;

    protected AppCompatTextView text_msg;

    /**
     * Page index for getAllOrder requests. It is reset to 1 on refresh and when the visible page
     * loads again, and increased on load-more.
     */
    private int offset = 1;

    /**
     * True between a load-more gesture and its response, so the callback knows to append and
     * notify instead of rebinding.
     */
    private boolean isLoadmore = false;

    /**
     * True between a pull-to-refresh and its response.
     */
    private boolean isRefresh = false;

    private RefreshLayout refreshLayout;

    /**
     * The same list object is passed to the adapter, so clearing or adding here in place is what
     * the adapter shows after a notify.
     */
    protected List<OrderInfo> orderList = new ArrayList<>();

    /**
     * Creates a new fragment and stores it in the static field, replacing any earlier one.
     */
    public static BaseTripFragment getBean() {
        baseTripFragment = new BaseTripFragment();
        return baseTripFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisHandler = new ThisHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_trip_base, container, false);
        initView(contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads page 1 on first show (no adapter yet) or whenever the fragment is the visible
        // page. A fragment that already has an adapter and is not visible skips the reload.
        if (adapter == null || getUserVisibleHint()) {
            offset = 1;
            getOrders(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while resumed reruns onResume, which reloads page 1 because the hint is
        // now true; becoming hidden calls onPause, which does nothing beyond super.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    private void initView(View v) {
        list_trip = (RecyclerView) v.findViewById(R.id.list_trip);
        lay_msg = (ViewGroup) v.findViewById(R.id.lay_msg);
        text_msg = (AppCompatTextView) v.findViewById(R.id.text_msg);
        // Placeholder text for the empty state shown by none().
        text_msg.setText("暂无订单...");
        list_trip.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = v.findViewById(R.id.refreshLayout);
        // Needs refreshLayout to be set first, since the listeners are attached to it.
        setPullRefresher();
    }

    private void setData() {
        // The response arrives asynchronously, so views are not touched once the host activity is
        // gone or closing.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if (orderList != null && orderList.size() > 0) {
            list_trip.setVisibility(View.VISIBLE);
            lay_msg.setVisibility(View.GONE);
            // The first non-empty result creates the adapter; later calls hand it the same list
            // and notify.
            if (adapter == null) {
                adapter = new ThisAdapter(orderList);
                list_trip.setAdapter(adapter);
            } else {
                adapter.reset(orderList);
            }
        } else {
            list_trip.setVisibility(View.GONE);
            none();
        }
    }

    /**
     * operate is sent as the type parameter and also forms the request tag; every call in this
     * file passes 0.
     */
    protected void getOrders(int operate) {
        Map<String, String> params = new HashMap<>();
        params.put("type", operate + "");
        params.put("uid", LocationApplication.uid);
        params.put("offset", offset + "");
        // 增加查询参数 order_type2
        String orderTypes = ((NewTripActivity)getActivity()).gainOrderTypes();
        // order_type2 is sent only when the host activity returns a non-empty filter.
        if(!TextUtils.isEmpty(orderTypes)){
            params.put("order_type2", orderTypes);
        }
        if (getContext() == null) {
            return;
        }
        VolleyRequestUtil.AddRequestPost(getActivity(), "https://app.example/rest/api/travel/mobile/getAllOrder", "GET_ALL_ORDER" + operate, params, new VolleyListenerInterface(getActivity()) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // A page-1 response replaces the list instead of appending. For example, with
                    // 10 orders shown and onResume fetching 10 again, the list ends with 10, not
                    // 20.
                    if (offset == 1) {
                        orderList.clear();
                    }
                    if (result.getInt("errorCode") == 0) {
                        // The orderList array is compared as text, so an empty JSON array is
                        // detected by the literal "[]".
                        String data = result.getJSONObject("data").get("orderList").toString();
                        if (!"[]".equals(data)) {
                            Type type = new TypeToken<ArrayList<OrderInfo>>() {
                            }.getType();
                            List<OrderInfo> listForChange = new Gson().fromJson(data, type);
                            orderList.addAll(listForChange);
                            // Refresh and load-more usually have an adapter that is bound to this
                            // same list object, and notifying it is enough; without one, the
                            // handler path creates it. The flags are reset here before returning.
                            if (isRefresh || isLoadmore) {
                                isLoadmore = false;
                                isRefresh = false;
                                if (adapter == null) {
                                    thisHandler.sendEmptyMessage(1);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                return;
                            }
                        } else if (isRefresh || isLoadmore) {
                            // An empty page during refresh or load-more leaves the current list as
                            // it is. The flags are reset here as well before returning.
                            isLoadmore = false;
                            isRefresh = false;
                            return;
                        } else {
                            // A plain load with no orders clears the list and shows the empty
                            // state; message 1 is still sent below, so setData also hides the
                            // list.
                            orderList.clear();
                            none();
                        }
                        // Only plain loads reach this point with both flags false, so setData runs
                        // through the handler for them.
                        if (!isLoadmore && !isRefresh) {
                            thisHandler.sendEmptyMessage(1);
                        }
                    } else if (getActivity() != null && getActivity() instanceof NewTripActivity
                            && !TextUtils.isEmpty(result.getString("message"))) {
                        ToastHelper.showToast(result.getString("message"));
                    }
                    // The flags are also reset on paths that reach this point.
                    isLoadmore = false;
                    isRefresh = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // A failed load-more steps the page back, so the next one asks for it again.
                if (isLoadmore) {
                    isLoadmore = false;
                    offset--;
                }
                // The toast below needs a live activity, so a response after the fragment is
                // detached stops here.
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() instanceof NewTripActivity) {
                    ToastHelper.showToast("当前网络不可用，请检查网络连接");
                }
            }
        });
    }

    /**
     * Shows the empty-state layout only when the host is NewTripActivity.
     */
    private void none() {
        if (getActivity() != null && getActivity() instanceof NewTripActivity) {
            list_trip.setVisibility(View.GONE);
            NewTripActivity tripActivity = (NewTripActivity) getActivity();
            lay_msg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refresh and load-more both request with operate 0; they differ only in the flag set and in
     * how offset moves.
     */
    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                offset = 1;
                // Clearing and notifying before the request makes old rows disappear at once
                // rather than when the response arrives.
                orderList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                getOrders(0);
                // Ends the header animation after a 2-second delay, without waiting for the
                // response.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadmore = true;
                // Moves to the next page. For example, offset 3 becomes 4 for this request, and a
                // failed request steps it back to 3 in onMyError.
                offset++;
                getOrders(0);
                refreshLayout.finishLoadMore(2000);
                // Also ends any refresh still running.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Maps order status codes to display labels. For example, 10 and 15 share one label and 30, 40
     * and 45 share another; any code not listed returns an empty string.
     */
    private String getStatusStringByStatus(int status){
        String statusText="";
        switch (status) {
            case 1:
            case 5:
                statusText="预约中";
                break;
            case 10:
            case 15:
                statusText="行程中";
                break;
            case 20:
                statusText="待付款";
                break;
            case 22:
                statusText="审批中";
                break;
            case 25:
                statusText="待评价";
                break;
            case 30:
            case 40:
            case 45:
                statusText="已取消";
                break;
            case 35:
                statusText="已完成";
                break;
        }
        return statusText;
    }

    /**
     * Static nested handler holding the fragment, through which a response calls setData.
     */
    protected static class ThisHandler extends Handler {
        protected BaseTripFragment fragment;

        private ThisHandler(BaseTripFragment f){
            fragment=f;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message if the fragment is no longer attached to an activity.
            if (fragment.getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    fragment.setData();
                    break;
            }
        }
    }

    /**
     * Binds each OrderInfo to one row and opens the order's detail screen on tap.
     */
    private class ThisAdapter extends RecyclerView.Adapter {
        private List<OrderInfo> list;

        /**
         * Formats the appointment time as month, day, hour and minute, with Chinese unit
         * characters.
         */
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);

        private Context mContext;

        private ThisAdapter(List<OrderInfo> list) {
            this.list = list;
            // Resources for the status colours and markers come from the application context.
            mContext = LocationApplication.getContext();
        }

        /**
         * Swaps in a list and redraws every row.
         */
        private void reset(List<OrderInfo> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThisHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_list_trip_finish, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderInfo info = list.get(position);

            ThisHolder thisHolder = (ThisHolder) holder;
            // Recycled rows are reused, so the icon is set explicitly to visible for pay_way 4 and
            // hidden otherwise.
            thisHolder.qyIcon.setVisibility(info.getPay_way() == 4 ? View.VISIBLE : View.GONE);
            thisHolder.text_time.setText(simpleDateFormat.format(info.getAppointment_time()));
            thisHolder.text_start.setText(info.getStart_poinit());
            thisHolder.text_end.setText(info.getEnd_point());
            thisHolder.text_type.setText(info.getOrderTypeStr());
            thisHolder.tvOrderStatus.setText(info.getOrder_status_text());
            // A new listener is set on each bind, so it captures the order currently bound to the
            // row, and its id is passed as the orderId extra.
            thisHolder.lay_trip_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TravelActivity2_3.class);
                    intent.putExtra("orderId", info.getId());
                    getActivity().startActivity(intent);
                }
            });
            // Each branch sets both the marker and the text colour, so a recycled row never keeps
            // the previous order's look. 25 and 35 get the green marker, 30, 40 and 45 get the
            // cancel marker, and every other code gets orange.
            switch (info.getOrder_status()) {
                case 25:
                    thisHolder.ln_order_status.setBackground(mContext.getResources().getDrawable(R.mipmap.order_marker_green));
                    thisHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.main_theme_color));
                    break;
                case 30:
                    thisHolder.ln_order_status.setBackground(mContext.getResources().getDrawable(R.mipmap.order_marker_cancel));
                    thisHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.black_333333));
                    break;
                case 40:
                case 45:
                    thisHolder.ln_order_status.setBackground(mContext.getResources().getDrawable(R.mipmap.order_marker_cancel));
                    thisHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.black_333333));
                    break;
                case 35:
                    thisHolder.ln_order_status.setBackground(mContext.getResources().getDrawable(R.mipmap.order_marker_green));
                    thisHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.main_theme_color));
                    break;
                default:
                    thisHolder.ln_order_status.setBackground(mContext.getResources().getDrawable(R.mipmap.order_mark_oragen));
                    thisHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(com.brisalor.user.R.color.orange));
                    break;
            }
            setSpecialInfo(thisHolder.order_hui, info);
            setCharteredTagInfo(thisHolder.tvCharteredTagInfo, info);
        }

        private void setSpecialInfo(View view, OrderInfo info){
            view.setVisibility(needShowSpecialTip(info)?View.VISIBLE:View.GONE);
        }

        public boolean needShowSpecialTip(OrderInfo orderInfo){
            // True only when isChangeEnd is 0 and isSpecial is 1; for example, isSpecial 1 with
            // isChangeEnd 1 hides the tip.
            return (orderInfo.getIsChangeEnd() == 0) && (orderInfo.getIsSpecial() == 1);
        }

        private boolean isOrderCancel(int orderStatus){
            // Covers the same codes that the cancel branch of onBindViewHolder styles.
            return orderStatus == 30 || orderStatus == 40 || orderStatus == 45;
        }

        private boolean isOrderComplete(int orderStatus){
            // Groups codes 20, 25 and 35.
            return orderStatus == 20 || orderStatus == 25 || orderStatus == 35;
        }

        private void setCharteredTagInfo(AppCompatTextView charteredTagTextView, OrderInfo info){
            // Only orders with order_type2 equal to 7 show the tag; others hide it, so a recycled
            // row does not keep an old tag.
            if(isBcOrder(info)){
                charteredTagTextView.setVisibility(View.VISIBLE);
                charteredTagTextView.setText(gainCharteredTagStr(info));
            }else{
                charteredTagTextView.setVisibility(View.GONE);
            }
        }

        private boolean isBcOrder(OrderInfo info){
            return info.getOrder_type2() == 7;
        }


        /**
         * Joins time and mileage with fixed text. For example, a time of 4 and a mileage of 50
         * give "4小时包车含50公里".
         */
        private String gainCharteredTagStr(OrderInfo info){
            return new StringBuffer().append(info.getCharteredTagTime()).
                    append("小时包车含").append(info.getCharteredTagMileage()).append("公里").toString();
        }

        @Override
        public int getItemCount() {
            // Reads the list size live, so changes the fragment makes to the shared list show
            // after the next notify.
            return list.size();
        }

        /**
         * Looks up each row view once, when the holder is created.
         */
        private class ThisHolder extends RecyclerView.ViewHolder {
            private LinearLayout lay_trip_bg;

            private AppCompatTextView text_time;// 订单预约时间

            private AppCompatTextView text_type;// 订单类型

            private AppCompatTextView text_start;// 起点

            private AppCompatTextView text_end;// 终点

            private AppCompatTextView tvOrderStatus;// 订单状态

            private View ln_order_status;// 订单状态的background

            private AppCompatTextView tvCharteredTagInfo;   //包车前缀标签信息

            private ImageView order_hui;
            private ImageView qyIcon; //企业支付icon
            private ThisHolder(View view) {
                super(view);
                order_hui = (ImageView) view.findViewById(R.id.order_hui);
                tvCharteredTagInfo = (AppCompatTextView) view.findViewById(R.id.tvCharteredTagInfo);
                text_time = (AppCompatTextView) view.findViewById(R.id.text_time);
                text_start = (AppCompatTextView) view.findViewById(R.id.text_start);
                text_end = (AppCompatTextView) view.findViewById(R.id.text_end);
                text_type = (AppCompatTextView) view.findViewById(R.id.text_type);
                // The status text view has the id text_status in the row layout.
                tvOrderStatus = (AppCompatTextView) view.findViewById(R.id.text_status);
                ln_order_status = view.findViewById(R.id.ln_order_status);
                lay_trip_bg = (LinearLayout) view.findViewById(R.id.lay_trip_bg);
                qyIcon = view.findViewById(R.id.qyIcon);
            }
        }
    }

    /**
     * Seven plain constants with no fields or behaviour of their own.
     */
    public enum TripStatus {
        status_0,
        status_1,
        status_2,
        status_3,
        status_4,
        status_5,
        status_6;
    }
}
