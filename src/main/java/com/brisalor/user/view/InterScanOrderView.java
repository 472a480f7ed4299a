/*
 * Bottom panel that shows the order found by a driver QR scan. setInterScanData fills in the
 * driver's photo, name, car and rating, plus the trip date and type. It then shows either a
 * scrollable list of route classes or an error tip with optional trip details. The row adapter
 * measures its first bound row and reports that height back, so that with three or more rows the
 * list can be capped at two and a half rows. Row taps on pick-person or pick-goods pass the
 * position and the bean through InterScanLineAdapterCallback to the Callback given to
 * setInterScanData.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.DriverQrCodeBean;
import com.brisalor.user.bean.QrCodeDriverOrder;
import com.brisalor.user.travel.module.InterDriverClassInfo;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;

import java.util.List;

public class InterScanOrderView extends BaseBottomView {
    @BindView(R.id.img_scan_driver_head_inter)
    MyCircleImageView img_scan_driver_head_inter;
    @BindView(R.id.tv_driver_name_inter)
    AppCompatTextView tv_driver_name_inter;
    @BindView(R.id.tv_brand_inter)
    AppCompatTextView tv_brand_inter;
    @BindView(R.id.tv_car_property_inter)
    AppCompatTextView tv_car_property_inter;
    @BindView(R.id.tv_star_inter)
    AppCompatTextView tv_star_inter;
    @BindView(R.id.tv_scan_start_inter)
    AppCompatTextView tv_scan_start_inter;
    @BindView(R.id.tv_scan_start_after)
    AppCompatTextView tv_scan_start_after;
    @BindView(R.id.tv_scan_end_inter)
    AppCompatTextView tv_scan_end_inter;
    @BindView(R.id.scan_start_addr_inter)
    AppCompatTextView scan_start_addr_inter;
    @BindView(R.id.scan_end_addr_inter)
    AppCompatTextView scan_end_addr_inter;
    @BindView(R.id.rl_scan_inter_line)
    RecyclerView rl_scan_inter_line;
    @BindView(R.id.ln_inter_late)
    View ln_inter_late;
    @BindView(R.id.inter_error_tip)
    AppCompatTextView inter_error_tip;
    @BindView(R.id.layout_info_detail)
    View layout_info_detail;
    @BindView(R.id.tv_travel_info_order_type_inter)
    AppCompatTextView tv_travel_info_order_type_inter;

    //当前二维码信息
    private QrCodeDriverOrder qrCodeDriverOrder;

    /**
     * Rebuilt on each call to setInterScanData that has a non-empty class list; it stays null if
     * only the empty-list branch has run.
     */
    private InterScanLineAdapter interScanLineAdapter;

    private InterScanLineAdapterCallback callback;

    public InterScanOrderView(Context context) {
        super(context);
        if(isInEditMode()){

        }
    }

    public InterScanOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(isInEditMode()){

        }
    }

    public InterScanOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(isInEditMode()){

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_inter_scan_order;
    }

    @Override
    protected void initMyView() {

    }

    /**
     * Outward listener for a chosen row. The inner InterScanLineAdapterCallback adds
     * gainItemHeight, which this view handles itself.
     */
    public interface Callback{
        void selectPickPerson(int position, InterDriverClassInfo.DataBean dataBean);
        void selectPickGoods(int position, InterDriverClassInfo.DataBean dataBean);
    }

    public interface InterScanLineAdapterCallback{
        //获取item高度
        void gainItemHeight(int height);

        void selectPickPerson(int position, InterDriverClassInfo.DataBean dataBean);
        void selectPickGoods(int position, InterDriverClassInfo.DataBean dataBean);
    }


    /**
     * qrCodeDriverOrder must not be null. driverQrCodeBean and its getData() are read only when
     * the class list is empty. viewCallback is used only when a row button is clicked.
     */
    public void setInterScanData(QrCodeDriverOrder qrCodeDriverOrder, DriverQrCodeBean driverQrCodeBean, Callback viewCallback){
        this.qrCodeDriverOrder = qrCodeDriverOrder;
        // If the header image fails to load, Glide shows the driver_head mipmap instead.
        Glide.with(getContext())
                .load(AppUtils.gainImgUrl(qrCodeDriverOrder.getUserHeader()))
                .error(R.mipmap.driver_head)
                .into(img_scan_driver_head_inter);
        tv_driver_name_inter.setText(qrCodeDriverOrder.getNikename());
        tv_brand_inter.setText(qrCodeDriverOrder.getCar_plate_number());
        // Joined with spaces, so brand A, model B and colour C give "A B C"; a null part is
        // printed as "null" by string concatenation.
        tv_car_property_inter.setText(qrCodeDriverOrder.getCarBrand()
                + " "
                + qrCodeDriverOrder.getCar_model()
                + " "
                + qrCodeDriverOrder.getCar_color());
        // The level is followed by 分, so a level of 5 is shown as "5分".
        tv_star_inter.setText(String.valueOf(qrCodeDriverOrder.getLevel()) + "分");
        tv_scan_start_inter.setText(qrCodeDriverOrder.getDriverClassDateStr());
        tv_scan_start_after.setText(" "+qrCodeDriverOrder.getStartTimeStr());

        String type = qrCodeDriverOrder.getCarGroupName();

        // Falls back to the fixed label 城际拼车 when the car group name is null or empty.
        tv_travel_info_order_type_inter.setText(TextUtils.isEmpty(type)?"城际拼车":type);
        // Visibility of the detail section, worked out here but applied only in the empty-list
        // branch. When the end time is empty, the end time and address views keep whatever text
        // they had before.
        int detail;
        if(TextUtils.isEmpty(qrCodeDriverOrder.getEndTimeStr())){
            detail = View.GONE;
        }else{
            tv_scan_end_inter.setText(qrCodeDriverOrder.getEndTimeStr());
            scan_start_addr_inter.setText(qrCodeDriverOrder.getStartPointStr());
            scan_end_addr_inter.setText(qrCodeDriverOrder.getEndPointStr());
            detail = View.VISIBLE;
        }

        // A null or empty class list shows the tip panel with the message from driverQrCodeBean
        // and hides the list.
        if(qrCodeDriverOrder.getDriverClassList() == null || qrCodeDriverOrder.getDriverClassList().size() == 0){
            ln_inter_late.setVisibility(View.VISIBLE);
            inter_error_tip.setText(driverQrCodeBean.getData().getMsg());
            rl_scan_inter_line.setVisibility(View.GONE);
            layout_info_detail.setVisibility(detail);
        }else {
            // When route classes exist, the detail section is hidden whatever the end time is.
            layout_info_detail.setVisibility(View.GONE);
            rl_scan_inter_line.setVisibility(View.VISIBLE);
            ln_inter_late.setVisibility(View.GONE);
            // A new adapter is made on every call, so any earlier adapter and its measured height
            // are replaced.
            interScanLineAdapter = new InterScanLineAdapter(qrCodeDriverOrder.getDriverClassList(),getContext());
            rl_scan_inter_line.setAdapter(interScanLineAdapter);
            rl_scan_inter_line.setLayoutManager(new LinearLayoutManager(getContext()));

            // setData and clickView use this callback without a null check, so it must be set
            // before any row is bound. RecyclerView binds rows in a later layout pass, not inside
            // setAdapter.
            interScanLineAdapter.setCallback(new InterScanLineAdapterCallback() {
                @Override
                public void gainItemHeight(int height) {
                    // With three or more rows, the list height becomes 2.5 rows; for example, 120
                    // px rows give 300 px. With fewer rows the layout params are left as they
                    // were.
                    if(qrCodeDriverOrder.getDriverClassList().size() >= 3){
                        rl_scan_inter_line.getLayoutParams().height = (int) (height * 2.5);
                    }
                }

                @Override
                public void selectPickPerson(int position, InterDriverClassInfo.DataBean dataBean) {
                    viewCallback.selectPickPerson(position,dataBean);
                }

                @Override
                public void selectPickGoods(int position, InterDriverClassInfo.DataBean dataBean) {
                    viewCallback.selectPickGoods(position,dataBean);
                }
            });
        }
    }

    /**
     * Only the close button is bound here; disMissView comes from BaseBottomView.
     */
    @OnClick({R.id.btn_close})
    public void clickView(View view){
        switch (view.getId()){
            case R.id.btn_close:
                disMissView();
                break;
        }
    }

    /**
     * Adapter for the route-class rows. All holders share its height field and callback.
     */
    class InterScanLineAdapter extends BaseRecyclerAdapter<InterDriverClassInfo.DataBean>{

        /**
         * Stays 0 until the first setData measures a row; after that, later binds skip measuring.
         * A row that measures as 0 would be measured again on the next bind.
         */
        private int height = 0;

        /**
         * Package-visible and set through setCallback; the holders reach it directly.
         */
        InterScanLineAdapterCallback callback;

        public void setCallback(InterScanLineAdapterCallback callback) {
            this.callback = callback;
        }

        public InterScanLineAdapter(List<InterDriverClassInfo.DataBean> data, Context context) {
            super(data, context);
        }

        @Override
        public BaseHolder getHolder(View view, int viewType) {
            // Each holder gets the outer panel's context.
            return new InterScanHolder(view,InterScanOrderView.this.getContext());
        }

        @Override
        public int getLayoutId(int position) {
            return R.layout.item_scan_inter_line;
        }

        /**
         * Binds one route class to a row and turns button taps into callback calls carrying that
         * row's position and bean.
         */
        public class InterScanHolder extends BaseHolder<InterDriverClassInfo.DataBean>{
            @BindView(R.id.scan_inter_line_start_time)
            AppCompatTextView scan_inter_line_start_time;
            @BindView(R.id.scan_inter_line_end_time)
            AppCompatTextView scan_inter_line_end_time;
            @BindView(R.id.scan_item_start_addr_inter)
            AppCompatTextView scan_item_start_addr_inter;
            @BindView(R.id.scan_item_start_addr_icon)
            ImageView scan_item_start_addr_icon;
            @BindView(R.id.scan_item_end_addr_inter)
            AppCompatTextView scan_item_end_addr_inter;
            @BindView(R.id.scan_item_end_addr_icon)
            ImageView scan_item_end_addr_icon;
            @BindView(R.id.tv_scan_seat_able_inter)
            AppCompatTextView tv_scan_seat_able_inter;

            /**
             * The last bound bean and position are kept so that a click reports the row currently
             * shown, even after the holder is recycled.
             */
            private InterDriverClassInfo.DataBean data;
            private int position;
            @BindView(R.id.icon_photo)
            ImageView icon_photo;

            public InterScanHolder(View itemView, Context context) {
                super(itemView, context);
            }

            @Override
            public void setData(InterDriverClassInfo.DataBean data, int position) {
                // The icon is hidden when there is no photo URL. VISIBLE is set again in the other
                // branch because a recycled holder may still have it hidden.
                if (TextUtils.isEmpty(data.getIconPhoto())){
                    icon_photo.setVisibility(View.GONE);
                }else {
                    icon_photo.setVisibility(View.VISIBLE);
                    Glide.with(icon_photo.getContext())
                            .load(AppUtils.gainImgUrl(data.getIconPhoto()))
                            .into(icon_photo);
                }

                this.data = data;
                this.position = position;
                scan_inter_line_start_time.setText(data.getStartTimeStr());
                scan_inter_line_end_time.setText(data.getEndTimeStr());
                scan_item_start_addr_inter.setText(data.getStartPointStr());
                // A station type of 1 picks the inter_zd_confirm drawable; any other value picks
                // inter_ke_confirm. The end icon below uses the same rule.
                scan_item_start_addr_icon.setImageResource(data.getStartStationType() == 1 ? R.drawable.inter_zd_confirm : R.drawable.inter_ke_confirm);
                scan_item_end_addr_inter.setText(data.getEndPointStr());
                scan_item_end_addr_icon.setImageResource(data.getEndStationType() == 1 ? R.drawable.inter_zd_confirm : R.drawable.inter_ke_confirm);
                tv_scan_seat_able_inter.setText(String.valueOf(data.getAvailableSeatNo()));

                // The row is measured at the list's inner width, exactly, with unspecified height
                // so it takes its natural height. For example, a 1080 px wide manager with 32 px
                // padding on each side gives 1016 px.
                if(height == 0) {
                    RecyclerView.LayoutManager lm = rl_scan_inter_line.getLayoutManager();
                    // Clamped at 0 so that a manager not yet laid out (width 0) with padding never
                    // yields a negative width.
                    int rowWidth = Math.max(0, lm.getWidth() - lm.getPaddingLeft() - lm.getPaddingRight());
                    itemView.measure(View.MeasureSpec.makeMeasureSpec(rowWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    ILog.p("item get height " + itemView.getMeasuredHeight());
                    height = itemView.getMeasuredHeight();
                    // Reported once per adapter, since height is no longer 0 after this bind.
                    callback.gainItemHeight(height);
                }
            }

            /**
             * Both row buttons come here, and the view id decides which callback method runs.
             */
            @OnClick({R.id.scan_inter_pick_goods,R.id.scan_inter_pick_person})
            public void clickView(View view){
                switch (view.getId()){
                    case R.id.scan_inter_pick_person:
                        callback.selectPickPerson(position,data);
                        break;
                    case R.id.scan_inter_pick_goods:
                        callback.selectPickGoods(position,data);
                        break;
                }

            }
        }
    }
}
