/*
 * Shows one bus line as seen from one stop, using the ids and coordinates passed in the launching
 * Intent. onCreate starts a line-detail request and a nearby-car query. Every later detail reload,
 * whether from tapping a stop, switching direction or after a favorite change, goes back through
 * the same presenter call, and each result ends in setData, which refills the header, the two-row
 * upcoming-bus list and the stop list. The reminder, favorite and direction actions read stopInfo
 * and lineBeanData, which only setData assigns, so they do nothing until a response carrying stop
 * info has arrived. The nearby-car estimate is reported separately through gainNaviInfo.
 */
package com.brisalor.user.activity.bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseTranspanrentActivity;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.bean.bus.BusLineDetailUpBean;
import com.brisalor.user.bean.bus.LineDetailBean;
import com.brisalor.user.fragment.main.AboutCarActivity;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own callback for line-detail results, for the nearby-car estimate and for favorite
 * changes.
 */
public class BusLineInfoActivity extends BaseTranspanrentActivity implements BusPresenter.BusLineDetailCallback, BusForCallPresenter.Callback, BusPresenter.BusFavoriteCallback {

    @BindView(R.id.bus_detail_line_name)
    TextView bus_detail_line_name;
    @BindView(R.id.bus_line_detail_from)
    TextView bus_line_detail_from;
    @BindView(R.id.bus_line_detail_to)
    TextView bus_line_detail_to;
    @BindView(R.id.bus_line_detail_time)
    TextView bus_line_detail_time;
    @BindView(R.id.bus_line_detail_price)
    TextView bus_line_detail_price;
    @BindView(R.id.image_bus_line_detail_collect)
    ImageView image_bus_line_detail_collect;
    @BindView(R.id.bus_line_detail_name)
    TextView bus_line_detail_name;
    @BindView(R.id.recycle_bus_line_detail_up_item)
    RecyclerView recycle_bus_line_detail_up_item;
    @BindView(R.id.recycle_bus_line_detail_bottom)
    RecyclerView recycle_bus_line_detail_bottom;
    @BindView(R.id.bus_about_time_yuqi)
    TextView bus_about_time_yuqi;
    @BindView(R.id.bus_line_detail_notice)
    TextView bus_line_detail_notice;

    /**
     * Stays null until a response with stop info arrives; clickView returns early while it is
     * null.
     */
    private LineDetailBean.StopInfo stopInfo;

    private BusLineDetailUpAdapter busLineDetailUpAdapter;
    private BusLineDetailItemAdapter busLineDetailItemAdapter;
    private BusPresenter busPresenter;
    private BusForCallPresenter busForCallPresenter;
    private AppUtils appUtils;

    /**
     * Both lists are handed to the adapters by reference, and setData mutates them in place, so
     * they must never be reassigned after onCreate.
     */
    private List<BusLineDetailUpBean> lineUpInfos;
    private List<LineDetailBean.LineDetailItem> lineInfos;

    private LineDetailBean.DataBean lineBeanData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_info);
        ButterKnife.bind(this);

        busPresenter = new BusPresenter();
        loading();
        appUtils = new AppUtils();
        lineUpInfos = new ArrayList<>();
        lineInfos = new ArrayList<>();

        // The cast holds only because lineInfos is created as an ArrayList a few lines above.
        busLineDetailItemAdapter = new BusLineDetailItemAdapter((ArrayList<LineDetailBean.LineDetailItem>) lineInfos, getApplicationContext());
        // Tapping a stop reloads the detail for that stop on the line given by the Intent, showing
        // loading until setData dismisses it.
        busLineDetailItemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<LineDetailBean.LineDetailItem>() {
            @Override
            public void onItemClick(View view, int viewType, LineDetailBean.LineDetailItem data, int position) {
                loading();
                busPresenter.getBusLineDetail(gainLat(), gainLon(), data.getStopBusinessId(), gainLineBusinessId(), BusLineInfoActivity.this);
            }
        });

        busLineDetailUpAdapter = new BusLineDetailUpAdapter(lineUpInfos, getApplicationContext(), recycle_bus_line_detail_up_item, 2);
        appUtils.setRecycler(busLineDetailUpAdapter, recycle_bus_line_detail_up_item, 3, 2, -1);

        appUtils.setRecycler(busLineDetailItemAdapter, recycle_bus_line_detail_bottom, 1, -1, -1);

        // The first request uses the stop id from the Intent; later requests take the stop id from
        // stopInfo or from the tapped row.
        busPresenter.getBusLineDetail(gainLat(), gainLon(), gainStopBusinessId(), gainLineBusinessId(), this);

        busForCallPresenter = new BusForCallPresenter();
        // Its answer arrives in gainNaviInfo.
        busForCallPresenter.queryNearCar(gainLat(), gainLon(), gainNationName(), this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        busForCallPresenter.destroy();
    }

    public String gainStopBusinessId() {
        // Returns null when the extra is absent, and that null is passed straight into the
        // presenter request.
        return getIntent().getStringExtra("stopBusinessId");
    }

    public String gainLineBusinessId() {
        return getIntent().getStringExtra("lineBusinessId");
    }

    public double gainLat() {
        // Falls back to 0 when the launching Intent has no "lat" extra; gainLon behaves the same
        // way.
        return getIntent().getDoubleExtra("lat", 0);
    }

    public double gainLon() {
        return getIntent().getDoubleExtra("lon", 0);
    }

    public String gainNationName() {
        return getIntent().getStringExtra("nationName");
    }

    @Override
    public void gainBusLineDetailSuccess(String json) {
        // setData treats a null bean as nothing to display.
        LineDetailBean bean = JsonUtils.fromJsonToO(json, LineDetailBean.class);
        setData(bean);
    }

    @Override
    public void gainBusLineDetailError() {
        // Failures still go through setData, so the loading indicator is hidden and the previous
        // contents stay on screen.
        setData(null);
    }

    private void setData(LineDetailBean bean) {
        // Runs before the null check so that success and failure both hide the indicator.
        dismissLoading();
        if (null != bean) {
            lineBeanData = bean.getData();

            bus_detail_line_name.setText(lineBeanData.getLineName());
            bus_line_detail_from.setText(lineBeanData.getStart_stop());
            bus_line_detail_to.setText(lineBeanData.getEnd_stop());

            StringBuffer times = new StringBuffer();
            // An empty time shows "--.-"; for example, start "06:00" with an empty end time gives
            // "首06:00末--.-".
            times.append("首").append(TextUtils.isEmpty(lineBeanData.getStart_time()) ? "--.-" : lineBeanData.getStart_time()).append("末").append(TextUtils.isEmpty(lineBeanData.getEnd_time()) ? "--.-" : lineBeanData.getEnd_time());
            bus_line_detail_time.setText(times.toString());

            StringBuffer price = new StringBuffer();
            // The price is appended as returned; a basic price of 2 shows "票价：2元".
            price.append("票价：").append(lineBeanData.getBasic_price()).append("元");
            bus_line_detail_price.setText(price);

            // The label names the action a tap will perform, so it shows the cancel text while the
            // reminder is on.
            bus_line_detail_notice.setText(lineBeanData.isNotice() ? "取消提醒" : "上车提醒");

            // clickView reads this selected state back to choose which favorite value to send.
            image_bus_line_detail_collect.setSelected(lineBeanData.isFavorite());

            stopInfo = lineBeanData.getStopInfo();
            // When stop info is missing, the upcoming-bus rows keep their old values and stopInfo
            // becomes null, which disables the reminder, favorite and direction actions.
            if (null != stopInfo) {
                bus_line_detail_name.setText(stopInfo.getName());

                // Always rebuilds exactly two rows, for the first and the second bus.
                lineUpInfos.clear();
                lineUpInfos.add(new BusLineDetailUpBean(stopInfo.getFirstBusTime(), stopInfo.getFirstBusStatusStr()));
                lineUpInfos.add(new BusLineDetailUpBean(stopInfo.getSecondBusTime(), stopInfo.getSecondStatusStr()));
                busLineDetailUpAdapter.notifyDataSetChanged();
            }

            lineInfos.clear();
            lineInfos.addAll(lineBeanData.getLineItemList());
            busLineDetailItemAdapter.updateCurrent(lineBeanData);
        }
    }

    @OnClick({R.id.bus_about_call, R.id.bus_line_detail_notice,
            R.id.btn_cancel, R.id.image_bus_line_detail_collect, R.id.tv_bus_line_detail_collect,
            R.id.img_bus_line_detail_notice, R.id.image_bus_line_detail_change})
    void clickView(View view) {
        if (view.getId() == R.id.bus_about_call) {
            Intent intent = new Intent(BusLineInfoActivity.this, AboutCarActivity.class);
            intent.putExtra("lat", gainLat());
            intent.putExtra("lon", gainLon());
            intent.putExtra("type", OrderStatusConstant.Type.about);
            startActivity(intent);
        } else if (view.getId() == R.id.bus_line_detail_notice || view.getId() == R.id.img_bus_line_detail_notice) {
            // Needs a loaded stop and line, because both ids come from them.
            if (null == stopInfo || null == lineBeanData) {
                return;
            }
            loading();
            // Sends the opposite of the current state: "0" when the reminder is on, "1" when it is
            // off.
            busPresenter.setBusNotice(stopInfo.getStopBusinessId(), lineBeanData.getLineBusinessId(), lineBeanData.isNotice() ? "0" : "1",this);
        } else if (view.getId() == R.id.btn_cancel) {
            finish();
        } else if (view.getId() == R.id.image_bus_line_detail_collect || view.getId() == R.id.tv_bus_line_detail_collect) {
            if (null == stopInfo || null == lineBeanData) {
                return;
            }
            loading();
            // Uses the image's selected flag, set from isFavorite() in setData, to send "0" for a
            // current favorite and "1" otherwise.
            busPresenter.setBusFavorite(stopInfo.getStopBusinessId(), lineBeanData.getLineBusinessId(), image_bus_line_detail_collect.isSelected() ? "0" : "1", this);
        } else if (view.getId() == R.id.image_bus_line_detail_change) {
            if (null == stopInfo || null == lineBeanData) {
                return;
            }
            loading();
            // Passes getDirec() in the position where other calls pass the line business id,
            // keeping the current stop.
            busPresenter.getBusLineDetail(gainLat(),gainLon(),stopInfo.getStopBusinessId(),lineBeanData.getDirec(),this);
        }
    }

    @Override
    public void gainNaviInfo(long distances, long nearTime) {
        // A nearTime of -1 gets the fixed "5分钟可接驾" text.
        if (-1 != nearTime) {
            if (nearTime < 60) {
                bus_about_time_yuqi.setText("1分钟可接驾");
            } else {
                // Integer division by 60, so 150 gives "2分钟可接驾"; values under 60 show 1 minute
                // instead of 0.
                bus_about_time_yuqi.setText((nearTime / 60) + "分钟可接驾");
            }
        } else {
            bus_about_time_yuqi.setText("5分钟可接驾");
        }
    }

    @Override
    public void setFavoriteSuccess() {
        // Reloads the detail so the favorite icon reflects the stored state; the loading shown at
        // the click is dismissed when this reload reaches setData.
        busPresenter.getBusLineDetail(gainLat(), gainLon(), stopInfo.getStopBusinessId(), lineBeanData.getLineBusinessId(), this);
    }
}
