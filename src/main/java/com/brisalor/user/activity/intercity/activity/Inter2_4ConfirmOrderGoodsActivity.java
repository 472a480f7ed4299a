/*
 * Builds and submits a goods-delivery order on an intercity line. onCreate reads the appointment
 * flag and a JSON class-info string from the launching Intent, then seeds the presenter's order
 * bean with defaults: the logged-in sender, the first volume and weight, and the times. It also
 * asks StationPresenter for the line's stations, which fill the start and end labels and show or
 * hide the pick-point buttons. Edits go out to other screens under request codes 1004, 1005, 1001
 * and 100; onActivityResult writes what comes back into ConfirmOrderPresenter and recomputes the
 * total. judgeNextAble gates the submit button. Submit calls createOrder or the appointment
 * variant, and either result opens the travel page and finishes with RESULT_OK.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.maps.model.LatLng;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.CallAnotherActivity;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.intercity.bean.CreatOrderBean;
import com.brisalor.user.activity.intercity.bean.PackageWeight;
import com.brisalor.user.activity.intercity.bean.StationBean;
import com.brisalor.user.activity.intercity.bean.StationInfoListBean;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.activity.person.coupon.SelectCouponActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.module.InterDriverClassInfo;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.view.ChoiceRemarkView;
import com.brisalor.user.view.InterCostView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Receives the presenter's results through ConfirmOrderPresenter.Callback (fees, remark, volume,
 * weight, coupons, created order), and supplies fee figures to the cost breakdown view through
 * InterCostView.PickGoodsCallback.
 */
public class Inter2_4ConfirmOrderGoodsActivity extends BaseActivity implements ConfirmOrderPresenter.Callback, InterCostView
        .PickGoodsCallback {


    /**
     * Shows the remark text delivered by updateMarkInfo, while thank_tip shows the fee text
     * delivered by updateFeeView.
     */
    @BindView(R.id.mark_tip)
    AppCompatTextView mark_tip;
    @BindView(R.id.thank_tip)
    AppCompatTextView thank_tip;


    /**
     * Written by setGoodsContactInfo with flag true, while tv_to_contact is written with flag
     * false.
     */
    @BindView(R.id.tv_start_contact)
    AppCompatTextView tv_start_contact;

    @BindView(R.id.tv_to_contact)
    AppCompatTextView tv_to_contact;


    /**
     * Set first by the station callback as "city station", then rebuilt after each position pick
     * from the bean's chosen start area.
     */
    @BindView(R.id.tv_from_addr)
    AppCompatTextView tv_from_addr;
    @BindView(R.id.tv_to_addr)
    AppCompatTextView tv_to_addr;
    @BindView(R.id.choiceMarkView)
    ChoiceRemarkView choiceMarkView;
    /**
     * Created in onCreate with this activity as its callback; it owns the CreatOrderBean that
     * almost every handler here reads or writes.
     */
    private ConfirmOrderPresenter confirmOrderPresenter;
    @BindView(R.id.inter_cost_view)
    InterCostView interCostView;
    /**
     * Holds the displayed total, which gainSumStr hands back to the cost view as text.
     */
    @BindView(R.id.tvsum)
    AppCompatTextView tvsum;
    @BindView(R.id.tv_next)
    AppCompatTextView tv_next;
    @BindView(R.id.et_good_name)
    EditText et_good_name;
    @BindView(R.id.inter2_volume)
    AppCompatTextView inter2_volume;
    @BindView(R.id.inter2_weight)
    AppCompatTextView inter2_weight;

    /**
     * Raw value of the "KEY_IS_APPOINT" extra: "1" picks the appointment title and intent-supplied
     * position labels, and "0" picks createOrder on submit.
     */
    private String isAppoint;

    @BindView(R.id.tvCoupon)
    AppCompatTextView tvCoupon;
    @BindView(R.id.send_time)
    AppCompatTextView send_time;

    @BindView(R.id.modify_start_contact)
    AppCompatTextView modify_start_contact;

    @BindView(R.id.modify_start_addr)
    View modify_start_addr;
    @BindView(R.id.modify_to_addr)
    View modify_to_addr;
    @BindView(R.id.modify_to_contact)
    View modify_to_contact;
    @BindView(R.id.guize)
    AppCompatTextView guize;


    /**
     * Only the LEFT title-bar button is handled, closing the page; other title-bar events do
     * nothing.
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar titlebar, View v) {
        switch (titlebar) {
            case LEFT:
                finish();
                break;
        }
    }

    /**
     * One handler for every clickable row, dispatched on the view id.
     */
    @OnClick({R.id.rl_choice_volume, R.id.rl_choice_weight, R.id.modify_start_contact, R.id.modify_to_contact, R.id
            .rl_mark, R.id.rl_thx, R.id.tv_next, R.id.ln_sum, R.id.guize, R.id.modify_start_addr, R.id.modify_to_addr,
            R.id.ln_good_tip, R.id.linebtn})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.rl_choice_volume:
                // Passes true here, whereas onCreate calls the same methods with false to load
                // defaults before the user interacts.
                confirmOrderPresenter.showVolumeView(this, true);
                break;
            case R.id.rl_choice_weight:
                confirmOrderPresenter.showWeightView(this, true);
                break;
            case R.id.ln_good_tip:
                Intent intent1 = new Intent(this, CommonWebActivity.class);
                intent1.putExtra("msgTitle", "带货说明");
                intent1.putExtra("url", "https://app.example/rest/manager/share/center/goodsRule");
                startActivity(intent1);
                break;
            case R.id.guize:
                Intent intent = new Intent(this, CommonWebActivity.class);
                intent.putExtra("msgTitle", getString(R.string.inter_order_cancel_rule));
                intent.putExtra("url", "https://app.example/rest/manager/share/center/poolingCancelRule");
                startActivity(intent);
                break;
            case R.id.modify_start_contact:
                // Request codes 1004 and 1005 are what onActivityResult uses to send the picked
                // name and number to the sender or the consignee label.
                choiceContact(1004, getString(R.string.sender_title));
                break;
            case R.id.modify_start_addr:
                // The tag is tested with contains("start"), so "end" and any other text take the
                // drop-off branch.
                gainDriverClassInfoData(dataBean, dataStr, "start");
                break;
            case R.id.modify_to_contact:
                choiceContact(1005, getString(R.string.consignee_title));
                break;
            case R.id.modify_to_addr:
                gainDriverClassInfoData(dataBean, dataStr, "end");
                break;
            case R.id.rl_mark:
                confirmOrderPresenter.choiceMark(choiceMarkView, "1");
                break;
            case R.id.rl_thx:
                confirmOrderPresenter.choiceTankFee(this);
                break;

            case R.id.ln_sum:
                // Opens the cost breakdown with false and the presenter's current discount; the
                // view then pulls its figures back through the get/gain methods below.
                interCostView.showView(false, confirmOrderPresenter.discountDecimal);
                break;
            case R.id.tv_next:
                // Repeats judgeNextAble's four checks in the same order, so a toast names the
                // first missing field instead of submitting an incomplete bean.
                CreatOrderBean creatOrderBean = confirmOrderPresenter.getCreatOrderBean();
                if (TextUtils.isEmpty(creatOrderBean.getSubstitutionUsername())) {
                    ToastHelper.showToast("请输入寄件人信息");
                    return;
                }
                if (TextUtils.isEmpty(creatOrderBean.getAddresseeUserNumber())) {
                    ToastHelper.showToast("请输入收件人信息");
                    return;
                }
                if (TextUtils.isEmpty(et_good_name.getText().toString().trim())) {
                    ToastHelper.showToast("请输入货物名称");
                    return;
                }
                if (TextUtils.isEmpty(creatOrderBean.getGoodsWeight())) {
                    ToastHelper.showToast("请选择货物重量");
                    return;
                }
                // The goods name reaches the presenter only here at submit; typing only
                // re-evaluates the button.
                confirmOrderPresenter.setGoodsName(et_good_name.getText().toString().trim());
                // Exactly "0" takes the instant path, and any other value, "1" included, takes the
                // appointment call; both get three empty strings.
                if (isAppoint.equals("0")) {
                    confirmOrderPresenter.createOrder("", "", "");
                } else {
                    confirmOrderPresenter.createOrderRuizhiAppointment("", "", "");
                }
                break;
            case R.id.linebtn:
                toLineInfoPage();
                break;
        }
    }

    /**
     * Opens the contact picker for a result with the inter call type and a title; the caller's
     * request code decides which contact the reply fills.
     */
    private void choiceContact(int requestCode, String title) {
        Intent intent = new Intent(Inter2_4ConfirmOrderGoodsActivity.this, CallAnotherActivity.class);
        intent.putExtra("KEY_CALL_TYPE", "CALL_TYPE_INTER");
        intent.putExtra("title", title);
        startActivityForResult(intent, requestCode);
    }

    private StationPresenter stationPresenter;

    /**
     * Order matters: views must be bound before any presenter call writes to them, and the
     * presenter must exist before build and the default loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inter_2_4_confirm_goods_order);
        ButterKnife.bind(this);
        setBlue();
        setNavBtn(R.mipmap.ic_back_black, "");
        stationPresenter = new StationPresenter();
        guize.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        confirmOrderPresenter = new ConfirmOrderPresenter(this);
        Intent intent = getIntent();
        isAppoint = intent.getStringExtra("KEY_IS_APPOINT");
        dataStr = intent.getStringExtra("KEY_INTER_CONFIRM_DATA");
        // The raw string is kept in dataStr because gainDriverClassInfoData forwards it unchanged
        // to the position picker as "driverClassInfo".
        dataBean = JsonUtils.fromJsonToO(dataStr, InterDriverClassInfo.DataBean.class);
        // build(1) creates the order bean that getCreatOrderBean returns later; this same bean is
        // passed to getOffList below.
        CreatOrderBean creatOrderBean = confirmOrderPresenter.build(Integer.parseInt("1"));
        // The sender defaults to the logged-in user's nickname and username, so the first required
        // field is usually filled at once.
        confirmOrderPresenter.setGoodsContactInfo(LocationApplication.nickname, LocationApplication.username,
                tv_start_contact, true);
        // With false the presenter can report back through gainVolumeList and gainWeightList,
        // which adopt the first list entry as the default.
        confirmOrderPresenter.showVolumeView(this, false);
        confirmOrderPresenter.showWeightView(this, false);
        interCostView.setPickGoodsCallback(this);
        // The title tests equals("1") while submit tests equals("0"); the send_time text set here
        // is replaced below whenever dataBean parsed.
        if (isAppoint.equals("1")) {
            setTitle("预约订单");
            tv_next.setText("确定预约");
            send_time.setText(intent.getStringExtra("KEY_TIME_SHOW"));
        } else {
            setTitle("确认订单");
            tv_next.setText("确认提交");
        }
        // If parsing gave null, no station lookup, fee request or initial button check runs.
        if (dataBean != null) {
            // The appointment time falls back to 0 when the Intent lacks "KEY_APPOINT_TIME".
            confirmOrderPresenter.setCreateBeanPickGoods(intent.getLongExtra("KEY_APPOINT_TIME", 0), dataBean);
            //预约时间
            if (!TextUtils.isEmpty(dataBean.getGetOnDateAndTime())) {
                // Prefers the bean's departure date and time, otherwise uses the intent's display
                // time, with the same suffix either way.
                send_time.setText(dataBean.getGetOnDateAndTime() + " 发车");
            } else {
                send_time.setText(intent.getStringExtra("KEY_TIME_SHOW") + " 发车");
            }
            // Queries the line with direction "0" and the start station number sent as a string.
            stationPresenter.getStationsByLine(dataBean.getLineId(), "0", String.valueOf(dataBean
                            .getStartStationNum()),
                    new StationPresenter.StationsByLineCallback() {
                        @Override
                        public void gainStationsByLine(StationBean.DataBean stationData, String direction) {
                            // One pass records both matching stations and their indices; with
                            // station numbers [3, 5, 8], start 5 and end 8 give startStationIndex
                            // 1 and endStationIndex 2. A duplicate number keeps the last match,
                            // and no match leaves null and -1.
                            for (int i = 0; i < stationData.getStationInfoList().size(); i++) {
                                StationInfoListBean stationInfoListBean = stationData.getStationInfoList().get(i);
                                if (stationInfoListBean.getStationNum() == dataBean.getStartStationNum()) {
                                    stationInfoStart = stationInfoListBean;
                                    startStationIndex = i;
                                }
                                if (stationInfoListBean.getStationNum() == dataBean.getEndStationNum()) {
                                    stationInfoEnd = stationInfoListBean;
                                    endStationIndex = i;
                                }
                            }
                            // The start label reads "City Station" and the end label "[City
                            // Station]".
                            if (stationInfoStart != null) {
                                tv_from_addr.setText(stationInfoStart.getCityName() + " " + stationInfoStart
                                        .getStationName());
                            }
                            if (stationInfoEnd != null) {
                                StringBuffer buffer = new StringBuffer();
                                buffer.append("[");
                                buffer.append(stationInfoEnd.getCityName());
                                buffer.append(" ");
                                buffer.append(stationInfoEnd.getStationName());
                                buffer.append("]");
                                tv_to_addr.setText(buffer.toString());
                            }
                            // A pick-point button is shown only when its station exists and has at
                            // least one area entry, so the picker opens only for stations with
                            // areas.
                            if (stationInfoStart == null || stationInfoStart.getAreaInfoList() == null
                                    || stationInfoStart.getAreaInfoList().size() == 0) {
                                modify_start_addr.setVisibility(View.GONE);
                            } else {
                                modify_start_addr.setVisibility(View.VISIBLE);
                            }
                            if (stationInfoEnd == null || stationInfoEnd.getAreaInfoList() == null
                                    || stationInfoEnd.getAreaInfoList().size() == 0) {
                                modify_to_addr.setVisibility(View.GONE);
                            } else {
                                modify_to_addr.setVisibility(View.VISIBLE);
                            }
                        }
                    });
            // Requests the fee list for the built bean, then sets the button's initial state from
            // the defaults.
            confirmOrderPresenter.getOffList(creatOrderBean);
            judgeNextAble();
        }
    }

    /**
     * Forwards a station query to stationPresenter with a caller-supplied callback.
     */
    private void queryStationData(String lineId, String direction, String startStationNum,
                                  StationPresenter
                                          .StationsByLineCallback presenterCallback) {
        stationPresenter.getStationsByLine(lineId, direction, startStationNum, presenterCallback);
    }

    /**
     * Parsed from dataStr in onCreate and replaced by the bean passed to gainDriverClassInfoData.
     */
    private InterDriverClassInfo.DataBean dataBean;
    private String dataStr;

    /**
     * Enabled and selected move together and are true only when sender username, consignee number,
     * trimmed goods name and weight are all non-empty.
     */
    private void judgeNextAble() {
        CreatOrderBean creatOrderBean = confirmOrderPresenter.getCreatOrderBean();
        boolean b = !TextUtils.isEmpty(creatOrderBean.getSubstitutionUsername()) && !TextUtils.isEmpty
                (creatOrderBean.getAddresseeUserNumber()) && !TextUtils.isEmpty(et_good_name.getText()
                .toString().trim()) && !TextUtils.isEmpty(creatOrderBean.getGoodsWeight());
        tv_next.setSelected(b);
        tv_next.setEnabled(b);
    }

    /**
     * Stays true until a start pick returns with result 998; it is sent to the picker with each
     * start request.
     */
    private boolean isFirstTimeSetStart = true;

    /**
     * The label takes s, and the total is recomputed from the presenter's state rather than from
     * decimal.
     */
    @Override
    public void updateFeeView(String s, BigDecimal decimal) {
        thank_tip.setText(s);

        confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon, null);
    }

    @Override
    public void updateMarkInfo(String markInfo) {
        mark_tip.setText(markInfo);

    }

    /**
     * Volume is not a submit condition, so unlike updateWeight this leaves the button alone.
     */
    @Override
    public void updateVolume(String volume) {
        confirmOrderPresenter.setGoodsVolume(volume);
        inter2_volume.setText(volume);

    }

    /**
     * Weight is one of the four required fields, so the button is re-evaluated.
     */
    @Override
    public void updateWeight(String weight) {
        confirmOrderPresenter.setGoodsWeight(weight);
        inter2_weight.setText(weight);
        judgeNextAble();
    }

    /**
     * The total is recomputed from the presenter's own coupon state, not from the arguments.
     */
    @Override
    public void getCoupons(String list, List<CouponData.CouponItemBean> couponItemBean, BigDecimal discountDecimal) {
        confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon, null);
    }

    /**
     * Re-requests the fee list for the given bean.
     */
    @Override
    public void refreshSeatFee(CreatOrderBean creatOrderBean) {
        confirmOrderPresenter.getOffList(creatOrderBean);
    }

    /**
     * Opens the travel page with the new order id and closes this page with a success result, the
     * same as createOrderResult.
     */
    @Override
    public void createOrderRuizhiAppointmentResult(String orderId) {
        Intent intent = new Intent(Inter2_4ConfirmOrderGoodsActivity.this, Inter2_4TravelActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finishAll();

    }

    /**
     * Sets RESULT_OK with an empty Intent before finishing, so a caller that started this page for
     * a result sees success.
     */
    private void finishAll() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * serviceTotal is not forwarded; only the order id goes to the travel page.
     */
    @Override
    public void createOrderResult(String orderId, double serviceTotal) {
        Intent intent = new Intent(Inter2_4ConfirmOrderGoodsActivity.this, Inter2_4TravelActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finishAll();
    }

    /**
     * Sends the presenter's coupon list, the current coupon id or "" when none is chosen, and type
     * 5; request code 100 is handled in onActivityResult.
     */
    @Override
    public void toCouponDetail() {
        Intent intent = new Intent(Inter2_4ConfirmOrderGoodsActivity.this, SelectCouponActivity.class);
        intent.putExtra("list", (Serializable) confirmOrderPresenter.getCoupons());
        intent.putExtra("id", confirmOrderPresenter.getCurrentCouponsInfo() == null ? "" :
                confirmOrderPresenter.getCurrentCouponsInfo().getId());
        intent.putExtra("type", 5);
        startActivityForResult(intent, 100);
    }

    //选择的起始点位置,没有选择则使用下单什么页面传递过来的
    private double selectStartLat, selectStartLng, selectEndLat, selectEndLng;
    //指定用户选择的经纬度，如果有，使用此值进行计算
    private double selectStartPositionLat, selectStartPositionLng, selectEndPositionLat, selectEndPositionLng;

    /**
     * Opens the line details page for the current bean's line id.
     */
    private void toLineInfoPage() {
        Intent intent = new Intent(this, Inter2_7LinInfoActivity.class);
        intent.putExtra("lineId", dataBean.getLineId());
        startActivity(intent);
    }

    /**
     * Filled by the station callback and left null when no station number matched.
     */
    private StationInfoListBean stationInfoStart = null, stationInfoEnd = null;

    /**
     * Seeds the picker lazily: a 0/0 coordinate pair means nothing is chosen yet, so the station's
     * getStationLocation entries (index 1, then index 0) go through AMapPresenter.bd2GdLng and are
     * cached. On the first start tap with startStationIndex 2, both start pairs get that one
     * converted point. Later results 998 and 999 overwrite them from the returned bean, so the
     * station point is not used again.
     */
    public void gainDriverClassInfoData(InterDriverClassInfo.DataBean dataBean, String data, String postion) {
        if (dataBean != null) {
            this.dataBean = dataBean;
            Intent intent = new Intent(this, Inter2_4SelecterPostionActivity.class);
            intent.putExtra("lineId", dataBean.getLineId());
            if (postion.contains("start")) {
                if (0 == selectStartLat && 0 == selectStartLng) {
                    // -1 means the callback found no station or has not run yet; the pairs are
                    // then sent as 0.
                    if (startStationIndex != -1) {
                        LatLng latLng = AMapPresenter.bd2GdLng(stationInfoStart.getStationLocation().get(1),
                                stationInfoStart.getStationLocation().get(0), LocationApplication.getContext());
                        selectStartLat = latLng.latitude;
                        selectStartLng = latLng.longitude;
                    }
                }
                if (0 == selectStartPositionLng && 0 == selectStartPositionLat) {
                    if (startStationIndex != -1) {
                        LatLng latLng = AMapPresenter.bd2GdLng(stationInfoStart.getStationLocation().get(1),
                                stationInfoStart.getStationLocation().get(0), LocationApplication.getContext());
                        selectStartPositionLat = latLng.latitude;
                        selectStartPositionLng = latLng.longitude;
                    }
                }
                // The start branch sends the first-time flag and index 1, while the end branch
                // sends the start station number and index 2.
                intent.putExtra("isFirstTimeSetStart", isFirstTimeSetStart);
                intent.putExtra("selectLat", selectStartLat);
                intent.putExtra("selectLng", selectStartLng);
                intent.putExtra("selectPositionLat", selectStartPositionLat);
                intent.putExtra("selectPositionLng", selectStartPositionLng);
                intent.putExtra("index", 1);
                if (startStationIndex != -1) {
                    intent.putExtra("startStationIndex", startStationIndex);
                }
            } else {
                if (0 == selectEndLat && 0 == selectEndLng) {
                    if (endStationIndex != -1) {
                        LatLng latLng = AMapPresenter.bd2GdLng(stationInfoEnd.getStationLocation().get(1),
                                stationInfoEnd.getStationLocation().get(0), LocationApplication.getContext());
                        selectEndLat = latLng.latitude;
                        selectEndLng = latLng.longitude;
                    }
                }
                if (0 == selectEndPositionLng && 0 == selectEndPositionLat) {
                    if (endStationIndex != -1) {
                        LatLng latLng = AMapPresenter.bd2GdLng(stationInfoEnd.getStationLocation().get(1),
                                stationInfoEnd.getStationLocation().get(0), LocationApplication.getContext());
                        selectEndPositionLat = latLng.latitude;
                        selectEndPositionLng = latLng.longitude;
                    }
                }
                intent.putExtra("selectLat", selectEndLat);
                intent.putExtra("selectLng", selectEndLng);
                intent.putExtra("startStationNum", dataBean.getStartStationNum());
                intent.putExtra("selectPositionLat", selectEndPositionLat);
                intent.putExtra("selectPositionLng", selectEndPositionLng);
                intent.putExtra("index", 2);
                if (endStationIndex != -1) {
                    intent.putExtra("endStationIndex", endStationIndex);
                }
            }
            // Request code 1001 routes the reply to the position branch of onActivityResult.
            intent.putExtra("driverClassInfo", data);
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * Stay -1 until the station callback finds a match; a pick may return newer values.
     */
    private int startStationIndex = -1, endStationIndex = -1;

    /**
     * Runs after every edit of the goods name, keeping the submit button in step with the text.
     */
    @OnTextChanged(value = R.id.et_good_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void goodsNameChange() {
        judgeNextAble();
    }


    /**
     * A null result Intent returns early for every request code; for contacts and coupons the
     * result code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // 1004 sets the sender (flag true), and 1005 sets the consignee (flag false).
        if (requestCode == 1004) {
            String name = data.getStringExtra("name");
            String number = data.getStringExtra("number");

            confirmOrderPresenter.setGoodsContactInfo(name, number, tv_start_contact, true);
            judgeNextAble();
        } else if (requestCode == 1005) {
            String name = data.getStringExtra("name");
            String number = data.getStringExtra("number");

            confirmOrderPresenter.setGoodsContactInfo(name, number, tv_to_contact, false);
            judgeNextAble();
        } else if (requestCode == 1001) {
            // For appointments the position labels come from the launching Intent's extras; for
            // instant orders they come from dataBean.
            String startStation = "", endStation = "";
            if (isAppoint.equals("1")) {
                startStation = getIntent().getStringExtra("KEY_START_POS");
                endStation = getIntent().getStringExtra("KEY_END_POS");
            } else {
                //快速/即时
                endStation = dataBean.getEndPointStr();
                startStation = dataBean.getStartPointStr();
            }
            // 998 is a start pick and 999 an end pick; any other code still rebuilds both labels
            // and the total from the current bean.
            if (resultCode == 998) {
                CreatOrderBean creatBean = (CreatOrderBean) data.getSerializableExtra("data");
                confirmOrderPresenter.updateStartStationInfo(creatBean, startStation, endStation, true);
                selectStartLat = creatBean.getStartLat();
                selectStartLng = creatBean.getStartLng();
                selectStartPositionLat = creatBean.getStartSelectPositionLat();
                selectStartPositionLng = creatBean.getStartSelectPositionLng();
                // Only a start pick clears the first-time flag, and a missing index extra keeps
                // the current index.
                isFirstTimeSetStart = false;
                startStationIndex = data.getIntExtra("startStationIndex", startStationIndex);
            } else if (resultCode == 999) {
                CreatOrderBean creatBean = (CreatOrderBean) data.getSerializableExtra("data");
                confirmOrderPresenter.updateEndStationInfo(creatBean, startStation, endStation, true);
                selectEndLat = creatBean.getEndLat();
                selectEndLng = creatBean.getEndLng();
                selectEndPositionLat = creatBean.getEndSelectPositionLat();
                selectEndPositionLng = creatBean.getEndSelectPositionLng();
                endStationIndex = data.getIntExtra("endStationIndex", endStationIndex);

            }
            // After a pick, both labels are rebuilt from the presenter's chosen areas instead of
            // the station names set by the station callback, with the line's start and end cities.
            tv_from_addr.setText(dataBean.getStartCity() + " " + confirmOrderPresenter.getCreatOrderBean().getStartArea
                    ());

            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            buffer.append(dataBean.getEndCity());
            buffer.append(" ");
            buffer.append(confirmOrderPresenter.getCreatOrderBean().getEndArea());
            buffer.append("]");
            tv_to_addr.setText(buffer.toString());
            // The total is recomputed after the bean's start or end data was updated.
            confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon, null);

        } else if (requestCode == 100) {
            if (data == null) {
                return;
            }
            // Stores the chosen coupon and refreshes the total and coupon labels.
            CouponData.CouponItemBean couponItemBean = (CouponData.CouponItemBean) data.getSerializableExtra("coupon");
            confirmOrderPresenter.setCurrentCouponsInfo(couponItemBean);
            confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon, null);
        }

    }

    /**
     * Seat fee of the current bean, shown by the cost breakdown view.
     */
    @Override
    public double getGoodsSeatFee() {
        return confirmOrderPresenter.getCreatOrderBean().getGoodsSeatFee();
    }

    @Override
    public double getPickUpGoodsFee() {
        // The pickup fee is the bean's start price, and the delivery fee below is its end price.
        return confirmOrderPresenter.getCreatOrderBean().getStartPrice();
    }

    @Override
    public double getSendGoodsFee() {
        return confirmOrderPresenter.getCreatOrderBean().getEndPrice();
    }

    /**
     * Converts the presenter's BigDecimal thank-you fee to a double for the cost view.
     */
    @Override
    public double gainThxFee() {
        return confirmOrderPresenter.getThankFeeDecimal().doubleValue();
    }

    @Override
    public List<CouponData.CouponItemBean> gainCouponList() {
        return confirmOrderPresenter.getCoupons();
    }

    /**
     * Parses the current coupon's data string as a number, so "5" gives 5.0.
     */
    @Override
    public double gainSelectCoupon() {
        return Double.parseDouble(confirmOrderPresenter.getCurrentCouponsInfo().getData());
    }

    /**
     * Returns the displayed total text as it stands, without recomputing.
     */
    @Override
    public String gainSumStr() {
        return AppUtils.getTextTrim(tvsum);
    }

    @Override
    public void gainWeightList(List<PackageWeight> packageWeights) {
        // Adopts the first entry as the default weight; through updateWeight this also re-checks
        // the button, so a list [A, B] selects A.
        updateWeight(packageWeights.get(0).getValue());
    }

    @Override
    public void gainVolumeList(List<PackageWeight> packageWeights) {
        // Adopts the first entry as the default volume, with no button check.
        updateVolume(packageWeights.get(0).getValue());
    }

}
