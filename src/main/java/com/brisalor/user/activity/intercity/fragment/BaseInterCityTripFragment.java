/*
 * Shows the passenger's orders as a paged list in a RecyclerView, with pull-down to reload and
 * pull-up to load more. Both gestures go through getOrders, which posts the page number and the
 * type parameter, then either replaces the list (refresh) or appends to it (load more). The
 * adapter is built over the orderList instance itself, so responses change that list in place and
 * then notify the adapter. The first load comes from onResume when the visible hint is true; if
 * not, isFirstLoad lets a later setUserVisibleHint(true) trigger it.
 */
package com.brisalor.user.activity.intercity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.activity.InterCityTripActivity;
import com.brisalor.user.activity.intercity.adapter.InterCityTripAdapter;
import com.brisalor.user.activity.intercity.bean.OrderListBean;
import com.brisalor.user.activity.intercity.bean.OrderWrapper;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BaseInterCityTripFragment extends Fragment implements InterCityTripAdapter.Callback {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.list_trip)
    RecyclerView recyclerView;
    /**
     * Sent as the "type" request parameter on every load.
     */
    private String statusIndex = "0";
    /**
     * 1-based page number of the most recently requested page.
     */
    private int pageNo = 1;
    /**
     * True from view creation until the first load, so that only the first time the fragment
     * becomes visible starts a load.
     */
    private boolean isFirstLoad = false;

    public static BaseInterCityTripFragment getBean(TripStatus status) {
        BaseInterCityTripFragment fragment = new BaseInterCityTripFragment();
        return fragment;
    }

    public enum TripStatus {
        status_1, status_2, status_3, status_4, status_5, status_6
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in onCreateView, which runs before onResume, so in practice this
        // load depends on the visible hint.
        if (adapter == null || this.getUserVisibleHint()) {
            getOrders(true);
            this.isFirstLoad = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without the isFirstLoad check, every switch back to this fragment would reload page 1.
        if ((this.isFirstLoad) && (isVisibleToUser)) {
            onResume();
            this.isFirstLoad = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intercity_trip_base, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        // Set after initView so a visibility change only starts a load once the views are bound.
        isFirstLoad = true;
        return view;
    }

    @BindView(R.id.lay_msg)
    ViewGroup lay_msg;

    @BindView(R.id.text_msg)
    AppCompatTextView text_msg;

    private void initView(View view) {
        text_msg.setText("暂无订单...");
        // orderList must never be reassigned, because the adapter keeps this same instance and
        // later changes must reach it.
        adapter = new InterCityTripAdapter(orderList, getContext(), this);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        setPullRefresher();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a visibility change while no view exists does not call onResume.
        isFirstLoad = false;
    }

    InterCityTripAdapter adapter;

    List<OrderListBean> orderList = new ArrayList<>();

    /**
     * pageNo changes before the request is sent; a failed load-more steps it back.
     */
    protected void getOrders(boolean isShowRefresh) {
        // Example: after two load-mores pageNo is 3, and a refresh sets it back to 1.
        if (isShowRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", statusIndex);
        paramsMap.put("pageNo", pageNo + "");
        VolleyRequestUtil.AddRequestPost(getActivity(),
                "https://api.example/rest/api/pooling/order/getPassengerOrderList", "",
                paramsMap, new VolleyListenerInterface(getActivity()) {
                    @Override
                    public void onMySuccess(JSONObject response) {
                        // Called before parsing so the refresh header or load-more footer stops
                        // even if parsing throws.
                        refreshComplete();
                        try {
                            OrderWrapper orderBean = JsonUtils.fromJsonToO(
                                    response.toString(), OrderWrapper.class);
                            if (orderBean.getErrorCode() == 0) {
                                // Only a refresh clears the list, so a load-more keeps earlier
                                // pages. The cast requires the host to be InterCityTripActivity;
                                // if it is not, the exception is caught below and a data warning
                                // is shown instead.
                                if (isShowRefresh) {
                                    orderList.clear();
                                    ((InterCityTripActivity) getContext()).getRedDot();
                                }
                                orderList.addAll(orderBean.getData().getOrderList());
                                adapter.notifyDataSetChanged();

                                // Checked after merging, so the "no orders" message shows only
                                // when the whole list is empty.
                                if (orderList.size() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    lay_msg.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    lay_msg.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A non-zero error code on a load-more undoes the increment, so
                                // the next pull asks for the same page again.
                                if (!isShowRefresh) {
                                    pageNo--;
                                }
                                ToastHelper.showToast(orderBean.getMessage());
                            }
                        } catch (Exception e) {
                            ToastHelper.showDataWarn();
                        }

                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        refreshComplete();
                        // A network failure on a load-more also undoes the increment; a refresh
                        // stays on page 1.
                        if (!isShowRefresh) {
                            pageNo--;
                        }
                        ToastHelper.showNetWarn();
                    }
                });
    }

    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrders(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getOrders(false);
            }
        });
    }

    /**
     * Both are finished because the request may come from either gesture.
     */
    private void refreshComplete() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
