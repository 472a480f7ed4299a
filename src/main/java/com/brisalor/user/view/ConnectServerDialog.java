/*
 * A dialog version of the contact-service picker, showing a RecyclerView of options. Tapping an
 * enabled option opens the in-app customer-service chat or calls a caller-supplied callback, then
 * closes the dialog. onCreate builds the adapter, fills the option list when it is empty, sizes
 * the items with reCalcMargin and applies any title stored earlier by setTitle. The inner adapter
 * and holder share the outer margin and maxChildWidth fields, so the sizing computed in
 * reCalcMargin or getHolder is what setData applies. getWidth and getHeight report the full
 * display size in pixels.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

public class ConnectServerDialog extends BaseDialog {
    private ConnectServiceAdapter serviceRecyclerAdapter;
    private List<ServiceType> list = new ArrayList<>();
    @BindView(R.id.more_service) RecyclerView more_service;
    @BindView(R.id.title) AppCompatTextView title;

    private WxServiceUtil wxServiceUtil;
    /**
     * Pixel margin and square side for each option's marker image; set by reCalcMargin and
     * getHolder, read by setData.
     */
    private int margin;
    private int maxChildWidth;
    /**
     * Must be set before a non-chat option is tapped, because the click listener calls it without
     * a null check.
     */
    private ServiceCallBack commonServiceCallBack;
    /**
     * Heading stored by setTitle; it is only read in onCreate.
     */
    private String titleStr;



    public ConnectServerDialog(Context context) {
        super(context, null);
    }

    /**
     * The steps run in order for a reason. The adapter exists before the list is filled, so
     * notifyDataSetChanged reaches it. reCalcMargin runs after the adds, so it divides by 2. The
     * stored title is applied last, so it replaces the default heading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxServiceUtil = new WxServiceUtil();
        title.setText("联系客服");
        setServiceRecyclerAdapter();
        if (list.size() == 0) {
            list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_online,
                R.mipmap.service_kf_online, "在线客服"));
            list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_choice_dialog,
                R.mipmap.service_kf_choice_dialog, "电话客服"));
            reCalcMargin();
            serviceRecyclerAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        }

    }

    @Override public void show() {
        super.show();

    }

    @OnClick({ R.id.btn_close }) void clickView(View view) {
        switch (view.getId()) {

            case R.id.btn_close:
                dismiss();
                break;
        }

    }

    /**
     * Divides by the list size, so the list must hold entries. For a screen width of 1080 with two
     * entries, maxChildWidth = 360 - 100 = 260 and margin = (540 - 260)/2 = 140.
     */
    public void reCalcMargin() {

            int maxChildWidth = ((int) (ScreenUtils.getWidth(getContext()) / 3)) - 100;
            int margin = ((ScreenUtils.getWidth(getContext()) / list.size()) - maxChildWidth) / 2;
            this.margin = margin;
            this.maxChildWidth = maxChildWidth;



    }


    private void setServiceRecyclerAdapter() {
        // Guards against attaching a second adapter and listener if this runs again.
        if (serviceRecyclerAdapter == null) {
            AppUtils appUtils = new AppUtils();
            serviceRecyclerAdapter = new ConnectServiceAdapter(list, getContext(), more_service, 3);

            serviceRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<ServiceType>() {
                @Override
                public void onItemClick(View view, int position, ServiceType model, int viewType) {
                    // Disabled options do nothing. Enabled ones are marked chosen; the online
                    // customer-service label opens the chat, any other label calls the callback,
                    // and then the dialog closes.
                    if (model.getState() != ServiceType.Type.UN_ABLE) {
                        model.setState(ServiceType.Type.CHOICE);
                        if(model.getShowName().equals("在线客服")){
                            wxServiceUtil.openCustomerServiceChat();
                        }else {
                            commonServiceCallBack.contactService();
                        }
                        dismiss();
                    }
                }
            });
            appUtils.setRecycler(serviceRecyclerAdapter, more_service, 2,0,-1);

        }
    }

    public void setCommonServiceCallBack(ServiceCallBack commonServiceCallBack) {
        this.commonServiceCallBack = commonServiceCallBack;
    }

    class ConnectServiceAdapter extends BaseRecyclerAdapter<ServiceType> {
        ConnectServiceAdapter(List<ServiceType> infos, Context context, RecyclerView recycleView, int numOfEachRow) {
            super(infos, context);
        }

        @Override
        public BaseHolder<ServiceType> getHolder(View view, int type) {
            // Recomputes the same sizing as reCalcMargin, using the adapter's own item count; two
            // items on a 1080-wide screen give 260 and 140.
            int maxChildWidth = ((int) (ScreenUtils.getWidth(ConnectServerDialog.this.getContext()) / 3)) - 100;
            int margin = ((ScreenUtils.getWidth(ConnectServerDialog.this.getContext()) / mInfos.size()) - maxChildWidth) / 2;
            ConnectServerDialog.this.margin = margin;
            ConnectServerDialog.this.maxChildWidth = maxChildWidth;
            return new ConnectServiceHolder(view, view.getContext());
        }

        @Override
        public int getLayoutId(int type) {
            return R.layout.item_service_type;
        }
    }

    class ConnectServiceHolder extends BaseHolder<ServiceType> {
        @BindView(R.id.img_service) ImageView imgService;
        @BindView(R.id.tv_service) AppCompatTextView tvService;
        @BindView(R.id.img_service_choice) ImageView img_service_choice;

        public ConnectServiceHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(ServiceType bean, int position) {
            // The state picks the row's look. UN_ABLE gives a disabled row, a half-transparent
            // marker, the unchosen icon and color_c9 text. Any other state gives an enabled row,
            // an opaque marker, the chosen icon and guoli_green text.
            if (bean.getState() == ServiceType.Type.UN_ABLE) {
                itemView.setEnabled(false);
                img_service_choice.setAlpha(0.5f);
                imgService.setImageResource(bean.getIcon_un_choice());
                tvService.setTextColor(ConnectServerDialog.this.getContext().getResources().getColor(R.color.color_c9));
            } else {
                itemView.setEnabled(true);
                img_service_choice.setAlpha(1f);
                imgService.setImageResource(bean.getIcon_choice());
                tvService.setTextColor(ConnectServerDialog.this.getContext().getResources().getColor(R.color.guoli_green));
            }
            // The params are edited in place, and they must be RelativeLayout params or the cast
            // throws. Width and height both take maxChildWidth, so the marker is square.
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

    @Override
    protected int getHeight(DisplayMetrics displayMetrics) {
        return displayMetrics.heightPixels;
    }

    @Override
    protected int getWidth(DisplayMetrics displayMetrics) {
        return displayMetrics.widthPixels;
    }
    /**
     * Only stores a non-empty title. It reaches the view during onCreate, so the title must be set
     * before the dialog is created.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.titleStr = title;
        }
    }
}
