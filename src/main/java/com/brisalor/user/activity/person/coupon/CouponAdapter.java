/*
 * Fills a RecyclerView with coupon cards and can add one extra row at the end that leads to the
 * coupon history. The Callback decides whether that row exists and handles taps on it, so
 * setCallback must be called before the list is measured or bound. Each card is tinted gray or
 * yellow according to the expired flag. When selection is on, tapping a card selects it alone
 * through the shared selectId, and every row is redrawn after each change.
 */
package com.brisalor.user.activity.person.coupon;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.coupon.CouponData;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.view.CouponItemBg1_2;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CouponAdapter extends BaseRecyclerAdapter<CouponData.CouponItemBean> {
    /**
     * An empty string means no coupon is selected; the value is compared with each item's id to
     * decide which card shows the highlight.
     */
    private String selectId = "";

    private Callback callback;
    /**
     * When true, every card is drawn in the gray theme and shows a used or expired stamp taken
     * from its status.
     */
    private boolean isExpire;
    /**
     * When true, start and end are shown as stored; otherwise both are read as epoch milliseconds
     * and formatted.
     */
    private boolean isTcp;
    /**
     * Enables the tap-to-select behaviour and the selection overlay on each card.
     */
    private boolean needSelect;
    private final int TYPE_HISTORY = 1;
    private final int TYPE_NORMAL = 0;
    /**
     * Coupon type code that shows the coupon_zhe suffix instead of the unit text.
     */
    private final String TYPE_DISCOUNT = "0";

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public CouponAdapter(List<CouponData.CouponItemBean> infos, boolean isExpire, boolean isTcp, boolean needSelect, Context context) {
        super(infos, context);
        this.isExpire = isExpire;
        this.isTcp = isTcp;
        this.needSelect = needSelect;
    }

    @Override
    public int getItemCount() {
        // With 3 coupons and history shown this returns 4, and the extra row sits at position 3.
        return callback.isShowHistory() ? mInfos.size() + 1 : mInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index just past the last coupon is the history row, so every real coupon keeps
        // its own index.
        if (callback.isShowHistory() && position == mInfos.size()) {
            return TYPE_HISTORY;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder<CouponData.CouponItemBean> holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            super.onBindViewHolder(holder, position);
        } else {
            // The history row has no coupon behind it, so it is bound with null instead of reading
            // past the end of the list.
            holder.setData(null, position);
        }
    }

    @Override
    public BaseHolder<CouponData.CouponItemBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated view is used only by the history branch; normal rows are created through
        // the base adapter.
        View layout = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        if (viewType == TYPE_NORMAL) {
            return super.onCreateViewHolder(parent, viewType);
        } else {
            return new HistoryHolder(layout, layout.getContext());
        }
    }

    @Override
    public BaseHolder<CouponData.CouponItemBean> getHolder(View v, int viewType) {
        // Returns null for the history type because onCreateViewHolder builds that holder itself
        // and never asks for it here.
        if (viewType == TYPE_NORMAL) {
            return new CouponHolder(v, v.getContext());
        } else {
            return null;
        }
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
        // Every row is rebound so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    public String getSelectId() {
        return selectId;
    }

    class HistoryHolder extends BaseHolder {
        @BindView(R.id.see_history_coupons)
        AppCompatTextView see_history_coupons;

        public HistoryHolder(View itemView, Context context) {
            super(itemView, context);
            ButterKnife.bind(this, itemView);
            // setFlags replaces the paint's flags with the underline flag alone.
            see_history_coupons.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        @Override
        public void setData(Object data, int position) {
            // The listener is set again on each bind and only forwards the tap to the callback.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.toHistory();
                }
            });
        }
    }

    class CouponHolder extends BaseHolder<CouponData.CouponItemBean> {
        @BindView(R.id.cl_coupon_left)
        View cl_coupon_left;
        @BindView(R.id.cl_coupon_right)
        View cl_coupon_right;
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
        @BindView(R.id.image_coupon_expire)
        View image_coupon_expire;

        @BindView(R.id.image_coupon_use)
        View image_coupon_use;
        @BindView(R.id.coupon_zhe)
        AppCompatTextView coupon_zhe;

        @BindView(R.id.coupon_line)
        ImageView coupon_line;

        @BindView(R.id.item_coupon_bg)
        CouponItemBg1_2 item_coupon_bg;

        /**
         * One formatter per holder, used only when isTcp is false, to turn millisecond timestamps
         * into year-month-day text.
         */
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);


        public CouponHolder(View itemView, Context context) {
            super(itemView, context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(CouponData.CouponItemBean data, int position) {
            // Expired cards use gray drawables and text; status "3" shows the expired stamp and
            // status "2" shows the used stamp, each hidden otherwise.
            if (isExpire) {
                cl_coupon_left.setBackground(context.getResources().getDrawable(R.drawable.corner_coupon_new_gray));
                cl_coupon_right.setBackground(context.getResources().getDrawable(R.drawable.corner_coupon_new_gray));
                coupon_line.setImageDrawable(context.getResources().getDrawable(R.mipmap.coupon_line_gray));
                if (data.getStatus().equals("3"))
                    image_coupon_expire.setVisibility(View.VISIBLE);
                else
                    image_coupon_expire.setVisibility(View.GONE);
                if (data.getStatus().equals("2"))
                    image_coupon_use.setVisibility(View.VISIBLE);
                else
                    image_coupon_use.setVisibility(View.GONE);
                coupon_unit.setTextColor(context.getResources().getColor(R.color.color_gray_95));
                coupon_data.setTextColor(context.getResources().getColor(R.color.color_gray_95));
                coupon_name.setTextColor(context.getResources().getColor(R.color.color_gray_95));
                coupon_date.setTextColor(context.getResources().getColor(R.color.color_gray_95));
                coupon_zhe.setTextColor(context.getResources().getColor(R.color.color_gray_95));
                coupon_label.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_coupon_label_gray));
            } else {
                cl_coupon_left.setBackground(context.getResources().getDrawable(R.drawable.corner_coupon_new_yellow));
                cl_coupon_right.setBackground(context.getResources().getDrawable(R.drawable.corner_coupon_new_yellow));
                image_coupon_expire.setVisibility(View.GONE);
                coupon_line.setImageDrawable(context.getResources().getDrawable(R.mipmap.coupon_line_yellow));
                coupon_zhe.setTextColor(context.getResources().getColor(R.color.coupon_money_yellow));
                coupon_unit.setTextColor(context.getResources().getColor(R.color.coupon_money_yellow));
                coupon_data.setTextColor(context.getResources().getColor(R.color.coupon_money_yellow));
                coupon_rule.setTextColor(context.getResources().getColor(R.color.color_gray_95));
                coupon_name.setTextColor(context.getResources().getColor(R.color.color_default_black));
                coupon_date.setTextColor(context.getResources().getColor(R.color.guoli_money_orange));
                coupon_label.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.corner_coupon_label_yellow));
            }
            // The order type must be a numeric string, or parseInt throws; codes outside 0 to 8
            // leave the label empty.
            coupon_label.setText(getLabelType(Integer.parseInt(data.getCouponUseOrderType())));
            coupon_name.setText(data.getCouponeTypeName());
            if (isTcp)
                coupon_date.setText(data.getStart() + " 至 " + data.getEnd());
            else
                coupon_date.setText(simpleDateFormat.format(Long.parseLong(data.getStart())) + " 至 " + simpleDateFormat.format(Long.parseLong(data.getEnd())));
            // The city name is followed by a fixed suffix, so a null city name is shown as the
            // text "null".
            coupon_instructions.setText(data.getCityName() + "使用");
            setCouponData(data, this);
            if (needSelect) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the selected card clears the selection; tapping any other card
                        // moves it there, so at most one card is selected.
                        if (selectId.equals(data.getId())) {
                            //取消
                            selectId = "";
                        } else {
                            selectId = data.getId();
                        }
                        // All rows are rebound so the previously selected card drops its overlay.
                        notifyDataSetChanged();
                    }
                });
                // The overlay is visible only on the card whose id matches selectId.
                if (selectId.equals(data.getId())) {
                    item_coupon_bg.setVisibility(View.VISIBLE);
                    item_coupon_bg.selected(true);
                } else {
                    item_coupon_bg.selected(false);
                    item_coupon_bg.setVisibility(View.GONE);
                }
            } else {
                // With selection off the overlay stays hidden whatever selectId holds.
                item_coupon_bg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Discount coupons (type "0") show the coupon_zhe suffix and hide the unit; all other types do
     * the reverse. The amount text is the same in both branches, and the rule line below is filled
     * for every type.
     */
    private void setCouponData(CouponData.CouponItemBean data, CouponHolder holder) {
        if (data.getType().equals(TYPE_DISCOUNT)) {
            holder.coupon_zhe.setVisibility(View.VISIBLE);
            holder.coupon_unit.setVisibility(View.GONE);
            holder.coupon_data.setText(data.getData());
        } else {
            holder.coupon_zhe.setVisibility(View.GONE);
            holder.coupon_unit.setVisibility(View.VISIBLE);
            holder.coupon_data.setText(data.getData());
        }
        holder.coupon_rule.setText(getRule(data));
    }

    private String getRule(CouponData.CouponItemBean data) {
        // Type "1" shows a spending threshold, e.g. rule1 = 50 gives the text built from 50; a
        // rule1 of 0 or less gives the no-threshold text instead.
        if (data.getType().equals("1")) {
            if (data.getRule1() > 0) {
                return "满" + data.getRule1() + "元";
            } else {
                return "无门槛";
            }
        } else if (data.getType().equals(("2"))) {
            return "立减";
        } else {
            // Every other type, including discount "0", shows a cap built from getMax through
            // AppUtils.formatMoney.
            return "上限" + AppUtils.formatMoney(data.getMax()) + "元";
        }
    }

    private String getLabelType(int type) {
        String content = "";
        // Codes 0 to 8 each map to one label; any other value falls through and leaves the empty
        // default.
        switch (type) {
            case 0:
                content = "通用券";
                break;
            case 1:
                content = "约车券";
                break;
            case 2:
                content = "分时券";
                break;
            case 3:
                content = "城际券";
                break;
            case 4:
                content = "公务车券";
                break;
            case 5:
                content = "接送机券";
                break;
            case 6:
                content = "接送站券";
                break;
            case 7:
                content = "出租车券";
                break;
            case 8:
                content = "代驾券";
                break;
        }
        return content;
    }

    /**
     * isShowHistory is asked on every count and view-type lookup, so its answer should stay stable
     * between data changes; toHistory runs when the history row is tapped.
     */
    public interface Callback {
        boolean isShowHistory();

        void toHistory();
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any view type other than TYPE_NORMAL gets the history layout.
        if (viewType == TYPE_NORMAL) {
            return R.layout.item_coupons;
        } else {
            return R.layout.item_coupon_see_history;
        }
    }
}
