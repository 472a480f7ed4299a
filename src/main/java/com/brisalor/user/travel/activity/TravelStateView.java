/*
 * Renders the bottom panel for one trip order from a server JSON object. setData parses the order,
 * payment, car-group, driver and car sections with Gson into fields. setUiShowAble then drives
 * setCommonUI (money, pay and evaluate bars, cancelled route), setDriverShow (driver card or
 * cancel card) and the presenter, which returns button settings through getBtnSetting to fill up
 * to four service slots and a "more" button. Clicks go through clickView to either the host
 * Callback or the presenter's CommonServiceCallBack. A timer hides the call buttons once the
 * virtual number expires. setCallback and setCommonServiceCallBack must be called before setData,
 * because setData calls the callback without null checks.
 */
package com.brisalor.user.travel.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.utils.SpUtils;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.travel.config.AppConstant;
import com.brisalor.user.travel.module.CarInfo;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.travel.module.PayInfo;
import com.brisalor.user.travel.module.TabCarGroup;
import com.brisalor.user.travel.module.UserInfo;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.PerFormUtil;
import com.brisalor.user.util.RxTimerUtil;
import com.brisalor.user.util.TimeUtils;
import com.brisalor.user.view.MyCircleImageView;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the presenter's Callback, so the presenter it creates in init can push service-button
 * settings back into getBtnSetting.
 */
public class TravelStateView extends RelativeLayout implements TravelViewPresenter.Callback {
    @BindView(R.id.dj_icon)
    View dj_icon;
    @BindView(R.id.yuyue_icon)
    View yuyue_icon;
    @BindView(R.id.layout_cancel)
    View layout_cancel;
    @BindView(R.id.img_driver_chauffeur_head)
    MyCircleImageView img_driver_chauffeur_head;
    @BindView(R.id.tv_chauffeur_name)
    AppCompatTextView tv_chauffeur_name;
    @BindView(R.id.tv_chauffeur_star)
    AppCompatTextView tv_chauffeur_star;
    @BindView(R.id.layout_driver_chauffeur)
    View layout_driver_chauffeur;
    @BindView(R.id.tv_chauffeur)
    AppCompatTextView tv_chauffeur;
    @BindView(R.id.tv_taxi)
    AppCompatTextView tv_taxi;
    @BindView(R.id.ll_to_evaluate_chauffer)
    View ll_to_evaluate_chauffer;
    @BindView(R.id.ln_to_pay_chauffer)
    View ln_to_pay_chauffer;
    @BindView(R.id.img_chauffeur_call)
    ImageView img_chauffeur_call;
    @BindView(R.id.img_call)
    ImageView img_call;
    @BindView(R.id.chauffeur_driver_age)
    AppCompatTextView chauffeur_driver_age;
    @BindView(R.id.ic_hui)
    View ic_hui;
    @BindView(R.id.ic_hui_chauffer)
    View ic_hui_chauffer;
    @BindView(R.id.tv_cancel_tip)
    AppCompatTextView tv_cancel_tip;
    @BindView(R.id.ln_cancel_tip)
    View ln_cancel_tip;
    @BindView(R.id.cancel_sum)
    AppCompatTextView cancel_sum;
    @BindView(R.id.ic_hui_cancel)
    View ic_hui_cancel;
    /**
     * Parsed from the "tabcar" section; if a later setData call has no such object, the previous
     * car is kept.
     */
    private CarInfo car;
    /**
     * Parsed from "driverTabUser"; a later payload without that object keeps the earlier driver.
     */
    private UserInfo driverInfo;

    @BindView(R.id.layout_driver)
    View layout_driver;
    @BindView(R.id.img_driver_head)
    MyCircleImageView img_driver_head;
    /**
     * Parsed from "tabCarGroup"; its name becomes the order-type label in setUiShowAble, which
     * reads it whenever the special tip is off.
     */
    private TabCarGroup carGroup;
    @BindView(R.id.tv_driver_name)
    AppCompatTextView tv_driver_name;
    @BindView(R.id.tv_star)
    AppCompatTextView tv_star;
    @BindView(R.id.tv_brand)
    AppCompatTextView tv_brand;
    @BindView(R.id.tv_car_property)
    AppCompatTextView tv_car_property;
    @BindView(R.id.ll_money)
    View ll_money; //金额
    @BindView(R.id.img_money_tip)
    View img_money_tip;

    @BindView(R.id.layout_in_call)
    View layout_in_call;
    @BindView(R.id.tv_car_type_tip)
    AppCompatTextView tv_car_type_tip;
    @BindView(R.id.tv_car_type)
    AppCompatTextView tv_car_type;
    @BindView(R.id.tv_travel_info_order_type)
    AppCompatTextView tv_travel_info_order_type;

    @BindView(R.id.text_status)
    AppCompatTextView text_status;
    @BindView(R.id.tv_travel_info_start_time)
    AppCompatTextView tv_travel_info_start_time;
    @BindView(R.id.tvCharteredTagInfo)
    AppCompatTextView tvCharteredTagInfo;

    @BindView(R.id.ln_to_cancel)
    View ln_to_cancel; // 取消操作
    @BindView(R.id.ln_to_pay)
    View ll_to_pay; // 支付栏
    @BindView(R.id.tv_money)
    AppCompatTextView tv_money;

    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.tv_dabiaoflag)
    View tv_dabiaoflag;
    @BindView(R.id.ln_to_eva)
    View ln_to_eva;
    @BindView(R.id.ln_to_pay_chauffer_btn)
    View ln_to_pay_chauffer_btn;
    @BindView(R.id.ln_to_pay_btn)
    View ln_to_pay_btn;
    @BindView(R.id.tv_cancel_order_in_wait)
    View tv_cancel_order_in_wait;

    @BindView(R.id.ln_air)
    ViewGroup ln_air;
    @BindView(R.id.tv_flight_no)
    AppCompatTextView tv_flight_no;
    @BindView(R.id.img_station_air)
    ImageView img_station_air;

    /**
     * Timer that hintTellDriver arms to hide the call buttons when the virtual number expires;
     * destory cancels it.
     */
    RxTimerUtil hideTelUtil; // 司机电话隐藏

    /**
     * Only hintTellDriver sets this, and only to true, so once the call buttons are hidden they
     * stay disabled for the life of this view.
     */
    boolean needHideCall = false;

    @BindView(R.id.ln_travel_time)
    ViewGroup ln_travel_time;

    @BindView(R.id.tv_money_before_discount)
    AppCompatTextView tv_money_before_discount;
    @BindView(R.id.ln_discount)
    ViewGroup ln_discount;
    @BindView(R.id.ln_more_discount)
    ViewGroup ln_more_discount;
    @BindView(R.id.ln_cancel_layout)
    View ln_cancel_layout;
    @BindView(R.id.cancel_from)
    AppCompatTextView cancel_from;
    @BindView(R.id.cancel_to)
    AppCompatTextView cancel_to;
    @BindView(R.id.ln_1)
    ViewGroup ln_1;
    @BindView(R.id.ln_2)
    ViewGroup ln_2;
    @BindView(R.id.ln_3)
    ViewGroup ln_3;
    @BindView(R.id.ln_4)
    ViewGroup ln_4;
    @BindView(R.id.img_btn1)
    ImageView img_btn1;
    @BindView(R.id.img_btn2)
    ImageView img_btn2;
    @BindView(R.id.img_btn3)
    ImageView img_btn3;
    @BindView(R.id.img_btn4)
    ImageView img_btn4;
    @BindView(R.id.ln_more)
    View ln_more;
    @BindView(R.id.tv_service1)
    AppCompatTextView tv_service1;
    @BindView(R.id.tv_service2)
    AppCompatTextView tv_service2;
    @BindView(R.id.tv_service3)
    AppCompatTextView tv_service3;
    @BindView(R.id.tv_service4)
    AppCompatTextView tv_service4;
    @BindView(R.id.ln_below_shadow)
    View ln_below_shadow;
    /**
     * Primary service entries from the presenter; indexes 0 to 3 map to slots ln_1 to ln_4 and the
     * matching icons and labels. It stays null until getBtnSetting runs.
     */
    private List<ServiceType> list;
    /**
     * Entries for the "more" menu; canDo searches them when the primary list gives no usable
     * match.
     */
    private List<ServiceType> listMore;
    @BindView(R.id.default_pay_way)
    AppCompatTextView default_pay_way;
    private PayInfo payInfo;
    /**
     * Set by setData; isBcOrder, isSpecial, isChangeEnd, isOnekeyOrder and the status checks all
     * read this field, so the first setData call must carry a "tabOrder" section.
     */
    private OrderInfo orderInfo;
    @BindView(R.id.tvCharteredTagInfo_price)
    AppCompatTextView tvCharteredTagInfo_price;
    /**
     * Coupon list passed into setData; setCommonUI reads its size for status 20, so it must be
     * non-null when the order is in that state.
     */
    private List<CouponData.CouponItemBean> couponsInfoList;

    public TravelStateView(Context context) {
        this(context, null);
    }

    public TravelStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once per instance.
     */
    public TravelStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Inflating with attachToRoot true adds the layout as a child of this RelativeLayout;
        // ButterKnife must bind the fields before any setter touches them.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_travel_bottom, this, true);
        ButterKnife.bind(this, inflate);
        // The presenter gets this view as its callback, so button settings it computes arrive in
        // getBtnSetting.
        travelViewPresenter = new TravelViewPresenter(this);

        hideTelUtil = new RxTimerUtil();
    }

    /**
     * Cancels any pending hide-call timer, so its callback does not touch the views after the host
     * is done with this panel.
     */
    public void destory() {
        if (hideTelUtil != null) {
            hideTelUtil.cancel();
        }
    }

    private ServiceCallBack serviceCallBack;

    public void setServiceCallBack(ServiceCallBack serviceCallBack) {

        this.serviceCallBack = serviceCallBack;
    }

    private Callback callback;
    TravelViewPresenter.CommonServiceCallBack commonServiceCallBack;

    /**
     * This callback handles service-slot clicks via the presenter and the cancel-order action, so
     * it must be set before the user can tap those views.
     */
    public void setCommonServiceCallBack(TravelViewPresenter.CommonServiceCallBack callBack) {
        this.commonServiceCallBack = callBack;
    }

    @Override
    public void getBtnSetting(List<ServiceType> strings, ServiceType type, List<ServiceType> listMore) {
        this.listMore = listMore;
        this.list = strings;
        // With fewer than three primary entries the slots keep their previous content. With
        // exactly three, slot four is hidden. With four, all four slots are filled.
        if (strings.size() >= 3) {
            setBottomSingleView(strings.get(0), img_btn1, tv_service1, ln_1);
            setBottomSingleView(strings.get(1), img_btn2, tv_service2, ln_2);
            setBottomSingleView(strings.get(2), img_btn3, tv_service3, ln_3);

            if (strings.size() == 4) {
                ln_4.setVisibility(VISIBLE);
                setBottomSingleView(strings.get(3), img_btn4, tv_service4, ln_4);
            } else {
                ln_4.setVisibility(GONE);
            }
        }
        // A null type hides the "more" button. Otherwise UN_ABLE shows the unchosen icon and
        // disables the button, UN_CHOICE shows the unchosen icon but leaves it clickable, and any
        // other state shows the chosen icon, enabled.
        if (type == null) {// 更多服务为空
            ln_more.setVisibility(GONE);
        } else {
            ln_more.setVisibility(VISIBLE);
            if (type.getState() == ServiceType.Type.UN_ABLE ||
                    type.getState() == ServiceType.Type.UN_CHOICE) {
                more.setImageResource(type.getIcon_un_choice());

                if (type.getState() == ServiceType.Type.UN_ABLE) {
                    more.setEnabled(false);
                } else {
                    more.setEnabled(true);
                }
            } else {
                more.setImageResource(type.getIcon_choice());
                more.setEnabled(true);
            }
            more.setVisibility(VISIBLE);
        }
    }

    /**
     * Styles one service slot. The label is set first. Call-related entries are handed to
     * donotLetCall while needHideCall is true, instead of being styled by state; that path greys
     * the first call entry among slots 0 to 2.
     */
    private void setBottomSingleView(ServiceType t, ImageView imageView,
                                     AppCompatTextView textView, ViewGroup viewGroup) {
        textView.setText(t.getShowName());
        // Matches any name containing "司机" or exactly "打电话", the same test donotLetCall uses to
        // find the slot to disable.
        if ((t.getShowName().contains("司机") || t.getShowName().equals("打电话")) && needHideCall) {
            donotLetCall();
        } else {
            // The message entry ignores its state: it is enabled only when the order has a driver
            // id, which means orderInfo must already be parsed.
            if (t.getShowName().contains("消息")) {
                if (TextUtils.isEmpty(orderInfo.getDriver_id())) {
                    imageView.setImageResource(t.getIcon_un_choice());
                    viewGroup.setEnabled(false);
                    textView.setTextColor(getResources().getColor(R.color.color_c9));
                } else {
                    // A positive unread count for this driver swaps in the "have" message icon;
                    // zero keeps the normal chosen icon.
                    if (JMessageUtil.getInstance().getUnReadMsgCnt(orderInfo.getDriver_id()) > 0) {
                        imageView.setImageResource(R.mipmap.service_msg_choice_have);
                    } else {
                        imageView.setImageResource(t.getIcon_choice());
                    }
                    viewGroup.setEnabled(true);
                    textView.setTextColor(getResources().getColor(R.color.color_51));
                }
            } else if (t.getState() == ServiceType.Type.CHOICE) {
                imageView.setImageResource(t.getIcon_choice());
                viewGroup.setEnabled(true);
                textView.setTextColor(getResources().getColor(R.color.color_51));
            } else if (t.getState() == ServiceType.Type.UN_CHOICE) {
                imageView.setImageResource(t.getIcon_un_choice());
                viewGroup.setEnabled(true);
                textView.setTextColor(getResources().getColor(R.color.color_c9));
            } else if (t.getState() == ServiceType.Type.UN_ABLE) {
                imageView.setImageResource(t.getIcon_un_choice());
                viewGroup.setEnabled(false);
                textView.setTextColor(getResources().getColor(R.color.color_c9));
            }
        }
    }


    /**
     * Read from the payload on each setData call and passed to isPayPending; a missing key gives 0
     * via optInt.
     */
    private int enterpriseUseable;

    /**
     * Entry point for each order update: refreshes the pay-way label, parses every payload
     * section, sets the status text and finally renders all views through setUiShowAble. It is
     * synchronized with the other render methods, so updates do not interleave.
     */
    public synchronized void setData(JSONObject jsonObject, List<CouponData.CouponItemBean> list) {
        this.enterpriseUseable = jsonObject.optInt("enterpriseUseable");
        this.couponsInfoList = list;
        // The stored preference selects one of four labels by the values "1" to "4"; an empty or
        // unrecognised value keeps the label used for "1".
        String payWay = SpUtils.getKeyValue("showDefaultPayWay");
        String payWayStr = getContext().getString(R.string.pay_way_default, "微信支付");
        if (!TextUtils.isEmpty(payWay)) {
            switch (payWay) {
                case "1":
                    payWayStr = getContext().getString(R.string.pay_way_default, "微信支付");
                    break;
                case "2":
                    payWayStr = getContext().getString(R.string.pay_way_default, "支付宝支付");
                    break;
                case "3":
                    payWayStr = getContext().getString(R.string.pay_way_default, "余额支付");
                    break;
                case "4":
                    payWayStr = getContext().getString(R.string.pay_way_default, "企业支付");
                    break;
                default:
            }
        }
        default_pay_way.setText(payWayStr);
        // Each section is parsed only when its string is non-empty, so a payload missing a section
        // keeps the object from the previous call.
        String tabCarGroupStr = jsonObject.optString("tabCarGroup");
        if (!TextUtils.isEmpty(tabCarGroupStr)) {
            carGroup = new Gson().fromJson(tabCarGroupStr, TabCarGroup.class);
        }
        String toIntString = jsonObject.optString("tabOrder");
        if (!TextUtils.isEmpty(toIntString)) {
            orderInfo = new Gson().fromJson(toIntString, OrderInfo.class);
        }

        String payString = jsonObject.optString("tabPay");
        if (!TextUtils.isEmpty(payString)) {
            payInfo = new Gson().fromJson(payString, PayInfo.class);
        }
        // When a wait-for-payment time is set and the status is 10, the status line is rich text
        // with that time formatted as HH:mm in green. Otherwise status 22 gets a fixed approval
        // message, and every other status uses the presenter's text.
        if (orderInfo.getWait_pay_time() != 0 && orderInfo.getOrder_status() == 10) {
            text_status.setText(Html.fromHtml("<font color=\"#1E1E1E\">已到达,</font>" +
                    "<font color=\"#13C093\">" + AppUtils.gainTime(orderInfo.getWait_pay_time(), "HH:mm") + "</font>" +
                    "<font color=\"#1E1E1E\">后上车将产生等待费</font>"));
        } else {
            if (isPayPending(orderInfo, enterpriseUseable)) {
                text_status.setText("企业审批中，请等待...");
            } else {
                String text = travelViewPresenter.gainShowStatus(orderInfo);
                text_status.setText(text);
            }
        }
        //driver
        if (jsonObject.optJSONObject("driverTabUser") != null) {
            driverInfo = new Gson().fromJson(jsonObject.optString("driverTabUser"), UserInfo.class);
            LocationApplication.getInstance().driverHead = driverInfo.getUserHeader();
        }
        if (jsonObject.optJSONObject("tabcar") != null) {
            car = new Gson().fromJson(jsonObject.optString("tabcar"), CarInfo.class);
        }
        // Renders from the fields, not the local parse results, so sections absent from this
        // payload fall back to earlier values.
        setUiShowAble(orderInfo, payInfo, driverInfo, car);
    }

    /**
     * True only for status 22; calling it before any order has been parsed dereferences a null
     * orderInfo.
     */
    public boolean isPayPending() {
        return orderInfo.getOrder_status() == 22;
    }

    /**
     * Same test as the public form: true only for status 22, whatever value is passed as the
     * second argument.
     */
    private boolean isPayPending(OrderInfo orderInfo, int enterpriseUseable) {

        return orderInfo.getOrder_status() == 22;
    }

    /**
     * 判断点击是否可用
     *
     * @param what
     * @return
     */
    public boolean canDo(String what) {
        // Returns false before the presenter has delivered any list. Only the first primary entry
        // whose name contains the text decides: it grants the action only when its state is
        // CHOICE.
        if (list == null) return false;
        boolean canDo = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getShowName().contains(what)) {
                if (list.get(i).getState() == ServiceType.Type.CHOICE) {
                    canDo = true;
                }
                break;
            }
        }
        // If the primary match was not CHOICE, or nothing matched, the first matching more-menu
        // entry decides. For example, a primary UN_CHOICE match followed by a CHOICE match in
        // listMore returns true. listMore must be non-null by this point.
        if (!canDo) {
            for (int i = 0; i < listMore.size(); i++) {
                if (listMore.get(i).getShowName().contains(what)) {
                    canDo = listMore.get(i).getState() == ServiceType.Type.CHOICE;
                    break;
                }
            }
        }
        return canDo;
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Created in init; supplies the status text, computes button settings per status and executes
     * slot commands.
     */
    TravelViewPresenter travelViewPresenter;

    /**
     * ButterKnife routes taps on all of these ids to clickView; the default pay-way row is wired
     * only here, with no field.
     */
    @OnClick({R.id.img_call, R.id.ln_cancel_tip, R.id.img_chauffeur_call, R.id.ll_money, R.id.ln_to_eva, R.id.ll_to_evaluate_chauffer, R.id.ln_1, R.id.ln_2,
            R.id.ln_3, R.id.ln_4, R.id.more, R.id.tv_cancel_order_in_wait, R.id.ln_to_cancel, R.id.ln_to_pay_btn, R.id.ln_to_pay_chauffer_btn
            , R.id.ln_default_pay_way,
    })
    public void clickView(View view) {
        // Slots ln_1 to ln_4 run the presenter command for list entries 0 to 3, and taps before
        // the list arrives are ignored. The remaining ids forward straight to the host callbacks,
        // which are used without null checks.
        switch (view.getId()) {
            case R.id.ln_1:
                if (list == null) return;
                travelViewPresenter.setCommandByService(list.get(0), commonServiceCallBack);
                break;
            case R.id.ln_2:
                if (list == null) return;
                travelViewPresenter.setCommandByService(list.get(1), commonServiceCallBack);
                break;
            case R.id.ln_4:
                if (list == null) return;
                travelViewPresenter.setCommandByService(list.get(3), commonServiceCallBack);
                break;
            case R.id.ln_3:
                if (list == null) return;
                travelViewPresenter.setCommandByService(list.get(2), commonServiceCallBack);
                break;
            case R.id.more:
                callback.showMoreService(listMore);
                break;
            // The in-wait cancel text and the cancel bar both open the same cancel dialog through
            // the common service callback.
            case R.id.tv_cancel_order_in_wait://取消订单
            case R.id.ln_to_cancel:
                commonServiceCallBack.showCancelOrder();
                break;
            case R.id.ln_to_pay_btn:
            case R.id.ln_to_pay_chauffer_btn:
                callback.toPay();
                break;
            // Both the money row and the cancel-fee row open the fee detail; setCommonUI disables
            // the money row while status 20 is shown.
            case R.id.ll_money:
            case R.id.ln_cancel_tip:
                callback.toFeeDetail();
                break;
            case R.id.ln_to_eva:
            case R.id.ll_to_evaluate_chauffer:
                callback.toEvaluation();
                break;
            case R.id.img_call:
            case R.id.img_chauffeur_call:
                callback.connectDriver();
                break;
            case R.id.ln_default_pay_way://默认支付方式
                callback.changeDefaultPayWay();
                break;


            default:
                break;
        }
    }

    /**
     * Runs only when AppConstant.testEmulator is set. It passes a random value, the pay bar and a
     * weak reference to the host activity to PerFormUtil; the weak reference lets the activity be
     * released while the utility holds it.
     */
    private void autoOrder() {
        if (AppConstant.testEmulator) {
            PerFormUtil.gainInstance().perClickView(AppUtils.random(), ll_to_pay, new WeakReference<Activity>(callback.getActivity()));
        }
    }

    /**
     * Lays out the money, pay, evaluate, cancelled-route and tag views for the order status. It
     * has three branches: status 20; statuses 25 and 35; and everything else.
     */
    private synchronized void setCommonUI(OrderInfo order, PayInfo payInfo) {
        Logger.e("setCommonUI --------------更新UI--------------- " + order.getOrder_status());
        // For statuses 30, 45 and 40 the cancelled-route card shows the start point. A one-key
        // order shows its end point only if the end was changed, and "待定" otherwise. The special
        // icon follows showSpecialTip.
        if (order.getOrder_status() == 30 || order.getOrder_status() == 45 || order.getOrder_status() == 40) {
            ln_cancel_layout.setVisibility(VISIBLE);
            cancel_from.setText(order.getStart_poinit());
            if (isOnekeyOrder()) {
                if (isChangeEnd()) {
                    cancel_to.setText(order.getEnd_point());
                } else {
                    cancel_to.setText("待定");
                }
            } else {
                cancel_to.setText(order.getEnd_point());
            }
            ic_hui_cancel.setVisibility(showSpecialTip() ? VISIBLE : GONE);
        } else {
            ln_cancel_layout.setVisibility(GONE);
        }
        //隐藏全部优惠券显示信息
        ln_discount.setVisibility(GONE);
        ln_more_discount.setVisibility(GONE);
        // The money row is visible but not clickable, and the tip arrow is hidden. The pay bar
        // opens enabled in the chauffeur or normal layout, and evaluation is hidden. The chartered
        // tag goes in the price slot.
        if (order.getOrder_status() == 20) { // 待支付
            ln_travel_time.setVisibility(GONE);
            ll_money.setVisibility(VISIBLE);
            tv_money.setText(AppUtils.formatMoney(payInfo.getOrder_amount()));
            // When coupons exist, the pre-discount amount gets a strike-through. setFlags replaces
            // every paint flag rather than adding one.
            if (couponsInfoList.size() == 0) {
                ln_discount.setVisibility(GONE);
                ln_more_discount.setVisibility(GONE);
            } else {
                //原价加删除线
                tv_money_before_discount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_money_before_discount.getPaint().setStyle(Paint.Style.FILL);
            }
            // Both the amount and the pre-discount amount show the same order_amount value.
            tv_money_before_discount.setText(AppUtils.formatMoney(payInfo.getOrder_amount()));
            img_money_tip.setVisibility(GONE);
            ll_money.setEnabled(false);
            Logger.e("显示支付-------- ");
            if (isChauffeur(order)) {
                setchaufferPayAble(true);
                ll_to_evaluate_chauffer.setVisibility(GONE);
            } else {
                setPayAble(true);
                ln_to_eva.setVisibility(GONE);
            }
            autoOrder();
            callback.setTopTitle(order.getOrder_status_text());

            tvCharteredTagInfo.setVisibility(GONE);
            setCharteredTagInfo(order, tvCharteredTagInfo_price);

        } else if (order.getOrder_status() == 25 || order.getOrder_status() == 35) {

            Log.e("TAG", "订单已经支付 setCommonUI -------------------");

            ln_travel_time.setVisibility(GONE);
            ln_discount.setVisibility(GONE);
            ln_more_discount.setVisibility(GONE);
            ll_money.setVisibility(VISIBLE);
            tv_money.setText(AppUtils.formatMoney(payInfo.getOrder_amount()));
            tv_money_before_discount.setText(AppUtils.formatMoney(payInfo.getOrder_amount()));
            img_money_tip.setVisibility(VISIBLE);
            ll_money.setEnabled(true);
            if (isChauffeur(order)) {
                ln_to_pay_chauffer.setVisibility(GONE);
                ll_to_evaluate_chauffer.setVisibility(order.getOrder_status() == 25 ? VISIBLE : GONE);
            } else {
                ll_to_pay.setVisibility(GONE);
                ln_to_eva.setVisibility(order.getOrder_status() == 25 ? VISIBLE : GONE);
            }
            callback.setTopTitle(order.getOrder_status_text());

            tvCharteredTagInfo.setVisibility(GONE);
            setCharteredTagInfo(order, tvCharteredTagInfo_price);
        } else {
            ll_money.setVisibility(GONE);
            if (isChauffeur(order)) {
                if (isPayPending(order, enterpriseUseable)) {
                    setchaufferPayAble(false);
                } else {
                    ln_to_pay_chauffer.setVisibility(GONE);
                }
                ll_to_evaluate_chauffer.setVisibility(GONE);
            } else {
                if (isPayPending(order, enterpriseUseable)) {
                    setPayAble(false);
                } else {
                    ll_to_pay.setVisibility(GONE);
                }

                ln_to_eva.setVisibility(GONE);
            }

            setTime(order);

            tvCharteredTagInfo_price.setVisibility(GONE);
            setCharteredTagInfo(order, tvCharteredTagInfo);
            setTipTypeIcon(order);
            ln_travel_time.setVisibility(VISIBLE);
        }
    }

    /**
     * The bar is made visible before the button is configured. An enabled button uses
     * shape_btn_bg, and a disabled one the gray drawable.
     */
    private void setchaufferPayAble(boolean payAble) {
        //先打开按钮栏,再设置
        ln_to_pay_chauffer.setVisibility(VISIBLE);
        ln_to_pay_chauffer_btn.setEnabled(payAble);
        ln_to_pay_chauffer_btn.setBackground(payAble ? getResources().getDrawable(R.drawable.shape_btn_bg) : getResources().getDrawable(R.drawable.shape_btn_bg_gray));
    }

    /**
     * Same sequence as setchaufferPayAble, applied to the non-chauffeur pay bar and button.
     */
    private void setPayAble(boolean payAble) {
        //先打开按钮栏,再设置
        ll_to_pay.setVisibility(VISIBLE);
        ln_to_pay_btn.setEnabled(payAble);
        ln_to_pay_btn.setBackground(payAble ? getResources().getDrawable(R.drawable.shape_btn_bg) : getResources().getDrawable(R.drawable.shape_btn_bg_gray));
    }

    public boolean isChauffeur(OrderInfo orderInfo) {
        // Null-safe; true only for order_type2 value 6, which selects the chauffeur layouts
        // throughout this view.
        return orderInfo != null
                && orderInfo.getOrder_type2() == 6;
    }

    public boolean istChartered(OrderInfo orderInfo) {
        // Null-safe form of the order_type2 value 7 test that isBcOrder applies to the stored
        // order.
        return orderInfo != null
                && orderInfo.getOrder_type2() == 7;
    }

    /**
     * When cancelPay is 1, the clickable fee row shows the amount from the current payInfo and the
     * plain tip is hidden; any other value shows the tip instead.
     */
    private void setCancelData(OrderInfo order) {
        if (order.getCancelPay() == 1) {
            tv_cancel_tip.setVisibility(GONE);
            ln_cancel_tip.setVisibility(VISIBLE);
            cancel_sum.setText(AppUtils.formatMoney(payInfo.getPay_amount()));
        } else {
            tv_cancel_tip.setVisibility(VISIBLE);
            ln_cancel_tip.setVisibility(GONE);
        }
    }

    /**
     * 设置司机相关信息
     *
     * @param order
     * @param driverInfo
     */
    private synchronized void setDriverShow(OrderInfo order, UserInfo driverInfo, CarInfo carInfo) {
        // Statuses from 2 through 35 show driver information, except 30, which shows the cancel
        // card and returns early. Statuses 45 and 40 also show the cancel card. Status 1 and any
        // other value leave these views unchanged.
        if (order.getOrder_status() > 1 && order.getOrder_status() <= 35) {
            if (order.getOrder_status() == 30) {
                layout_cancel.setVisibility(VISIBLE);
                setCancelData(order);
                layout_in_call.setVisibility(GONE);
                layout_driver.setVisibility(GONE);
                layout_driver_chauffeur.setVisibility(GONE);
                // Before returning, the host is told the order is cancelled and to disable
                // messaging, so no driver layout is shown for status 30.
                callback.isCanceled();
                callback.unAbleMessage();
                return;
            } else {
                // The chauffeur card loads the header without an emptiness check, relying on
                // Glide's error image, and shows the name, level with the "分" suffix and years of
                // experience.
                if (isChauffeur(order)) {
                    layout_cancel.setVisibility(GONE);
                    layout_driver.setVisibility(GONE);
                    layout_driver_chauffeur.setVisibility(VISIBLE);
                    Glide.with(LocationApplication.getContext())
                            .load(AppUtils.gainImgUrl(
                                    driverInfo.getUserHeader()))
                            .error(R.mipmap.driver_head)
                            .into(img_driver_chauffeur_head);
                    tv_chauffeur_name.setText(driverInfo.getNikename());
                    tv_chauffeur_star.setText(driverInfo.getLevel() + "分");
                    // Above status 15 the call and message expiry checks run. Each call may arm
                    // the hide-call timer again with the current remaining time.
                    if (order.getOrder_status() > 15) {
                        hintTellDriver(order.getVirtualNumberTime());
                        hintImDriver(order.getImNumberTime());
                    }
                    chauffeur_driver_age.setText(String.format("驾龄 %s 年",
                            driverInfo.getExperience()));

                } else {
                    layout_driver_chauffeur.setVisibility(GONE);

                    layout_cancel.setVisibility(GONE);
                    layout_driver.setVisibility(VISIBLE);
                    ILog.p("driverinfo ----- : " + driverInfo.toString());
                    ILog.p(carInfo.toString());
                    // The normal card loads the head only for a non-empty header; otherwise the
                    // previous image stays in place.
                    if (!TextUtils.isEmpty(driverInfo.getUserHeader())) {
                        Glide.with(LocationApplication.getContext())
                                .load(AppUtils.gainImgUrl(
                                        driverInfo.getUserHeader()))
                                .error(R.mipmap.driver_head)
                                .into(img_driver_head);
                    }
                    tv_driver_name.setText(driverInfo.getNikename());
                    tv_star.setText(driverInfo.getLevel() + "分");
                    tv_brand.setText(carInfo.getCar_plate_number());
                    // Joins brand, model and colour with single spaces; driverInfo and carInfo
                    // must both be non-null on this path.
                    tv_car_property
                            .setText(carInfo.getCarBrand()
                                    + " "
                                    + carInfo.getCar_model() + " "
                                    + carInfo.getCar_color());

                    if (order.getOrder_status() > 15) {
                        hintTellDriver(order.getVirtualNumberTime());
                        hintImDriver(order.getImNumberTime());
                    }
                }
            }
        } else if (order.getOrder_status() == 45 || order.getOrder_status() == 40) {
            layout_cancel.setVisibility(VISIBLE);
            callback.unAbleMessage();
            setCancelData(order);
            callback.isCanceled();
            layout_in_call.setVisibility(GONE);
            layout_driver.setVisibility(GONE);
            layout_driver_chauffeur.setVisibility(GONE);
        }
    }


    /**
     * Messaging is disabled at once when the expiry time has passed; for example, an expiry one
     * second ago gives -1000 and triggers unAbleMessage. A future expiry does nothing and sets no
     * timer.
     */
    private void hintImDriver(long imNumberTime) {
        long l = imNumberTime - new Date().getTime();
        if (l <= 0) {
            if (callback != null) callback.unAbleMessage();// 立即更新按钮状态
        }
    }


    /**
     * Only the first call-related entry is greyed, using its unchosen icon, and its slot disabled.
     * The loop stops at that entry, and a match at index 3 or later changes nothing.
     */
    private void donotLetCall() {
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getShowName().contains("司机") || list.get(i).getShowName().equals("打电话")) {
                switch (i) {
                    case 0:
                        img_btn1.setImageResource(list.get(0).getIcon_un_choice());
                        ln_1.setEnabled(false);
                        break;
                    case 1:
                        img_btn2.setImageResource(list.get(1).getIcon_un_choice());
                        ln_2.setEnabled(false);
                        break;
                    case 2:
                        img_btn3.setImageResource(list.get(2).getIcon_un_choice());
                        ln_3.setEnabled(false);
                        break;
                }
                return;
            }
        }
    }

    /**
     * The remaining time is in milliseconds. If it is positive, the timer hides the call icon when
     * it expires; for example, an expiry 60000 ms ahead hides it about a minute later. Otherwise
     * the hiding happens immediately.
     */
    private void hintTellDriver(long virtualNumberTime) {
        long l = virtualNumberTime - new Date().getTime();
        if (l > 0) {
            hideTelUtil.timer(l,
                    timerTick -> {
                        // The chauffeur check reads the field at fire time, so the icon hidden
                        // matches the order stored when the timer fires.
                        if (isChauffeur(orderInfo)) {
                            img_chauffeur_call.setVisibility(GONE);
                        } else {
                            img_call.setVisibility(GONE);
                        }
                        needHideCall = true;
                        donotLetCall();
                    });
        } else {
            if (isChauffeur(orderInfo)) {
                img_chauffeur_call.setVisibility(GONE);
            } else {
                img_call.setVisibility(GONE);
            }
            needHideCall = true;
            donotLetCall();
        }
    }

    /**
     * Re-styles the message slot so the unread-count icon refreshes without a full setData. It
     * looks only at slots 0 to 2 and stops at the first message entry.
     */
    public void checkMsg() {
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getShowName().contains("消息")) {
                if (i == 0) {
                    setBottomSingleView(list.get(i), img_btn1, tv_service1, ln_1);
                } else if (i == 1) {
                    setBottomSingleView(list.get(i), img_btn2, tv_service2, ln_2);
                } else if (i == 2) {
                    setBottomSingleView(list.get(i), img_btn3, tv_service3, ln_3);
                }
                return;
            }
        }
    }

    /**
     * Implemented by the host screen: this view calls it for navigation, map marker and title
     * changes, pay-way changes and messaging state.
     */
    public interface Callback {

        void toEvaluation();

        void connectDriver();

        void toFeeDetail();

        void toPay();

        void showOnArrived();

        void mapShowWaitOrderUI();

        void hideWaitOrderMark();

        void showOnTravelUi();

        void showDriverEndUi();

        void setTopTitle(String title);

        void isShowDriverMarker(boolean isShow);

        void isCanceled();

        void showMoreService(List<ServiceType> listMore);

        void unAbleMessage();

        Activity getActivity();

        void setShowAtSameTimeState(int order_status);

        void changeDefaultPayWay();

        void callDriver(String phone);
    }

    /**
     * Order matters here: setCommonUI and setDriverShow run first, then the presenter computes
     * buttons for the status, and the host map and title are updated. Shared defaults are reset
     * before the status switch turns on what each status needs.
     */
    private synchronized void setUiShowAble(OrderInfo orderInfo, PayInfo payInfo,
                                            UserInfo driverInfo, CarInfo carInfo) {

        setCommonUI(orderInfo, payInfo);
        setDriverShow(orderInfo, driverInfo, carInfo);
        travelViewPresenter.getBtnSettingByOrder(orderInfo.getOrder_status());
        // Any status above 1 removes the waiting mark; the driver marker is shown only for
        // statuses 5 and 15.
        if (orderInfo.getOrder_status() > 1) {
            callback.hideWaitOrderMark();
        }
        if (orderInfo.getOrder_status() == 5
                || orderInfo.getOrder_status() == 15) {
            callback.isShowDriverMarker(true);
        } else {
            callback.isShowDriverMarker(false);
        }
        callback.setShowAtSameTimeState(orderInfo.getOrder_status());
        layout_in_call.setVisibility(GONE);

        callback.setTopTitle(orderInfo.getOrder_status_text());
        // These defaults apply to every status: the in-wait cancel text and cancel bar are hidden
        // and the shadow is shown. The switch below re-enables what its status needs.
        tv_cancel_order_in_wait.setVisibility(GONE);
        //司机信息下的阴影笼罩层，取消完成的时候就不显示阴影笼罩了
        ln_below_shadow.setVisibility(VISIBLE);
        ln_to_cancel.setVisibility(GONE);
        boolean isDemand = true;
        // Status 1 shows the calling panel and the in-wait cancel text and clears isDemand.
        // Statuses 5 and 10 show the cancel bar. Case 45 or 40 falls through into the case for 30,
        // so all three hide the shadow and show the end UI.
        switch (orderInfo.getOrder_status()) {
            case 1:
                ln_below_shadow.setVisibility(GONE);
                tv_cancel_order_in_wait.setVisibility(VISIBLE);
                layout_in_call.setVisibility(VISIBLE);
                layout_cancel.setVisibility(GONE);
                isDemand = false;
                setCallUI(orderInfo);
                callback.mapShowWaitOrderUI();
                break;
            case 5:
                callback.showOnTravelUi();
                ln_to_cancel.setVisibility(VISIBLE);
                break;
            case 10:
                callback.showOnArrived();
                ln_to_cancel.setVisibility(VISIBLE);
                break;
            case 15:
                callback.showOnTravelUi();
                break;
            case 25:
            case 35:
                callback.showDriverEndUi();
                break;
            case 20:
                callback.showDriverEndUi();
                break;
            case 45:
            case 40:
                ln_below_shadow.setVisibility(GONE);
            case 30:
                ln_below_shadow.setVisibility(GONE);
                callback.showDriverEndUi();
                break;
        }

        // Chauffeur orders also clear isDemand, so they never show the car-group label.
        if (orderInfo.getOrder_type2() == 6) {
            isDemand = false;
        }
        // With the special tip on, both special icons are shown and the type label is hidden.
        // Otherwise the label shows the car-group name, with the "包车|" prefix for order_type2 7,
        // unless isDemand is false or the name is empty.
        if (showSpecialTip()) {
            ic_hui_chauffer.setVisibility(VISIBLE);
            ic_hui.setVisibility(VISIBLE);//快车专车
            tv_travel_info_order_type.setVisibility(GONE);
        } else {
            ic_hui_chauffer.setVisibility(GONE);
            ic_hui.setVisibility(GONE);
            if (!isDemand || TextUtils.isEmpty(carGroup.getName())) {
                tv_travel_info_order_type.setVisibility(GONE);
            } else {
                if (orderInfo.getOrder_type2() == 7) {
                    tv_travel_info_order_type.setText("包车|" + carGroup.getName());
                } else {
                    tv_travel_info_order_type.setText(carGroup.getName());
                }
                tv_travel_info_order_type.setVisibility(VISIBLE);
            }
        }
        //站点接送机-航班号显示逻辑
        ln_air.setVisibility(GONE);
        if (orderInfo.getOrder_type2() == 4 || orderInfo.getOrder_type2() == 3) {
            if (orderInfo.getOrder_status() != 20
                    && orderInfo.getOrder_status() != 25) {
                img_station_air.setVisibility(VISIBLE);
                img_station_air.setImageResource(R.drawable.icon_station);
            } else {
                img_station_air.setVisibility(GONE);
            }
        } else if (orderInfo.getOrder_type2() == 2
                || orderInfo.getOrder_type2() == 1) {

            if (orderInfo.getOrder_status() != 20
                    && orderInfo.getOrder_status() != 25) {
                img_station_air.setVisibility(VISIBLE);
                img_station_air.setImageResource(R.drawable.icon_air);
                if (1 == orderInfo.getOrder_type2()) {
                    if (!TextUtils.isEmpty(orderInfo.getFlightNo())) {
                        ln_air.setVisibility(VISIBLE);
                        tv_flight_no.setText(orderInfo.getFlightNo());
                    }
                }
            } else {
                img_station_air.setVisibility(GONE);
            }
        } else {
            img_station_air.setVisibility(GONE);
        }

    }


    /**
     * Each icon reflects one order flag: substitution flag 1, order_type 2 and dabiao flag 1 show
     * their icon; any other value hides it.
     */
    private void setTipTypeIcon(OrderInfo orderInfo) {

        dj_icon.setVisibility(orderInfo.getSubstitutionFlag() == 1 ? VISIBLE : GONE);
        yuyue_icon.setVisibility(orderInfo.getOrder_type() == 2 ? VISIBLE : GONE);
        tv_dabiaoflag.setVisibility(orderInfo.getDabiaoFlag() == 1 ? VISIBLE : GONE);
    }

    /**
     * Used only for status 1. Type 5 shows the taxi text, type 6 the chauffeur text, and every
     * other type lists the car groups being called.
     */
    private void setCallUI(OrderInfo orderInfo) {
        tv_chauffeur.setVisibility(GONE);
        tv_taxi.setVisibility(GONE);
        tv_car_type_tip.setVisibility(GONE);
        tv_car_type.setVisibility(GONE);

        if (orderInfo.getOrder_type2() == 5) {
            tv_taxi.setVisibility(VISIBLE);
        } else if (orderInfo.getOrder_type2() == 6) {
            tv_chauffeur.setVisibility(VISIBLE);
        } else {
            tv_car_type_tip.setVisibility(VISIBLE);
            tv_car_type.setVisibility(VISIBLE);

            // The chartered wording always includes the group count. The normal wording includes
            // the count only when more than one group is called, so one group gives the plain
            // "正在为您呼叫".
            if (isBcOrder()) {
                tv_car_type_tip.setText(Html.fromHtml("<font color=\"#000000\">正在为您指派</font>" +
                        "<font color=\"#13C093\">" + orderInfo.getCarGroupNameList().size() + "</font>" +
                        "<font color=\"#000000\">种车型</font>"));
            } else {
                if (orderInfo.getCarGroupNameList().size() > 1) {
                    tv_car_type_tip.setText(Html.fromHtml("<font color=\"#000000\">正在为您呼叫</font>" +
                            "<font color=\"#13C093\">" + orderInfo.getCarGroupNameList().size() + "</font>" +
                            "<font color=\"#000000\">种车型</font>"));
                } else {
                    tv_car_type_tip.setText("正在为您呼叫");
                }
            }

            // Groups are joined with a space, " | " and a space, so ["A", "B"] renders as "A  |
            // B", with no separator after the last group.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < orderInfo.getCarGroupNameList().size(); i++) {
                String group = orderInfo.getCarGroupNameList().get(i);
                stringBuffer.append(group);
                if (i != orderInfo.getCarGroupNameList().size() - 1) {
                    stringBuffer.append(" ")
                            .append(" | ")
                            .append(" ");
                }
            }
            tv_car_type.setText(String.valueOf(stringBuffer));
        }
    }

    /**
     * Shows the chartered time-and-mileage text in the given view for chartered orders and hides
     * that view otherwise; callers pass either the price slot or the info slot.
     */
    private void setCharteredTagInfo(OrderInfo orderInfo, AppCompatTextView charteredTagInfo) {

        if (isBcOrder()) {
            charteredTagInfo.setVisibility(VISIBLE);
            charteredTagInfo.setText(gainCharteredTagStr(orderInfo));
        } else {
            charteredTagInfo.setVisibility(GONE);
        }
    }

    private void setTime(OrderInfo order) {
        tv_travel_info_start_time.setVisibility(VISIBLE);
        // Formats the appointment time as month-day hour:minute and appends the "出发" suffix.
        tv_travel_info_start_time.setText(TimeUtils.getTime(order.getAppointment_time(), "MM-dd HH:mm") + "出发");
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    //表示是包车订单
    public boolean isBcOrder() {
        // Reads the stored order rather than a parameter, so unlike istChartered it needs
        // orderInfo to be non-null.
        return orderInfo.getOrder_type2() == 7;
    }

    /**
     * Concatenates hours and mileage around fixed words; for example, a time of 4 and a mileage of
     * 50 give "4小时包车含50公里".
     */
    private String gainCharteredTagStr(OrderInfo charteredTagInfo) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(charteredTagInfo.getCharteredTagTime())
                .append("小时")
                .append("包车含")
                .append(charteredTagInfo.getCharteredTagMileage())
                .append("公里");
        return stringBuffer.toString();
    }


    private boolean isSpecial() {
        return orderInfo.getIsSpecial() == 1;
    }

    public boolean isChangeEnd() {
        return orderInfo.getIsChangeEnd() == 1;
    }

    public boolean isOnekeyOrder() {
        return orderInfo.getIsOneKeyOrder() == 1;
    }

    public boolean showSpecialTip() {
        // True only for a special order whose end has not been changed; changing the end point
        // turns off every special icon this view controls.
        return isSpecial() && !isChangeEnd();
    }
}
