/*
 * Lists orders that can be invoiced, either recharge orders or travel orders depending on the
 * boolean intent extra "chargeInvoice", and lets the user pick rows on the loaded pages or every
 * order before opening PutInvoiceActivity. onResume resets paging and requests page 1. The
 * presenter answers through getChargeInvoiceList or getTravelInvoiceData, which create or update
 * the matching adapter, switch between the list and the empty view, end the refresh and then run
 * the judge method that derives both checkboxes, the count and the amount. Checkbox taps push the
 * selection into the adapter and recompute totals through calcSetSum. When "all pages" is ticked,
 * totals come from invoicePresenter instead of the adapter.
 */
package com.brisalor.user.activity.person.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.charge.ChargePresenter;
import com.brisalor.user.activity.intercity.bean.invoice.TabOrdersBean;
import com.brisalor.user.activity.intercity.bean.invoice.UnRechargeWapper;
import com.brisalor.user.activity.intercity.utils.CommonRefreshUtil;
import com.brisalor.user.activity.intercity.utils.DoubleUtils;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;

import java.util.ArrayList;
import java.util.List;

public class MineInvoiceActivity extends BaseActivity implements TravelInvoiceAdapter.Callback ,
        BaseInvoiceAdater.CallBack, CommonRefreshUtil.Callback, ChargePresenter.InvoiceCallBack, ChargeInvoiceAdapter.Callback {

    /**
     * Prefix for every ILog line written by this screen.
     */
    private final String TAG = "发票";
    @BindView(R.id.list_invoice)
    RecyclerView list_invoice;
    /**
     * Created on the first recharge-list response and null until then; checkAllPage, checkNowPage,
     * calcSetSum and toInvoice test for null, while isLastData and judgeChargeCheck use it
     * directly.
     */
    private ChargeInvoiceAdapter chargeInvoiceAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CommonRefreshUtil commonRefreshUtil;
    @BindView(R.id.lay_none)
    LinearLayout lay_none;
    private ChargePresenter chargePresenter;
    @BindView(R.id.btn_invoice)
    AppCompatTextView btn_invoice;
    @BindView(R.id.charge_num)
    AppCompatTextView charge_num;
    @BindView(R.id.charge_price)
    AppCompatTextView charge_price;
    /**
     * Source of the total order count and total money used when every order is selected, and of
     * the count isLastData compares against.
     */
    private InvoicePresenter invoicePresenter;
    @BindView(R.id.ln_bottom)
    ViewGroup ln_bottom;
    @BindView(R.id.check_all_page)
    CheckBox check_all_page;
    @BindView(R.id.text_choice_now_page)
    AppCompatTextView text_choice_now_page;
    @BindView(R.id.txt_check_all_page)
    AppCompatTextView txt_check_all_page;
    @BindView(R.id.check_all_now_page)
    CheckBox check_all_now_page;
    @BindView(R.id.after_charge_num)
    AppCompatTextView after_charge_num;
    /**
     * Travel-mode counterpart of chargeInvoiceAdapter, also created on the first list response.
     */
    private TravelInvoiceAdapter travelInvoiceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_invoice);
        setBlue();
        AppManager.getAppManager().clear();
        AppManager.getAppManager().addActivity(this);
        setTitle("开具发票");
        setNavBtn(R.mipmap.ic_back_black, "");
        ButterKnife.bind(this);
        chargePresenter = new ChargePresenter();
        list_invoice.setLayoutManager(new LinearLayoutManager(this));
        // Start with zero items, zero amount and a disabled button until a selection exists.
        charge_num.setText(String.valueOf(0));
        charge_price.setText(DoubleUtils.toDouble(0.0));
        enableNext(false);
        commonRefreshUtil = new CommonRefreshUtil();
        // Passing this as the callback routes pull-to-refresh and load-more requests into
        // getData(offset).
        commonRefreshUtil.setPullRefresher(refreshLayout, this);

        // The bottom label is chosen once, from the same extra that picks the mode.
        if (isChargeInvoice()) {
            after_charge_num.setText(getString(R.string.charge_bottom_recharge));
        } else {
            after_charge_num.setText(getString(R.string.charge_bottom_travel));
        }
        invoicePresenter = new InvoicePresenter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list handlers branch on commonRefreshUtil.getOffset(), not on the value passed
        // below, so the reset has to happen before page 1 is requested.
        commonRefreshUtil.resetOffSet();
        getOrderList(1);
        // Both callbacks are empty; totals are later read through
        // invoicePresenter.getTravelCount() and getCountMoney().
        invoicePresenter.getAllInvoiceAmount("all", new InvoicePresenter.Callback() {

            @Override
            public void gainAllInvoiceAmount(String invoiceAmount, String externalInvoiceAmount, int invoiceTotalCount) {
            }

            @Override
            public void gainAllInvoiceAmountFail() {
            }
        });
    }

    /**
     * 顶部栏事件
     *
     * @param titleBar 标题枚举
     * @param view     视图
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View view) {
        // Only the left title-bar button is handled, and it closes the screen.
        if (titleBar.equals(TitleBar.LEFT)) {
            finish();
        }
    }

    /**
     * A tap on a CheckBox already toggles it, but a tap on its text label does not, so the label
     * branches toggle the box first and then share the same handling.
     */
    @OnClick({R.id.btn_invoice , R.id.check_all_page , R.id.txt_check_all_page , R.id.check_all_now_page, R.id.text_choice_now_page})
    public void clickView(View view) {
        if (view.getId() == R.id.btn_invoice) {
           toInvoice();
        } else if (view.getId() == R.id.check_all_now_page || view.getId() == R.id.text_choice_now_page) {
            if (view.getId() == R.id.text_choice_now_page) {
                check_all_now_page.setChecked(!check_all_now_page.isChecked());
            }
            checkNowPage();
        } else if (view.getId() == R.id.check_all_page || view.getId() == R.id.txt_check_all_page){
            if (view.getId() == R.id.txt_check_all_page) {
                check_all_page.setChecked(!check_all_page.isChecked());
            }
            // Ticking or clearing "all pages" also sets "this page" to match before the adapter is
            // updated.
            check_all_now_page.setChecked(check_all_page.isChecked());
            checkAllPage();
        }
    }

    /**
     * Applies the all-pages state to the active adapter through setList, enables the button only
     * while it is ticked, then refreshes the count and amount.
     */
    private void checkAllPage() {
        ILog.p(TAG + "点击了选所有");
        if(isChargeInvoice()) {
            if (chargeInvoiceAdapter != null) {
                chargeInvoiceAdapter.setList(check_all_page.isChecked());
            }
        } else {
            if (travelInvoiceAdapter != null) {
                travelInvoiceAdapter.setList(check_all_page.isChecked());
            }
        }
        if (check_all_page.isChecked()) {
            ILog.p(TAG + "点击了选所有 都被选中 因此 本页都被选中");
            check_all_now_page.setChecked(true);
        }
        enableNext(check_all_page.isChecked());
        calcSetSum();
    }

    /**
     * True when the presenter's total count equals the number of rows the adapter holds, meaning
     * every page is loaded. For example, with a total of 25 and 20 rows loaded it returns false,
     * and after the next page brings 25 rows it returns true. It needs the adapter for the current
     * mode to exist.
     */
    private boolean isLastData() {
        boolean cant = false;
        if (isChargeInvoice()) {
            if (invoicePresenter.getTravelCount() != chargeInvoiceAdapter.getItemCount()) {
                cant = false;
            } else {
                cant = true;
            }
        } else {
            if (invoicePresenter.getTravelCount() != travelInvoiceAdapter.getItemCount()) {
                cant = false;
            } else {
                cant = true;
            }
        }
        return cant;
    }

    /**
     * Applies the page checkbox to the adapter. It ticks "all pages" only when every visible row
     * is checked and all orders are loaded, and clears it in every other case.
     */
    private void checkNowPage() {
        if(isChargeInvoice()) {
            if (chargeInvoiceAdapter != null) {
                chargeInvoiceAdapter.setList(check_all_now_page.isChecked());
                ILog.p(TAG + " 检测当前页面 充值发票 可见的是否都选中 " + chargeInvoiceAdapter.isAllSeeAbleChecked() + " 是否是最新数据 " + isLastData());
                if (chargeInvoiceAdapter.isAllSeeAbleChecked() && isLastData()) {
                    check_all_page.setChecked(true);
                } else {
                    check_all_page.setChecked(false);
                }
            }
        } else {
            if (travelInvoiceAdapter != null) {
                travelInvoiceAdapter.setList(check_all_now_page.isChecked());
                ILog.p(TAG + " 检测当前页面 出行发票 可见的是否都选中 " + travelInvoiceAdapter.isAllSeeAbleChecked() + " 是否是最新数据 " + isLastData());
                if (travelInvoiceAdapter.isAllSeeAbleChecked() && isLastData()) {
                    check_all_page.setChecked(true);
                } else {
                    check_all_page.setChecked(false);
                }
            }
        }
        // The button follows the page checkbox, not the number of selected rows.
        enableNext(check_all_now_page.isChecked());
        calcSetSum();
    }


    private void enableNext(final boolean b) {
        btn_invoice.setEnabled(b);
    }

    /**
     * With "all pages" ticked, the count and amount are the presenter totals, with the amount
     * formatted to 2 decimals. Otherwise they are the adapter's selected count and sum. If the
     * adapter is still null, the count shows 0 and the amount text is left unchanged.
     */
    private void calcSetSum() {
        if (check_all_page.isChecked()) {
            ILog.p(TAG + " 计算总金额  所有被选中 all");
            charge_num.setText(String.valueOf(invoicePresenter.getTravelCount()));
            charge_price.setText(AppUtils.setDouble(String.valueOf(invoicePresenter.getCountMoney()), 2));
        } else {
            ILog.p(TAG + " 计算总金额 只选中了局部");
            int count = 0;
            if(isChargeInvoice()) {
                if (chargeInvoiceAdapter != null) {
                    count = chargeInvoiceAdapter.getCount();
                    charge_price.setText(DoubleUtils.toDouble(chargeInvoiceAdapter.getSum()));
                }
            } else {
                if (travelInvoiceAdapter != null) {
                    count = travelInvoiceAdapter.getCount();
                    charge_price.setText(DoubleUtils.toDouble(travelInvoiceAdapter.getSum()));
                }
            }
            charge_num.setText(String.valueOf(count));
        }
    }

    /**
     * Does nothing while the adapter is missing or nothing is selected. Otherwise it passes "ids"
     * as the literal "all" when every order is ticked, or as a JSON array of the selected orders.
     */
    void toInvoice() {
        if(isChargeInvoice()) {
            if (chargeInvoiceAdapter == null || chargeInvoiceAdapter.getCount() <= 0) {
                return;
            }
            Intent intent = new Intent(this, PutInvoiceActivity.class);
            intent.putExtra("ids", !check_all_page.isChecked() ? setChargeIds(chargeInvoiceAdapter.getSelectPosition()) : "all");
            startActivity(intent);
        } else {
            if (travelInvoiceAdapter == null || travelInvoiceAdapter.getCount() <= 0) {
                return;
            }
            Intent intent = new Intent(this, PutInvoiceActivity.class);
            intent.putExtra("ids", !check_all_page.isChecked() ? setTravelIds(travelInvoiceAdapter.getSelectPosition()) : "all");
            startActivity(intent);
        }

    }


    /**
     * Builds one object per selected order, in list order, with keys orderFrom and orderId, for
     * example [{"orderFrom":x,"orderId":y}]; an empty list gives "[]".
     */
    private String setChargeIds(List<UnRechargeWapper.TabOrder> selectPosition) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < selectPosition.size(); i++) {
            JsonObject object = new JsonObject();
            object.addProperty("orderFrom", selectPosition.get(i).getOrderFrom());
            object.addProperty("orderId", selectPosition.get(i).getId());
            list.add(object);
        }
        return list.toString();
    }

    /**
     * Same JSON shape as setChargeIds, built from travel order beans.
     */
    private String setTravelIds(List<TabOrdersBean> selectPosition) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < selectPosition.size(); i++) {
            JsonObject object = new JsonObject();
            object.addProperty("orderFrom", selectPosition.get(i).getOrderFrom());
            object.addProperty("orderId", selectPosition.get(i).getId());
            list.add(object);
        }
        return list.toString();
    }


    private boolean isChargeInvoice() {
        // The extra is read on each call; when it is absent the screen works in travel mode.
        boolean isCharge = getIntent().getBooleanExtra("chargeInvoice", false);
        return isCharge;
    }

    /**
     * The presenter gets this activity as its callback, so results arrive in getChargeInvoiceList
     * or getTravelInvoiceData.
     */
    private void getOrderList(int offset) {
        if (isChargeInvoice()) {
            chargePresenter.getUnRecharge(offset, this);
        } else {
            chargePresenter.getInvoice(offset, this);
        }
    }

    /**
     * Derives the checkbox state from the adapter's selection after a row tap or a load. Example:
     * with 10 rows loaded and all 10 selected, the page box is ticked; with a total of 10, "all
     * pages" is ticked too and the totals come from the presenter, but with a total of 30 the
     * totals come from the adapter's sum. A partial selection clears both boxes, and no selection
     * also disables the button.
     */
    @Override
    public void judgeChargeCheck() {
        int count = chargeInvoiceAdapter.getCount();
        ILog.p(TAG + "点击列表项目或者加载数据完毕  选中了 " + count + " 个 总数据" + chargeInvoiceAdapter.getList().size());
        if (count > 0) {
            if (count == chargeInvoiceAdapter.getList().size()) {
                ILog.p(TAG + "判定充值选中状态 条目相同 本页被选中");
                check_all_now_page.setChecked(true);
                // When the page is full but more orders remain, "all pages" is left as it was, not
                // cleared.
                if (isLastData()) {
                    ILog.p(TAG + "判定充值选中状态 条目相同 并且是最新数据 所有被选中");
                    check_all_page.setChecked(true);
                }
            } else {
                ILog.p(TAG + "判定充值选中状态 没有相同 都不选");
                check_all_page.setChecked(false);
                check_all_now_page.setChecked(false);
            }
            enableNext(true);
        } else {
            enableNext(false);
            check_all_page.setChecked(false);
            check_all_now_page.setChecked(false);
        }
        // Mirrors calcSetSum but reuses the count already read above.
        if (check_all_page.isChecked()) {
            ILog.p(TAG + "点击列表项目或者加载数据完毕 所有都被选中 总金额为 总数");
            charge_num.setText(String.valueOf(invoicePresenter.getTravelCount()));
            charge_price.setText(AppUtils.setDouble(String.valueOf(invoicePresenter.getCountMoney()), 2));
        } else {
            ILog.p(TAG + "点击列表项目或者加载数据完毕 只有本页被选中 总金额为 累计数目");
            charge_num.setText(String.valueOf(count));
            charge_price.setText(DoubleUtils.toDouble(chargeInvoiceAdapter.getSum()));
        }

    }

    /**
     * Travel-mode twin of judgeChargeCheck with the same rules and outcomes.
     */
    @Override
    public void judgeTravelCheck() {
        int count = travelInvoiceAdapter.getCount();
        ILog.p(TAG + " 判定出行选中状态 选中了 " + count + " 个 总数据" + travelInvoiceAdapter.getList().size());
        if (count > 0) {
            if (count == travelInvoiceAdapter.getList().size()) {
                ILog.p(TAG + " 判定出行选中状态 条目相同 本页被选中");
                check_all_now_page.setChecked(true);
                if (isLastData()) {
                    ILog.p(TAG + " 判定出行选中状态 条目相同 并且是最新数据 所有被选中");
                    check_all_page.setChecked(true);
                }
            } else {
                ILog.p(TAG + " 判定出行选中状态 没有相同 都不选");
                check_all_now_page.setChecked(false);
                check_all_page.setChecked(false);
            }
            enableNext(true);
        } else {
            ILog.p(TAG + " 判定出行选中状态 没有被选中");
            enableNext(false);
            check_all_now_page.setChecked(false);
            check_all_page.setChecked(false);
        }
        if (check_all_page.isChecked()) {
            ILog.p(TAG + "判定出行选中状态 所有都被选中 总金额为 总数");
            charge_num.setText(String.valueOf(invoicePresenter.getTravelCount()));
            charge_price.setText(AppUtils.setDouble(String.valueOf(invoicePresenter.getCountMoney()), 2));
        } else {
            ILog.p(TAG + "判定出行选中状态 只有本页被选中 总金额为 累计数目");
            charge_num.setText(String.valueOf(count));
            charge_price.setText(DoubleUtils.toDouble(travelInvoiceAdapter.getSum()));
        }
    }

    @Override
    public void getData(int offset) {
        getOrderList(offset);
    }

    @Override
    public void getChargeInvoiceList(List<UnRechargeWapper.TabOrder> unRechargeDatas) {
        if (chargeInvoiceAdapter == null) {
            if (unRechargeDatas == null) {
                unRechargeDatas = new ArrayList<>();
            }
            chargeInvoiceAdapter = new ChargeInvoiceAdapter(unRechargeDatas, false, this);
            chargeInvoiceAdapter.setCallback(this);
            list_invoice.setAdapter(chargeInvoiceAdapter);
        } else {
            if (unRechargeDatas != null && unRechargeDatas.size() > 0) {
                // The append flag is true for pages after the first, so offset 1 replaces the rows
                // and higher offsets add to them.
                chargeInvoiceAdapter.resetData("getChargeInvoiceList", unRechargeDatas, commonRefreshUtil.getOffset() > 1 ? true : false, commonRefreshUtil.getOffset());
            }
        }
        // Only the first page decides between the list and the empty placeholder, and it hides the
        // bottom bar when there is nothing to invoice. Later pages only end the load-more
        // animation.
        if (commonRefreshUtil.getOffset() == 1) {
            if (unRechargeDatas == null || unRechargeDatas.size() <= 0) {
                refreshLayout.setVisibility(View.GONE);
                lay_none.setVisibility(View.VISIBLE);
                ln_bottom.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                lay_none.setVisibility(View.GONE);
                ln_bottom.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Runs after every response, so the checkboxes and totals reflect the rows just loaded.
        judgeChargeCheck();
    }

    @Override
    public void getTravelInvoiceData(List<TabOrdersBean> ordersBeans, int count) {
        if (travelInvoiceAdapter == null) {
            if (ordersBeans == null) {
                ordersBeans = new ArrayList<>();
            }
            travelInvoiceAdapter = new TravelInvoiceAdapter(ordersBeans, false, this);
            travelInvoiceAdapter.setCallback(this);
            list_invoice.setAdapter(travelInvoiceAdapter);
        } else {
            if (ordersBeans != null && ordersBeans.size() > 0) {
                ILog.p("commonRefreshUtil.getOffset() " + commonRefreshUtil.getOffset() + " offset " + count);
                travelInvoiceAdapter.resetData("getTravelInvoiceData", ordersBeans, commonRefreshUtil.getOffset() > 1 ? true : false, count);
            }
        }
        if (commonRefreshUtil.getOffset() == 1) {
            if (ordersBeans == null || ordersBeans.size() <= 0) {
                refreshLayout.setVisibility(View.GONE);
                lay_none.setVisibility(View.VISIBLE);
                ln_bottom.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                lay_none.setVisibility(View.GONE);
                ln_bottom.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        judgeTravelCheck();
    }

    @Override
    public boolean isCheckAll() {
        return check_all_page.isChecked();
    }
}
