/*
 * A compound view that shows a single car type with its picture, name, price and discount, plus a
 * selectable dabiao toggle. Construction inflates the layout, binds its views and clears the
 * toggle. updateData then fills the view from a one-element list and stores that car type. Clicks
 * send the stored car type to a Callback the host sets, and the host reads the toggle and car type
 * back through the getters.
 */
package com.brisalor.user.fragment.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brisalor.user.R;
import com.brisalor.user.bean.CarType;
import com.brisalor.user.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CallTaxiView extends RelativeLayout {

    @BindView(R.id.img_taxi)
    ImageView img_taxi;
    @BindView(R.id.type_name)
    AppCompatTextView type_name;
    @BindView(R.id.img_dabiao)
    ImageView img_dabiao;
    @BindView(R.id.taxi_price)
    AppCompatTextView taxi_price;
    @BindView(R.id.tv_taxi_discount)
    AppCompatTextView tv_taxi_discount;
    /**
     * Set by the host through setCallback and null until then.
     */
    private Callback callback;

    /**
     * Only ever 0 or 1, and kept in step with img_dabiao's selected state.
     */
    private int dabiaoFlag = 0;//1为选中，0为不选中

    /**
     * Null until updateData has been given a list with exactly one element.
     */
    private CarType currentCarType;

    public CallTaxiView(Context context) {
        super(context);
        init(context);
    }

    public CallTaxiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CallTaxiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        // The layout is inflated with no parent and added afterwards, so it is built with this
        // view as its container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_one_key_taxi, null);
        // Binding has to happen before setDabiaoSelectDefault, because img_dabiao is null until
        // the binding runs.
        ButterKnife.bind(this,view);
        this.addView(view);
        setDabiaoSelectDefault();
    }



    private void setDabiaoSelectDefault() {
        dabiaoFlag = 0;
        img_dabiao.setSelected(false);
    }

    @OnClick(value = {R.id.img_taxi,R.id.type_name,R.id.ln_dabiao,R.id.ln_taxi_tip})
    public void clickView(View view){
        // The tip area asks the host for price details, passing currentCarType even when it is
        // still null.
        if(view.getId()==R.id.ln_taxi_tip){
            callback.toPriceDetail(currentCarType);

        }else if(view.getId() ==R.id.ln_dabiao){
            // Flips the flag between 0 and 1 and mirrors the new value into the image's selected
            // state, so the look and getDabiaoFlag agree.
            if(dabiaoFlag==0){
                dabiaoFlag=1;
            }else{
                dabiaoFlag = 0;
            }
            img_dabiao.setSelected(dabiaoFlag ==0 ?false :true);
        }else if(view.getId()==R.id.img_taxi||view.getId()==R.id.type_name){
            // Clicks on the picture or the name are ignored while no callback is set.
            if(callback!=null){
                callback.toCoastRule(currentCarType);
            }
        }
    }



    public void updateData(List<CarType> data) {
        // Empty lists and lists with more than one element leave the view and currentCarType
        // unchanged.
        if (data.size() == 1) {
            currentCarType = data.get(0);
            String url = AppUtils.gainImgUrl(currentCarType.getPic());
            // The picture loads asynchronously, so the price and discount text can appear before
            // the image does.
            Glide.with(getContext()).asBitmap().load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            img_taxi.setImageBitmap(bitmap);
                        }
                    });
            String price = AppUtils.formatMoney(currentCarType.getPayCost());
            taxi_price.setText(price);
            // A discount of 0 hides the label, but its text is still set.
            tv_taxi_discount.setVisibility(currentCarType.getDiscount()==0?GONE:VISIBLE);

            tv_taxi_discount.setText("已优惠"+AppUtils.formatMoney(currentCarType.getDiscount())+"元");
        }
    }


    public void setCallback(Callback callback){
            this.callback = callback;
    }

    public interface Callback{
        void toCoastRule(CarType type);
        void toPriceDetail(CarType carType);
    }

    /**
     * Always returns a new one-element list, which holds null if no single car type has been
     * loaded.
     */
    public List<CarType> getCarTypes(){
        List<CarType> carTypes = new ArrayList<>();
        carTypes.add(currentCarType);
        return carTypes;
    }

    public int getDabiaoFlag() {
        return dabiaoFlag;
    }


}
