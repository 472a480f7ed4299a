/*
 * RecyclerView adapter that turns a list of CouponItemBean into three kinds of rows.
 * getItemViewType picks the kind from rewardType and the list-wide isExpire flag, and getLayoutId
 * and getHolder map that kind to a layout and a holder class. CommonCouponHolder fills the label,
 * name, dates, time ranges, city, amount and rule text; ExpCouponHolder adds a stamp image;
 * RewardHolder shows a scaled background and the amount. The selected coupon id is shared by all
 * rows, and every change to it is followed by notifyDataSetChanged so that each row redraws its
 * selection background. The optional CallBack decides whether a tap selects a coupon or opens its
 * rule.
 */
package com.brisalor.user.activity.person.coupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.bean.coupon.CouponData.CouponItemBean;
import com.brisalor.user.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CouponAdapterNew extends BaseRecyclerAdapter<CouponItemBean> {
    /**
     * When this is null, setData attaches no click listener and leaves the selection background
     * alone.
     */
    CallBack callBack;
    //已经选择的优惠券，如果为空字符串，则没有选择
    private String selectId = "";
    /**
     * View-type codes; getLayoutId falls back to the usable-coupon layout for any other code.
     */
    private final int TYPE_EXPIRE = 0;
    private final int TYPE_NORMAL = 1;
    private final int TYPE_REWARD = 2;
    /**
     * Instance used only by RewardHolder to load the background bitmap.
     */
    private AppUtils appUtils = new AppUtils();
    //为true时起止日期直接显示原字符串
    private boolean isTcp;
    //type为0 是折扣券
    private final String TYPE_DISCOUNT = "0";
    //是否过期或已使用，如果是true，则不显示跳转规则
    private boolean isExpire;

    public interface CallBack {
        //返回true时点击为选择卡券，返回false时点击跳转规则解释
        boolean isToUse();

        //跳转规则解释，传递被点击的CouponItemBean
        void jumpToRule(CouponItemBean couponItemBean);
    }

    /**
     * isExpire applies to the whole list: it picks the layout for items without rewardType and
     * blocks jumps to the rule on tap.
     */
    public CouponAdapterNew(List<CouponItemBean> infos, boolean isExpire, boolean isTcp, Context mContext) {
        super(infos, mContext);
        this.isExpire = isExpire;
        this.isTcp = isTcp;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case TYPE_EXPIRE:
                return R.layout.item_coupons_unable_new;
            case TYPE_NORMAL:
                return R.layout.item_coupons_able_new;
            case TYPE_REWARD:
                return R.layout.layout_item_crash_reward;
            default:
                return R.layout.item_coupons_able_new;
        }
    }

    @Override
    public BaseHolder<CouponItemBean> getHolder(View view, int viewType) {
        //不同类型绑定不同组件
        if (viewType == TYPE_REWARD) {
            // Each holder takes its Context from the inflated view.
            return new RewardHolder(view, view.getContext());
        } else if (viewType == TYPE_EXPIRE) {
            return new ExpCouponHolder(view, view.getContext());
        } else {
            return new AbleCouponHolder(view, view.getContext());
        }
    }

    @Override
    public int getItemViewType(int position) {
        //没有rewardType时按是否过期区分布局
        if (TextUtils.isEmpty(mInfos.get(position).getRewardType())) {
            // Example: empty rewardType with isExpire true gives TYPE_EXPIRE, the unusable layout
            // and ExpCouponHolder. rewardType "2" gives the cash-back row, and any other non-empty
            // rewardType gives TYPE_NORMAL even in an expired list.
            return isExpire ? TYPE_EXPIRE : TYPE_NORMAL;
        } else if (mInfos.get(position).getRewardType().equals("2")) {
            //返现卡券
            return TYPE_REWARD;
        } else {
            //其他卡券
            return TYPE_NORMAL;
        }
    }

    /**
     * Replaces the selection and redraws all rows; pass "" to clear it. The value must not be
     * null, because setData calls equals on it in selection mode.
     */
    public void setSelectId(String selectId) {
        this.selectId = selectId;
        notifyDataSetChanged();
    }

    /**
     * 设置特定一种布局里面的一种控件的不同效果
     **/
    private void setCouponData(CouponItemBean couponItemBean, CommonCouponHolder commonCouponHolder) {
        // Discount coupons ("0") show the 折 suffix and hide the currency unit; all other types do
        // the reverse. Both branches show the raw data text.
        if (couponItemBean.getType().equals(TYPE_DISCOUNT)) {
            //记得区分折扣券和其他，折扣券：几折，其他XX元
            commonCouponHolder.coupon_zhe.setVisibility(View.VISIBLE);
            commonCouponHolder.coupon_unit.setVisibility(View.GONE);
            commonCouponHolder.coupon_data.setText(couponItemBean.getData());
        } else {
            commonCouponHolder.coupon_zhe.setVisibility(View.GONE);
            commonCouponHolder.coupon_unit.setVisibility(View.VISIBLE);
            commonCouponHolder.coupon_data.setText(couponItemBean.getData());
        }
        commonCouponHolder.coupon_rule.setText(getRule(couponItemBean));
    }

    private String getRule(CouponItemBean couponItemBean) {
        // Example: type "1" with rule1 50 gives "满50元", type "1" with rule1 0 gives "无门槛", and
        // type "2" gives "立减". Any other type, including discount "0", gives "上限" plus the
        // formatted max and "元".
        if (couponItemBean.getType().equals("1")) {
            //满减卡券
            if (couponItemBean.getRule1() > 0) {
                return "满" + couponItemBean.getRule1() + "元";
            } else {
                //type：1，rule1：0；无门槛券
                return "无门槛";
            }
        } else if (couponItemBean.getType().equals("2")) {
            //立减卡券
            return "立减";
        } else {
            //折扣卡券
            return "上限" + AppUtils.formatMoney(couponItemBean.getMax()) + "元";
        }
    }

    //获取优惠券类型0：通用券，1：约车券，2：分时券，3：城际券，4： 公务车券，5：接送机券，6:接送站券, 7:出租车券, 8:代驾券, 12:包车券
    private String getLabelType(int number) {
        // Any code not listed, such as 9, returns "", so the label is left blank.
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
            case 12:
                return "包车券";
        }
        return "";
    }

    public String getSelectId() {
        return selectId;
    }

    //通用的布局
    class CommonCouponHolder extends BaseHolder<CouponItemBean> {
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
        @BindView(R.id.coupon_item_bg)
        View coupon_item_bg;


        /**
         * Each holder has its own formatter, which prints dates as year-month-day.
         */
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        public CommonCouponHolder(View itemView, Context context) {
            super(itemView, context);
            // Binds the shared fields; subclasses bind again to add their own fields.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(CouponItemBean couponItemBean, int position) {
            // Label is set only when the order type is present; a non-numeric value makes parseInt
            // throw NumberFormatException.
            if(!TextUtils.isEmpty(couponItemBean.getCouponUseOrderType()))
                coupon_label.setText(getLabelType(Integer.parseInt(couponItemBean.getCouponUseOrderType())));
            coupon_name.setText(couponItemBean.getCouponeTypeName());
            // With isTcp the start and end strings are shown as they are; otherwise they are
            // parsed as millisecond timestamps and formatted, so a non-numeric value throws there.
            if (isTcp) {
                coupon_date.setText(couponItemBean.getStart() + " 至 " + couponItemBean.getEnd());
            } else {
                coupon_date.setText(simpleDateFormat.format(Long.parseLong(couponItemBean.getStart())) + " 至 " + simpleDateFormat.format(Long.parseLong(couponItemBean.getEnd())));
            }
            coupon_nickname.setText(couponItemBean.getNickname());
            // Cleared first so that a recycled row does not keep the previous item's ranges when
            // this item has none.
            coupon_timeRangeList.setText("");
            if(couponItemBean.getTimeRangeList() != null && couponItemBean.getTimeRangeList().size() > 0){
                StringBuffer buffer = new StringBuffer();
                // Example: ranges (a,b) and (c,d) build "a-b;c-d;", and the substring below drops
                // the final ";" to give "a-b;c-d".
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
            // Fills the amount, unit or discount suffix, and rule text.
            setCouponData(couponItemBean, this);
            if (callBack != null) {
                //选择模式下点击切换选中，否则未过期时跳转规则解释
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mode is checked at tap time. Tapping the selected coupon clears the
                        // selection and tapping another replaces it, so at most one id is
                        // selected; the redraw removes the old row's background.
                        if (callBack.isToUse()) {
                            if (selectId.equals(couponItemBean.getId())) {
                                selectId = "";
                            } else {
                                selectId = couponItemBean.getId();
                            }
                            notifyDataSetChanged();
                        } else if (!isExpire) {
                            callBack.jumpToRule(couponItemBean);
                        }
                    }
                });
                //如果被选中，则加个背景
                if (callBack.isToUse()) {
                    if (selectId.equals(couponItemBean.getId())) {
                        coupon_item_bg.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.coupon_able_bg));
                    } else {
                        coupon_item_bg.setBackground(null);
                    }
                }
            }
        }
    }

    /**
     * 可使用的优惠卡片
     */
    class AbleCouponHolder extends CommonCouponHolder {
        public AbleCouponHolder(View itemView, Context context) {
            super(itemView, context);
            // No extra fields, so this second bind assigns the same views again.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 不可使用的优惠卡片
     */
    class ExpCouponHolder extends CommonCouponHolder {
        /**
         * Stamp image that marks the coupon as expired or used.
         */
        @BindView(R.id.img_coupon)
        ImageView img_coupon;

        public ExpCouponHolder(View itemView, Context context) {
            super(itemView, context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(CouponItemBean couponItemBean, int position) {
            // Shared fields are filled first. Status "3" loads the expired stamp and any other
            // status loads the used stamp.
            super.setData(couponItemBean, position);
            //status为3，是过期券，否为已使用券
            Glide.with((Context) context)
                    .load(context.getResources()
                            .getDrawable(couponItemBean.getStatus().equals("3") ? R.drawable.coupon_exp : R.drawable.coupon_used))
                    .into(img_coupon);
        }
    }

    /**
     * 返现卡片
     */
    class RewardHolder extends BaseHolder<CouponItemBean> {
        @BindView(R.id.crash_reward_bg)
        ImageView crash_reward_bg;
        @BindView(R.id.crash_reward_value)
        AppCompatTextView crash_reward_value;

        public RewardHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(CouponItemBean couponItemBean, int position) {
            //先获取bitmap
            Bitmap bitmap = appUtils.getBitmap(R.drawable.crash_reward_bg);
            // 1.0f forces float division, and the scale is the screen width minus 30dp over the
            // bitmap width. Example: a 1080px screen at 3x density gives 990px, so a 495px-wide
            // bitmap scales by 2.0.
            float defaultScaleIdx = 1.0f * (AppUtils.getScreenWidth(itemView.getContext()) - AppUtils.dip2px(itemView.getContext(), 30)) / bitmap.getWidth();
            //再获取bitmap缩放对象
            Bitmap bitmap2 = AppUtils.scaleBitmap(bitmap, defaultScaleIdx, defaultScaleIdx);
            //让ImageView适配
            crash_reward_bg.getLayoutParams().width = bitmap2.getWidth();
            crash_reward_bg.getLayoutParams().height = bitmap2.getHeight();
            crash_reward_bg.setImageBitmap(bitmap2);
            // Amount must be numeric text; otherwise parseDouble throws NumberFormatException.
            crash_reward_value.setText(AppUtils.formatMoney(Double.parseDouble(couponItemBean.getData())));
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the list size, one row per item.
        return this.mInfos.size();
    }
}
