/*
 * Lists intercity ride classes for a start point, end point, departure time and passenger count,
 * lets the user change each of these, and passes a chosen class or a custom booking on to an
 * order-confirmation screen. Each change sets pageNO to 1 and calls refreshData, which queries by
 * line when lineId is set and by coordinates otherwise. afterGetData merges each page into
 * driverClassList and recommendedDriverClassList, and the adapter then gets copies filtered by
 * currentGroupId. The first load happens in onResume, not onCreate, and a RESULT_OK from the order
 * screen closes this page.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.moudle.Gps;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.intercity.bean.inter2bean.DriverClass;
import com.brisalor.user.activity.intercity.bean.inter2bean.DriverClassBean;
import com.brisalor.user.activity.intercity.bean.inter2bean.PoolingCarGroup;
import com.brisalor.user.activity.intercity.view.ChoiceCarGroupView;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.activity.SelectPositionActivity;
import com.brisalor.user.travel.module.InterDriverClassInfo;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.HttpUtil;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.view.ChoicePersonNumView;
import com.brisalor.user.view.ChoiceTimeView_15;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the callback for the list adapter (taking a class, line info, ticket tip, goods mode),
 * the time picker and the passenger picker; the car-group picker's callback is an anonymous class
 * set up in onCreate.
 */
public class Inter2ConfirmTravelPage extends BaseActivity
        implements Inter2ConfirmTravelAdapter.Callback, ChoiceTimeView_15.CallBack, ChoicePersonNumView.CallBack {
    @BindView(R.id.view_person)
    View view_person;
    @BindView(R.id.tv_group_name)
    AppCompatTextView tv_group_name;
    /**
     * Request code for both order-confirmation screens; a RESULT_OK returned under it finishes
     * this page in onActivityResult.
     */
    private int FINISH_CODE = 100;
    /**
     * Request codes for the position picker; onActivityResult uses them to decide whether the new
     * point replaces the start or the end.
     */
    private final int REQUEST_CODE_START = 1234;
    private final int REQUEST_CODE_END = 1235;
    /**
     * Lists accumulated across pages. refreshData creates them lazily on page 1, and afterGetData
     * clears them on a successful first page; the adapter only ever receives filtered copies,
     * never these lists.
     */
    private List<DriverClass> driverClassList;
    private List<DriverClass> recommendedDriverClassList;

    /**
     * The value "all" turns off filtering in updateCarGoupListById; the last chosen group survives
     * reloads, so each new page is filtered the same way.
     */
    private String currentGroupId = "all";
    /**
     * Next page to request, where 1 means a full reload. afterGetData advances it only after a
     * successful parse, so a failed load-more asks for the same page again.
     */
    private int pageNO;
    /**
     * Set when onActivityResult has already reloaded page 1, so the onResume that follows skips its
     * own reload.
     */
    private boolean skipNextResumeReload;
    private LatLng startLatLng;
    private LatLng endLatLng;
    private String startPos;
    private String endPos;
    /**
     * Departure time from KEY_APPOINT_TIME, or 0 when absent; sent as startTime and replaced by
     * the time picker's value.
     */
    private long ts;
    private String showTime;
    private int personNum;
    /**
     * Sent as needRange in both list requests; clickTimeConfirm overwrites it with the picker's
     * dataType.
     */
    private String range;
    /**
     * Set by takeOrder right before judgeUnAppointJump reads it; null until the user takes a class
     * from the list.
     */
    private DriverClass driverClass;
    /**
     * A non-empty value makes refreshData query classes of this line by station ids; picking a new
     * start or end empties it, which switches to the address-based query.
     */
    private String lineId = "";
    private String startStationId;
    private String endStationId;

    @BindView(R.id.inter_chengche_time)
    AppCompatTextView inter_chengche_time;

    @BindView(R.id.tv_from)
    AppCompatTextView tv_from;
    @BindView(R.id.tv_to)
    AppCompatTextView tv_to;
    @BindView(R.id.inter_ren)
    AppCompatTextView inter_ren;
    @BindView(R.id.img_time_xuanze)
    View img_time_xuanze;
    @BindView(R.id.inter2_order)
    TextView inter2_order;
    @BindView(R.id.recycle_inter_2_order_confirm)
    RecyclerView recycle_inter_2_order_confirm;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private Inter2ConfirmTravelAdapter inter2ConfirmTravelAdapter;
    @BindView(R.id.choiceTimeview)
    ChoiceTimeView_15 choiceTimeview;

    @BindView(R.id.choicePersonView)
    ChoicePersonNumView choicePersonView;
    @BindView(R.id.choiceCarGroupView)
    ChoiceCarGroupView choiceCarGroupView;
    @BindView(R.id.rl_choice_person)
    View rl_choice_person;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inter2_confirm_travel);
        ButterKnife.bind(this);
        setBlue();
        setTitle("确认行程");
        setNavBtn(R.mipmap.ic_back_black, "");

        // Must run after ButterKnife.bind, because it writes the launch values straight into the
        // bound views.
        getIntentData();
        inter2ConfirmTravelAdapter = new Inter2ConfirmTravelAdapter(this);
        recycle_inter_2_order_confirm.setAdapter(inter2ConfirmTravelAdapter);
        recycle_inter_2_order_confirm.setLayoutManager(
                new LinearLayoutManager(getApplicationContext()));
        choicePersonView.setCallBack(this);
        choiceTimeview.setCallBack(this);

        setPullRefresher();

        // The text has 12 characters, so the span range 8 to 12 colours and underlines the last
        // four (定制预约), the part that reads as a link; the click target is the whole inter2_order
        // view, which calls toNext(true).
        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder("如无合适班次，请定制预约");
        int colorName = getResources().getColor(R.color.main_theme_color);
        ForegroundColorSpan txtSpanProject = new ForegroundColorSpan(colorName);
        UnderlineSpan underline = new UnderlineSpan();

        spannableStringBuilder.setSpan(txtSpanProject, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(underline, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        inter2_order.setText(spannableStringBuilder);
        // Choosing a group only shows its name and filters the lists already loaded; no request is
        // made.
        choiceCarGroupView.setCallback(
                new ChoiceCarGroupView.Callback() {
                    @Override
                    public void selectPoolingCarGroup(
                            PoolingCarGroup poolingCarGroup, String reason) {
                        tv_group_name.setText(poolingCarGroup.getValue());
                        updateCarGoupListById(poolingCarGroup.getId());
                    }
                });
    }

    /**
     * Builds new lists on each call so the adapter never holds the backing lists. With "all", both
     * lists are copied whole; with any other id, only entries whose getPoolingCarGroupId equals it
     * are kept, and entries with a null group id are dropped. Both backing lists must already
     * exist, which refreshData ensures on page 1.
     */
    private void updateCarGoupListById(String groupId) {
        currentGroupId = groupId;
        List<DriverClass> copyDrivers = new ArrayList<>();
        List<DriverClass> copyRecommendtionDrivers = new ArrayList<>();

        if (groupId.equals("all")) {
            copyDrivers.addAll(driverClassList);
            copyRecommendtionDrivers.addAll(recommendedDriverClassList);
        } else {
            for (int i = 0; i < driverClassList.size(); i++) {
                if (driverClassList.get(i).getPoolingCarGroupId() != null) {
                    if (driverClassList.get(i).getPoolingCarGroupId().equals(groupId)) {
                        copyDrivers.add(driverClassList.get(i));
                    }
                }
            }

            for (int i = 0; i < recommendedDriverClassList.size(); i++) {
                if (recommendedDriverClassList.get(i).getPoolingCarGroupId() != null) {
                    if (recommendedDriverClassList
                            .get(i)
                            .getPoolingCarGroupId()
                            .equals(groupId)) {
                        copyRecommendtionDrivers.add(recommendedDriverClassList.get(i));
                    }
                }
            }
        }

        // 更新
        inter2ConfirmTravelAdapter.updateData(copyDrivers, copyRecommendtionDrivers);
    }

    /**
     * Pull-down resets to page 1; pull-up requests whatever pageNO currently holds, which
     * afterGetData has already advanced past the last page loaded.
     */
    private void setPullRefresher() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        pageNO = 1;
                        refreshData();
                    }
                });
        refreshLayout.setOnLoadMoreListener(
                new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        refreshData();
                    }
                });
    }

    /**
     * Stops both the header and the footer, because the request callbacks do not track which
     * gesture started the load.
     */
    private void refreshComplete() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the page returns from a started activity, onActivityResult runs before onResume, so
        // a flag set there is seen here exactly once and then cleared.
        if (skipNextResumeReload) {
            skipNextResumeReload = false;
            return;
        }
        // Reloads from page 1 when the page returns to the front, including when the user comes
        // back from an order page without finishing it, unless a new point was just reloaded.
        pageNO = 1;
        // 加载数据
        loading();
        refreshData();
    }

    @OnClick({R.id.inter2_order})
    void clickView(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar bar, View v) {
        // The left title button closes the page; other buttons are ignored.
        switch (bar) {
            case LEFT:
                finish();
                break;
        }
    }

    /**
     * Copies the launch extras into fields and shows them. The passenger count defaults to 1 and
     * the time to 0 when the extras are missing.
     */
    private void getIntentData() {
        startLatLng = getIntent().getParcelableExtra("KEY_START_LATLNG");
        endLatLng = getIntent().getParcelableExtra("KEY_END_LATLNG");
        startPos = getIntent().getStringExtra("KEY_START_POS");
        endPos = getIntent().getStringExtra("KEY_END_POS");
        ts = getIntent().getLongExtra("KEY_APPOINT_TIME", 0);
        showTime = getIntent().getStringExtra("KEY_TIME_SHOW");
        personNum = getIntent().getIntExtra("KEY_PERSON_NUM", 1);
        range = getIntent().getStringExtra("KEY_RANGE");

        tv_from.setText(startPos);
        // The end point is shown in brackets: for example, an endPos of "X" displays "[X]".
        final StringBuffer buffer =
                new StringBuffer().append("[").append(endPos).append("]");
        tv_to.setText(buffer.toString());

        inter_chengche_time.setText(showTime);
        // In goods mode (KEY_IS_BRING_GOODS equal to "1"), the passenger row is hidden. The time
        // icon, which was placed after that row, is re-anchored to the parent's end with a 20dp
        // margin.
        if (getIntent().hasExtra("KEY_IS_BRING_GOODS")) {
            if (getIntent().getStringExtra("KEY_IS_BRING_GOODS").equals("1")) {
                view_person.setVisibility(View.GONE);
                rl_choice_person.setVisibility(View.GONE);
                final RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) img_time_xuanze.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.END_OF);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                layoutParams.setMarginEnd(AppUtils.dip2px(getApplicationContext(), 20));
            } else {
                view_person.setVisibility(View.VISIBLE);
                // Shows the count followed by 人; for example, 2 becomes "2人".
                inter_ren.setText(String.valueOf(personNum).concat("人"));
            }
        } else {
            view_person.setVisibility(View.VISIBLE);
            inter_ren.setText(String.valueOf(personNum).concat("人"));
        }

        // These ids decide in refreshData whether the list is fetched per line or per address.
        lineId = getIntent().getStringExtra("KEY_LINE_ID");
        startStationId = getIntent().getStringExtra("KEY_START_STATION_ID");
        endStationId = getIntent().getStringExtra("KEY_END_STATION_ID");
    }
    /**
     * Handles the row taps; the start and end rows open the position picker, and the result comes
     * back through onActivityResult.
     */
    @OnClick({
        R.id.inter2_order,
        R.id.rl_select_start,
        R.id.ll_time,
        R.id.rl_choice_person,
        R.id.rl_select_end,
        R.id.rl_select_group
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_select_group:
                choiceCarGroupView.showView();
                break;
            case R.id.inter2_order:
                toNext(true);
                break;
            case R.id.rl_select_start:
                Intent intent = new Intent(Inter2ConfirmTravelPage.this, SelectPositionActivity.class);
                // Type 0 asks the picker for a start point and type 1 for an end point; the
                // request code tells which one comes back.
                intent.putExtra("type", 0);
                startActivityForResult(intent, REQUEST_CODE_START);
                break;
            case R.id.rl_select_end:
                Intent intent1 = new Intent(Inter2ConfirmTravelPage.this, SelectPositionActivity.class);
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, REQUEST_CODE_END);
                break;
            case R.id.ll_time:
                showTimeView();
                break;
            case R.id.rl_choice_person:
                // A count of 0 is raised to 1, so the picker never opens at zero.
                if (personNum == 0) {
                    personNum = 1;
                }
                choicePersonView.setCurrentNum(personNum);
                choicePersonView.showView();
                break;
        }
    }

    private void showTimeView() {
        choiceTimeview.setData(30);
        choiceTimeview.showView();
    }

    /**
     * true takes the custom-booking path, which asks for line info by address. false takes the
     * path for a class the user took from the list, which needs driverClass to be set.
     */
    private void toNext(boolean isAppoint) {
        if (isAppoint) {
            judgeAppointJump(ts, lineId, startPos, startLatLng, endLatLng, endPos);
        } else {
            judgeUnAppointJump();
        }
    }

    /**
     * 判断非预约是否跳转
     */
    private void judgeUnAppointJump() {
        // Fetches details of the class taken in takeOrder, using its own station ids. If the data
        // is non-null, the goods or passenger order screen opens, depending on the goods flag. If
        // the data is null, nothing happens.
        new ConfirmOrderPresenter(null)
                .getDriverClassInfo(
                        driverClass.getDriverClassId(),
                        driverClass.getEndStationId(),
                        driverClass.getStartStationId(),
                        "",
                        (data, status, message) -> {
                            if (data != null) {
                                Intent intent = null;
                                if ("1".equals(getIntent()
                                        .getStringExtra("KEY_IS_BRING_GOODS"))) {
                                    intent =
                                            new Intent(
                                                    Inter2ConfirmTravelPage.this,
                                                    Inter2_4ConfirmOrderGoodsActivity.class);
                                } else {
                                    intent =
                                            new Intent(
                                                    Inter2ConfirmTravelPage.this,
                                                    Inter2_4ConfirmOrderActivity.class);
                                }

                                // The launch extras are copied first, so the putExtra calls after
                                // it override them. KEY_PERSON_NUM then carries the user's latest
                                // count, not the launch value, and KEY_IS_APPOINT is "0" on this
                                // path.
                                intent.putExtras(getIntent().getExtras());
                                intent.putExtra("KEY_PERSON_NUM", personNum);
                                intent.putExtra("KEY_INTER_CONFIRM_DATA", JsonUtils.toJson(data));
                                intent.putExtra("KEY_DRIVER_CLASS", driverClass);
                                intent.putExtra("KEY_IS_APPOINT", "0");
                                startActivityForResult(intent, FINISH_CODE);
                            }
                        });
    }

    private void judgeAppointJump(
            final long time,
            final String lineId,
            final String startPos,
            final LatLng startLatLng,
            final LatLng endLatLng,
            final String endPos) {
        // A local value that shadows the field, so this request always asks for the first page and
        // leaves the list's paging untouched.
        final int pageNO = 1;
        new ConfirmOrderPresenter(null)
                .getLineInfoByAddressGen2(
                        endStationId,
                        lineId,
                        startPos,
                        startLatLng.latitude,
                        startLatLng.longitude,
                        endPos,
                        endLatLng.latitude,
                        endLatLng.longitude,
                        startStationId,
                        pageNO,
                        "",
                        new ConfirmOrderPresenter.DriverClassInfoCallback() {

                            @Override
                            public void gainDriverClassInfoData(
                                    InterDriverClassInfo.DataBean data, String status, String message) {
                                if (data != null) {
                                    Intent intent = null;
                                    if ("1".equals(getIntent()
                                            .getStringExtra("KEY_IS_BRING_GOODS"))) {
                                        intent =
                                                new Intent(
                                                        Inter2ConfirmTravelPage.this,
                                                        Inter2_4ConfirmOrderGoodsActivity.class);
                                    } else {
                                        intent =
                                                new Intent(
                                                        Inter2ConfirmTravelPage.this,
                                                        Inter2_4ConfirmOrderActivity.class);
                                    }
                                    intent.putExtras(getIntent().getExtras());
                                    intent.putExtra("KEY_PERSON_NUM", personNum);
                                    // Forwards the current line id, which is "" after the user has
                                    // picked a new start or end; KEY_IS_APPOINT is "1" on this
                                    // path.
                                    intent.putExtra("KEY_LINE_ID", lineId);
                                    intent.putExtra("KEY_IS_APPOINT", "1");
                                    intent.putExtra("KEY_INTER_CONFIRM_DATA", JsonUtils.toJson(data));
                                    startActivityForResult(
                                            intent,
                                            FINISH_CODE);
                                }
                            }
                        });
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing. For the start and end requests, lineId is cleared
        // before the data check. Without data, no flag is set, so the following onResume reloads
        // page 1 through the address query.
        if (resultCode == RESULT_OK) {
            if (requestCode == FINISH_CODE) {
                finish();
            } else if (requestCode == REQUEST_CODE_START) {
                lineId = "";
                if (data != null && data.getExtras() != null) {
                    double latitude = data.getExtras().getDouble("latitude");
                    double longitude = data.getExtras().getDouble("longitude");
                    startLatLng = new LatLng(latitude, longitude);
                    String address = data.getExtras().getString("position");
                    tv_from.setText(address);
                    pageNO = 1;
                    // The reload starts here with the new point, and the flag stops onResume from
                    // requesting the same first page again.
                    refreshData();
                    skipNextResumeReload = true;
                }
            } else if (requestCode == REQUEST_CODE_END) {
                lineId = "";
                if (data != null && data.getExtras() != null) {
                    double latitude = data.getExtras().getDouble("latitude");
                    double longitude = data.getExtras().getDouble("longitude");
                    endLatLng = new LatLng(latitude, longitude);
                    // Unlike the start, the end address is also kept in endPos, which
                    // noLineRequest sends as sendAddress.
                    endPos = data.getExtras().getString("position");
                    final StringBuffer buffer =
                            new StringBuffer().append("[").append(endPos).append("]");
                    tv_to.setText(buffer.toString());

                    pageNO = 1;
                    refreshData();
                    skipNextResumeReload = true;
                }
            }
        }
    }

    @Override
    public void takeOrder(DriverClass driverClass, boolean isUnLineTakeOrder) {
        // Stored before toNext because judgeUnAppointJump reads the field, not a parameter.
        this.driverClass = driverClass;
        toNext(false);
    }

    @Override
    public boolean isTakeGoods() {
        // Read from the intent on every call; both list requests send it as isGoodsOrder, "1" or
        // "0".
        return "1".equals(getIntent().getStringExtra("KEY_IS_BRING_GOODS"));
    }

    @Override
    public void toLineInfoPage(DriverClass driverClass) {
        Intent intent = new Intent(this, Inter2_7LinInfoActivity.class);
        // Opens the line-detail page for the class's own line, not for this page's lineId.
        intent.putExtra("lineId", driverClass.getLineId());
        startActivity(intent);
    }

    //按线路获取班次
    private void getDriverClassesByLineGen2(String lineId, String startStationId, String endStationId) {
        // Queries one page of classes for the selected line and stations, ten per page, with the
        // current passenger count, time and range.
        final HashMap<String, String> param = new HashMap<>();
        param.put("isGoodsOrder", isTakeGoods() ? "1" : "0");
        param.put("lineId", lineId);
        param.put("needRange", range);
        param.put("pageNo", String.valueOf(pageNO));
        param.put("pageSize", "10");
        param.put("personNum", String.valueOf(personNum));
        param.put("startTime", String.valueOf(ts));
        param.put("startStationId", startStationId);
        param.put("endStationId", endStationId);
        HttpUtil.gainInstance(1)
                .post(
                        "https://app.example/rest/api/pooling/line/getDriverClassesByLineGen2",
                        param,
                        "",
                        new HttpUtil.CallBack() {
                            @Override
                            public void success(String result, String urlType) {
                                // On success afterGetData ends the refresh indicators itself; the
                                // error path stops them directly and shows the returned message.
                                dismissLoading();
                                afterGetData(result);
                            }

                            @Override
                            public void error(String msg, String urlType) {
                                dismissLoading();
                                ToastHelper.showToast(msg);
                                refreshComplete();
                            }
                        });
    }

    /**
     * Only a response with isSuccess true and statusCode 0 changes the data; any other response
     * leaves the lists and pageNO as they were, but still stops the indicators. For example, a
     * first page sets pageNO to 2, and a later load-more appends page 2 and sets it to 3.
     */
    private void afterGetData(String str) {
        final DriverClassBean bean = JsonUtils.fromJsonToO(str.toString(), DriverClassBean.class);
        if (bean.isSuccess() && bean.getStatusCode() == 0) {
            final DriverClassBean.ClassData data = bean.getData();
            final List<DriverClass> dChildList = data.getDriverClassList();
            final List<DriverClass> rChildList = data.getRecommendedDriverClassList();

            // A first page replaces the car-group choices and empties both lists, so a reload does
            // not append to old results.
            if (pageNO == 1) {
                choiceCarGroupView.setData(data.getPoolingCarGroupList(), true, "");
                driverClassList.clear();
                recommendedDriverClassList.clear();
            }
            driverClassList.addAll(dChildList);
            recommendedDriverClassList.addAll(rChildList);

            // Re-applies the group the user last chose, so newly added entries are filtered too.
            updateCarGoupListById(currentGroupId);

            pageNO++;
        }

        refreshComplete();
    }

    /**
     * Queries classes by coordinates when no line is set. Each point passes through
     * AMapPresenter.gd2BdLng, and its getWgLat/getWgLon values are sent. The end also sends its
     * address text, while the start is described by coordinates alone. Both LatLng fields must be
     * non-null.
     */
    private void noLineRequest() {
        final HashMap<String, String> param = new HashMap<>();
        param.put("startTime", String.valueOf(ts));
        param.put("needRange", range);
        param.put("personNum", String.valueOf(personNum));
        Gps start = AMapPresenter.gd2BdLng(startLatLng.latitude, startLatLng.longitude);
        param.put("pickupLat", String.valueOf(start.getWgLat()));
        param.put("pickupLng", String.valueOf(start.getWgLon()));
        param.put("sendAddress", endPos);
        Gps end = AMapPresenter.gd2BdLng(endLatLng.latitude, endLatLng.longitude);
        param.put("sendLng", String.valueOf(end.getWgLon()));
        param.put("sendLat", String.valueOf(end.getWgLat()));
        param.put("pageNo", String.valueOf(pageNO));
        param.put("pageSize", "10");
        param.put("isGoodsOrder", isTakeGoods() ? "1" : "0");

        HttpUtil.gainInstance(1)
                .post(
                        "https://app.example/rest/api/pooling/line/getDriverClassesByAddress",
                        param,
                        "",
                        new HttpUtil.CallBack() {
                            @Override
                            public void success(String result, String urlType) {
                                dismissLoading();
                                ILog.p(result);
                                afterGetData(result);
                            }

                            @Override
                            public void error(String msg, String urlType) {
                                dismissLoading();
                                ToastHelper.showToast(msg);
                                refreshComplete();
                            }
                        });
    }

    /**
     * The lists are only created on a first-page request, which every entry point here guarantees
     * before any load-more can happen.
     */
    private void refreshData() {
        if (pageNO == 1) {
            if (driverClassList == null) {
                driverClassList = new ArrayList<>();
            }
            if (recommendedDriverClassList == null) {
                recommendedDriverClassList = new ArrayList<>();
            }
        }

        if (!TextUtils.isEmpty(lineId)) {
            getDriverClassesByLineGen2(lineId, startStationId, endStationId);
        } else {
            noLineRequest();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has read the intent, so a restored line id replaces the launch value
        // before onResume reloads.
        lineId = savedInstanceState.getString("KEY_LINE_ID");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys the launch intent uses.
        outState.putString("KEY_LINE_ID", lineId);
        outState.putString("KEY_START_STATION_ID", startStationId);
        outState.putString("KEY_END_STATION_ID", endStationId);
    }

    @Override
    public void clickConfirmPerson() {
        // Applies the picker's count, shows it (for example, 3 becomes "3人") and reloads from page
        // 1, because personNum is a query parameter.
        choicePersonView.disMissView();
        personNum = choicePersonView.getCurrentNum();
        inter_ren.setText(String.valueOf(personNum).concat("人"));
        pageNO = 1;
        refreshData();
    }

    @Override
    public void clickClosePersonView() {
        // Closing discards the picker's value; personNum stays as it was.
        choicePersonView.disMissView();
    }

    @Override
    public void toPurchaseTicketTip() {
        // Opens the ticket-rule page in the shared web screen, titled with the ticket_rule string.
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("msgTitle", getString(R.string.ticket_rule));
        intent.putExtra("url", String.valueOf(new StringBuffer("https://app.example/rest/manager/share/center/poolingOrderRule")));//票种说明
        startActivity(intent);
    }

    @Override
    public void clickTimeConfirm(String dataType, String dateStr, String preOnLine, long times) {
        // dataType becomes the range and times becomes ts; dateStr is only displayed. The list
        // then reloads from page 1, because both values are query parameters.
        choiceTimeview.disMissView();

        range = dataType;
        ts = times;
        inter_chengche_time.setText(dateStr);
        pageNO = 1;
        refreshData();
    }

    @Override
    public void clickClose(String dataType, String dateStr, String preOnLine, long times) {
        // Closing the time picker keeps the previous time and range.
        choiceTimeview.disMissView();
    }
}
