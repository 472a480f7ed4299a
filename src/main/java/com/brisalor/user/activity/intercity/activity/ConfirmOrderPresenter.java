/*
 * Backs an order-confirmation screen for pooled rides and goods (parcel) orders. It keeps one
 * CreatOrderBean, created by build(type), where isGoodsOrder is 0 for passenger orders and 1 for
 * goods orders. Station, class, contact and passenger data fill that bean, and a station change
 * refetches seat fees through getDriverClassInfo. getOffList loads usable coupons, and
 * gainTotalVal works out orderAmountDecimal and payAmountDecimal, sometimes asynchronously through
 * CommonPresenter. createOrder or createOrderRuizhiAppointment then posts the bean together with
 * those amounts. Results, fetched lists and dialog picks all go back to the screen through the
 * Callback interface, and each list is fetched once and then reused.
 */
package com.brisalor.user.activity.intercity.activity;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.maps.model.LatLng;
import com.amap.moudle.Gps;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brisalor.user.activity.home.CommonPresenter;
import com.brisalor.user.activity.intercity.bean.CreatOrderBean;
import com.brisalor.user.activity.intercity.bean.CreatOrderWraper;
import com.brisalor.user.activity.intercity.bean.NoteListBean;
import com.brisalor.user.activity.intercity.bean.PackageWeight;
import com.brisalor.user.activity.intercity.bean.PackageWeightBean;
import com.brisalor.user.activity.intercity.utils.DoubleUtils;
import com.brisalor.user.activity.intercity.view.SelectPackageVolumeDialog;
import com.brisalor.user.activity.intercity.view.SelectPackageWeightDialog;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.module.InterDriverClassInfo;
import com.brisalor.user.travel.module.InterPassengerOrderDetailGen2;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.HttpUtil;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.ChoiceRemarkView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for the volume dialog, the weight dialog, the remark picker and
 * CommonPresenter's coupon lookup, so each of them calls back into this presenter, which forwards
 * the result to the screen's Callback.
 */
public class ConfirmOrderPresenter implements SelectPackageVolumeDialog.Callback, SelectPackageWeightDialog.Callback, ChoiceRemarkView.CallBack, CommonPresenter.GetCouponCallBack {
    /**
     * Holds the order type string that choiceMark receives; getOrderNoteItems sends isGoodsOrder=1
     * only when it equals "1", and 0 otherwise.
     */
    private String isBringGoods;

    /**
     * Stores the returned discount as a BigDecimal and hands payMoney to the screen together with
     * the coupon list that getOffList last loaded (empty until then); orderDetail is not used.
     */
    @Override
    public void gainCouponInfo(String payMoney, String orderDetail, double discount) {
         discountDecimal = new BigDecimal(discount);
        callback.getCoupons(payMoney, coupons, this.discountDecimal);
    }

    /**
     * Delivers a parsed passenger order detail together with the raw JSON it came from.
     */
    public interface OrderDetailCallBack {
        void gainOrderDetailData(InterPassengerOrderDetailGen2 detail, String json);
    }

    /**
     * Receives class data for a route, plus the raw response JSON and the caller's TAG; dataBean
     * is null when the request failed.
     */
    public interface DriverClassInfoCallback {
        void gainDriverClassInfoData(InterDriverClassInfo.DataBean dataBean, String json, String TAG);
    }

    /**
     * Implemented by the screen; every network result and dialog selection in this presenter ends
     * up in one of these methods.
     */
    public interface Callback {
        void refreshSeatFee(CreatOrderBean creatOrderBean);

        void gainWeightList(List<PackageWeight> dataBeans);

        void gainVolumeList(List<PackageWeight> dataBeans);

        void updateMarkInfo(String count);

        void updateFeeView(String label, BigDecimal thankFee);

        void createOrderResult(String orderId, double totalDue);

        void createOrderRuizhiAppointmentResult(String orderId);

        void updateVolume(String volume);

        void updateWeight(String weight);

        void getCoupons(String payMoney, List<CouponData.CouponItemBean> coupons, BigDecimal discount);
    }


    /**
     * Never reassigned after the constructor, so every response handler relies on a non-null
     * screen callback.
     */
    private Callback callback;
    /**
     * Thank fee last chosen in the ThankFeeUtil dialog; both order requests send it as tipAmount.
     * It starts at zero so that tipAmount is still valid when no fee was picked.
     */
    private BigDecimal currentThxPrice;

    private ThankFeeUtil thankFeeUtil;
    /**
     * Replaced by each successful getOffList response and read by gainCouponInfo and getCoupons.
     */
    private List<CouponData.CouponItemBean> coupons = new ArrayList<>();
    /**
     * Remarks confirmed in the remark picker; both order requests join them into the note
     * parameter.
     */
    private List<String> markList;
    /**
     * Both are set by gainTotalVal and updateSum and read without a null check in both order
     * requests, so one of those must run before an order is posted.
     */
    private BigDecimal payAmountDecimal, orderAmountDecimal; // 支付金额, 订单总金额
    /**
     * Thank fee added into the order total by gainTotalVal; it changes only when the dialog
     * returns a non-empty label.
     */
    private BigDecimal thankFeeDecimal; // 感谢费
    /**
     * Null until a coupon result arrives or an order method sets it to zero; the order requests
     * send it as discount.
     */
    BigDecimal discountDecimal;
    /**
     * Total that getOffList sent to the coupon endpoint: station fees plus seat or goods fees,
     * with no thank fee.
     */
    private BigDecimal currentTotalAmount;
    /**
     * 创建订单实体类
     */
    private CreatOrderBean creatOrderBean;
    /**
     * Coupon applied to totals and orders; getOffList sets it to the first usable coupon, and an
     * entry with an empty id means no coupon.
     */
    private CouponData.CouponItemBean currentCouponsInfo;
    /**
     * 公共业务处理
     */
    private CommonPresenter commonPresenter;
    private SelectPackageWeightDialog selectPackageWeightDialog;
    private SelectPackageVolumeDialog selectPackageVolumeDialog;
    /**
     * Cached option lists; while one is null, the next show call asks the server for it again.
     */
    private List<PackageWeight> weightList, volumeList;
    /**
     * Sum of the extra child seat prices from the last gainTotalVal call that got a child list.
     */
    private BigDecimal seatTotal;
    /**
     * Adult count recorded by setCreateBeanPickPerson.
     */
    private int beforeSelectPersonNum;

    public ConfirmOrderPresenter(Callback callback) {
        // Starting at zero keeps currentThxPrice.doubleValue() valid in both order methods before
        // any fee is chosen.
        currentThxPrice =  new BigDecimal(0.0);
        this.callback = callback;
        commonPresenter = new CommonPresenter();
    }

    /**
     * Records the order type used for the note request, registers this presenter as the picker's
     * data source and callback, and then loads or shows the note items.
     */
    public void choiceMark(ChoiceRemarkView choiceRemarkView, String type) {
        this.isBringGoods = type;
        choiceRemarkView.setCallBack(this);
        getOrderNoteItems(choiceRemarkView);
    }

    /**
     * The thank-fee dialog helper is created once, bound to the first activity passed in, and
     * reused after that.
     */
    public void choiceTankFee(Activity activity) {
        if (this.thankFeeUtil == null) {
            this.thankFeeUtil = new ThankFeeUtil(activity, (label, thankFee) -> {
                // currentThxPrice is always updated. thankFeeDecimal, which feeds the totals,
                // changes only for a non-empty label and only while a callback exists, so a
                // blank-label result leaves the previous total fee in place.
                ConfirmOrderPresenter.this.currentThxPrice = thankFee;
                if (callback != null) {
                    if (!TextUtils.isEmpty(label)) {
                        thankFeeDecimal = thankFee;
                    }
                    callback.updateFeeView(label, thankFee);
                }
            });
        }
        // Opens the thank-fee selection; the listener above receives the result.
        thankFeeUtil.addThankFee();
    }

    /**
     * Remark options from the server; this stays null until getOrderNoteItems succeeds, and that
     * null value is also what getData returns.
     */
    private ArrayList<String> arrayList = null;
    private Context context = LocationApplication.getContext();

    @Override
    public List<String> getData() {
        // Serves the picker's item list: the list cached by getOrderNoteItems, or null if nothing
        // has been fetched yet.
        return arrayList;
    }

    /**
     * The dialog is built only once, and the list is passed to it only at build time, so later
     * lists never reach an existing dialog. The activity must be non-null. When it is finishing
     * and no dialog exists yet, nothing is shown.
     */
    private void showWeightDialog(List<PackageWeight> weightList, Activity activity) {
        if (selectPackageWeightDialog == null) {
            if (!activity.isFinishing()) {
                selectPackageWeightDialog = new SelectPackageWeightDialog(activity).build(this);
                selectPackageWeightDialog.resetList(weightList);
            }
        }
        if (selectPackageWeightDialog != null) {
            selectPackageWeightDialog.show();
        }
    }

    /**
     * Same lazy, build-once rule as the weight dialog, but a null activity is tolerated here and
     * simply skips creating the dialog.
     */
    private void showVolumeDialog(List<PackageWeight> volumeList, Activity activity) {
        if (selectPackageVolumeDialog == null) {
            if (activity != null && !activity.isFinishing()) {
                selectPackageVolumeDialog = new SelectPackageVolumeDialog(activity).build(this);
                selectPackageVolumeDialog.resetList(volumeList);
            }
        }
        if (selectPackageVolumeDialog != null) {
            selectPackageVolumeDialog.show();
        }
    }

    /**
     * With showDialog true the volume options open in the picker dialog; otherwise they go to
     * callback.gainVolumeList. A list is fetched only once.
     */
    public void showVolumeView(Activity activity, boolean showDialog) {
        if (volumeList == null) {
            HashMap<String, String> map = new HashMap<>();
            HttpUtil.gainInstance(1).post("https://app.carpool.example/rest/api/pooling/line/getGoodsVolumeList", map, "", new HttpUtil.CallBack() {
                @Override
                public void success(String response, String tag) {
                    // The cache is filled only when errorCode is 0 and the list is non-null.
                    // Otherwise volumeList stays null, and the next call to this method sends the
                    // request again.
                    PackageWeightBean packageWeightBean = JsonUtils.fromJsonToO(response, PackageWeightBean.class);
                    if (packageWeightBean.getErrorCode() == 0 && packageWeightBean.getData().getList() != null) {
                        volumeList = packageWeightBean.getData().getList();
                        if (showDialog) {
                            showVolumeDialog(volumeList, activity);
                        } else {
                            callback.gainVolumeList(volumeList);
                         }
                    }
                }

                // A failed request is ignored without a message, and the cache stays empty so that
                // a later call retries.
                @Override
                public void error(String result, String tag) {

                }
            });

        } else {
            if (showDialog) {
                showVolumeDialog(volumeList, activity);
            } else {
                callback.gainVolumeList(volumeList);
            }
        }
    }

    /**
     * Works like showVolumeView with the weight list, except that a request failure shows its
     * message in a toast.
     */
    public void showWeightView(Activity activity, boolean showDialog) {
        if (weightList == null) {
            HashMap<String, String> map = new HashMap<>();

            HttpUtil.gainInstance(1).post("https://app.carpool.example/rest/api/pooling/line/getGoodsWeightList", map, "", new HttpUtil.CallBack() {
                @Override
                public void success(String response, String tag) {
                    PackageWeightBean packageWeightBean = JsonUtils.fromJsonToO(response, PackageWeightBean.class);
                    if (packageWeightBean.getErrorCode() == 0 && packageWeightBean.getData().getList() != null) {
                        weightList = packageWeightBean.getData().getList();
                        if (showDialog) {
                            showWeightDialog(weightList, activity);
                        } else {
                            callback.gainWeightList(weightList);
                        }
                    }
                }

                @Override
                public void error(String message, String tag) {
                    ToastHelper.showToast(message);
                }
            });
        } else {
            if (showDialog) {
                showWeightDialog(weightList, activity);
            } else {
                callback.gainWeightList(weightList);
            }
        }
    }

    /**
     * Relies on isBringGoods having been set by choiceMark first. Items are fetched once and
     * cached in arrayList, and later calls just reopen the picker.
     */
    public void getOrderNoteItems(ChoiceRemarkView choiceRemarkView) {
        if (arrayList == null) {
            HashMap<String, String> params = new HashMap<>();
            boolean isB = isBringGoods.equals("1");
            params.put("isGoodsOrder", isB ? "1" : "0");
            HttpUtil.gainInstance(1).post("https://app.carpool.example/rest/api/pooling/order/getOrderNoteItems", params, "", new HttpUtil.CallBack() {
                @Override
                public void success(String response, String tag) {
                    NoteListBean noteListBean = JsonUtils.fromJsonToO(response, NoteListBean.class);
                    if (noteListBean != null) {
                        // The picker is shown only after the list is stored, because it reads its
                        // items back through getData.
                        arrayList = (ArrayList) noteListBean.getData().getEvaluationItemList();
                        choiceRemarkView.showView();
                    }
                }

                @Override
                public void error(String message, String tag) {
                    ToastHelper.showToast(message);
                }
            });
        } else {
            choiceRemarkView.showView();
        }
    }

    @Override
    public void clickCloseMarkView() {

    }

    @Override
    public void clickConfirmMark(List<String> markList) {
        this.markList = markList;
        if (markList == null) {
            callback.updateMarkInfo("0条");
        } else {
            callback.updateMarkInfo(String.valueOf(markList.size()).concat("条"));
        }

    }

    /**
     * Requires build to have been called, because it writes into the presenter's own bean. It
     * copies the end station, area and price from the given bean. With isSearch true, each end
     * coordinate pair goes through AMapPresenter.gd2BdLng and the result's WgLat/WgLon are stored;
     * otherwise the coordinates are copied unchanged. updateAreaInfo then fills in area text and
     * refreshes the fees.
     */
    public void updateEndStationInfo(CreatOrderBean creatOrderBean, String startPoint, String endPoint, boolean isSearch) {
        this.creatOrderBean.setEndStationName(creatOrderBean.getEndStationName());
        this.creatOrderBean.setEndStationNum(creatOrderBean.getEndStationNum());
        this.creatOrderBean.setEndStationID(creatOrderBean.getEndStationID());
        this.creatOrderBean.setEndArea(creatOrderBean.getEndArea());
        this.creatOrderBean.setEndAreaId(creatOrderBean.getEndAreaId());
        this.creatOrderBean.setEndPrice(creatOrderBean.getEndPrice());
        if (isSearch) {
            Gps endPointBd = AMapPresenter.gd2BdLng(creatOrderBean.getEndLat(), creatOrderBean.getEndLng());
            Gps EndSelectPositionBd = AMapPresenter.gd2BdLng(creatOrderBean.getEndSelectPositionLat(), creatOrderBean.getEndSelectPositionLng());
            Gps endSelectBd = AMapPresenter.gd2BdLng(creatOrderBean.getEndSelectLat(), creatOrderBean.getEndSelectLng());
            this.creatOrderBean.setEndLat(endPointBd.getWgLat());
            this.creatOrderBean.setEndLng(endPointBd.getWgLon());
            this.creatOrderBean.setEndSelectPositionLat(EndSelectPositionBd.getWgLat());
            this.creatOrderBean.setEndSelectPositionLng(EndSelectPositionBd.getWgLon());
            this.creatOrderBean.setEndSelectLat(endSelectBd.getWgLat());
            this.creatOrderBean.setEndSelectLng(endSelectBd.getWgLon());
            ILog.p(" amap pos " + this.creatOrderBean.getEndSelectPositionLng() + ("," +
                    this.creatOrderBean.getEndSelectPositionLat()));
        } else {
            this.creatOrderBean.setEndLat(creatOrderBean.getEndLat());
            this.creatOrderBean.setEndLng(creatOrderBean.getEndLng());
            this.creatOrderBean.setEndSelectPositionLat(creatOrderBean.getEndSelectPositionLat());
            this.creatOrderBean.setEndSelectPositionLng(creatOrderBean.getEndSelectPositionLng());
            this.creatOrderBean.setEndSelectLat(creatOrderBean.getEndSelectLat());
            this.creatOrderBean.setEndSelectLng(creatOrderBean.getEndSelectLng());
        }
        updateAreaInfo(startPoint, endPoint);
    }

    /**
     * Start-side counterpart of updateEndStationInfo. On the isSearch path it converts the start
     * point and the selected position; there is no separate selected-point pair as on the end
     * side.
     */
    public void updateStartStationInfo(CreatOrderBean creatOrderBean, String startPoint, String endPoint, boolean isSearch) {
        this.creatOrderBean.setStartStationName(creatOrderBean.getStartStationName());
        this.creatOrderBean.setStartStationNum(creatOrderBean.getStartStationNum());
        this.creatOrderBean.setStartStationID(creatOrderBean.getStartStationID());
        this.creatOrderBean.setStartArea(creatOrderBean.getStartArea());
        this.creatOrderBean.setStartAreaId(creatOrderBean.getStartAreaId());
        this.creatOrderBean.setStartPrice(creatOrderBean.getStartPrice());
        if (isSearch) {
            Gps startPointBd = AMapPresenter.gd2BdLng(creatOrderBean.getStartLat(), creatOrderBean.getStartLng());
            this.creatOrderBean.setStartLat(startPointBd.getWgLat());
            this.creatOrderBean.setStartLng(startPointBd.getWgLon());
            Gps startPositionBd = AMapPresenter.gd2BdLng(creatOrderBean.getStartSelectPositionLat(), creatOrderBean.getStartSelectPositionLng());
            this.creatOrderBean.setStartSelectPositionLat(startPositionBd.getWgLat());
            this.creatOrderBean.setStartSelectPositionLng(startPositionBd.getWgLon());
            ILog.p(" amap pos " + this.creatOrderBean.getStartSelectPositionLng() + ("," +
                    this.creatOrderBean.getStartSelectPositionLat()));
        } else {
            this.creatOrderBean.setStartLat(creatOrderBean.getStartLat());
            this.creatOrderBean.setStartLng(creatOrderBean.getStartLng());
            this.creatOrderBean.setStartSelectPositionLat(creatOrderBean.getStartSelectPositionLat());
            this.creatOrderBean.setStartSelectPositionLng(creatOrderBean.getStartSelectPositionLng());
        }
        updateAreaInfo(startPoint, endPoint);
    }

    /**
     * An area name is filled from the given text only when the bean's own value is empty. Seat
     * fees are refetched only when both station numbers differ from -1, so an unset station skips
     * the request.
     */
    private void updateAreaInfo(String startPoint, String endPoint) {
        CreatOrderBean creatOrderBean = this.creatOrderBean;
        if (TextUtils.isEmpty(creatOrderBean.getEndArea())) {
            creatOrderBean.setEndArea(endPoint);
        }
        if (TextUtils.isEmpty(creatOrderBean.getStartArea())) {
            creatOrderBean.setStartArea(startPoint);
        }
        if (creatOrderBean.getEndStationNum() != -1 && creatOrderBean.getStartStationNum() != -1) {
            getDriverClassInfo(creatOrderBean.getDriverClassId(), creatOrderBean.getEndStationID(), creatOrderBean.getStartStationID(), "", new DriverClassInfoCallback() {
                @Override
                public void gainDriverClassInfoData(InterDriverClassInfo.DataBean dataBean, String json, String TAG) {
                    if (dataBean != null) {
                        // A passenger order (isGoodsOrder 0) receives the adult and child seat
                        // fees, and any other value receives the goods seat fee. A null dataBean
                        // from a failed request changes nothing and does not refresh the screen.
                        if (ConfirmOrderPresenter.this.creatOrderBean.getIsGoodsOrder() == 0) {
                            ConfirmOrderPresenter.this.creatOrderBean.setSeatCostAdult(dataBean.getSeatFee());
                            ConfirmOrderPresenter.this.creatOrderBean.setSeatCostChild(dataBean.getChildSeatFee());
                        } else {
                            ConfirmOrderPresenter.this.creatOrderBean.setGoodsSeatFee(dataBean.getGoodsSeatFee());
                        }
                        ConfirmOrderPresenter.this.callback.refreshSeatFee(ConfirmOrderPresenter.this.creatOrderBean);
                    }
                }
            });
        }
    }

    public CreatOrderBean getCreatOrderBean() {
        return this.creatOrderBean;
    }

    /**
     * Creates the bean on the first call only, so the type is fixed by that first call. Later
     * calls return the same bean and ignore their argument.
     */
    public CreatOrderBean build(int type) {
        if (creatOrderBean == null) {
            creatOrderBean = new CreatOrderBean();
            creatOrderBean.setIsGoodsOrder(type);
        }
        return creatOrderBean;
    }

    public void setGoodsName(String goodsName) {
        creatOrderBean.setGoodsName(goodsName);
    }



    /**
     * Stores the total passenger count and shows it with the person suffix; for example, 3 becomes
     * "3人".
     */
    public void updatePersonNum(AppCompatTextView goodsTotal, int personNum) {
        creatOrderBean.setPersonNum(personNum);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(personNum);
        stringBuffer.append("人");
        goodsTotal.setText(stringBuffer);
    }

    public int getPersonNum() {
        return creatOrderBean.getPersonNum();
    }

    public int getChildNum() {
        return creatOrderBean.getPersonNumChild();
    }

    public void updatePersonNumChild(int personNum) {
        creatOrderBean.setPersonNumChild(personNum);
    }

    public void updatePersonNumAdult(int personNum) {
        creatOrderBean.setPersonNumAdult(personNum);
    }

    /**
     * Requests the coupons usable for the current fare. A goods order uses the goods seat fee, and
     * a passenger order uses adult fee × adults + child fee × children. Pickup and drop-off prices
     * are added on top. For example, adult 30 × 2 + child 15 × 1 + pickup 5 + drop-off 5 gives 85,
     * which is sent as money and kept as currentTotalAmount. The thank fee is not included.
     */
    public void getOffList(final CreatOrderBean creatOrderBean) {
        BigDecimal goodsFee;
        if (creatOrderBean.getIsGoodsOrder() == 1) {
            double goodsSeatFee = creatOrderBean.getGoodsSeatFee();
            goodsFee = new BigDecimal(goodsSeatFee);
        } else {
            BigDecimal adultPrice = new BigDecimal(DoubleUtils.double2(creatOrderBean.getSeatCostAdult()));
            BigDecimal personNumAdultDecimal = new BigDecimal(creatOrderBean.getPersonNumAdult());
            BigDecimal childPrice = new BigDecimal(DoubleUtils.double2(creatOrderBean.getSeatCostChild()));
            BigDecimal personNumChildDecimal = new BigDecimal(creatOrderBean.getPersonNumChild());
            BigDecimal adultMult = adultPrice.multiply(personNumAdultDecimal);
            goodsFee = adultMult.add(childPrice.multiply(personNumChildDecimal));
        }
        BigDecimal startPriceDecimal = new BigDecimal(DoubleUtils.double2(creatOrderBean.getStartPrice()));
        BigDecimal endPriceDecimal = new BigDecimal(DoubleUtils.double2(creatOrderBean.getEndPrice()));
        final BigDecimal add = startPriceDecimal.add(endPriceDecimal).add(goodsFee);
        Map<String, String> params = new HashMap<>();
        params.put("money", add + "");
        params.put("startStationId", creatOrderBean.getStartStationID());
        this.currentTotalAmount = add;
        final VolleyListenerInterface callbackInterface = new VolleyListenerInterface(LocationApplication.getContext()) {

            @Override
            public void onMySuccess(JSONObject result) {
                // A non-zero errorCode, like the empty onMyError, leaves the coupons, the discount
                // and the screen unchanged.
                if (result.optInt("errorCode") == 0) {
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd hh:mm:SS")
                            .create();
                    String data = result.optJSONObject("data").optString("couponList");
                    // The coupon array arrives as a string inside data and is parsed with Gson
                    // into the item type, replacing the previous list.
                    coupons = gson.fromJson(data, new TypeToken<List<CouponData.CouponItemBean>>() {
                    }.getType());
                    if (coupons != null && coupons.size() > 0) {
                        // The first coupon in the returned list becomes the applied one, and the
                        // screen receives the fare that was sent with the request.
                        currentCouponsInfo = coupons.get(0);
                        callback.getCoupons(String.valueOf(add), coupons, discountDecimal);
                    } else {
                        // With no usable coupon, the discount is reset to zero and the screen gets
                        // an empty list.
                        discountDecimal = new BigDecimal(0.0);
                        callback.getCoupons(String.valueOf(currentTotalAmount), new ArrayList<>(), discountDecimal);
                    }
                }
            }

            @Override
            public void onMyError(VolleyError error) {
            }
        };
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://app.carpool.example/rest/api/pooling/coupons/getUsableCoupons", "", params, callbackInterface);
    }


    public List<CouponData.CouponItemBean> getCoupons() {
        return coupons;
    }

    /**
     * Posts an appointment order built from the presenter's bean and the amounts gainTotalVal
     * stored. Compared with createOrder, it adds appointmentTime and sends no driverClassId. The
     * seat arguments are comma-separated strings and contacts holds contact ids; each is sent only
     * when non-empty.
     */
    public void createOrderRuizhiAppointment(String adultSeat, String childSeat, String contacts) {
        Map<String, String> params = new ArrayMap<>();
        if (this.discountDecimal == null) {
            this.discountDecimal = new BigDecimal(0.0);
        }
        if (!TextUtils.isEmpty(adultSeat)) {
            params.put("seats", adultSeat);
        }

        if (!TextUtils.isEmpty(childSeat)) {
            params.put("childSeats", childSeat);
            // The child count is the number of comma-separated entries, so "3,4" gives 2. Without
            // child seats, the bean's child count is sent.
            params.put("childNum", String.valueOf(childSeat.split(",").length));
        } else {
            params.put("childNum", String.valueOf(creatOrderBean.getPersonNumChild()));
        }
        if (!TextUtils.isEmpty(contacts)) {
            params.put("contactsIds", contacts);
        }
        params.put("addresseeRealname", creatOrderBean.getAddresseeRealName());
        params.put("addresseeUsername", creatOrderBean.getAddresseeUserNumber());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // SimpleDateFormat.format accepts a Number as epoch milliseconds, so startTimeTs is
        // formatted directly as the appointment time.
        params.put("appointmentTime", sdf.format(creatOrderBean.getStartTimeTs()));
        // 优惠券
        if (currentCouponsInfo != null) {
            params.put("couponId", currentCouponsInfo.getId());
        }
        // 折扣
        params.put("discount", DoubleUtils.toDouble(this.discountDecimal.doubleValue()));
        // 到达站点ID
        params.put("endStationId", creatOrderBean.getEndStationID());
        // 到达站点排序值
        params.put("endStationNum", String.valueOf(creatOrderBean.getEndStationNum()));
        if (creatOrderBean.getIsGoodsOrder() == 1) {
            // 物品名称
            params.put("goodsName", creatOrderBean.getGoodsName());
            // 物品体积
            params.put("goodsVolume", creatOrderBean.getGoodsVolume());
            // 物品重量
            params.put("goodsWeight", creatOrderBean.getGoodsWeight());
        }
        params.put("isGoodsOrder", String.valueOf(creatOrderBean.getIsGoodsOrder()));
        // 班车线路ID
        params.put("lineId", creatOrderBean.getLineId());
        // 是否需要接送
        if (!TextUtils.isEmpty(creatOrderBean.getStartAreaId())) {
            // Pickup details are sent only when the start area has an id; otherwise the pickup
            // flag and cost are both "0".
            params.put("needPickup", "1");
            // 上车地址文案
            params.put("pickupAddress", creatOrderBean.getStartArea());
            // 上车地址所属区县ID
            params.put("pickupAreaId", creatOrderBean.getStartAreaId());
            // 上车地址GPS纬度
            params.put("pickupLat", String.valueOf(creatOrderBean.getStartLat()));
            //上车地址GPS经度
            params.put("pickupLng", String.valueOf(creatOrderBean.getStartLng()));
            // 上车接送费
            params.put("pickupCost", DoubleUtils.double2(creatOrderBean.getStartPrice()));
        } else {
            params.put("needPickup", "0");
            params.put("pickupCost", "0");
        }
        if (!TextUtils.isEmpty(creatOrderBean.getEndAreaId())) {
            // Drop-off follows the same rule and is keyed on the end area id.
            params.put("needSend", "1");
            // 下车地址文案
            params.put("sendAddress", creatOrderBean.getEndArea());
            // 下车地址GPS纬度
            params.put("sendLat", creatOrderBean.getEndLat() + "");
            //下车地址GPS经度
            params.put("sendLng", creatOrderBean.getEndLng() + "");
            // 下车地址所属区县ID
            params.put("sendAreaId", creatOrderBean.getEndAreaId());
            // 下车接送费
            params.put("sendCost", DoubleUtils.double2(creatOrderBean.getEndPrice()));
        } else {
            params.put("needSend", "0");
            params.put("sendCost", "0");
        }
        // Remarks are joined with commas and the trailing comma is cut off; for example, ["a","b"]
        // becomes "a,b," and then "a,b".
        if (markList != null && markList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String str : markList) {
                stringBuffer.append(str);
                stringBuffer.append(",");
            }
            // 乘车提醒说明
            String note = stringBuffer.toString();
            params.put("note", note.substring(0, note.length() - 1));
        }
        // 订单金额（不含折扣）
        params.put("orderAmount", DoubleUtils.toDouble(orderAmountDecimal.doubleValue()));
        // The current time in milliseconds serves as the order's identification value.
        params.put("orderIdentification", String.valueOf(System.currentTimeMillis()));
        // 订单支付金额
        params.put("payAmount", DoubleUtils.toDouble(payAmountDecimal.doubleValue()));
        // 乘车人数
        params.put("personNum", creatOrderBean.getPersonNum() + "");
        // 座位费
        if (creatOrderBean.getIsGoodsOrder() == 1) {
            // A goods order sends the goods seat fee. A passenger order sends only the adult seat
            // fee; child seats travel through childSeats and childNum.
            params.put("seatCost", DoubleUtils.double2(creatOrderBean.getGoodsSeatFee()));
        } else {
            String seatCost = DoubleUtils.double2(creatOrderBean.getSeatCostAdult());
            params.put("seatCost", seatCost);
        }

        // 上车站点ID
        params.put("startStationId", creatOrderBean.getStartStationID());
        // 上车站点排序值
        params.put("startStationNum", String.valueOf(creatOrderBean.getStartStationNum()));
        // 代订乘车人
        if (TextUtils.isEmpty(creatOrderBean.getSubstitutionUsername()) || TextUtils.isEmpty(creatOrderBean.getSubstitutionRealname())) {
            // The substitution flag is "0" when either substitution field is empty, or when both
            // match LocationApplication.username and nickname.
            params.put("substitutionFlag", "0");
        } else {
            if (creatOrderBean.getSubstitutionUsername().equals(LocationApplication.username) &&
                    creatOrderBean.getSubstitutionRealname().equals(LocationApplication.nickname)) {
                params.put("substitutionFlag", "0");
            } else {
                if (!creatOrderBean.getSubstitutionUsername().equals(LocationApplication.username) ||
                        !creatOrderBean.getSubstitutionRealname().equals(LocationApplication.nickname)) {
                    // Reaching this point means one of the two values differs from
                    // LocationApplication's, so the order goes out as booked for someone else,
                    // with both fields included.
                    params.put("substitutionFlag", "1");
                    params.put("substitutionUsername", creatOrderBean.getSubstitutionUsername());
                    params.put("substitutionRealname", creatOrderBean.getSubstitutionRealname());
                }
            }
        }
        // 小费
        params.put("tipAmount", DoubleUtils.toDouble(currentThxPrice.doubleValue()));

        HttpUtil.gainInstance(1).post("https://app.carpool.example/rest/api/pooling/order/createOrderRuizhiAppointment", params, "",
                new HttpUtil.CallBack() {
                    @Override
                    public void success(String response, String tag) {
                        try {
                            JSONObject result = new JSONObject(response);
                            // The raw errorCode is checked before the wrapper is parsed. A success
                            // without an order id still calls back, but with an empty string.
                            if (result.optInt("errorCode") == 0) {
                                CreatOrderWraper creatOrderWraper = JsonUtils.fromJsonToO(response, CreatOrderWraper.class);
                                if (creatOrderWraper.getErrorCode() == 0) {

                                    if (creatOrderWraper.getData() != null && !TextUtils.isEmpty(creatOrderWraper.getData().getOrderId())) {
                                        callback.createOrderRuizhiAppointmentResult(creatOrderWraper.getData().getOrderId());
                                    } else{
                                        callback.createOrderRuizhiAppointmentResult("");
                                    }
                                } else {
                                    ToastHelper.showToast(creatOrderWraper.getMessage());
                                }
                            } else {
                                ToastHelper.showToast(result.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A response that is not valid JSON is only logged, and the screen
                            // gets no callback.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(String message, String tag) {
                        ToastHelper.showToast(message);
                    }
                });
    }

    /**
     * Posts a regular order. It uses the same parameters as the appointment request, plus
     * driverClassId and without appointmentTime, and handles the response through Volley.
     * orderAmountDecimal and payAmountDecimal must already have been set by gainTotalVal.
     */
    public void createOrder(String adultSeat, String childSeat, String contacts) {
        if (this.discountDecimal == null) {
            this.discountDecimal = new BigDecimal(0.0);
        }
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(adultSeat)) {
            params.put("seats", adultSeat);
        }

        if (!TextUtils.isEmpty(childSeat)) {
            params.put("childSeats", childSeat);
            // As in the appointment request, the child count comes from the number of
            // comma-separated seat entries.
            params.put("childNum", String.valueOf(childSeat.split(",").length));
        } else {
            params.put("childNum", String.valueOf(creatOrderBean.getPersonNumChild()));
        }
        if (!TextUtils.isEmpty(contacts)) {
            params.put("contactsIds", contacts);
        }
        // 班车id
        params.put("driverClassId", creatOrderBean.getDriverClassId());
        // 线路id
        params.put("lineId", creatOrderBean.getLineId());
        // 上车站点id
        params.put("startStationId", creatOrderBean.getStartStationID());
        // 上车站点序号
        params.put("startStationNum", creatOrderBean.getStartStationNum() + "");
        // 是否需要接送
        if (!TextUtils.isEmpty(creatOrderBean.getStartAreaId())) {
            params.put("needPickup", "1");
            // 上车地址文案
            params.put("pickupAddress", creatOrderBean.getStartArea());
            // 上车地址GPS纬度
            params.put("pickupLat", creatOrderBean.getStartLat() + "");
            //上车地址GPS经度
            params.put("pickupLng", creatOrderBean.getStartLng() + "");
            // 上车地址所属区县ID
            params.put("pickupAreaId", creatOrderBean.getStartAreaId());
            // 上车接送费
            params.put("pickupCost", DoubleUtils.double2(creatOrderBean.getStartPrice()));
        } else {
            params.put("needPickup", "0");
            params.put("pickupCost", "0");
        }
        // 下车站点id
        params.put("endStationId", creatOrderBean.getEndStationID());
        // 下车站点序号
        params.put("endStationNum", creatOrderBean.getEndStationNum() + "");

        if (!TextUtils.isEmpty(creatOrderBean.getEndAreaId())) {
            params.put("needSend", "1");
            // 下车地址文案
            params.put("sendAddress", creatOrderBean.getEndArea());
            // 下车地址GPS纬度
            params.put("sendLat", creatOrderBean.getEndLat() + "");
            //下车地址GPS经度
            params.put("sendLng", creatOrderBean.getEndLng() + "");
            // 下车地址所属区县ID
            params.put("sendAreaId", creatOrderBean.getEndAreaId());
            // 下车接送费
            params.put("sendCost", DoubleUtils.double2(creatOrderBean.getEndPrice()));
        } else {
            params.put("needSend", "0");
            params.put("sendCost", "0");
        }
        // 乘车人数
        params.put("personNum", creatOrderBean.getPersonNum() + "");
        // 代订乘车人
        if (TextUtils.isEmpty(creatOrderBean.getSubstitutionUsername()) || TextUtils.isEmpty(creatOrderBean.getSubstitutionRealname())) {
            params.put("substitutionFlag", "0");
        } else {
            if (creatOrderBean.getSubstitutionUsername().equals(LocationApplication.username) &&
                    creatOrderBean.getSubstitutionRealname().equals(LocationApplication.nickname)) {
                params.put("substitutionFlag", "0");
            } else {
                if (!creatOrderBean.getSubstitutionUsername().equals(LocationApplication.username) ||
                        !creatOrderBean.getSubstitutionRealname().equals(LocationApplication.nickname)) {
                    params.put("substitutionFlag", "1");
                    params.put("substitutionUsername", creatOrderBean.getSubstitutionUsername());
                    params.put("substitutionRealname", creatOrderBean.getSubstitutionRealname());
                }
            }
        }
        // 感谢费
        String tipAmount = DoubleUtils.toDouble(currentThxPrice.doubleValue());
        params.put("tipAmount", tipAmount);
        // 乘车提醒说明
        if (markList != null && markList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String str : markList) {
                stringBuffer.append(str);
                stringBuffer.append(",");
            }

            String note = stringBuffer.toString();
            params.put("note", note.substring(0, note.length() - 1));
        }
        // 座位费
        String seatCost;
        if (creatOrderBean.getIsGoodsOrder() == 1) {
            seatCost = DoubleUtils.double2(creatOrderBean.getGoodsSeatFee());
            params.put("seatCost", seatCost);
        } else {
            seatCost = DoubleUtils.double2(creatOrderBean.getSeatCostAdult());
            params.put("seatCost", seatCost);
        }
        // couponId is sent only when a coupon is applied, and an empty id is sent as "".
        String couponId = "";
        if (currentCouponsInfo != null) {
            couponId = TextUtils.isEmpty(currentCouponsInfo.getId()) ? "" : currentCouponsInfo.getId();
            params.put("couponId", couponId);
        }
        // 订单金额 不包含折扣
        params.put("orderAmount", DoubleUtils.toDouble(orderAmountDecimal.doubleValue()));
        // 折扣
        params.put("discount", DoubleUtils.toDouble(discountDecimal.doubleValue()));
        // 支付金额
        params.put("payAmount", DoubleUtils.toDouble(payAmountDecimal.doubleValue()));
        params.put("orderIdentification", String.valueOf(System.currentTimeMillis()));
        params.put("isGoodsOrder", String.valueOf(creatOrderBean.getIsGoodsOrder()));
        if (1 == creatOrderBean.getIsGoodsOrder()) {
            params.put("goodsName", creatOrderBean.getGoodsName());
            // 物品重量
            params.put("goodsWeight", creatOrderBean.getGoodsWeight());
            // 物品体积
            params.put("goodsVolume", creatOrderBean.getGoodsVolume());
        }
        params.put("addresseeUsername", creatOrderBean.getAddresseeUserNumber());
        params.put("addresseeRealname", creatOrderBean.getAddresseeRealName());
        new JSONObject(params).toString();
        final VolleyListenerInterface volleyListenerInterface = new VolleyListenerInterface(LocationApplication.getContext()) {

            @Override
            public void onMySuccess(JSONObject result) {
                if (result.optInt("errorCode") == 0) {
                    CreatOrderWraper creatOrderWraper = JsonUtils.fromJsonToO(result.toString(), CreatOrderWraper.class);
                    if (creatOrderWraper.getErrorCode() == 0) {
                        // A goods order reports success only when an order id came back. A
                        // passenger order passes the order id and payable amount straight through.
                        if (1 == creatOrderBean.getIsGoodsOrder()) {
                            if (creatOrderWraper.getData() != null && !TextUtils.isEmpty(creatOrderWraper.getData().getOrderId())) {
                                callback.createOrderResult(creatOrderWraper.getData().getOrderId(), creatOrderWraper.getData().getPayAmount());
                            }
                        } else {
                            callback.createOrderResult(creatOrderWraper.getData().getOrderId(), creatOrderWraper.getData().getPayAmount());
                        }
                    } else {
                        ToastHelper.showToast(creatOrderWraper.getMessage());
                    }
                } else {
                    ToastHelper.showToast(result.optString("message"));
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                // A transport failure only shows the generic network warning; the screen receives
                // no result.
                ToastHelper.showNetWarn();
            }
        };
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://app.carpool.example/rest/api/pooling/order/createOrderRuizhi", "", params, volleyListenerInterface);
    }

    /**
     * Fetches class data for a class and station pair. Success with errorCode 0 hands over the
     * data, the raw JSON and TAG. A non-zero errorCode only shows a toast. A transport error calls
     * back with a null dataBean and an empty JSON string, so callers must accept null.
     */
    public void getDriverClassInfo(String driverClassId, String endStationId, String startStationId, String TAG, DriverClassInfoCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("driverClassId", driverClassId);
        params.put("endStationId", endStationId);
        params.put("startStationId", startStationId);
        VolleyRequestUtil.RequestPost(context, "https://app.carpool.example/rest/api/pooling/line/getDriverClassInfo", "", params, new VolleyListenerInterface(this.context) {
            @Override
            public void onMySuccess(JSONObject result) {
                InterDriverClassInfo driverClassInfo = JsonUtils.fromJsonToO(result.toString(), InterDriverClassInfo.class);
                if (driverClassInfo != null) {
                    if (driverClassInfo.getErrorCode() == 0) {
                        InterDriverClassInfo.DataBean dataBean = driverClassInfo.getData();
                        callback.gainDriverClassInfoData(dataBean, result.toString(), TAG);
                    } else {
                        ToastHelper.showToast(driverClassInfo.getMessage());
                    }
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                callback.gainDriverClassInfoData(null, "", TAG);
                ToastHelper.showToast(error.getMessage());
            }
        });
    }

    /**
     * Looks up a line from pickup and drop-off addresses. Each coordinate pair is passed through
     * AMapPresenter.gd2BdLng before sending, lineId is sent only when non-empty, and the type is
     * sent as a string. Responses are handled exactly as in getDriverClassInfo.
     */
    public void getLineInfoByAddressGen2(String endStationId, String lineId, String pickupAddress,
                                         double pickupLat, double pickupLng, String sendAddress,
                                         double sendLat, double sendLng, String startStationId,
                                         int type, String TAG, DriverClassInfoCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("endStationId", endStationId);
        if (!TextUtils.isEmpty(lineId)) {
            params.put("lineId", lineId);
        }
        //上车送达
        params.put("pickupAddress", pickupAddress);
        Gps pBd = AMapPresenter.gd2BdLng(pickupLat, pickupLng);
        Gps sBd = AMapPresenter.gd2BdLng(sendLat, sendLng);
        params.put("pickupLat", pBd.getWgLat() + "");
        params.put("pickupLng", pBd.getWgLon() + "");
        //下车送达
        params.put("sendAddress", sendAddress);
        params.put("sendLat", sBd.getWgLat() + "");
        params.put("sendLng", sBd.getWgLon() + "");
        params.put("startStationId", startStationId);
        params.put("type", String.valueOf(type));
        VolleyRequestUtil.RequestPost(context, "https://app.carpool.example/rest/api/pooling/line/getLineInfoByAddressGen2", "", params, new VolleyListenerInterface(this.context) {
            @Override
            public void onMySuccess(JSONObject result) {
                InterDriverClassInfo driverClassInfo = JsonUtils.fromJsonToO(result.toString(), InterDriverClassInfo.class);
                if (driverClassInfo != null) {
                    if (driverClassInfo.getErrorCode() == 0) {
                        InterDriverClassInfo.DataBean dataBean = driverClassInfo.getData();
                        callback.gainDriverClassInfoData(dataBean, result.toString(), TAG);
                    } else {
                        ToastHelper.showToast(driverClassInfo.getMessage());
                    }
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                callback.gainDriverClassInfoData(null, "", TAG);
                ToastHelper.showToast(error.getMessage());
            }
        });
    }

    @Override
    public void selectVolumeItemSelected(int position, PackageWeight packageVolume) {
        callback.updateVolume(packageVolume.getValue());
    }

    @Override
    public void selectWeightItemSelected(int position, PackageWeight packageWeight) {
        // Only reports the chosen weight; the bean is updated through setGoodsWeight.
        callback.updateWeight(packageWeight.getValue());
    }

    /**
     * The label changes only when both values are present, and it shows the name, a tab and the
     * phone string from AppUtils.gainPhoneShowStr. Each non-empty value is stored on its own, so
     * passing only one leaves the other field as it was.
     */
    public void setSubstitutionInfo(AppCompatTextView substitutionTv, String substitutionRealName, String substitutionUsername) {
        if (!TextUtils.isEmpty(substitutionRealName) && !TextUtils.isEmpty(substitutionUsername)) {
            substitutionTv.setText(substitutionRealName + "\t" + AppUtils.gainPhoneShowStr(substitutionUsername));
        }
        if (!TextUtils.isEmpty(substitutionRealName)) {
            creatOrderBean.setSubstitutionRealname(substitutionRealName);
        }
        if (!TextUtils.isEmpty(substitutionUsername)) {
            creatOrderBean.setSubstitutionUsername(substitutionUsername);
        }
    }

    public void setGoodsVolume(String goodsVolume) {
        creatOrderBean.setGoodsVolume(goodsVolume);
    }

    public void setGoodsWeight(String goodsWeight) {
        creatOrderBean.setGoodsWeight(goodsWeight);
    }

    /**
     * null means no coupon was offered, and an item with an empty id means no coupon was chosen;
     * gainTotalVal handles these two cases differently.
     */
    public void setCurrentCouponsInfo(CouponData.CouponItemBean currentCouponsInfo) {
        this.currentCouponsInfo = currentCouponsInfo;
    }

    /**
     * Builds the order amount: the seat part (adult and child fees times counts for passengers, or
     * the goods seat fee) plus pickup, drop-off and thank fee, plus every price in childList. For
     * example, 60 + 15 + 5 + 5 + thank fee 3 + child entry 20 gives 108. That becomes
     * orderAmountDecimal, and the payable amount then depends on the coupon state.
     */
    public void gainTotalVal(AppCompatTextView totalTv, AppCompatTextView coupon, List<String> childList) {
        ILog.p("updateTotalVal");
        BigDecimal seatTotalA;
        if (creatOrderBean.getIsGoodsOrder() == 0) {
            BigDecimal adultPrice = new BigDecimal(DoubleUtils.double2(creatOrderBean.getSeatCostAdult()));
            BigDecimal personNumAdult = new BigDecimal(creatOrderBean.getPersonNumAdult());

            BigDecimal childPrice = new BigDecimal(DoubleUtils.double2(creatOrderBean.getSeatCostChild()));
            BigDecimal childNum = new BigDecimal(creatOrderBean.getPersonNumChild());
            BigDecimal multiply = adultPrice.multiply(personNumAdult);
            seatTotalA = multiply.add(childPrice.multiply(childNum));
        } else {
            seatTotalA = new BigDecimal(DoubleUtils.double2(creatOrderBean.getGoodsSeatFee()));
        }
        BigDecimal startPrice = new BigDecimal(DoubleUtils.double2(creatOrderBean.getStartPrice()));
        BigDecimal endPrice = new BigDecimal(DoubleUtils.double2(creatOrderBean.getEndPrice()));
        if (thankFeeDecimal == null) {
            thankFeeDecimal = new BigDecimal(0);
        }
        BigDecimal orderTotal = seatTotalA.add(startPrice).add(endPrice).add(this.thankFeeDecimal);

        // Each childList entry must parse as a double. seatTotal is reset and rebuilt only when a
        // list is given; otherwise it keeps its earlier value.
        if (childList != null) {
            seatTotal = new BigDecimal(0.0);
            for (int j = 0; j < childList.size(); j++) {
                BigDecimal childPrice = new BigDecimal(DoubleUtils.double2(Double.parseDouble(childList.get(j))));
                orderTotal = orderTotal.add(childPrice);
                seatTotal = seatTotal.add(childPrice);
            }
        }
        orderAmountDecimal = orderTotal;

        if (currentCouponsInfo != null) {
            // An empty coupon id means no coupon was chosen, so the discount shows as zero and the
            // full total is payable.
            if (TextUtils.isEmpty(currentCouponsInfo.getId())) {
                discountDecimal = new BigDecimal(0.0);
                if (coupon != null) {
                    coupon.setText(Html.fromHtml("<font color=\"#868686\">优惠折扣</font><font color=\"#F8A10F\">" + "-" + AppUtils.formatMoney(discountDecimal.doubleValue()) + "元" + "</font>"));
                }
                updateSum(totalTv, orderTotal.doubleValue());
            } else {
                // Asks the server to price the chosen coupon against the order total and thank
                // fee. The payable amount and discount update only when that answer arrives, so
                // payAmountDecimal is stale until then.
                commonPresenter.getCouponInfoForPay(currentCouponsInfo.getId(), String.valueOf(orderTotal.doubleValue()),this.thankFeeDecimal.doubleValue(), new CommonPresenter.GetCouponCallBack() {
                    @Override
                    public void gainCouponInfo(String payMoney, String orderDetail, double discount) {
                        ConfirmOrderPresenter.this.discountDecimal = new BigDecimal(discount);
                        updateSum(totalTv, Double.parseDouble(payMoney));
                        if (coupon != null) {
                            Spanned spanned = Html.fromHtml("<font color=\"#F8A10F\">优惠折扣</font><font color=\"#F8A10F\">" + "-" + AppUtils.formatMoney(ConfirmOrderPresenter.this.discountDecimal.doubleValue()) + "元" + "</font>");
                            coupon.setText(spanned);
                        }
                    }
                });
            }
        } else {
            if (coupon != null) {
                // With no coupon at all, the label says no coupon is available and the full total
                // is payable.
                coupon.setText("无可用优惠券");
            }
            updateSum(totalTv, orderTotal.doubleValue());
        }
    }

    /**
     * For a passenger order, any total at or below zero becomes zero; for example, -3 becomes 0. A
     * goods order keeps the amount as given. The amount is also stored as the view's tag so the
     * screen can read back the raw number.
     */
    private void updateSum(AppCompatTextView totalTv, double totalAmount) {
        if (creatOrderBean.getIsGoodsOrder() == 0) {
            if (totalAmount <= 0) {
                payAmountDecimal = new BigDecimal(DoubleUtils.double2(0.0));
            } else {
                payAmountDecimal = new BigDecimal(totalAmount);
            }
        } else {
            payAmountDecimal = new BigDecimal(totalAmount);
        }
        if (totalTv != null) {
            totalTv.setTag(payAmountDecimal.doubleValue());
            totalTv.setText(AppUtils.formatMoney(this.payAmountDecimal.doubleValue()));
        }
    }

    /**
     * Lazily gives zero when gainTotalVal has not yet run with a child list.
     */
    public BigDecimal getSeatTotal() {
        if (this.seatTotal == null) {
            this.seatTotal = new BigDecimal(0.0);
        }
        return this.seatTotal;
    }

    /**
     * Returns zero instead of null when no thank fee was chosen, and stores that zero.
     */
    public BigDecimal getThankFeeDecimal() {
        if (this.thankFeeDecimal == null) {
            this.thankFeeDecimal = new BigDecimal(0);
        }
        return thankFeeDecimal;
    }

    public CouponData.CouponItemBean getCurrentCouponsInfo() {
        return this.currentCouponsInfo;
    }

    /**
     * Null until getOffList runs, because only that method sets it.
     */
    public BigDecimal getCurrentTotalAmount() {
        return currentTotalAmount;
    }

    /**
     * Fills the presenter's own bean for a goods order from class data. Location lists are read as
     * index 0 latitude and index 1 longitude, and the class seat fee and goods seat fee are stored
     * separately.
     */
    public void setCreateBeanPickGoods(long startTimeTs, InterDriverClassInfo.DataBean dataBean) {
        creatOrderBean.setDriverClassId(dataBean.getDriverClassId());
        creatOrderBean.setEndStationID(dataBean.getEndStationId());
        creatOrderBean.setEndStationNum(dataBean.getEndStationNum());
        creatOrderBean.setEndArea(dataBean.getEndPointStr());

        creatOrderBean.setStartStationID(dataBean.getStartStationId());
        creatOrderBean.setStartArea(dataBean.getStartPointStr());
        creatOrderBean.setStartStationNum(dataBean.getStartStationNum());

        creatOrderBean.setSeatCostGoods(dataBean.getSeatFee());
        creatOrderBean.setGoodsSeatFee(dataBean.getGoodsSeatFee());
        creatOrderBean.setStartTimeTs(startTimeTs);
        creatOrderBean.setLineId(dataBean.getLineId());
        LatLng startLatLng = new LatLng(dataBean.getStartPointLocation().get(0), dataBean.getStartPointLocation().get(1));
        LatLng endLatLng = new LatLng( dataBean.getEndPointLocation().get(0), dataBean.getEndPointLocation().get(1));
        creatOrderBean.setStartLat(startLatLng.latitude);
        creatOrderBean.setStartLng(startLatLng.longitude);
        creatOrderBean.setEndLng(endLatLng.longitude);
        creatOrderBean.setEndLat(endLatLng.latitude);
    }

    /**
     * Fills the bean passed in, not necessarily the presenter's own bean, for a passenger order.
     * It sets adultNum as the total person count and records it in beforeSelectPersonNum.
     * Coordinates come from index 0 (latitude) and index 1 (longitude) of each location list.
     */
    public void setCreateBeanPickPerson(long startTimeTs, int adultNum, InterDriverClassInfo.DataBean dataBean, CreatOrderBean builder) {
        builder.setLineId(dataBean.getLineId());
        builder.setStartTimeTs(startTimeTs);
        builder.setStartArea(dataBean.getStartPointStr());
        LatLng startLatLng = new LatLng(dataBean.getStartPointLocation().get(0), dataBean.getStartPointLocation().get(1));
        LatLng endLatLng = new LatLng(dataBean.getEndPointLocation().get(0), dataBean.getEndPointLocation().get(1));
        builder.setStartLat(startLatLng.latitude);
        builder.setStartLng(startLatLng.longitude);
        builder.setEndLng(endLatLng.longitude);
        builder.setEndLat(endLatLng.latitude);
        builder.setEndArea(dataBean.getEndPointStr());
        beforeSelectPersonNum = adultNum;
        builder.setPersonNum(adultNum);
        builder.setDriverClassId(dataBean.getDriverClassId());
        builder.setEndStationID(dataBean.getEndStationId());
        builder.setEndStationNum(dataBean.getEndStationNum());
        builder.setStartStationID(dataBean.getStartStationId());
        builder.setStartStationNum(dataBean.getStartStationNum());
        builder.setSeatCostAdult(dataBean.getSeatFee());
        builder.setSeatCostChild(dataBean.getChildSeatFee());
    }

    /**
     * Shows "name number" in the given view. isSubstitution chooses whether the pair goes into the
     * substitution fields or the addressee fields, which the order requests send as
     * addresseeRealname and addresseeUsername.
     */
    public void setGoodsContactInfo(String name, String number, AppCompatTextView upAddressTv, boolean isSubstitution) {
        upAddressTv.setText(name.concat(" ").concat(number));
        if (isSubstitution) {
            creatOrderBean.setSubstitutionRealname(name);
            creatOrderBean.setSubstitutionUsername(number);
        } else {
            creatOrderBean.setAddresseeRealName(name);
            creatOrderBean.setAddresseeUserNumber(number);
        }
    }
}
