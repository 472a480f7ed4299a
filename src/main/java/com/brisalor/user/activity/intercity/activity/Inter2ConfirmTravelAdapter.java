/*
 * Feeds a RecyclerView of intercity driver trips laid out as a main trip list, one separator row
 * and a recommended list, or as a single placeholder row when both lists are empty. updateData
 * copies the caller's lists into the adapter's own lists and refreshes. getItemCount and
 * getItemViewType derive the row layout from the two list sizes, and onBindViewHolder turns a
 * position back into a list index with the same arithmetic. Row holders fill their views from a
 * DriverClass and consult the Callback given at construction for the price mode and for button
 * clicks.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.intercity.bean.inter2bean.DriverClass;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;

import java.util.ArrayList;
import java.util.List;

public class Inter2ConfirmTravelAdapter extends RecyclerView.Adapter {
    private Callback callback;
    /**
     * View-type codes produced by getItemViewType and switched on in onCreateViewHolder. ITEM_JIAN
     * is the separator row placed before the recommended section, and ITEM_EMPTY is the
     * placeholder shown when both lists are empty.
     */
    private final int ITEM_EMPTY = 4;
    private final int ITEM_LIST_NORMAL = 1;
    private final int ITEM_LIST_RECOMMEND = 3;
    private final int ITEM_JIAN = 5;
    private LayoutInflater inflater;

    public Inter2ConfirmTravelAdapter(Callback callback) {
        this.callback = callback;
        driverClassList = new ArrayList<>();
        recommendedDriverClassList = new ArrayList<>();
        // Built once from the application context and reused for every row, so the adapter needs
        // no Context of its own.
        inflater = LayoutInflater.from(LocationApplication.getContext());
    }

    /**
     * Lists owned by the adapter. They start empty and are only refilled in place by updateData,
     * so the size checks below never meet null.
     */
    private List<DriverClass> driverClassList;
    private List<DriverClass> recommendedDriverClassList;

    /**
     * A null argument leaves that list unchanged, while a non-null one, even an empty one,
     * replaces its contents. For example, updateData(null, emptyList) keeps the main trips and
     * drops the recommended section together with its separator. The refresh runs in every case.
     */
    public void updateData(List<DriverClass> driverClasses, List<DriverClass> recommendDriverClasses) {
        if (recommendDriverClasses != null) {
            recommendedDriverClassList.clear();
            recommendedDriverClassList.addAll(recommendDriverClasses);
        }
        if (driverClasses != null) {
            driverClassList.clear();
            driverClassList.addAll(driverClasses);
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View view;
        // The placeholder and separator both use OtherHolder, whose setData does nothing, so those
        // rows show their layouts as inflated.
        if (viewType == ITEM_EMPTY) {
            view = inflater.inflate(R.layout.item_inter2_confirm_empty, parent, false);
            vh = new OtherHolder(view, view.getContext());
        } else if (viewType == ITEM_LIST_NORMAL) {
            view = inflater.inflate(R.layout.item_inter2_conifrm_recommend, parent, false);
            vh = new NormalListHolder(view, view.getContext());
        } else if (viewType == ITEM_LIST_RECOMMEND) {
            view = inflater.inflate(R.layout.item_inter2_conifrm_recommend, parent, false);
            vh = new RecommendHolder(view, view.getContext());
        } else if (viewType == ITEM_JIAN) {
            view = inflater.inflate(R.layout.item_inter2_confirm_jian, parent, false);
            vh = new OtherHolder(view, view.getContext());
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder and separator rows match neither branch and receive no data. With 3 main and
        // 2 recommended trips, position 4 gives recommended index 4 - 3 - 1 = 0.
        if (getItemViewType(position) == ITEM_LIST_NORMAL) {
            ((NormalListHolder) holder).setData(driverClassList.get(position), position);
        } else if (getItemViewType(position) == ITEM_LIST_RECOMMEND) {
            // recommended items come after the normal list and one separator row
            ILog.p(" current " + (position - driverClassList.size() - 1) + " total " + recommendedDriverClassList.size());
            ((RecommendHolder) holder).setData(recommendedDriverClassList.get(position - driverClassList.size() - 1), position);
        }
    }


    /**
     * Implemented by the hosting screen. Holders query it while binding and call it from button
     * clicks.
     */
    public interface Callback {

        /**
         * Read on every bind to choose between the goods seat fee and the ordinary seat fee for
         * the price label.
         */
        boolean isTakeGoods();

        /**
         * isRecommend is true for taps on recommended rows and false for taps on main-list rows.
         */
        void takeOrder(DriverClass o, boolean isRecommend);

        void toLineInfoPage(DriverClass o);

    }

    /**
     * Row for one entry of the recommended list. Unlike NormalListHolder, it fills in the trip
     * date.
     */
    class RecommendHolder extends BaseHolder<DriverClass> {

        public RecommendHolder(View view, Context context) {
            super(view, context);
            // Assigns the annotated fields below from this row's views. setData relies on every
            // one of them being set.
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.car_goup_name)
        AppCompatTextView car_goup_name;
        @BindView(R.id.linebtn)
        View linebtn;
        @BindView(R.id.driver_head)
        ImageView driver_head;
        @BindView(R.id.start_date)
        AppCompatTextView start_date;
        @BindView(R.id.inter2_timestart)
        AppCompatTextView inter2_timestart;
        @BindView(R.id.inter2_timesend)
        AppCompatTextView inter2_timesend;
        @BindView(R.id.jiantou)
        View jiantou;
        @BindView(R.id.from)
        AppCompatTextView from;
        @BindView(R.id.sendType_s)
        ImageView sendType_s;
        @BindView(R.id.to)
        AppCompatTextView to;
        @BindView(R.id.sendType_e)
        ImageView sendType_e;
        @BindView(R.id.remaining_seats)
        AppCompatTextView remaining_seats;
        @BindView(R.id.tv_price)
        AppCompatTextView tv_price;
        @BindView(R.id.inter_driver_name)
        AppCompatTextView inter_driver_name;
        @BindView(R.id.inter_driver_pf)
        AppCompatTextView inter_driver_pf;
        @BindView(R.id.inter_driver_car_brand)
        AppCompatTextView inter_driver_car_brand;
        @BindView(R.id.place_an_order)
        View place_an_order;
        @BindView(R.id.icon_photo)
        ImageView icon_photo;


        @Override
        public void setData(final DriverClass data, int position) {
            // An empty icon path hides the icon instead of loading nothing. Both branches set
            // visibility explicitly because a recycled holder may still carry the previous row's
            // state.
            if (TextUtils.isEmpty(data.getIconPhoto())) {
                icon_photo.setVisibility(View.GONE);
            } else {
                icon_photo.setVisibility(View.VISIBLE);
                Glide.with(icon_photo.getContext())
                        .load(AppUtils.gainImgUrl(data.getIconPhoto()))
                        .into(icon_photo);
            }
            if (TextUtils.isEmpty(data.getPoolingCarGroupName())) {
                car_goup_name.setVisibility(View.GONE);
            } else {
                car_goup_name.setVisibility(View.VISIBLE);
                car_goup_name.setText(data.getPoolingCarGroupName());
            }
            // A show-end-time value equal to "0" shows both the arrow and the end time, and any
            // other string hides both.
            jiantou.setVisibility(data.getShowEndTime().equals("0") ? View.VISIBLE : View.GONE);
            inter2_timesend.setVisibility(data.getShowEndTime().equals("0") ? View.VISIBLE : View.GONE);
            // If the driver's head image fails to load, the default photo is shown instead.
            Glide.with(driver_head.getContext())
                    .load(AppUtils.gainImgUrl(data.getUserHeader()))
                    .error(R.mipmap.default_photo)
                    .into(driver_head);
            start_date.setText(data.getDriverClassDateStr());
            inter2_timestart.setText(data.getStartTimeStr());
            inter2_timesend.setText(data.getEndTimeStr());
            from.setText(data.getStartPointStr());
            // Station type 1 picks one icon and every other value picks the alternative, applied
            // the same way to the start and end stops.
            sendType_s.setImageResource(data.getStartStationType() == 1 ? R.drawable.inter_zd_confirm : R.drawable.inter_ke_confirm);
            sendType_e.setImageResource(data.getEndStationType() == 1 ? R.drawable.inter_zd_confirm : R.drawable.inter_ke_confirm);

            to.setText(data.getEndPointStr());
            remaining_seats.setText(String.valueOf(data.getAvailableSeatNo()));

            // The label follows the callback's mode at bind time, so a mode change appears only
            // once rows are rebound, for example through updateData.
            if (callback.isTakeGoods()) {
                tv_price.setText(AppUtils.formatMoney(data.getGoodsSeatFee()));
            } else {
                tv_price.setText(AppUtils.formatMoney(data.getSeatFee()));
            }
            inter_driver_name.setText(data.getNickname());
            // The rating is shown as the evaluation value followed by a fixed suffix.
            inter_driver_pf.setText(data.getEvaluation() + "分");
            inter_driver_car_brand.setText(data.getCarPlateNumber() + " " + data.getCarModel());
            // Both listeners are replaced on every bind and capture this row's data, so a recycled
            // holder reports the entry it currently shows.
            place_an_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.takeOrder(data, true);
                    }
                }
            });
            linebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.toLineInfoPage(data);
                    }
                }
            });
        }
    }

    /**
     * Holder for rows that carry no data, namely the empty placeholder and the separator.
     */
    class OtherHolder extends BaseHolder {

        public OtherHolder(View view, Context context) {
            super(view, context);
        }

        @Override
        public void setData(Object o, int position) {
        }

    }

    /**
     * Row for one entry of the main trip list. It binds the same fields as RecommendHolder, but
     * blanks the date and reports orders as not recommended.
     */
    class NormalListHolder extends BaseHolder<DriverClass> {

        public NormalListHolder(View view, Context context) {
            super(view, context);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.car_goup_name)
        AppCompatTextView car_goup_name;
        @BindView(R.id.driver_head)
        ImageView driver_head;
        @BindView(R.id.start_date)
        AppCompatTextView start_date;
        @BindView(R.id.inter2_timestart)
        AppCompatTextView inter2_timestart;
        @BindView(R.id.inter2_timesend)
        AppCompatTextView inter2_timesend;
        @BindView(R.id.jiantou)
        View jiantou;
        @BindView(R.id.from)
        AppCompatTextView from;
        @BindView(R.id.sendType_s)
        ImageView sendType_s;
        @BindView(R.id.to)
        AppCompatTextView to;
        @BindView(R.id.sendType_e)
        ImageView sendType_e;
        @BindView(R.id.remaining_seats)
        AppCompatTextView remaining_seats;
        @BindView(R.id.tv_price)
        AppCompatTextView tv_price;
        @BindView(R.id.inter_driver_name)
        AppCompatTextView inter_driver_name;
        @BindView(R.id.inter_driver_pf)
        AppCompatTextView inter_driver_pf;
        @BindView(R.id.inter_driver_car_brand)
        AppCompatTextView inter_driver_car_brand;
        @BindView(R.id.place_an_order)
        View place_an_order;
        @BindView(R.id.linebtn)
        View linebtn;
        @BindView(R.id.icon_photo)
        ImageView icon_photo;

        @Override
        public void setData(final DriverClass data, int position) {
            if (TextUtils.isEmpty(data.getIconPhoto())) {
                icon_photo.setVisibility(View.GONE);
            } else {
                icon_photo.setVisibility(View.VISIBLE);
                Glide.with(icon_photo.getContext())
                        .load(AppUtils.gainImgUrl(data.getIconPhoto()))
                        .into(icon_photo);
            }
            Glide.with(driver_head.getContext())
                    .load(AppUtils.gainImgUrl(data.getUserHeader()))
                    .error(R.mipmap.default_photo)
                    .into(driver_head);
            // The date view's existing layout params are edited in place to set the start margin
            // to 0, and its text is cleared, so main-list rows never show a date.
            ConstraintLayout.LayoutParams l2 = (ConstraintLayout.LayoutParams) start_date.getLayoutParams();

            l2.setMarginStart(0);

            start_date.setText("");
            if (TextUtils.isEmpty(data.getPoolingCarGroupName())) {
                car_goup_name.setVisibility(View.GONE);
            } else {
                car_goup_name.setVisibility(View.VISIBLE);
                car_goup_name.setText(data.getPoolingCarGroupName());
            }
            inter2_timestart.setText(data.getStartTimeStr());
            inter2_timesend.setText(data.getEndTimeStr());
            // The same "0" rule as in recommended rows controls the arrow and end time here.
            jiantou.setVisibility(data.getShowEndTime().equals("0") ? View.VISIBLE : View.GONE);
            inter2_timesend.setVisibility(data.getShowEndTime().equals("0") ? View.VISIBLE : View.GONE);
            from.setText(data.getStartPointStr());
            sendType_s.setImageResource(data.getStartStationType() == 1 ? R.drawable.inter_zd_confirm : R.drawable.inter_ke_confirm);
            sendType_e.setImageResource(data.getEndStationType() == 1 ? R.drawable.inter_zd_confirm : R.drawable.inter_ke_confirm);
            to.setText(data.getEndPointStr());
            remaining_seats.setText(String.valueOf(data.getAvailableSeatNo()));
            // The same price-mode choice as recommended rows, read from the callback on each bind.
            if (callback.isTakeGoods()) {
                tv_price.setText(AppUtils.formatMoney(data.getGoodsSeatFee()));
            } else {
                tv_price.setText(AppUtils.formatMoney(data.getSeatFee()));
            }
            inter_driver_name.setText(data.getNickname());
            inter_driver_pf.setText(data.getEvaluation() + "分");
            inter_driver_car_brand.setText(data.getCarPlateNumber() + " " + data.getCarModel());
            // Listeners are rebound with this row's data each time. Passing false marks the order
            // as coming from the main list.
            place_an_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.takeOrder(data, false);
                    }
                }
            });
            linebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.toLineInfoPage(data);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Both lists empty gives 1 for the placeholder. An empty recommended list gives just the
        // main list size. Otherwise the count is main + 1 separator + recommended, so 3 and 2 give
        // 6, and 0 and 2 give 3 with the separator at position 0.
        if (driverClassList.size() == 0 && recommendedDriverClassList.size() == 0) {
            return 1;
        } else if (driverClassList.size() < 0 && recommendedDriverClassList.size() < 0) {
            return 0;
        } else {
            if (recommendedDriverClassList.size() == 0) {
                return driverClassList.size();
            } else {
                return driverClassList.size() + 1 + recommendedDriverClassList.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // These cases have to agree with getItemCount. With an empty main list, position 0 is the
        // separator and the rest are recommended. With both lists filled, positions below the main
        // size are normal, the position equal to it is the separator, and later positions are
        // recommended: 3 main and 2 recommended give normal at 0 to 2, the separator at 3, and
        // recommended at 4 and 5.
        if (driverClassList.size() == 0 && recommendedDriverClassList.size() == 0) {
            return ITEM_EMPTY;
        } else if (driverClassList.size() == 0 && recommendedDriverClassList.size() > 0) {
            return position == 0 ? ITEM_JIAN : ITEM_LIST_RECOMMEND;

        } else if (driverClassList.size() > 0 && recommendedDriverClassList.size() == 0) {
            return ITEM_LIST_NORMAL;
        } else if (driverClassList.size() > 0 && recommendedDriverClassList.size() > 0) {
            if (position < driverClassList.size()) {
                return ITEM_LIST_NORMAL;
            } else if (position == driverClassList.size()) {
                return ITEM_JIAN;
            } else {
                return ITEM_LIST_RECOMMEND;
            }
        } else {
            return super.getItemViewType(position);
        }


    }
}
