/*
 * A bottom panel listing contact-service options in a RecyclerView. Tapping an enabled option
 * either opens the in-app customer-service chat or calls a callback supplied by the caller, and
 * then hides the panel. showView builds the adapter once, fills the option list the first time it
 * is empty, recomputes item sizing and refreshes the adapter. The inner adapter and holder read
 * and write the outer margin and maxChildWidth fields, so the sizing computed by reCalcMargin or
 * getHolder is what setData applies to each row.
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
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.travel.activity.ServiceCallBack;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.WxServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class ConnectServer extends BaseBottomView {
    /**
     * Created on the first showView and kept for every later one.
     */
    private ConnectServiceAdapter serviceRecyclerAdapter;
    /**
     * Option entries handed to the adapter; showView fills them only while the list is empty.
     */
    private List<ServiceType> list = new ArrayList<>();
    @BindView(R.id.more_service)
    RecyclerView more_service;
    private WxServiceUtil wxServiceUtil;
    /**
     * Pixel margin and square side for each option's marker image; written by reCalcMargin and
     * getHolder, read by the holder's setData.
     */
    private int margin;
    private int maxChildWidth;

   /**
    * The click listener calls this callback without a null check, so it must be set before a
    * non-chat option is tapped.
    */
   public void setCommonServiceCallBack(ServiceCallBack commonServiceCallBack) {
        this.commonServiceCallBack = commonServiceCallBack;
    }

    private  ServiceCallBack commonServiceCallBack;

    @BindView(R.id.title)
    AppCompatTextView title;

    public ConnectServer(Context context) {
        super(context);
    }

    public ConnectServer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectServer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initMyView() {
        // Helper the click listener uses to open the online customer-service chat.
        wxServiceUtil =new WxServiceUtil();
        title.setText("联系客服");
    }

    private void setServiceRecyclerAdapter() {
        // The null check keeps repeated showView calls from building and attaching a second
        // adapter and listener.
        if (serviceRecyclerAdapter == null) {
            AppUtils appUtils = new AppUtils();
            serviceRecyclerAdapter = new ConnectServiceAdapter(list, getContext(), more_service, 3);

            serviceRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<ServiceType>() {
                @Override
                public void onItemClick(View view, int position, ServiceType model, int viewType) {
                    // Taps on disabled options are ignored. An enabled option is marked chosen and
                    // routed by its label: only the online customer-service label opens the chat,
                    // and every other label goes to the callback.
                    if (model.getState() != ServiceType.Type.UN_ABLE) {
                        model.setState(ServiceType.Type.CHOICE);
                        if(model.getShowName().equals("在线客服")){
                            wxServiceUtil.openCustomerServiceChat();
                        }else {
                            commonServiceCallBack.contactService();
                        }
                        disMissView();
                    }
                }
            });
            appUtils.setRecycler(serviceRecyclerAdapter, more_service, 2,0,-1);

        }
    }

    class ConnectServiceAdapter extends BaseRecyclerAdapter<ServiceType> {
        ConnectServiceAdapter(List<ServiceType> infos, Context context, RecyclerView recycleView, int numOfEachRow) {
            super(infos, context);
        }

        @Override
        public BaseHolder<ServiceType> getHolder(View view, int type) {
            // Both values come from the screen width. For a width of 1080 with two items,
            // maxChildWidth = 1080/3 - 100 = 260 and margin = (1080/2 - 260)/2 = 140.
            int maxChildWidth = ((int) (ScreenUtils.getWidth(ConnectServer.this.getContext()) / 3)) - 100;
            int margin = ((ScreenUtils.getWidth(ConnectServer.this.getContext()) / mInfos.size()) - maxChildWidth) / 2;
            ConnectServer.this.margin = margin;
            ConnectServer.this.maxChildWidth = maxChildWidth;
            return new ConnectServiceHolder(view, view.getContext());
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.item_service_type;
        }
    }

    class ConnectServiceHolder extends BaseHolder<ServiceType> {
        @BindView(R.id.img_service)
        ImageView imgService;
        @BindView(R.id.tv_service)
        AppCompatTextView tvService;
        @BindView(R.id.img_service_choice)
        ImageView img_service_choice;

        public ConnectServiceHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(ServiceType bean, int position) {
            // Disabled entries get a disabled row, a half-transparent marker, the unchosen icon
            // and color_c9 text. All others get an enabled row, an opaque marker, the chosen icon
            // and guoli_green text.
            if (bean.getState() == ServiceType.Type.UN_ABLE) {
                itemView.setEnabled(false);
                img_service_choice.setAlpha(0.5f);
                imgService.setImageResource(bean.getIcon_un_choice());
                tvService.setTextColor(ConnectServer.this.getResources().getColor(R.color.color_c9));
            } else {
                itemView.setEnabled(true);
                img_service_choice.setAlpha(1f);
                imgService.setImageResource(bean.getIcon_choice());
                tvService.setTextColor(ConnectServer.this.getResources().getColor(R.color.guoli_green));
            }
            // The marker's existing RelativeLayout params are edited in place. Width and height
            // both take maxChildWidth, which keeps the marker square with equal side margins.
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) img_service_choice.getLayoutParams();
            imgParams.rightMargin = margin;
            imgParams.leftMargin = margin;
            imgParams.width = maxChildWidth;
            imgParams.height = maxChildWidth;
            tvService.setText(bean.getShowName());

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_more_service;
    }

    /**
     * The adapter is built before the list is filled so that notifyDataSetChanged has an adapter
     * to refresh. reCalcMargin runs after the adds, so it divides by the final count of 2.
     */
    @Override public void showView() {
        super.showView();

        setServiceRecyclerAdapter();
        if (list.size() == 0) {
            // Each entry uses the same icon for its chosen and unchosen states.
            list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_online, R.mipmap.service_kf_online, "在线客服"));
            list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_choice_small, R.mipmap.service_kf_choice_small, "电话客服"));
            reCalcMargin();
            serviceRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({ R.id.btn_close})
    void clickView(View view) {
        switch (view.getId()) {

            case R.id.btn_close:
                disMissView();
                break;
        }

    }

    /**
     * Needs a non-empty list because it divides by the list's size. For a screen width of 720 with
     * two entries, maxChildWidth = 240 - 100 = 140 and margin = (360 - 140)/2 = 110.
     */
    public void reCalcMargin() {
        int maxChildWidth = ((int) (ScreenUtils.getWidth(getContext()) / 3)) - 100;
        int margin = ((ScreenUtils.getWidth(getContext()) / list.size()) - maxChildWidth) / 2;
        this.margin = margin;
        this.maxChildWidth = maxChildWidth;
    }

    /**
     * A null or empty title is ignored and the current heading stays. Any other title is written
     * straight to the bound title view.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
        }
    }


}
