/*
 * Shows car types in a RecyclerView in which each row toggles on or off independently, and reports
 * the current selection to a CarTypeCallback after each toggle. A row whose name equals a fixed
 * literal gets the taxi layout and holder; every other row gets the ordinary one. getItemViewType,
 * getLayoutId and getHolder all map the same view-type constants. Selection state lives on each
 * CarType item, while one adapter-wide dabiaoFlag drives the taxi row's toggle icon. An optional
 * AdapterCallBack supplies the RecyclerView and receives a row height, which is measured once
 * after the first layout pass.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.SelectRecyclerAdapter;
import com.brisalor.user.bean.CarType;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;

import java.util.ArrayList;
import java.util.List;

public class CarTypeAdapter extends SelectRecyclerAdapter<CarType> {
    /**
     * This is optional. When it is null, toggles are not reported and no price-detail or rule
     * click handlers are attached.
     */
    private CarTypeCallback carTypeCallback;
    /**
     * These view-type codes are shared by getItemViewType, getHolder and getLayoutId; any value
     * other than TYPE_TAXI falls through to the ordinary row.
     */
    private final int TYPE_TAXI = 1;
    private final int TYPE_OTHER = 2;

    /**
     * Returns the indices of selected items in list order; for example, items 0 and 2 selected
     * gives [0, 2]. The list is empty when nothing is selected.
     */
    public ArrayList<Integer> getSelectPositions() {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < mInfos.size(); i++) {
            if (mInfos.get(i).isIs_selected()) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * Sets the row's selected state from its item, and on the taxi row sets the dabiao icon from
     * the shared flag.
     */
    @Override
    protected void myBindViewHolder(BaseHolder<CarType> holder, int position, List<Object> payloads) {
        holder.itemView.setSelected(mInfos.get(position).isIs_selected());

        if (holder instanceof CarTypeTaxiHolder){
            ((CarTypeTaxiHolder) holder).img_dabiao.setSelected(dabiaoFlag==1);

        }
    }

    public void setCarTypeCallback(CarTypeCallback carTypeCallback) {
        this.carTypeCallback = carTypeCallback;
    }

    /**
     * When the callback and its RecyclerView are present, measuring waits for the first global
     * layout, because rows have no laid-out height before then.
     */
    public CarTypeAdapter(List<CarType> infos, Context context, AdapterCallBack adapterCallBack) {
        super(infos, context);
        this.adapterCallBack = adapterCallBack;
        if (adapterCallBack != null && adapterCallBack.gainRecyclerView() != null) {
            adapterCallBack.gainRecyclerView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so measure() and its full rebind
                            // run once rather than on every later layout pass.
                            adapterCallBack.gainRecyclerView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            measure();
                        }
                    });
        }
    }
    /**
     * Adapter-wide value, 0 or 1, shared by every taxi row. The ln_dabiao click flips it and
     * resetDabiaoFlag clears it.
     */
    private int dabiaoFlag = 0;

    /**
     * Only resets the value and requests no rebind, so a taxi row already on screen keeps its icon
     * until it is bound again.
     */
    public void resetDabiaoFlag(){
        ILog.p("resetDabiaoFlag ");
        dabiaoFlag=0;

    }

    class CarTypeHolder extends BaseHolder<CarType> {
        @BindView(R.id.tv_car_type_name)
        AppCompatTextView tv_car_type_name;
        @BindView(R.id.ck_car_type_normal)
        ImageView ck_car_type;
        @BindView(R.id.car_type_root)
        RelativeLayout car_type_root;
        @BindView(R.id.car_type_estimate)
        AppCompatTextView car_type_estimate;
        @BindView(R.id.car_type_ln_tip)
        ViewGroup car_type_ln_tip;
        @BindView(R.id.car_type_car_img)
        ImageView car_type_car_img;
        @BindView(R.id.tv_discount)
        TextView tv_discount;
        @BindView(R.id.tip)
        TextView tip;

        public CarTypeHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(CarType data, int position) {

            // The label text depends only on whether the type is 3 or any other value.
            if (data.getType() == 3) {
                tip.setText("一口价");
            } else {
                tip.setText("预估");
            }

            // A zero discount hides the discount text; any other value shows it, formatted by
            // AppUtils.formatMoney.
            if (data.getDiscount() == 0) {
                tv_discount.setVisibility(View.GONE);
            } else {
                tv_discount.setVisibility(View.VISIBLE);
                tv_discount.setText("已优惠" + AppUtils.formatMoney(data.getDiscount()) + "元");
            }
            ILog.p("data : "+data.getName()+","+data.isIs_selected());
            car_type_estimate.setText(AppUtils.formatMoney(data.getPayCost()));

            car_type_estimate.setSelected(data.isIs_selected());
            ck_car_type.setSelected(data.isIs_selected());
            // A new listener is set on every bind. It reads the position at click time instead of
            // capturing position, so it stays correct after items move.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAbsoluteAdapterPosition();
                    // The position is NO_POSITION while the holder is being removed or the adapter
                    // is updating, and the click is then ignored.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CarType  type  = mInfos.get(pos);
                    ILog.p("data set select "+type.getName()+","+type.isIs_selected());
                    // Toggles only this item, so several car types can be selected at once. The
                    // full rebind refreshes every row's mark, and then the whole selection goes to
                    // the callback.
                    mInfos.get(pos).setIs_selected(!type.isIs_selected());
                    notifyDataSetChanged();
                    choiceCarTypes();
                }
            });
            tv_car_type_name.setText(data.getName());
            if (data.getPic() != null) {
                // The tag holds the last requested pic, so a recycled view bound again to the same
                // pic skips the reload. For example, with tag "a", data pic "a" does nothing,
                // while data pic "b" sets the tag to "b" and starts a load. A null pic leaves both
                // the image and the tag unchanged.
                if (car_type_car_img.getTag() == null ||
                        !car_type_car_img.getTag().equals(data.getPic())) {
                    String url = AppUtils.gainImgUrl(data.getPic());
                    car_type_car_img.setTag(data.getPic());
                    Glide.with((Context) context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            car_type_car_img.setImageBitmap(resource);
                        }
                    });
                }
            }
            // Clicks on the price tip open price detail, and clicks on the picture or name open
            // the car rule, each with the item bound here.
            if (carTypeCallback != null) {
                car_type_ln_tip.setOnClickListener((v) -> {
                    carTypeCallback.toPriceDetail(data);
                });
                car_type_car_img.setOnClickListener((view) -> {
                    carTypeCallback.toCarRule(data);
                });
                tv_car_type_name.setOnClickListener((view) -> {
                    carTypeCallback.toCarRule(data);
                });
            }

            // Runs only after measure() has turned measuring on. itemHeight starts at -1 and is
            // set once from the laid-out height of the first ordinary row bound. If that height is
            // still 0, it becomes 60dp converted by AppUtils.dip2px, and the value is then reused.
            if (canMeasure && adapterCallBack != null) {
                if (itemHeight <= 0) {
                    itemView.measure(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    ILog.p(" item get height3 " + itemView.getMeasuredHeight() + ", "
                            + itemView.getLayoutParams().height +
                            "  " + itemView.getHeight());
                    itemHeight = itemView.getHeight();
                    if (itemView.getHeight() == 0) {
                        itemHeight = AppUtils.dip2px(itemView.getContext(), 60);
                    }
                }

                // The height is reported on every bind of an ordinary row, even when the value is
                // the same cached one. Taxi rows never report a height.
                adapterCallBack.gainItemHeight(itemHeight);
            }

        }
    }

    class CarTypeTaxiHolder extends BaseHolder<CarType> {
        @BindView(R.id.img_taxi)
        ImageView car_type_car_img;
        @BindView(R.id.type_name)
        AppCompatTextView tv_car_type_name;
        @BindView(R.id.tv_taxi_discount)
        TextView tv_taxi_discount;
        @BindView(R.id.img_dabiao)
        ImageView img_dabiao;
        @BindView(R.id.taxi_price)
        AppCompatTextView taxi_price;
        @BindView(R.id.taxi_check)
        ImageView ck_car_type;
        @BindView(R.id.layout_one_key_taxi)
        ViewGroup car_type_root;
        @BindView(R.id.ln_price_tip)
        ViewGroup car_type_ln_tip;
        @BindView(R.id.img_price_tip)
        View img_price_tip;
        @BindView(R.id.ln_dabiao)
        ViewGroup ln_dabiao;
        @BindView(R.id.tip)
        TextView tip;

        public CarTypeTaxiHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(CarType data, int position) {

            // Unlike the ordinary row, the discount text is set even while it is hidden.
            tv_taxi_discount.setVisibility(data.getDiscount() == 0 ? View.GONE : View.VISIBLE);
            tv_taxi_discount.setText("已优惠" + AppUtils.formatMoney(data.getDiscount()) + "元");

            taxi_price.setSelected(data.isIs_selected());
            ck_car_type.setSelected(data.isIs_selected());

            img_dabiao.setSelected(dabiaoFlag==1);

            // Flips the shared flag between 0 and 1, then rebinds only this row with payload 1
            // instead of the whole list.
            ln_dabiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dabiaoFlag = dabiaoFlag==0?1:0;
                    notifyItemChanged(getAbsoluteAdapterPosition(), 1);
                }
            });

            // Uses the same position check, toggle, full rebind and selection report as the
            // ordinary row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAbsoluteAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CarType type = mInfos.get(pos);
                    mInfos.get(pos).setIs_selected(!type.isIs_selected());
                    notifyDataSetChanged();
                    choiceCarTypes();
                }
            });

            tv_car_type_name.setText(data.getName());
            // Uses the same tag-based reload skip as the ordinary row.
            if (data.getPic() != null) {
                if (car_type_car_img.getTag() == null ||
                        !car_type_car_img.getTag().equals(data.getPic())) {
                    String url = AppUtils.gainImgUrl(data.getPic());
                    car_type_car_img.setTag(data.getPic());
                    Glide.with((Context) context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            car_type_car_img.setImageBitmap(resource);
                        }
                    });
                }
            }

            // Both the icon and its container open price detail.
            if (carTypeCallback != null) {
                img_price_tip.setOnClickListener((view) -> {
                    carTypeCallback.toPriceDetail(data);
                });
                car_type_ln_tip.setOnClickListener((view) -> {
                    carTypeCallback.toPriceDetail(data);
                });
                car_type_car_img.setOnClickListener((view) -> {
                    carTypeCallback.toCarRule(data);
                });
                tv_car_type_name.setOnClickListener((view) -> {
                    carTypeCallback.toCarRule(data);
                });
            }

            taxi_price.setText(AppUtils.formatMoney(data.getPayCost()));


        }


    }


    /**
     * TYPE_OTHER and any unknown type both yield the ordinary holder, matching getLayoutId, so
     * each holder gets the layout that contains its ids.
     */
    @Override
    public BaseHolder<CarType> getHolder(View v, int viewType) {
        switch (viewType) {
            case TYPE_OTHER:
            default:
                return new CarTypeHolder(v, context);

            case TYPE_TAXI:
                return new CarTypeTaxiHolder(v, context);
        }
    }

    @Override
    public int getItemViewType(int position) {
        CarType carType = getInfos().get(position);
        // The view type is chosen by an exact match of the item's name against this literal, and a
        // null name throws here.
        if (carType.getName().equals("出租车")) {
            return TYPE_TAXI;
        } else {
            return TYPE_OTHER;
        }
    }

    /**
     * Sends the full current selection, not only the toggled item.
     */
    private void choiceCarTypes() {
        if (carTypeCallback != null) {
            carTypeCallback.choiceCarTypes(getSelectCarTypes());
        }
    }

    /**
     * Returns the selected items in list order, or an empty list when nothing is selected.
     */
    public List<CarType> getSelectCarTypes() {
        List<CarType> list = getInfos();
        List<CarType> selectList = new ArrayList<>();
        for (CarType carType : list) {
            if (carType.isIs_selected()) {
                ILog.p("add data "+carType.getName());
                selectList.add(carType);
            }
        }
        return selectList;
    }

    /**
     * A value of -1 means the height has not been measured yet.
     */
    private int itemHeight = -1;
    AdapterCallBack adapterCallBack;
    boolean canMeasure = false;


    /**
     * Turns on height measuring and rebinds all rows, so that a bound ordinary row can measure and
     * report its height.
     */
    public void measure() {
        canMeasure = true;
        notifyDataSetChanged();
    }


    /**
     * Supplies the RecyclerView that is watched for its first layout, and receives the measured
     * row height.
     */
    public interface AdapterCallBack {
        void gainItemHeight(int height);

        RecyclerView gainRecyclerView();
    }

    /**
     * Receives row click actions and, after each toggle, the full list of selected items.
     */
    public interface CarTypeCallback {
        void toPriceDetail(CarType data);

        void toCarRule(CarType data);

        boolean isOneKeyCall();

        void choiceCarTypes(List<CarType> carTypes);
    }

    /**
     * Must map view types the same way as getHolder.
     */
    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case TYPE_OTHER:
            default:
                return R.layout.item_car_type_list;

            case TYPE_TAXI:
                return R.layout.layout_one_key_taxi_item;
        }
    }

    /**
     * Returns 1 when the dabiao toggle is on and 0 otherwise.
     */
    public int getDabiaoFlag() {
        return dabiaoFlag;
    }
}
