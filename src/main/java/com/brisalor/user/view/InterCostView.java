/*
 * Bottom sheet that shows a fare breakdown as a total, a RecyclerView of cost rows drawn by
 * OrderDetailAdapter, and a coupon row. It is filled either from an InterCostInfo, or from values
 * pulled through PickPersonCallback for passenger trips or PickGoodsCallback for goods delivery.
 * Both paths share one adapter whose list is edited in place, so repeated calls on the same path
 * refresh the rows rather than adding more. The host must register the callback that matches the
 * path before calling showView(boolean, BigDecimal). Tapping the coupon row closes the sheet and
 * forwards to every registered callback.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.activity.OrderDetailAdapter;
import com.brisalor.user.activity.intercity.bean.CostItemListBean;
import com.brisalor.user.activity.intercity.utils.DoubleUtils;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.travel.module.InterCostInfo;
import com.brisalor.user.util.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 跨城车费明细
 */
public class InterCostView extends BaseBottomView {

    @BindView(R.id.total_price)
    AppCompatTextView total_price;

    @BindView(R.id.recycler_inter_sum)
    RecyclerView free_detail;

    @BindView(R.id.rl_coupon)
    ViewGroup rl_coupon;

    @BindView(R.id.coupon_tip)
    AppCompatTextView coupon_tip;

    @BindView(R.id.tv_coupon_title)
    AppCompatTextView tv_coupon_title;

    /**
     * Created by whichever showView call runs first and kept afterwards; its getInfos() list is
     * the row storage that both showView methods edit directly before calling
     * notifyDataSetChanged.
     */
    private OrderDetailAdapter orderDetailAdapter;


    public InterCostView(Context context) {
        super(context);
        init(context);
    }

    public InterCostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InterCostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_inter_car_cost;
    }

    private void init(Context context) {

    }


    /**
     * Close only dismisses the sheet; the coupon row dismisses first and then calls toCouponDetail
     * on each callback that is set, so when both are registered both fire.
     */
    @OnClick({R.id.btn_close, R.id.rl_coupon})
    public void clickView(View view) {
        switch (view.getId()) {

            case R.id.btn_close:
                disMissView();
                break;


            //去优惠券
            case R.id.rl_coupon:
                disMissView();
                if (pickPersonCallback != null) {
                    pickPersonCallback.toCouponDetail();
                }

                if (pickGoodsCallback != null) {
                    pickGoodsCallback.toCouponDetail();
                }

                break;
        }

    }

    @Override
    protected void initMyView() {
        // Rows stack vertically; the adapter that supplies them is attached later, in showView.
        free_detail.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void showView(InterCostInfo interCostInfo) {
        super.showView();

        // The total is the pay amount formatted by AppUtils.formatMoney, behind a yuan sign.
        total_price.setText("￥" + AppUtils.formatMoney(interCostInfo.getPayAmount()));

        if (orderDetailAdapter == null) {
            List<CostItemListBean> sumList = new ArrayList<>();
            orderDetailAdapter = new OrderDetailAdapter(sumList, getContext());
            free_detail.setAdapter(orderDetailAdapter);
        }
        // A null cost list keeps whatever rows the adapter already holds; otherwise every row is
        // replaced by the new list.
        if (interCostInfo.getCostItemList() != null) {
            List<CostItemListBean> dataList = orderDetailAdapter.getInfos();
            dataList.clear();
            dataList.addAll(interCostInfo.getCostItemList());
            orderDetailAdapter.notifyDataSetChanged();
        }

        InterCostInfo.DisCountInfo disCountInfo = interCostInfo.getDisCountInfo();
        // The coupon row is visible only when getShowDiscountInfo() equals "0"; disCountInfo must
        // be non-null, or this line throws.
        rl_coupon.setVisibility(disCountInfo.getShowDiscountInfo().equals("0")?View.VISIBLE:View.GONE);

        // isShown() is true only when the row and every ancestor are visible, so the discount
        // title and amount are filled only then; the row is then disabled, so taps on it no longer
        // reach clickView.
        if (rl_coupon.isShown()) {
            tv_coupon_title.setText(disCountInfo.getDisCountTitle());
            coupon_tip.setText("-" + AppUtils.formatMoney(interCostInfo.getDisCountInfo().getDisCountMoney()) + "元");
            rl_coupon.setEnabled(false);
        }
    }

    /**
     * Builds the breakdown from callback values: isCar picks the passenger path, which reads
     * pickPersonCallback, or else the goods path, which reads pickGoodsCallback; neither is
     * null-checked, and sum is read only by the goods path as the coupon amount.
     */
    public void showView(boolean isCar, BigDecimal sum) {

        super.showView();

        if (orderDetailAdapter == null) {
            List<CostItemListBean> sumList = new ArrayList<>();
            orderDetailAdapter = new OrderDetailAdapter(sumList, getContext());
            free_detail.setAdapter(orderDetailAdapter);
        }

        if (isCar) {
            total_price.setText("￥" + pickPersonCallback.gainSumStr());

            CostItemListBean costItemListBean0 = new CostItemListBean();
            StringBuffer sb = new StringBuffer();
            sb.append("用车费用（");
            // The title lists the adult price with the adult count and the child price with the
            // child count, each only when its count is positive, and puts a space between them
            // only when both appear.
            if (pickPersonCallback.gainAdultNum() > 0)
                sb.append(DoubleUtils.toDouble(pickPersonCallback.gainSeatFeeAdult()) + "/成人*" + pickPersonCallback.gainAdultNum());
            if (pickPersonCallback.gainAdultNum() > 0 && pickPersonCallback.gainChildNum() > 0)
                sb.append(" ");
            if (pickPersonCallback.gainChildNum() > 0)
                sb.append(DoubleUtils.toDouble(pickPersonCallback.gainSeatFeeChild()) + "/儿童*" + pickPersonCallback.gainChildNum());
            sb.append("）");

            costItemListBean0.setCostTitle(sb.toString());
            costItemListBean0.setCostMoney(Double.parseDouble(DoubleUtils.toDouble(pickPersonCallback.gainSeatFeeAdult() * pickPersonCallback.gainAdultNum() + pickPersonCallback.gainSeatFeeChild() * pickPersonCallback.gainChildNum())));
            List<CostItemListBean> dataList = orderDetailAdapter.getInfos();

            // A full passenger list has five rows. On the first call the list is empty, every size
            // check fails, and rows are appended until the size reaches 5; later calls see size 5
            // and overwrite indexes 0 to 4 in place.
            if (dataList.size() == 5)
                dataList.set(0, costItemListBean0);
            else
                dataList.add(costItemListBean0);

            CostItemListBean costItemListBean1 = new CostItemListBean();
            costItemListBean1.setCostTitle("接乘费用");
            costItemListBean1.setCostMoney(pickPersonCallback.gainStartPrice());
            if (dataList.size() == 5)
                dataList.set(1, costItemListBean1);
            else
                dataList.add(costItemListBean1);

            CostItemListBean costItemListBean2 = new CostItemListBean();
            costItemListBean2.setCostTitle("送乘费用");
            costItemListBean2.setCostMoney(pickPersonCallback.gainEndPrice());
            if (dataList.size() == 5)
                dataList.set(2, costItemListBean2);
            else
                dataList.add(costItemListBean2);


            CostItemListBean costItemListBean3 = new CostItemListBean();
            costItemListBean3.setCostTitle("座位费");
            costItemListBean3.setCostMoney(pickPersonCallback.gainTotalSeatFee());
            if (dataList.size() == 5)
                dataList.set(3, costItemListBean3);
            else
                dataList.add(costItemListBean3);

            CostItemListBean costItemListBean4 = new CostItemListBean();
            costItemListBean4.setCostTitle("感谢费");
            costItemListBean4.setCostMoney(pickPersonCallback.gainThxFee());
            if (dataList.size() == 5)
                dataList.set(4, costItemListBean4);
            else
                dataList.add(costItemListBean4);


            orderDetailAdapter.notifyDataSetChanged();

            // When at least one coupon is available, the tip shows the selected coupon amount as a
            // deduction; a null or empty list shows the no-coupon text.
            List<CouponData.CouponItemBean> couponList = pickPersonCallback.gainCouponList();
            if (couponList != null && couponList.size() > 0) {
                coupon_tip.setText("-" + AppUtils.formatMoney(pickPersonCallback.gainSelectCoupon()) + "元 >");
            } else {
                coupon_tip.setText("暂无可用优惠券 >");
            }

        } else {
            // The goods path follows the same pattern with four rows: goods fee, pick-up fee,
            // delivery fee and thank-you fee.
            double goodsSeatFee = pickGoodsCallback.getGoodsSeatFee();

            total_price.setText("￥" + pickGoodsCallback.gainSumStr());

            CostItemListBean costItemListBean0 = new CostItemListBean();
            costItemListBean0.setCostTitle("带货费用");
            costItemListBean0.setCostMoney(Double.parseDouble(DoubleUtils.toDouble(goodsSeatFee)));
            List<CostItemListBean> dataList = orderDetailAdapter.getInfos();
            // Here a full list has 4 rows: rows are appended until the size reaches 4, and later
            // calls overwrite indexes 0 to 3.
            if (dataList.size() == 4)
                dataList.set(0, costItemListBean0);
            else
                dataList.add(costItemListBean0);

            CostItemListBean costItemListBean1 = new CostItemListBean();
            costItemListBean1.setCostTitle("上门取货费用");
            costItemListBean1.setCostMoney(pickGoodsCallback.getPickUpGoodsFee());
            if (dataList.size() == 4)
                dataList.set(1, costItemListBean1);
            else
                dataList.add(costItemListBean1);


            CostItemListBean costItemListBean2 = new CostItemListBean();
            costItemListBean2.setCostTitle("送货上门费用");
            costItemListBean2.setCostMoney(pickGoodsCallback.getSendGoodsFee());
            if (dataList.size() == 4)
                dataList.set(2, costItemListBean2);
            else
                dataList.add(costItemListBean2);

            CostItemListBean costItemListBean3 = new CostItemListBean();
            costItemListBean3.setCostTitle("感谢费");
            costItemListBean3.setCostMoney(pickGoodsCallback.gainThxFee());
            if (dataList.size() == 4)
                dataList.set(3, costItemListBean3);
            else
                dataList.add(costItemListBean3);

            orderDetailAdapter.notifyDataSetChanged();

            // Unlike the passenger path, the amount shown here comes from the sum argument.
            List<CouponData.CouponItemBean> couponList = pickGoodsCallback.gainCouponList();
            if (couponList != null && couponList.size() > 0) {
                coupon_tip.setText("-" + AppUtils.formatMoney(sum.doubleValue()) + "元 >");
            } else {
                coupon_tip.setText("暂无可用优惠券 >");
            }
        }
    }

    /**
     * Supplies passenger fare inputs and must be set before showView(true, ...), which calls it
     * without a null check.
     */
    private PickPersonCallback pickPersonCallback;

    public void setPickGoodsCallback(PickGoodsCallback pickGoodsCallback) {
        this.pickGoodsCallback = pickGoodsCallback;
    }

    public void setPickPersonCallback(PickPersonCallback pickPersonCallback) {
        this.pickPersonCallback = pickPersonCallback;
    }

    /**
     * The passenger path reads from this: the total string, the adult and child seat fees and
     * counts, the pick-up and drop-off prices, the seat and thank-you fees, and the coupon list
     * with the selected coupon amount; toCouponDetail is called when the coupon row is tapped.
     */
    public interface PickPersonCallback {

        String gainSumStr();

        double gainSeatFeeAdult();

        double gainSeatFeeChild();

        int gainAdultNum();

        int gainChildNum();

        double gainStartPrice();

        double gainEndPrice();

        double gainTotalSeatFee();

        double gainThxFee();

        List<CouponData.CouponItemBean> gainCouponList();

        void toCouponDetail();

        double gainSelectCoupon();

    }

    /**
     * Supplies goods-delivery fare inputs and must be set before showView(false, ...), which reads
     * it without a null check.
     */
    private PickGoodsCallback pickGoodsCallback;

    public interface PickGoodsCallback {

        double getGoodsSeatFee();

        double getPickUpGoodsFee();

        double getSendGoodsFee();

        String gainSumStr();

        List<CouponData.CouponItemBean> gainCouponList();

        double gainSelectCoupon();

        double gainThxFee();

        void toCouponDetail();

    }

}
