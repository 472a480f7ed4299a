/*
 * Fetches recharge rules, unbilled trip and recharge invoices and recharge details, and starts a
 * recharge payment, each as a POST through VolleyRequestUtil whose JSON reply is passed to the
 * caller's callback. An errorCode of 0 counts as success. The paged loaders keep their accumulated
 * lists in instance fields: offset 1 starts the list over, later offsets append, and each reply
 * hands back the whole list. One presenter instance should therefore serve one paging sequence per
 * list. Network failures only show a warning toast and never call the callback.
 */
package com.brisalor.user.activity.charge;

import com.android.volley.VolleyError;
import com.brisalor.user.activity.intercity.bean.invoice.ChargeRuleWapper;
import com.brisalor.user.activity.intercity.bean.invoice.TabOrdersBean;
import com.brisalor.user.activity.intercity.bean.invoice.UnInvoiceWraper;
import com.brisalor.user.activity.intercity.bean.invoice.UnRechargeWapper;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.RechargeItem;
import com.brisalor.user.bean.RechargeWapper;
import com.brisalor.user.travel.netty.module.Constants;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ChargePresenter {
    private final String TAG = "发票";
    /**
     * Trip-invoice rows gathered across pages by getInvoice; the same list object is handed to the
     * callback each time.
     */
    private List<TabOrdersBean> tabOrders;
    /**
     * Recharge-invoice rows gathered across pages by getUnRecharge, replaced by a fresh empty list
     * whenever the server reports an error.
     */
    List<UnRechargeWapper.TabOrder> tempTabOrders;
    /**
     * Recharge records gathered by getRechargeInfo; created eagerly, so it is never null, and the
     * callback receives this same list.
     */
    private List<RechargeItem> recordList = new ArrayList<>();

    /**
     * 获取充值规则
     * */
    public void getReChargeRule(final ChargeCallback chargeCallback){
        // Sends no parameters; the callback fires only for errorCode 0 and a non-null callback,
        // and any other code is dropped without a toast.
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://api.example/rest/api/user/getRechargeRule",
                "", new HashMap<String, String>(), new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                ILog.p("result " + result);
                ChargeRuleWapper chargeRuleWapper = JsonUtils.fromJsonToO(result.toString(), ChargeRuleWapper.class);
                if (chargeRuleWapper.getErrorCode() == 0) {
                    if (chargeCallback != null) {
                        chargeCallback.getRules(chargeRuleWapper.getData().getRuleList());
                    }
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }

    /**
     * 获取出行发票
     * */
    public void getInvoice(final int offset, final InvoiceCallBack invoiceCallBack){
        HashMap<String, String> params = new HashMap<>();
        // The offset is sent as a page number, and the value 1 is treated as the first page.
        params.put("offset", String.valueOf(offset));
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://api.example/rest/api/user/getUnInvoice", "", params, new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    UnInvoiceWraper wapper = JsonUtils.fromJsonToO(result.toString(), UnInvoiceWraper.class);
                    if(wapper.getErrorCode() == 0){
                        ILog.p(TAG + " 获取出行发票成功 页数 " + offset + " 加载了 " +
                                (wapper.getData().getTabOrders() != null ? wapper.getData().getTabOrders().size() : 0) + "条数据");
                        // For example, offset 1 returning 10 rows leaves 10 in the list; offset 2
                        // returning 10 more passes 20 rows to the callback.
                        if(offset == 1){
                            if(tabOrders == null)
                                tabOrders = new ArrayList<>();
                            else
                                tabOrders.clear();
                        }
                        if(wapper.getData().getTabOrders() != null)
                            tabOrders.addAll(wapper.getData().getTabOrders());
                        // The offset is passed along so the caller can tell a fresh first page
                        // from an appended one.
                        invoiceCallBack.getTravelInvoiceData(tabOrders, offset);
                    }else {
                        ToastHelper.showToast(wapper.getMessage());
                        // On a server error, earlier pages are discarded and the caller gets an
                        // empty list along with the message toast.
                        tabOrders = new ArrayList<TabOrdersBean>();
                        invoiceCallBack.getTravelInvoiceData(tabOrders, offset);
                    }
                } catch (Exception jsonException) {
                    ToastHelper.showDataWarn();
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }

    /**
     * 获取充值发票
     * */
    public void getUnRecharge(final int offset, final InvoiceCallBack invoiceCallBack){
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", String.valueOf(offset));
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(),
                "https://api.example/rest/api/user/getUnRecharge", "", params,
                new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                UnRechargeWapper unRechargeWapper = JsonUtils.fromJsonToO(result.toString(), UnRechargeWapper.class);
                // The wrapper is null-checked here, but this handler has no try block, so
                // exceptions thrown inside it are not caught here.
                if (unRechargeWapper != null && unRechargeWapper.getErrorCode() == 0) {
                    ILog.p(TAG + " 获取充值发票成功 页数 " + offset + " 加载了 " +
                            (unRechargeWapper.getData().getRecharges() != null ? unRechargeWapper.getData().getRecharges().size() : 0) + "条数据");
                    if(offset == 1){
                        if(tempTabOrders == null)
                            tempTabOrders = new ArrayList<>();
                        else
                            tempTabOrders.clear();
                    }
                    if(unRechargeWapper.getData().getRecharges() != null)
                        tempTabOrders.addAll(unRechargeWapper.getData().getRecharges());
                    // No offset is given to this callback; the caller gets the accumulated list
                    // and cannot tell which page arrived.
                    invoiceCallBack.getChargeInvoiceList(tempTabOrders);
                } else {
                    // The toast is skipped when parsing yields null, but the empty-list callback
                    // still runs.
                    if (unRechargeWapper != null)
                        ToastHelper.showToast(unRechargeWapper.getMessage());
                    tempTabOrders = new ArrayList<>();
                    invoiceCallBack.getChargeInvoiceList(tempTabOrders);
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }


    /**
     * 获取充值明细
     * */
    public void getRechargeInfo(final int offset, final WalletShowApi walletShow){
                HashMap<String, String> params = new HashMap<>();
                params.put("offset", String.valueOf(offset));
                VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://api.example/rest/api/user/getRechargeInfo", "", params, new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            ILog.p("result " + result);
                            RechargeWapper rechargeWapper = JsonUtils.fromJsonToO(result.toString(), RechargeWapper.class);
                            // A null wrapper or a non-zero errorCode gives neither a toast nor a
                            // callback.
                            if (rechargeWapper != null && rechargeWapper.getErrorCode() == 0) {
                                if (walletShow != null) {
                                    RechargeWapper.UserRechargeListInfo rechargeListInfo = rechargeWapper.getData();
                                    List<RechargeItem> rechargeItemList = rechargeWapper.getData().getRechargeList();
                                    // Clearing happens only inside this non-empty branch, so an
                                    // empty first page leaves recordList as it was.
                                    if (rechargeItemList != null && rechargeItemList.size() > 0) {
                                        if(offset == 1){
                                            recordList.clear();
                                        }
                                        recordList.addAll(rechargeItemList);
                                    }
                                    // The cash balance is stored in an application-wide static
                                    // field before the caller is notified.
                                    LocationApplication.cash = rechargeListInfo.getCash();
                                    // The fields map in order: cash to saveAmount,
                                    // totalGiveRecharge to giveAmount, totalPayRecharge to
                                    // otherAmount, totalActRecharge, then the accumulated records.
                                    walletShow.gainRechargeInfo(rechargeListInfo.getCash(), rechargeListInfo.getTotalGiveRecharge(),
                                            rechargeListInfo.getTotalPayRecharge(), rechargeListInfo.getTotalActRecharge(),recordList);
                                }
                            }
                        } catch (Exception jsonException) {
                            ToastHelper.showDataWarn();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                    }
                });
    }



    /**
     * 充值发起支付
     * */
    public void payRecharge(int payWey, String rechargeTagId, final ChargeCallback chargeCallback){
        HashMap<String, String> params = new HashMap<>();
        params.put("payWay", String.valueOf(payWey));
        params.put("rechargeTagId", rechargeTagId);
        // truePay comes from Constants.TRUE_PAY and is sent with every payment request.
        params.put("truePay", Constants.TRUE_PAY);
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://api.example/rest/api/travel/mobile/payRecharge", "", params, new VolleyListenerInterface(LocationApplication.getContext()) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    // The raw JSON is read instead of a wrapper bean; org.json optInt returns 0
                    // when errorCode is missing, so such a reply counts as success.
                    if(result.optInt("errorCode") == 0){
                        // The data field is passed on as a string, and optString gives an empty
                        // string if it is absent.
                        chargeCallback.payRecharge(true, result.optString("data"));
                    }else{
                        ToastHelper.showToast(result.optString("message"));
                        chargeCallback.payRecharge(false, "");
                    }
                } catch (Exception jsonException) {
                    // Any exception, including one thrown by the success callback, is reported as
                    // a failure with empty data.
                    ToastHelper.showDataWarn();
                    chargeCallback.payRecharge(false, "");
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }

    /**
     * Receives the wallet totals and the accumulated recharge records after each successful
     * getRechargeInfo page.
     */
    public interface WalletShowApi {
        public void gainRechargeInfo(double saveAmount, double giveAmount, double otherAmount, double totalActRecharge,List<RechargeItem> recordList);
    }

    /**
     * Receives the accumulated pages from getInvoice and getUnRecharge; on error replies both pass
     * an empty list.
     */
    public interface InvoiceCallBack{
        void getTravelInvoiceData(List<TabOrdersBean> tabOrders, int offset);
        void getChargeInvoiceList(List<UnRechargeWapper.TabOrder> tabOrder);
    }

    /**
     * getRules fires only on success; payRecharge fires with false and an empty string on server
     * or parse failure, but not on a network error.
     */
    public interface ChargeCallback{
        void getRules(List<ChargeRuleWapper.ChargeRule> ruleList);
        void payRecharge(boolean success, String data);
    }
}
