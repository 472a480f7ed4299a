/*
 * Shows a bottom panel of service options in a grid and turns taps on them into commands.
 * initMyView builds an adapter over the list field and a click handler. The handler flips an item
 * between CHOICE and UN_CHOICE, passes it to a TravelViewPresenter with the callback from
 * setCommonServiceCallBack, and usually closes the panel. updateData refills the list, recomputes
 * the icon margin and size held in two fields, and rebinds. Each ServiceHolder reads those fields
 * and asks the callback for a driver id and a complaint id, so the callback must be set before
 * items are bound.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.app.user.core.utils.ScreenUtils;
import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.travel.activity.TravelViewPresenter;
import com.brisalor.user.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreService extends BaseBottomView {


    @BindView(R.id.more_service)
    RecyclerView more_service;
    /**
     * Supplies the driver id and complaint id read while binding, and is handed to the presenter
     * on every enabled tap; it must be set before the first bind.
     */
    TravelViewPresenter.CommonServiceCallBack commonServiceCallBack;

    public MoreService(Context context) {
        super(context);
    }

    public MoreService(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreService(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCommonServiceCallBack(TravelViewPresenter.CommonServiceCallBack commonServiceCallBack) {
        this.commonServiceCallBack = commonServiceCallBack;
    }

    ServiceRecyclerAdapter serviceRecyclerAdapter;
    List<ServiceType> list;
    TravelViewPresenter travelViewPresenter;
    /**
     * Cleared only by unAbleMessage and reported through isAbleMessage.
     */
    private boolean ableMessage = true;

    @Override
    protected void initMyView() {
        AppUtils appUtils = new AppUtils();
        list = new ArrayList<>();
        int count = 3;
        travelViewPresenter = new TravelViewPresenter(null);
        serviceRecyclerAdapter = new ServiceRecyclerAdapter(list, getContext(), more_service, count);
        serviceRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<ServiceType>() {
            @Override
            public void onItemClick(View view, int viewType, ServiceType data, int position) {
                // Items in UN_ABLE ignore taps entirely: no state change, no command and no
                // redraw.
                if (data.getState() != ServiceType.Type.UN_ABLE) {
                    // The state flips before the presenter call, so setCommandByService sees the
                    // new choice; a CHOICE item arrives there as UN_CHOICE.
                    if (data.getState() == ServiceType.Type.CHOICE) {
                        data.setState(ServiceType.Type.UN_CHOICE);
                    } else {
                        data.setState(ServiceType.Type.CHOICE);
                    }
                    travelViewPresenter.setCommandByService(data, commonServiceCallBack);
                    // Only the item whose show name equals this exact literal keeps the panel
                    // open; every other enabled tap dismisses it.
                    if (!data.getShowName().equals("联系客服")) {
                        disMissView();
                    }
                    // Redraws just the tapped cell so its icon and colour follow the new state.
                    serviceRecyclerAdapter.notifyItemChanged(position);
                }
            }
        });
        appUtils.setRecycler(serviceRecyclerAdapter, more_service, 2, 0, -1);
    }

    /**
     * Clears and refills the existing list instead of assigning a new one, then recomputes the
     * layout values before notifyDataSetChanged so the rebound cells read the new margin.
     */
    public void updateData(List<ServiceType> list) {
        this.list.clear();
        this.list.addAll(list);
        // reCalcMargin divides by serviceRecyclerAdapter.getInfos().size(); with zero items that
        // integer division throws ArithmeticException.
        reCalcMargin();
        serviceRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_more_service;
    }

    @OnClick({R.id.btn_close})
    void clickView(View view) {
        if (view.getId() == R.id.btn_close) {
            disMissView();
        }
    }

    /**
     * Sets the flag to false and rebinds every cell.
     */
    public void unAbleMessage() {
        ableMessage = false;
        serviceRecyclerAdapter.notifyDataSetChanged();
    }

    public boolean isAbleMessage() {
        return ableMessage;
    }

    class ServiceRecyclerAdapter extends BaseRecyclerAdapter<ServiceType> {
        private RecyclerView tempRecyclerView;

        ServiceRecyclerAdapter(List<ServiceType> mInfos, Context mContext, RecyclerView recyclerView, int spride) {
            super(mInfos, mContext);
            this.tempRecyclerView = recyclerView;
        }

        @Override
        public BaseHolder<ServiceType> getHolder(View view, int viewType) {
            int margin;
            // Same formula as reCalcMargin, run each time a holder is created, and written into
            // the outer fields that every ServiceHolder reads.
            int maxChildWidth = ScreenUtils.getWidth(MoreService.this.getContext()) / 3 - 100;
            margin = (ScreenUtils.getWidth(MoreService.this.getContext()) / mInfos.size() - maxChildWidth) / 2;
            MoreService.this.margin = margin;
            MoreService.this.maxChildWidth = maxChildWidth;
            return new ServiceHolder(view, view.getContext());
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_service_type;
        }
    }

    class ServiceHolder extends BaseHolder<ServiceType> {

        @BindView(R.id.img_service)
        ImageView imgService;

        @BindView(R.id.img_service_choice)
        ImageView img_service_choice;
        @BindView(R.id.tv_service)
        AppCompatTextView tvService;

        public ServiceHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(ServiceType data, int position) {
            // A disabled item is greyed out: the item view is disabled, the frame is at half
            // alpha, and it shows the unselected icon and the grey text colour.
            if (data.getState() == ServiceType.Type.UN_ABLE) {
                ((View) itemView).setEnabled(false);
                img_service_choice.setAlpha(0.5f);
                imgService.setImageResource(data.getIcon_un_choice());
                tvService.setTextColor(getResources().getColor(R.color.color_c9));
            } else {
                // An enabled item whose name contains this literal takes its look from
                // setComplaintBottom instead of the default enabled styling.
                if (data.getShowName().contains("投诉")) {
                    setComplaintBottom(itemView, img_service_choice, imgService, data, tvService);
                } else {
                    ((View) itemView).setEnabled(true);
                    img_service_choice.setAlpha(1f);
                    imgService.setImageResource(data.getIcon_choice());
                    tvService.setTextColor(getResources().getColor(R.color.guoli_green));
                }
            }
            // This check runs after the branches above and overrides them. An item containing this
            // literal is enabled or greyed only by whether a driver id exists, even when its state
            // is UN_ABLE.
            if (data.getShowName().contains("消息")) {
                //没有司机绑定后不可点
                if (TextUtils.isEmpty(commonServiceCallBack.gainDriverId())) {
                    ((View) itemView).setEnabled(false);
                    img_service_choice.setAlpha(0.5f);
                    imgService.setImageResource(data.getIcon_un_choice());
                    tvService.setTextColor(getResources().getColor(R.color.color_c9));
                } else {
                    ((View) itemView).setEnabled(true);
                    img_service_choice.setAlpha(1f);
                    tvService.setTextColor(getResources().getColor(R.color.guoli_green));
                    //有司机设置角标
                    if (JMessageUtil.getInstance().getUnReadMsgCnt(commonServiceCallBack.gainDriverId()) > 0) {
                        imgService.setImageResource(R.mipmap.service_msg_choice_have_dialog);
                    } else {
                        imgService.setImageResource(data.getIcon_choice());
                    }
                }
            }
            //刷新布局
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img_service_choice.getLayoutParams();
            lp.rightMargin = margin;
            lp.leftMargin = margin;
            lp.width = maxChildWidth;
            lp.height = maxChildWidth;
            tvService.setText(data.getShowName());

        }
    }

    /**
     * Enables the complaint item only while getPsgComplaintId is empty. Once an id exists, the
     * item is disabled and drawn with half alpha, the unselected icon and grey text.
     */
    private void setComplaintBottom(View itemView, ImageView img_service_choice, ImageView imgService, ServiceType data, AppCompatTextView tvService) {
        //在投诉后 提示不可操作
        boolean complaintAble = TextUtils.isEmpty(commonServiceCallBack.getPsgComplaintId());
        ((View) itemView).setEnabled(complaintAble);
        img_service_choice.setAlpha(complaintAble ? 1 : 0.5f);
        imgService.setImageResource(complaintAble ? data.getIcon_choice() : data.getIcon_un_choice());
        tvService.setTextColor(getResources().getColor(complaintAble ? R.color.guoli_green : R.color.color_c9));
    }

    /**
     * Written by reCalcMargin and getHolder, read by every ServiceHolder.setData.
     */
    private int margin, maxChildWidth;

    /**
     * Takes a third of the screen width less 100 px as the icon size, then centres each icon in an
     * equal share of the width. On a 1080 px screen with 4 items, maxChildWidth = 360 - 100 = 260
     * and margin = (270 - 260) / 2 = 5; with 6 items the share of 180 gives margin = -40.
     */
    public void reCalcMargin() {
        int maxChildWidth = ScreenUtils.getWidth(getContext()) / 3 - 100;
        int margin = (ScreenUtils.getWidth(getContext()) / serviceRecyclerAdapter.getInfos().size() - maxChildWidth) / 2;

        this.margin = margin;
        this.maxChildWidth = maxChildWidth;
    }


    /**
     * Rebinds all cells so the badge reflects the current unread count from JMessageUtil.
     */
    public void checkMsg() {
        serviceRecyclerAdapter.notifyDataSetChanged();
    }
}
