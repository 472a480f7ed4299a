/*
 * Runs the intercity order-confirmation screen. It parses the chosen trip from a JSON intent extra
 * and shows the route, departure time, passengers and seats. Price-affecting changes go to
 * ConfirmOrderPresenter, which holds the CreatOrderBean and recomputes the total through
 * gainTotalVal. Passenger, contact, station-position and coupon edits open other screens for a
 * result, and onActivityResult folds the answers back in. When seats can be chosen, adult and
 * child counts come from the seat popup; otherwise they are derived from the passenger count.
 * judgeNextAble reruns after changes, and on success submitting creates an appointment or an order
 * headed to payment, then finishes with RESULT_OK.
 */
package com.brisalor.user.activity.intercity.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.brisalor.user.travel.module.InterContact;
import com.brisalor.user.travel.module.InterDriverClassInfo;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.view.ChoicePersonNumView;
import com.brisalor.user.view.ChoiceRemarkView;
import com.brisalor.user.view.InterCostView;
import com.brisalor.user.view.SeatPopup;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The presenter reports fee, coupon and order results through the Callback methods here.
 * InterCostView reads fees, counts and coupons back through the gain... getters, and
 * ChoicePersonNumView reports confirm and close clicks.
 */
public class Inter2_4ConfirmOrderActivity extends BaseActivity implements ConfirmOrderPresenter.Callback , InterCostView.PickPersonCallback , ChoicePersonNumView.CallBack {
    //联系人
    @BindView(R.id.add_pasenger)
    AppCompatTextView add_pasenger;
    @BindView(R.id.recycle_passenger)
    RecyclerView recycle_passenger;
    /**
     * Created in onCreate with this activity as its callback; counts, fees, coupons and order
     * creation all go through it.
     */
    ConfirmOrderPresenter confirmOrderPresenter;
    @BindView(R.id.modify_num) AppCompatTextView modify_num;
    @BindView(R.id.send_time) AppCompatTextView send_time;

    @BindView(R.id.mark_tip)
    AppCompatTextView mark_tip;
    @BindView(R.id.choiceMarkView)
    ChoiceRemarkView choiceMarkView;
    @BindView(R.id.thank_tip) AppCompatTextView thank_tip;
    @BindView(R.id.guize) AppCompatTextView guize;
    @BindView(R.id.root) View root;
    @BindView(R.id.tv_passenger_num) AppCompatTextView tv_passenger_num;
    @BindView(R.id.tvCoupon)AppCompatTextView tvCoupon;
    @BindView(R.id.tvsum)AppCompatTextView tvsum;
    @BindView(R.id.choicePersonView) ChoicePersonNumView choicePersonView;
    @BindView(R.id.inter_cost_view) InterCostView interCostView;
    //线路
    @BindView(R.id.tv_from)AppCompatTextView tv_from;
    @BindView(R.id.imgStart)View imgStart;
    @BindView(R.id.tv_to)AppCompatTextView tv_to;
    @BindView(R.id.imgEnd)View imgEnd;

    /**
     * Passengers added through the add-passenger screen. It is created only in setPassengerUI when
     * the trip needs passenger info, and judgeNextAble reads its size only in that same mode.
     */
    private List<InterContact> contactList;
    /**
     * Stays null unless the trip needs passenger info; the submit click then sends an empty string
     * instead of contact ids.
     */
    private InterPassengerShowAdapter interPassengerShowAdapter;
    @BindView(R.id.tv_next)AppCompatTextView tv_next;
    private String isAppoint;
    private String coupaonInfoPayAmount ;

    /**
     * Trip parsed from dataStr in onCreate. gainDriverClassInfoData may reassign it, but its only
     * callers here pass this same field back.
     */
    private InterDriverClassInfo.DataBean dataBean ;

    @BindView(R.id.tv_contect)AppCompatTextView tv_contect;
    @BindView(R.id.tv_modify_contact) View tv_modify_contact;


    @BindView(R.id.rl_choice_seat) ViewGroup rl_choice_seat;
    @BindView(R.id.lineaboveseat) View lineaboveseat;

    @BindView(R.id.ln_seat_show) LinearLayout ln_seat_show;
    private StationPresenter stationPresenter;
    /**
     * Filled by the station callback when a station number matches the trip's start or end; they
     * stay null until then.
     */
    private StationInfoListBean stationInfoStart = null;
    private StationInfoListBean stationInfoEnd = null;
    /**
     * Returns the total exactly as tvsum shows it, trimmed, so the caller sees the same figure as
     * the user.
     */
    @Override
    public String gainSumStr() {
        return AppUtils.getTextTrim(tvsum);
    }

    /**
     * The left title button closes the screen without setting a result.
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        switch (titleBar) {
            case LEFT:
                finish();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inter_2_4_confirm_order);
        ButterKnife.bind(this);
        setBlue();
        setNavBtn(R.mipmap.ic_back_black, "");
        // Must exist before the station query below runs.
        stationPresenter = new StationPresenter();
        interCostView.setPickPersonCallback(this);
        // Underlines the cancellation-rule text so it reads as a link; tapping it calls toGuize.
        guize.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        confirmOrderPresenter = new ConfirmOrderPresenter(this);
        Intent intent = getIntent();
        isAppoint = intent.getStringExtra("KEY_IS_APPOINT");
        dataStr = intent.getStringExtra("KEY_INTER_CONFIRM_DATA");
        // When parsing yields null, the route, seat and passenger setup below is skipped.
        dataBean = JsonUtils.fromJsonToO(dataStr, InterDriverClassInfo.DataBean.class);
        // build(0) returns the order bean that setCreateBeanPickPerson fills. Its person count,
        // which is 1 when KEY_PERSON_NUM is absent, feeds the passenger label and the seat setup.
        CreatOrderBean creatOrderBean = confirmOrderPresenter.build(Integer.parseInt("0"));

        // Only the value "1" selects appointment mode. Any other string gives the confirm title
        // and a pay button.
        if (isAppoint.equals("1")) {
            setTitle("预约订单") ;
            send_time.setText(intent.getStringExtra("KEY_TIME_SHOW") + " 发车");
            tv_next.setText("确定预约");
        } else {
            setTitle("确认订单") ;
            tv_next.setText("去支付");
        }
        if (dataBean != null) {
            confirmOrderPresenter.setCreateBeanPickPerson(intent.getLongExtra("KEY_APPOINT_TIME", 0L),
                    intent.getIntExtra("KEY_PERSON_NUM", 1), dataBean, creatOrderBean);
            // When the trip carries its own departure date-time, it replaces the KEY_TIME_SHOW
            // text set for appointments.
            if(!TextUtils.isEmpty(dataBean.getGetOnDateAndTime())){
                send_time.setText(dataBean.getGetOnDateAndTime() + " 发车");
            }
            // Queries the line's stations with search flag "0" and the start station number as
            // keyword. The callback resolves display names and icon visibility for both ends.
            stationPresenter.getStationsByLine(dataBean.getLineId(), "0", String.valueOf(dataBean.getStartStationNum()), new StationPresenter.StationsByLineCallback() {
                @SuppressLint("SetTextI18n")
                @Override
                public void gainStationsByLine(StationBean.DataBean stationBean, String incomingLinId) {
                        // Scans the whole list, recording the index j for both ends. An end that
                        // never matches leaves its field null and its index at -1, which later
                        // stops station seeding in gainDriverClassInfoData.
                        for (int j = 0; j < stationBean.getStationInfoList().size(); j++) {
                            StationInfoListBean stationInfoListBean = stationBean.getStationInfoList().get(j);
                            if (stationInfoListBean.getStationNum() == dataBean.getStartStationNum()) {
                                stationInfoStart = stationInfoListBean;
                                startStationIndex = j;
                            }
                            if (stationInfoListBean.getStationNum() == dataBean.getEndStationNum()) {
                                stationInfoEnd = stationInfoListBean;
                                endStationIndex = j;
                            }
                        }
                    if (stationInfoStart != null) {
                        tv_from.setText(stationInfoStart.getCityName()+" "+stationInfoStart.getStationName());
                    }
                    if (stationInfoEnd != null) {
                        // The destination is wrapped in brackets: city A and station B give "[A
                        // B]".
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("[").append(stationInfoEnd.getCityName()).append(" ").append(stationInfoEnd.getStationName()).append("]");
                        tv_to.setText(stringBuffer.toString());
                    }

                    // A station icon is visible only when its station was found and has at least
                    // one area; a null station or an empty area list hides it.
                    if (stationInfoStart == null || stationInfoStart.getAreaInfoList()==null||stationInfoStart.getAreaInfoList().size()==0){
                        imgStart.setVisibility(View.GONE);
                    }else {
                        imgStart.setVisibility(View.VISIBLE);
                    }
                    if (stationInfoEnd == null || stationInfoEnd.getAreaInfoList()==null||stationInfoEnd.getAreaInfoList().size()==0){
                        imgEnd.setVisibility(View.GONE);
                    }else {
                        imgEnd.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Shows the count with the 人 suffix, for example "2人".
            tv_passenger_num.setText(creatOrderBean.getPersonNum()+"人");

            // setSeatShow must run before judgeNextAble, because it sets choiceSeatNum and the
            // presenter's adult and child counts that the button check reads.
            setSeatShow();
            setPassengerUI();
            confirmOrderPresenter.getOffList(creatOrderBean);
        }
        // The contact starts as the logged-in user's nickname and username; a 1004 result replaces
        // it.
        confirmOrderPresenter.setSubstitutionInfo(tv_contect, LocationApplication.nickname,LocationApplication.username);
        // In passenger-list mode the list is still empty, so this always leaves the button
        // disabled at first.
        judgeNextAble();
        choicePersonView.setCallBack(this);
    }

    /**
     * 按线路查询站点信息
     */
    private void queryStationData(String lineId,String issearch, String KeyWord,StationPresenter.StationsByLineCallback stationsByLineCallback) {
        // Forwards its arguments unchanged to the station presenter.
        stationPresenter.getStationsByLine(lineId,issearch,KeyWord,stationsByLineCallback);
    }

    /**
     * Switches between list mode, where the passenger count follows the added passengers, and
     * manual mode, where modify_num opens the number chooser.
     */
    private void setPassengerUI(){
        if(dataBean.getNeedPersonInfo().equals("1")){
            //乘客人数选择
            modify_num.setVisibility(View.GONE);
            //显示添加按钮
            add_pasenger.setVisibility(View.VISIBLE);
            //乘客
            recycle_passenger.setVisibility(View.VISIBLE);
            contactList = new ArrayList<>();
            // The adapter is given contactList itself, so the merges in onActivityResult show
            // after notifyDataSetChanged without passing a new list.
            interPassengerShowAdapter = new InterPassengerShowAdapter((ArrayList<InterContact>) contactList, getApplicationContext(), true);
            AppUtils appUtils = new AppUtils();
            appUtils.setRecycler(interPassengerShowAdapter, recycle_passenger, 1, -1, -1);
            interPassengerShowAdapter.setCallback(new InterPassengerShowAdapter.Callback() {
                @Override
                public void choiceContact(InterContact interContact) {
                    // Uses the same order as after adding passengers: count, then seats, then
                    // total, then button state, all from contactList's size.
                    confirmOrderPresenter.updatePersonNum(tv_passenger_num, contactList.size());
                    updateSeatInfo(contactList.size());
                    confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon,selectSeatPrices );
                    judgeNextAble();
                }
            });
        }else {
            modify_num.setVisibility(View.VISIBLE);
            add_pasenger.setVisibility(View.GONE);
            recycle_passenger.setVisibility(View.GONE);
        }
    }

    private void setSeatShow() {
        //座位选择
        lineaboveseat.setVisibility(View.VISIBLE);
        rl_choice_seat.setVisibility(View.VISIBLE);
        // With choosable seats, the counts start at zero until seats are picked. Otherwise every
        // passenger counts as an adult; for example, a person count of 3 gives "0儿童 3成人".
        if(canChoiceSeat()){
            confirmOrderPresenter.updatePersonNumAdult(0);
            confirmOrderPresenter.updatePersonNumChild(0);
            choiceSeatNum = 0;
            selectSeats = "";
            childSeats = "";
        }else {
            int gainPersonNum = gainPersonNum();
            setNoSeatChoiceShow(gainPersonNum,0);
        }
    }

    @OnClick({R.id.add_pasenger,R.id.modify_num,R.id.rl_thx,R.id.rl_mark,
            R.id.rl_choice_seat , R.id.tv_next , R.id.tv_modify_contact,
            R.id.guize,
            R.id.linebtn ,
            R.id.imgEnd, R.id.imgStart,
            R.id.ln_sum
    })
    public void clickView(View view){
        switch (view.getId()){
            // Opens the cost breakdown with the presenter's current discount.
            case R.id.ln_sum: interCostView.showView(true,confirmOrderPresenter.discountDecimal);break;
            case R.id.linebtn:toLineInfoPage();break;
            case R.id.add_pasenger:startActivityForResult(new Intent(this,Inter2AddPassengerActivity.class),1000);break;
            // The bean returned by build(0) supplies the current count for the chooser; confirming
            // lands in clickConfirmPerson.
            case R.id.modify_num:CreatOrderBean gainCreatOrderBean = confirmOrderPresenter.build(Integer.parseInt("0"));
                choicePersonView.setCurrentNum(gainCreatOrderBean.getPersonNum());choicePersonView.showView();break;
            case R.id.rl_choice_seat:selectSeat();break;
            case R.id.rl_mark:confirmOrderPresenter.choiceMark(choiceMarkView,"0");break;
            case R.id.rl_thx:confirmOrderPresenter.choiceTankFee(this);break;
            case R.id.guize: {
                toGuize();
                break;
            }
            // Uses request code 1004, which onActivityResult handles by replacing the contact
            // shown.
            case R.id.tv_modify_contact:choiceContact(1004,"更换联系人");break;
            case R.id.tv_next:
                // Blocks submitting when fewer seats remain than passengers. For example, 2 usable
                // seats and 3 persons show the toast and send no order.
                if(dataBean.getUseableSeats().size() < gainPersonNum()){
                    ToastHelper.showToast(" 当前班次剩余座位数为"+dataBean.getUseableSeats().size()+"座，请重新选择乘车人");
                }else {
                    // Both calls get the picked seat and child-seat strings, which are empty when
                    // seats were never chosen. Results return through
                    // createOrderRuizhiAppointmentResult or createOrderResult.
                    if (isAppoint.equals("1")) {
                        confirmOrderPresenter.createOrderRuizhiAppointment(selectSeats,childSeats,
                                interPassengerShowAdapter == null ? "" : interPassengerShowAdapter.getContactUserIds());
                    } else {
                        confirmOrderPresenter.createOrder(selectSeats,childSeats,
                                interPassengerShowAdapter == null ? "" : interPassengerShowAdapter.getContactUserIds());
                    }
                }
                break;
            // The station icons pass the current trip and raw JSON, with "start" or "end" choosing
            // which side is edited.
            case R.id.imgEnd:
                gainDriverClassInfoData(dataBean,dataStr,"end");
            break;
            case R.id.imgStart:
            gainDriverClassInfoData(dataBean,dataStr,"start");
            break;
		}
    }
    /**
     * The line info page is keyed only by lineId.
     */
    private void toLineInfoPage(){
        Intent intent = new Intent(this,Inter2_7LinInfoActivity.class);
        intent.putExtra("lineId",dataBean.getLineId());
        startActivity(intent);
    }

    /**
     * Point last chosen on the position screen. 0,0 means none yet, and it makes
     * gainDriverClassInfoData seed the point from the station's location.
     */
    private double selectStartLat = 0;
    private double selectStartLng = 0;
    private double selectEndLat = 0;
    private double selectEndLng = 0;

    /**
     * Companion position pair returned by the selector. It follows the same 0,0 rule and is seeded
     * from the same station location.
     */
    private double selectStartPositionLat = 0;
    private double selectStartPositionLng = 0;
    private double selectEndPositionLat = 0;
    private double selectEndPositionLng = 0;

    /**
     * Index of the station in the line's list. It is -1 until the station callback finds it or the
     * selector returns one.
     */
    private int startStationIndex=-1;
    private int endStationIndex=-1;
    /**
     * Sent only with start selections and cleared after the first start result 998.
     */
    private boolean isFirstTimeSetStart = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on request code: 1000 adds passengers, 1004 changes the contact, 1001 returns
        // station positions and 100 returns a coupon.
        if (requestCode == REQUEST_ADD_PASSENGER_CODE){
            if(resultCode == RESULT_OK && data != null){
                // Merges by id: a returned passenger replaces the entry with the same id,
                // otherwise it is appended. For example, [A,B] plus [B',C] gives [A,B',C].
                List<InterContact> addList = (List<InterContact>)data.getSerializableExtra("data");
                for (int i = 0; i < addList.size(); i++) {
                    InterContact addBean = addList.get(i);
                    boolean find = false;
                    for (int j = 0; j < contactList.size(); j++) {
                        String id = contactList.get(j).getId();
                        if (addBean.getId().equals(id)) {
                            find = true;
                            contactList.set(j, addBean);
                            break;
                        }
                    }
                    if (!find) {
                        contactList.add(addBean);
                    }
                }
                //更新列表
                interPassengerShowAdapter.notifyDataSetChanged();
                confirmOrderPresenter.updatePersonNum(tv_passenger_num, contactList.size());
                // updateSeatInfo runs before gainTotalVal, so the total is computed after the
                // adult and child counts are reset or rederived. With choosable seats, the earlier
                // pick is cleared and must be made again.
                updateSeatInfo(contactList.size());
                //更新总价
                confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon,selectSeatPrices );
                judgeNextAble();
            }
        }else if (requestCode == 1004) {
            // A cancelled pick or missing data keeps the current contact.
            if (resultCode != RESULT_OK || data == null) {
                return;
            }
            String name = data.getStringExtra("name");
            String number = data.getStringExtra("number");
            confirmOrderPresenter.setSubstitutionInfo(tv_contect, name, number);


        }else if(requestCode == 1001){
            // The position strings handed to the presenter come from intent extras in appointment
            // mode and from the trip otherwise.
            String mStartPosition = "";
            String mEndPosition = "";
            if (isAppoint.equals("1")){
                mStartPosition = getIntent().getStringExtra("KEY_START_POS");
                mEndPosition = getIntent().getStringExtra("KEY_END_POS");
            }else {
                mEndPosition = dataBean.getEndPointStr();
                mStartPosition = dataBean.getStartPointStr();
            }
            // 998 reports a changed start and 999 a changed end. Any other result code skips
            // straight to relabelling and the total.
            if (resultCode == 998){
                CreatOrderBean gainCreatOrderBean = (CreatOrderBean) data.getSerializableExtra("data");
                confirmOrderPresenter.updateStartStationInfo(gainCreatOrderBean,mStartPosition,mEndPosition,true);
                selectStartLat = gainCreatOrderBean.getStartLat();
                selectStartLng = gainCreatOrderBean.getStartLng();
                selectStartPositionLat = gainCreatOrderBean.getStartSelectPositionLat();
                selectStartPositionLng = gainCreatOrderBean.getStartSelectPositionLng();
                isFirstTimeSetStart = false ;
                // Keeps the previous index when the selector returns none.
                startStationIndex = data.getIntExtra("startStationIndex", startStationIndex) ;
            }else if(resultCode == 999){
                CreatOrderBean gainCreatOrderBean = (CreatOrderBean) data.getSerializableExtra("data");
                confirmOrderPresenter.updateEndStationInfo(gainCreatOrderBean,mStartPosition,mEndPosition,true);
                selectEndLat = gainCreatOrderBean.getEndLat();
                selectEndLng = gainCreatOrderBean.getEndLng();
                selectEndPositionLat = gainCreatOrderBean.getEndSelectPositionLat();
                selectEndPositionLng = gainCreatOrderBean.getEndSelectPositionLng();
                endStationIndex = data.getIntExtra("endStationIndex", endStationIndex) ;
            }
            // Labels are rebuilt from the trip's city plus the presenter's area, replacing the
            // station names set by the station callback.
            tv_from.setText(dataBean.getStartCity()+" "+confirmOrderPresenter.getCreatOrderBean().getStartArea());
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("[")
                    .append(dataBean.getEndCity()).append(" ")
                    .append(confirmOrderPresenter.getCreatOrderBean().getEndArea()).append("]");
            tv_to.setText(stringBuffer.toString());
             confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon,selectSeatPrices );
        }else if(requestCode == 100){
            // The coupon is read whenever data is present, whatever the result code.
            if (data == null) {
                return;
            }
            CouponData.CouponItemBean couponItemBean = (CouponData.CouponItemBean) data.getSerializableExtra("coupon");
            confirmOrderPresenter.setCurrentCouponsInfo(couponItemBean);
            confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon,selectSeatPrices );
        }
    }

    /**
     * Seats are choosable only when the trip's seat type is "1".
     */
    private boolean canChoiceSeat(){
     return "1".equals(dataBean.getChooseSeatType());
    }

    /**
     * Rederives the counts for iSize passengers. When seats are not choosable, extra passengers
     * become adults and fewer passengers drop all children. With 1 child and 2 adults (3 seats):
     * iSize 5 gives 4 adults and 1 child; iSize 3 is unchanged; iSize 2 gives 2 adults and 0
     * children.
     */
    private void updateSeatInfo(int iSize) {
        // Clears the seat display first. In choosable mode it stays empty until seats are picked
        // again.
        ln_seat_show.removeAllViews();
        if(canChoiceSeat()){
            confirmOrderPresenter.updatePersonNumAdult(0);
            confirmOrderPresenter.updatePersonNumChild(0);
            choiceSeatNum = 0;
            selectSeats = "";
            childSeats = "";
        }else {
            int personNumChild = confirmOrderPresenter.getCreatOrderBean().getPersonNumChild();
            int personNumAdult = confirmOrderPresenter.getCreatOrderBean().getPersonNumAdult();
            int seatAll = personNumChild + personNumAdult;
            if (iSize > seatAll){
                iSize = iSize - seatAll + personNumAdult;
            }else if(iSize >= seatAll){
                iSize = personNumAdult;
            }else {
                personNumChild = 0;
            }
            setNoSeatChoiceShow(iSize + personNumChild,personNumChild);
        }

    }

    //控制座位的参数
    List<String> selectSeatPrices;
    //保存已拥有座位号
    private String selectSeats = "";
    /**
     * Child seats as picked in the popup: a subset of selectSeats in the same comma-separated
     * form. selectSeatPrices above holds one price per picked seat and stays null until the first
     * popup callback.
     */
    private String childSeats = "";
    /**
     * Seats accounted for so far. In choosable mode judgeNextAble compares it with the person
     * count.
     */
    private int choiceSeatNum = 0 ;
    private void selectSeat() {
        // The popup receives the prices, car seat count, usable seats, current seat strings and
        // the presenter's person and child counts. Its callback replaces all seat state.
        int gainAdultNum = confirmOrderPresenter.getPersonNum();
        SeatPopup mSeatPopup;
        // Reset before the popup opens, so closing without a selection callback leaves the button
        // disabled in choosable mode.
        choiceSeatNum = 0;
        mSeatPopup = new SeatPopup(this, dataBean.getSeatPrices(),selectSeats,
                dataBean.getCarSeat(),dataBean.getUseableSeats(), dataBean,childSeats,gainAdultNum,confirmOrderPresenter.getChildNum());
        mSeatPopup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mSeatPopup.setOnSelectShopCallBack(new SeatPopup.onSelectShopCallBack() {
            @Override
            public void onSelectCallback(String select,String childSeatStr, boolean choiceSeat, int seatNumber , int childNumber) {
                selectSeats = select;
                childSeats = childSeatStr;
                ln_seat_show.removeAllViews();
                // The price list is reused and cleared on each callback, so it holds only the
                // newly picked seats. It stays empty when the popup reports counts instead of
                // seats.
                if (selectSeatPrices == null) {
                    selectSeatPrices = new ArrayList<>();
                } else {
                    selectSeatPrices.clear();
                }
                if (choiceSeat){
                    setHasSeatShow();
                } else {
                    setNoSeatChoiceShow(seatNumber,childNumber);
                }
                confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon ,selectSeatPrices);
                judgeNextAble();
            }
        });
    }




    /**
     * Builds one label for the picked seats and sets the counts from them. For example, on a
     * 4-seat car, "1,4" with child seats "4" adds prices[0] and prices[3], labels "副驾-成人 后左-儿童",
     * and sets 1 adult and 1 child.
     */
    private void setHasSeatShow() {
        if(!TextUtils.isEmpty(selectSeats)){
            String seatStr[] = selectSeats.split(",");
            choiceSeatNum = seatStr.length;
            View view_seat_show = AppUtils.gainView(R.layout.view_seat_person);
            AppCompatTextView tv_seat = view_seat_show.findViewById(R.id.tv_seat);
            StringBuffer stringBuffer = new StringBuffer();
            for(int i = 0 ; i < seatStr.length ; i++){
                // Seat numbers are 1-based, so seat n is priced by element n-1.
                int seatNo = Integer.parseInt(seatStr[i]);
                ILog.p("selectSeats "+selectSeats+" dataBean.getCarSeat() "+dataBean.getCarSeat()+" dataBean.getSeatPrices()["+i+"] "+dataBean.getSeatPrices()[seatNo-1]);
                selectSeatPrices.add(dataBean.getSeatPrices()[seatNo-1]);
                stringBuffer = addLineSeatShow(Integer.parseInt(seatStr[i]),childSeats,stringBuffer);
            }
            // selectSeats is non-empty here, so this equals seatStr.length.
            int mSelectSeats = selectSeats.isEmpty()?0:selectSeats.split(",").length;
            int mChildSeats = childSeats.isEmpty()?0:childSeats.split(",").length;

            confirmOrderPresenter.updatePersonNumAdult(mSelectSeats - mChildSeats);
            confirmOrderPresenter.updatePersonNumChild(mChildSeats);

            tv_seat.setText(stringBuffer.toString());
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ln_seat_show.addView(view_seat_show, mLayoutParams);
        }
    }

    /**
     * Shows counts instead of seat names. seatNum 5 with childNum 1 stores 4 adults and 1 child,
     * sets choiceSeatNum to 5 and shows "1儿童 4成人".
     */
    private void setNoSeatChoiceShow(int seatNum , int childNum) {
        View view_seat_show = AppUtils.gainView(R.layout.view_seat_person);
        AppCompatTextView tv_seat = view_seat_show.findViewById(R.id.tv_seat);
        int adultNum = seatNum - childNum;
        confirmOrderPresenter.updatePersonNumAdult(adultNum);
        confirmOrderPresenter.updatePersonNumChild(childNum);
        choiceSeatNum = seatNum;
        StringBuffer seatStr = new StringBuffer();
         // The child part is written for any count of zero or more, so 3 seats and no children
         // read "0儿童 3成人".
         if(childNum >=0){
            seatStr.append(childNum).append("儿童").append(" ");
        }
        if(adultNum > 0){
            seatStr.append(adultNum).append("成人");
        }
        tv_seat.setText(seatStr.toString());
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.rightMargin = AppUtils.dip2px(LocationApplication.getContext(),5);
        ln_seat_show.addView(view_seat_show, mLayoutParams);
    }

    /**
     * Appends a position name and adult or child tag for seat i. Only 4- and 6-seat cars are
     * mapped: a 4-seat car names seats 1, 4, 5 and 6, and any other car count adds nothing.
     */
    private StringBuffer addLineSeatShow(int i,String childSeat,StringBuffer seatStr) {
        switch (dataBean.getCarSeat()){
            case 4 :
                switch (i){
                    // A seat is tagged child when its number appears as text anywhere in the
                    // child-seat string.
                    case 1:seatStr.append("副驾-").append(childSeat.contains(String.valueOf(i))?"儿童":"成人");break;
                    case 4:seatStr.append(" 后左-").append(childSeat.contains(String.valueOf(i))?"儿童":"成人");break;
                    case 5:seatStr.append(" 后中-").append(childSeat.contains(String.valueOf(i))?"儿童":"成人");break;
                    case 6:seatStr.append(" 后右-").append(childSeat.contains(String.valueOf(i))?"儿童":"成人");break;
                }
                break;
            case 6 :
                switch (i){
                    case 1:seatStr.append("副驾-").append(childSeat.contains(String.valueOf(i))?"儿童":"成人");break;
                    case 2:seatStr.append(" 中左-").append(childSeat.contains(String.valueOf(i))?"儿童":"成人");break;
                    case 3:seatStr.append(" 中右-").append(childSeat.contains(String.valueOf(i))?"儿童":"成人");break;
                    case 4:seatStr.append(" 后左-").append(childSeat.contains(String.valueOf(i))?"儿童":"成人");break;
                    case 5:seatStr.append(" 后中-").append(childSeat.contains(String.valueOf(i))?"儿童":"成人");break;
                    case 6:seatStr.append(" 后右-").append(childSeat.contains(String.valueOf(i))?"儿童":"成人");break;

                }
                break;
        }

        return seatStr;
    }

    /**
     * Matches the literal 1000 used by the add_pasenger click.
     */
    private final int REQUEST_ADD_PASSENGER_CODE = 1000;

    /**
     * Opens the contact picker in intercity mode; the name and number come back under the given
     * request code.
     */
    private void choiceContact(int requestCode,String title) {
        Intent add = new Intent(this, CallAnotherActivity.class);
        add.putExtra("KEY_CALL_TYPE","CALL_TYPE_INTER");
        add.putExtra("title", title);
        startActivityForResult(add, requestCode);
    }

    /**
     * Shows the presenter's fee tip, then recomputes the total with the current seat prices.
     */
    @Override
    public void updateFeeView(String tip, BigDecimal feeDecimal) {
        thank_tip.setText(tip);
        confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon,selectSeatPrices );
    }

    @Override
    public void updateMarkInfo(String markTxt) {
        mark_tip.setText(markTxt);
    }

    @Override
    public void updateVolume(String gainSelectVolume) {

    }

    @Override
    public void updateWeight(String gainSelectWeight) {

    }

    /**
     * Ignores the arguments and recomputes the total from the presenter's state.
     */
    @Override
    public void getCoupons(String count, List<CouponData.CouponItemBean> couponItemBeans, BigDecimal discountDecimal) {
        confirmOrderPresenter.gainTotalVal(tvsum,tvCoupon,selectSeatPrices);
    }

    /**
     * Hands the updated bean back to the presenter's getOffList.
     */
    @Override
    public void refreshSeatFee(CreatOrderBean gainCreatOrderBean) {
        confirmOrderPresenter.getOffList(gainCreatOrderBean);
    }

    @Override
    public void createOrderRuizhiAppointmentResult(String orderId) {
        // An empty order id shows the data warning and keeps the screen open.
        if (!TextUtils.isEmpty(orderId)) {
            Intent intent = new Intent(this, Inter2_4TravelActivity.class);
            intent.putExtra("orderId",orderId);
            startActivity(intent);
            finishAll();
        } else {
            ToastHelper.showDataWarn();
        }
    }

    /**
     * Sets RESULT_OK before finishing so the opener can tell an order was placed.
     */
    private void finishAll(){
        Intent intent1 = new Intent();
        setResult(RESULT_OK, intent1);
        finish();
    }

    /**
     * Opens payment with the order id and price, then closes this screen.
     */
    @Override
    public void createOrderResult(String orderId, double price) {
        Intent intent = new Intent(this, IntercityPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("money", price);
        startActivity(intent);
        finishAll();
    }

    @Override
    public void gainWeightList(List<PackageWeight> weightList) {
        updateWeight(weightList.get(0).getValue());
    }

    @Override
    public void gainVolumeList(List<PackageWeight> volumeList) {
        updateVolume(volumeList.get(0).getValue());
    }
    /**
     * Raw trip JSON from the intent, forwarded unchanged to the position selector.
     */
    private String dataStr;
    //点击站点图标
    public void gainDriverClassInfoData(InterDriverClassInfo.DataBean mdataBean,String driverClassInfobeanStr,String startTopoint_str){
        // Opens the position selector for one end of the trip. Coordinates still at 0,0 are first
        // seeded from that end's station, but only once its index is known.
        if (mdataBean != null){
            this.dataBean = mdataBean;
            Intent intent = new Intent(this, Inter2_4SelecterPostionActivity.class);
            intent.putExtra("lineId",dataBean.getLineId());
            // index 1 asks for the start and 2 for the end.
            int popSelect = 2;
            if (startTopoint_str.contains("start")){
                if (0==selectStartLat&&0==selectStartLng){
                    if (startStationIndex!=-1){
                        // Element 1 and then element 0 of the station location are passed to
                        // bd2GdLng. The same LatLng seeds both the point and the position pair.
                        LatLng latLng  = AMapPresenter.bd2GdLng((Double) stationInfoStart.getStationLocation().get(1), (Double) stationInfoStart.getStationLocation().get(0), LocationApplication.getContext());
                        selectStartLat = latLng.latitude;
                        selectStartLng = latLng.longitude;
                    }
                }
                if (0==selectStartPositionLng&&0==selectStartPositionLat){
                    if (startStationIndex!=-1){
                        LatLng latLng  = AMapPresenter.bd2GdLng((Double) stationInfoStart.getStationLocation().get(1), (Double) stationInfoStart.getStationLocation().get(0), LocationApplication.getContext());
                        selectStartPositionLat = latLng.latitude;
                        selectStartPositionLng = latLng.longitude;
                    }
                }
                popSelect = 1;
                // Start only: tells the selector whether a start result has already come back.
                intent.putExtra("isFirstTimeSetStart" , isFirstTimeSetStart);
                intent.putExtra("selectLat",selectStartLat);
                intent.putExtra("selectLng",selectStartLng);
                intent.putExtra("selectPositionLat",selectStartPositionLat);
                intent.putExtra("selectPositionLng",selectStartPositionLng);
                intent.putExtra("index",popSelect);
                if (startStationIndex!=-1){
                    intent.putExtra("startStationIndex", startStationIndex) ;
                }
            }else {
                if (0==selectEndLat&&0==selectEndLng){
                    if (endStationIndex!=-1){
                        LatLng latLng  = AMapPresenter.bd2GdLng((Double) stationInfoEnd.getStationLocation().get(1), (Double) stationInfoEnd.getStationLocation().get(0), LocationApplication.getContext());
                        selectEndLat = latLng.latitude;
                        selectEndLng = latLng.longitude;
                    }
                }
                if (0==selectEndPositionLng&&0==selectEndPositionLat){
                    if (endStationIndex!=-1){
                        LatLng latLng  = AMapPresenter.bd2GdLng((Double) stationInfoEnd.getStationLocation().get(1), (Double) stationInfoEnd.getStationLocation().get(0), LocationApplication.getContext());
                        selectEndPositionLat = latLng.latitude;
                        selectEndPositionLng = latLng.longitude;
                    }
                }
                intent.putExtra("selectLat",selectEndLat);
                intent.putExtra("selectLng",selectEndLng);
                intent.putExtra("selectPositionLat",selectEndPositionLat);
                intent.putExtra("selectPositionLng",selectEndPositionLng);
                intent.putExtra("index",popSelect);
                if (endStationIndex!=-1){
                    intent.putExtra("endStationIndex", endStationIndex) ;
                }
            }
            // The answer arrives under request code 1001 with result 998 or 999.
            intent.putExtra("driverClassInfo",driverClassInfobeanStr);
            startActivityForResult(intent,1001);
        }
    }

    /**
     * Opens the in-app web page for the cancellation rule with its titled string resource.
     */
    private void toGuize() {
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("msgTitle", getString(R.string.inter_order_cancel_rule));
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("https://app.example/rest/");
        stringBuffer.append("manager/share/center/poolingCancelRule");
        intent.putExtra("url", String.valueOf(stringBuffer));
        startActivity(intent);
    }

    /**
     * Fee and count getters read the presenter's current bean, so they reflect the latest
     * updatePersonNum... and seat calls.
     */
    @Override
    public double gainSeatFeeAdult() {
        return confirmOrderPresenter.getCreatOrderBean().getSeatCostAdult();
    }

    @Override
    public double gainSeatFeeChild() {
        return confirmOrderPresenter.getCreatOrderBean().getSeatCostChild();
    }

    public int gainPersonNum() {
        return confirmOrderPresenter.getCreatOrderBean().getPersonNum();
    }

    @Override
    public int gainAdultNum() {
        return confirmOrderPresenter.getCreatOrderBean().getPersonNumAdult();
    }

    @Override
    public int gainChildNum() {
        return confirmOrderPresenter.getCreatOrderBean().getPersonNumChild();
    }

    @Override
    public double gainStartPrice() {
        return  confirmOrderPresenter.getCreatOrderBean().getStartPrice();
    }

    @Override
    public double gainEndPrice() {
        return  confirmOrderPresenter.getCreatOrderBean().getEndPrice();
    }

    /**
     * Seat, thank-you fee and discount totals come from the presenter as BigDecimal and are
     * converted to double for the cost view.
     */
    @Override
    public double gainTotalSeatFee() {
        return confirmOrderPresenter.getSeatTotal().doubleValue();
    }

    @Override
    public double gainThxFee() {
        return confirmOrderPresenter.getThankFeeDecimal().doubleValue();
    }

    @Override
    public List<CouponData.CouponItemBean> gainCouponList() {
        return confirmOrderPresenter.getCoupons();
    }

    @Override
    public double gainSelectCoupon() {
        return confirmOrderPresenter.discountDecimal.doubleValue();
    }

    /**
     * Opens coupon selection with the presenter's coupon list, the current coupon id or "", and
     * type 5; the choice returns under request code 100.
     */
    @Override
    public void toCouponDetail() {
        Intent intent = new Intent(this, SelectCouponActivity.class);
        intent.putExtra("list", (Serializable) confirmOrderPresenter.getCoupons());
        intent.putExtra("id", confirmOrderPresenter.getCurrentCouponsInfo() != null ? confirmOrderPresenter.getCurrentCouponsInfo().getId() : "");
        intent.putExtra("type", 5);
        startActivityForResult(intent, 100);
    }


    /**
     * Enables submitting only when the seat count, person count and contact count are equal and
     * above zero.
     */
    public void judgeNextAble() {
        String needPersonInfo = dataBean.getNeedPersonInfo();
        int mPersonNum = confirmOrderPresenter.getCreatOrderBean().getPersonNum();
        // In manual mode the contact and seat checks use the person count itself, so they always
        // pass there.
        int contactUserSize = needPersonInfo.equals("1")?contactList.size():mPersonNum;
        int seatChoose = dataBean.getChooseSeatType().equals("1")?choiceSeatNum:mPersonNum;
        ILog.p("seatChoose "+seatChoose+" personNum "+mPersonNum+" contactUserSize "+contactUserSize);
        // For example, list mode with 2 passengers, person count 2 and choosable seats with
        // choiceSeatNum 0 stays disabled until 2 seats are picked.
        if (seatChoose == mPersonNum&&mPersonNum == contactUserSize&&mPersonNum>0){
            tv_next.setSelected(true);
            tv_next.setEnabled(true);
        }else {
            tv_next.setSelected(false);
            tv_next.setEnabled(false);
        }
    }

    /**
     * Applies the number chosen in the person view, then recomputes the total and the button
     * state.
     */
    @Override
    public void clickConfirmPerson() {
        choicePersonView.disMissView();
        //重新计算数据
        int currentNum = choicePersonView.getCurrentNum();
        confirmOrderPresenter.updatePersonNum(tv_passenger_num,currentNum);
        confirmOrderPresenter.gainTotalVal(tvsum, tvCoupon,selectSeatPrices );
        judgeNextAble();
    }

    @Override
    public void clickClosePersonView() {
        choicePersonView.disMissView();
    }

    /**
     * Opens the in-app web page for the ticket rule, built like toGuize.
     */
    @Override
    public void toPurchaseTicketTip() {
        Intent intent = new Intent(this, CommonWebActivity.class);
        intent.putExtra("msgTitle", getString(R.string.ticket_rule));
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("https://app.example/rest/");
        stringBuffer.append("manager/share/center/poolingOrderRule");
        intent.putExtra("url", String.valueOf(stringBuffer));
        startActivity(intent);
    }


}
