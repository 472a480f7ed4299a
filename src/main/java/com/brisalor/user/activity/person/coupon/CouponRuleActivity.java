/*
 * Screen that shows the full details and usage rule of one coupon. onCreate sets the layout, binds
 * the views and sets up the title bar, then initData reads the CouponItemBean from the intent and
 * fills the views. getRule returns the short rule text shown on the card, and as a side effect it
 * also writes the type name and the long rule sentence. Dates are always formatted from
 * millisecond timestamps. The title bar's left button closes the screen.
 */
package com.brisalor.user.activity.person.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.bean.coupon.CouponData.CouponItemBean;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ViewBindUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CouponRuleActivity extends BaseActivity {

    @BindView(R.id.coupon_label)
    AppCompatTextView coupon_label;
    @BindView(R.id.coupon_name)
    AppCompatTextView coupon_name;
    @BindView(R.id.coupon_date)
    AppCompatTextView coupon_date;
    @BindView(R.id.coupon_instructions)
    AppCompatTextView coupon_instructions;
    @BindView(R.id.coupon_unit)
    AppCompatTextView coupon_unit;
    @BindView(R.id.coupon_data)
    AppCompatTextView coupon_data;
    @BindView(R.id.coupon_rule)
    AppCompatTextView coupon_rule;
    @BindView(R.id.coupon_zhe)
    AppCompatTextView coupon_zhe;
    @BindView(R.id.coupon_nickname)
    AppCompatTextView coupon_nickname;
    @BindView(R.id.coupon_timeRangeList)
    AppCompatTextView coupon_timeRangeList;
    @BindView(R.id.value_period_of_validity)
    AppCompatTextView value_period_of_validity;
    @BindView(R.id.type_coupon)
    AppCompatTextView type_coupon;
    @BindView(R.id.rule_of_coupon)
    AppCompatTextView rule_of_coupon;
    //type为0 是折扣券
    private final String TYPE_DISCOUNT = "0";

    @Override
    protected void HandleTitleBarEvent(BaseActivity.TitleBar titleBar, View v) {
        // Only the left (back) button is handled; any other title-bar event is ignored.
        switch (titleBar) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_rule);
        // Binding has to follow setContentView so that the ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        setTitle("优惠券规则");
        setBlue();
        setNavBtn(R.mipmap.ic_back_black, "", 0, "");

        initView();
        // Runs after binding because it writes to the bound views.
        initData();
    }

    private void initData() {
        // The caller must put a serializable CouponItemBean under "coupon"; without it,
        // setCouponData fails on the first getter.
        CouponItemBean couponItemBean = (CouponItemBean) getIntent().getSerializableExtra("coupon");
        setCouponData(couponItemBean);
    }

    private void setCouponData(CouponItemBean couponItemBean) {
        // Start and end are parsed as millisecond timestamps; a non-numeric value throws
        // NumberFormatException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (!TextUtils.isEmpty(couponItemBean.getCouponUseOrderType()))
            coupon_label.setText(getLabelType(Integer.parseInt(couponItemBean.getCouponUseOrderType())));
        coupon_name.setText(couponItemBean.getCouponeTypeName());
        coupon_date.setText(simpleDateFormat.format(Long.parseLong(couponItemBean.getStart())) + " 至 " + simpleDateFormat.format(Long.parseLong(couponItemBean.getEnd())));
        coupon_nickname.setText(couponItemBean.getNickname());
        // Validity text is the date range with the nickname appended right after the end date,
        // with no separator.
        value_period_of_validity.setText(simpleDateFormat.format(Long.parseLong(couponItemBean.getStart())) + " 至 " + simpleDateFormat.format(Long.parseLong(couponItemBean.getEnd()))+couponItemBean.getNickname());
        // Ranges are joined as "start-end" with ";" between them, and the final ";" is removed.
        if(couponItemBean.getTimeRangeList() != null && couponItemBean.getTimeRangeList().size() > 0){
            StringBuffer buffer = new StringBuffer();
            for(int i = 0; i < couponItemBean.getTimeRangeList().size();i++){
                CouponData.TabCouponTimeRangeItem item = couponItemBean.getTimeRangeList().get(i);
                buffer.append(item.getStartTime());
                buffer.append("-");
                buffer.append(item.getEndTime());
                buffer.append(";");
            }
            if(buffer.length() > 0){
                coupon_timeRangeList.setText(buffer.toString().substring(0,buffer.length() - 1));
            }
        }
        coupon_instructions.setText(couponItemBean.getCityName() + "使用");
        // Discount coupons ("0") show the 折 suffix and hide the currency unit; other types do the
        // reverse.
        if (couponItemBean.getType().equals(TYPE_DISCOUNT)) {
            //记得区分折扣券和其他，折扣券：几折，其他XX元
            coupon_zhe.setVisibility(View.VISIBLE);
            coupon_unit.setVisibility(View.GONE);
        } else {
            coupon_zhe.setVisibility(View.GONE);
            coupon_unit.setVisibility(View.VISIBLE);
        }
        coupon_data.setText(couponItemBean.getData());
        // Calling getRule also sets type_coupon and, for most types, rule_of_coupon.
        coupon_rule.setText(getRule(couponItemBean));
    }

    private String getRule(CouponItemBean couponItemBean) {
        // Example: rule1 100 with data "20.5" gives "订单金额满100元减20元", because the int cast
        // truncates. When rule1 is 0, only the type name is set and rule_of_coupon keeps its
        // layout text.
        if (couponItemBean.getType().equals("1")) {
            //满减卡券
            if (couponItemBean.getRule1() > 0) {
                type_coupon.setText("满减券");
                rule_of_coupon.setText("订单金额满" + couponItemBean.getRule1() + "元减" + (int) Double.parseDouble(couponItemBean.getData()) + "元");
                return "满" + couponItemBean.getRule1() + "元";
            } else {
                //type：1，rule1：0；无门槛券
                type_coupon.setText("无门槛券");
                return "无门槛";
            }
        } else if (couponItemBean.getType().equals("2")) {
            // Flat-discount coupons deduct their face value, so the sentence is fixed.
            type_coupon.setText("立减券");
            rule_of_coupon.setText("抵扣等值的订单金额");
            //立减卡券
            return "立减";
        } else {
            type_coupon.setText("折扣券");
            // Example: data "8" gives "需支付订单金额80%". parseInt needs a whole-number string, so "8.5"
            // throws NumberFormatException.
            rule_of_coupon.setText("需支付订单金额" + (Integer.parseInt(couponItemBean.getData())*10)+"%，最高抵扣"+ AppUtils.formatMoney(couponItemBean.getMax()) + "元");
            //折扣卡券
            return "上限" + AppUtils.formatMoney(couponItemBean.getMax()) + "元";
        }
    }

    //获取优惠券类型0：通用券，1：约车券，2：分时券，3：城际券，4： 公务车券，5：接送机券，6:接送站券, 7:出租车券, 8:代驾券
    private String getLabelType(int number) {
        // Codes outside 0 to 8 return "", which leaves the label blank.
        switch (number) {
            case 0:
                return "通用券";
            case 1:
                return "约车券";
            case 2:
                return "分时券";
            case 3:
                return "城际券";
            case 4:
                return "公务车券";
            case 5:
                return "接送机券";
            case 6:
                return "接送站券";
            case 7:
                return "出租车券";
            case 8:
                return "代驾券";
        }
        return "";
    }
    private void initView() {
        // Called after ButterKnife.bind, with the window's decor view as the root.
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
    }

}
