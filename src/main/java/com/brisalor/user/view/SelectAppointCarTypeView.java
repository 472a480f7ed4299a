/*
 * Builds and manages the appointment car-type panel: build inflates the layout, wires its controls
 * to the Callback, the CarHailingPresenter time picker and a CarTypeAdapter list, and sizes the
 * root to screen width at the parent's bottom. show attaches that root to the parent ViewGroup
 * with a fade-in and feeds security records to the scroller, and dismiss detaches it and stops the
 * presenter's tips. build must run before any method that touches an inflated view, since it
 * assigns all of those fields. Set the Callback before the user can tap, because the location,
 * thank-fee and flight-number handlers call it without a null check.
 */
package com.brisalor.user.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.MyRecyclerViewDirection;
import com.brisalor.user.activity.home.SecurityPresenter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CarType;
import com.brisalor.user.bean.SecurityRecord;
import com.brisalor.user.fragment.main.CarHailingPresenter;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.travel.module.OrderInfo;
import com.brisalor.user.travel.view.CustomDialog;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectAppointCarTypeView implements SecurityPresenter.Callback, ScrollTextView.Callback, OrderUnfinishTopView.Callback {
    private RecyclerView recyclerView;
    private CarTypeAdapter adapter;

    private Context context;
    private ViewGroup frameLayout;
    private DisplayMetrics displayMetrics;
    private LinearLayout lay_base_bg;     //背景页面
    private View view;//选车布局
    private View btn_select_carType_ok;//确定选车，预约按钮
    private AppCompatTextView tv_select_car_call_type;// 呼叫类型
    private View air_delete;//删除航班号

    /**
     * Working copy of the car types; the adapter is built on this list object, so resetTypes
     * refills it in place instead of replacing it.
     */
    private List<CarType> mCarTypes;

    private View iv_reloc_dialog_appoint;

    protected ImageView iv_delete;//删除文本电话内容
    private View ln_call_another;//另一个人打电话的布局
    private AppCompatTextView text_call_another; //另一个人的电话
    private AppCompatTextView tv_dialog_car_type_btn; //预约按钮文案

    private CarHailingPresenter carHailingPresenter;
    private CarHailingPresenter.TimeCallBack timeCallBack;
    View ln_select_time;
    boolean isAirShow=false;
    private AppCompatTextView tv_select_time;
    private AppCompatTextView tv_air_no;
    private View layout_thanks;
    private AppCompatTextView tv_thanks;
    /**
     * Set by show and cleared by dismiss; reported through isShow.
     */
    private boolean isShow = false;


    public String getFlightNo() {
        return flightNoStr;
    }

    /**
     * Current flight number, null or empty when none; handed to showAirNoInput so the input can
     * start from it.
     */
    private String flightNoStr;

    //获取View的高度
    public int getHeight() {
        // Measured height of the inflated panel; it is 0 until the panel has been measured, and
        // getView returns null before build.
        return getView().getMeasuredHeight();
    }

    //弹窗的回调
    private Callback callback;

    /**
     * Forwards to the Callback with no null check, so setCallback must have been called first.
     */
    @Override
    public void toTravelPage(String orderId) {
        callback.toTravelPage(orderId);
    }

    public interface Callback {
        void clickLocation();         //点击定位大头针

        void showAirNoInput(String airNo);

        void showThankFeeDialog(AppCompatTextView tv_thanks);            //打开感谢费的dialog
        void toTravelPage(String orderId);     //跳转行程页

        void safeToUrl(String url, String title);

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    //构造方法
    public SelectAppointCarTypeView(Context context, ViewGroup frameLayout, CarHailingPresenter carHailingPresenter, CarHailingPresenter.TimeCallBack timeCallBack) {
        this.context = context;
        this.frameLayout = frameLayout;
        // Screen metrics are read once here; build uses widthPixels as the panel width.
        WindowManager wm =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();//display的实例化
        this.carHailingPresenter = carHailingPresenter;
        this.timeCallBack = timeCallBack;


        // Without a WindowManager the metrics keep their default values, leaving widthPixels at 0.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);//获取宽和高
        }
    }

    /**
     * Requires build; enable toggles only this TextView, not the ln_select_time row whose tap
     * opens the picker.
     */
    public void setTime(String text, boolean enable) {
        tv_select_time.setText(text);
        tv_select_time.setEnabled(enable);

    }

    public void setFlightNoStr(String flightNoStr) {
        this.flightNoStr = flightNoStr;
        // Null and empty both show the 航班号 placeholder and hide the delete icon; any non-empty
        // number is shown and reveals the icon.
        tv_air_no.setText(TextUtils.isEmpty(flightNoStr)?"航班号":flightNoStr);
        if (!TextUtils.isEmpty(flightNoStr)) {
            air_delete.setVisibility(View.VISIBLE);
        } else {
            air_delete.setVisibility(View.GONE);
        }
    }

    /**
     * Only narrows: true caps the time, other-person phone and flight-number texts at 40 dp
     * converted by AppUtils.dip2px, while false leaves earlier widths untouched.
     */
    public void setAirShow(boolean show) {
        if (show) {
            int width = AppUtils.dip2px(context, 40);
            tv_select_time.setMaxWidth(width);
            text_call_another.setMaxWidth(width);
            tv_air_no.setMaxWidth(width);

        }
    }

    public View getView() {
        return view;
    }

    /**
     * Inflates the panel and binds its controls; carTypes is copied into mCarTypes, and the
     * activity is wrapped in a new WeakReference each time the time row is tapped. Returns this
     * for chaining.
     */
    public SelectAppointCarTypeView build(final List<CarType> carTypes, Activity activity) {
        //得到布局选车布局
        view = LayoutInflater.from(context).inflate(R.layout.dialog_select_car_appoint_type, null);
        //定位图标
        iv_reloc_dialog_appoint = view.findViewById(R.id.iv_reloc_dialog_appoint);
        //给定位图标添加点击事件，触发回调
        iv_reloc_dialog_appoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.clickLocation();
            }
        });
        //出发时间
        tv_select_time = view.findViewById(R.id.tv_select_time);

        ln_select_time = view.findViewById(R.id.ln_select_time);
        layout_thanks = view.findViewById(R.id.layout_thanks);
        tv_thanks = view.findViewById(R.id.tv_thanks);
        //打开感谢费的dialog
        layout_thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.showThankFeeDialog(tv_thanks);

            }
        });
        tv_air_no = view.findViewById(R.id.tv_air_no);
        tv_air_no.setOnClickListener(v -> callback.showAirNoInput(flightNoStr));

        ln_select_time.setOnClickListener(view -> {
            carHailingPresenter.setAirTimeSelect(new WeakReference<>(activity),false, timeCallBack);
        });
        //为他人叫车的电话
        text_call_another = view.findViewById(R.id.text_call_another);
        ln_call_another = view.findViewById(R.id.ln_call_another);
        //预约按钮文案
        tv_dialog_car_type_btn = view.findViewById(R.id.tv_dialog_car_type_btn);

        iv_delete = view.findViewById(R.id.iv_delete);
        //清空输入的电话号码
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing goes through setCallAnother so the delete icon is hidden together with
                // the text.
                setCallAnother("");
            }
        });


        btn_select_carType_ok = view.findViewById(R.id.btn_select_carType_ok);//选车布局，预约按钮

        tv_select_car_call_type = view.findViewById(R.id.tv_select_car_call_type);

        recyclerView = (RecyclerView) view.findViewById(R.id.list_type);

        // Stops the list from dispatching nested scroll events to scrolling parents.
        recyclerView.setNestedScrollingEnabled(false);


        air_delete = view.findViewById(R.id.air_delete);
        // Hidden until setFlightNoStr receives a non-empty number.
        air_delete.setVisibility(View.GONE);
        air_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFlightNoStr("");
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        lay_base_bg = view.findViewById(R.id.lay_base_bg);
        // Only FrameLayout and RelativeLayout parents get bottom-centred params at full screen
        // width with wrapped height; any other parent keeps the inflated params.
        if (frameLayout instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lay_base_bg.setLayoutParams(layoutParams);
        }
        if (frameLayout instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lay_base_bg.setLayoutParams(layoutParams);
        }

        mCarTypes = new ArrayList<>();
        mCarTypes.addAll(carTypes);
        adapter = new CarTypeAdapter(mCarTypes, LocationApplication.getContext(), new CarTypeAdapter.AdapterCallBack() {
            @Override
            public void gainItemHeight(int itemHeight) {
                // Caps the list at four visible rows: height = top padding + bottom padding + 4 ×
                // itemHeight, e.g. 8 + 8 + 4 × 120 = 496 px. The size checked is that of the list
                // given to build, not later resetTypes lists; fewer than four types leave the
                // inflated height.
                if (carTypes.size() >= 4) {
                    recyclerView.getLayoutParams().height = recyclerView.getPaddingTop() + recyclerView.getPaddingBottom() + itemHeight * 4;
                }
            }

            @Override
            public RecyclerView gainRecyclerView() {
                return recyclerView;
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new MyRecyclerViewDirection(context, R.drawable.list_divider_big));


        scrollTextView = view.findViewById(R.id.scrollTextView);
        // The presenter wraps the scroller so dismiss can stop its tips; gainSecurityRecords fills
        // the scroller later.
        securityPresenter = new SecurityPresenter(scrollTextView);

        return this;
    }

    public void setCarTypeCallback(CarTypeAdapter.CarTypeCallback callback) {
        adapter.setCarTypeCallback(callback);
    }

    public List<CarType> getSelected() {
        return adapter.getSelectCarTypes();
    }

    //预约操作
    public SelectAppointCarTypeView clickSelectCarTypeOk(View.OnClickListener listener) {
        ILog.p("timer clickSelectCarTypeOk " + listener);
        // Replaces any earlier listener on the confirm button; checkOrder runs first and can
        // cancel the click.
        btn_select_carType_ok.setOnClickListener(view -> {
            ILog.p("timer clickSelectCarTypeOk onclick ");
            if (checkOrder()) return;
            //判断是否有未支付订单 订单信息不为空
            ILog.p("timer clickSelectCarTypeOk onclick in " + listener);
            // With unpaid orders the pay-now dialog is shown, but listener.onClick still runs
            // right after it.
            if (unpaidTabOrderList != null && unpaidTabOrderList.size() > 0) {
                setDialogUserDifine();
            }
            listener.onClick(view);
        });
        return this;
    }

    //有未支付订单；跳转订单去支付
    protected CustomDialog dialogUserDifine;


    private void setDialogUserDifine() {
        // A new dialog is built on every call, on the activity from AppUtils.getActivity().
        dialogUserDifine = null;
        if (dialogUserDifine == null) {
            dialogUserDifine = new CustomDialog(AppUtils.getActivity()).builder(true)
                    .setBottomTitle("订单提示", "当前用户存在未支付订单，现在去支付")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Acts only while the button is in the pressed state, so a click fired
                            // without a press leaves the dialog open.
                            if (v.isPressed()) {
                                Intent intent = new Intent(AppUtils.getActivity(), TravelActivity2_3.class);
                                // The first unpaid order is the one opened, under the orderId
                                // extra.
                                intent.putExtra("orderId", unpaidTabOrderList.get(0).getOrder_id());
                                AppUtils.getActivity().startActivity(intent);
                                dialogUserDifine.dismiss();
                            }
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUserDifine.dismiss();
                        }
                    });
        }
        dialogUserDifine.show();
    }


    /**
     * Before an adapter exists this creates one as build does; afterwards it clears and refills
     * mCarTypes, keeping the object handed to the adapter. notifyDataSetChanged redraws in both
     * cases.
     */
    public void resetTypes(List<CarType> carTypes) {
        if (adapter == null) {
            mCarTypes = new ArrayList<>();
            mCarTypes.addAll(carTypes);
            adapter = new CarTypeAdapter(mCarTypes, LocationApplication.getContext(), new CarTypeAdapter.AdapterCallBack() {
                @Override
                public void gainItemHeight(int itemHeight) {
                    if (carTypes.size() >= 4) {
                        recyclerView.getLayoutParams().height = recyclerView.getPaddingTop() + recyclerView.getPaddingBottom() + itemHeight * 4;
                    }
                }

                @Override
                public RecyclerView gainRecyclerView() {
                    return recyclerView;
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            mCarTypes.clear();
            mCarTypes.addAll(carTypes);
        }
        adapter.notifyDataSetChanged();
    }

    public ArrayList<Integer> getSelectCarTypePoisions() {
        return adapter.getSelectPositions();
    }

    /**
     * Null records keep the previous list and skip the scroller; the root is attached only when it
     * has no parent, so repeated calls neither add it twice nor restart the fade.
     */
    public void show(List<SecurityRecord> records) {
        // Reset so the gainSecurityRecords call below runs once for this showing.
        hasGainRecords = false;
        if (records != null) {
            this.records = records;
            gainSecurityRecords(records);
        }
        if (lay_base_bg.getParent() == null) {
            frameLayout.addView(lay_base_bg);
            // Fades alpha from 0 to 1 over 300 ms after attaching.
            ObjectAnimator animator = ObjectAnimator.ofFloat(lay_base_bg, "alpha", 0.0f, 1.0f);
            animator.setDuration(300);
            animator.start();
            lay_base_bg.setVisibility(View.VISIBLE);

        }
        isShow = true;
    }

    public boolean isShow() {
        return isShow;
    }

    public void dismiss() {
        isShow = false;
        Log.d("diamiss", "----------执行");
        ObjectAnimator animator = ObjectAnimator.ofFloat(lay_base_bg, "alpha", 1.0f, 0.0f);
        animator.setDuration(300);
        animator.start();
        // Resets the time label to 现在出发 for the next showing.
        tv_select_time.setText("现在出发");
        lay_base_bg.setVisibility(View.GONE);
        frameLayout.removeView(lay_base_bg);
        // Stops the presenter's tips and drops the scroller reference; scrollTextView stays null
        // until build runs again.
        securityPresenter.stopSafeTip();
        scrollTextView = null;
    }

    public void setCallBtnText(String text) {
        tv_dialog_car_type_btn.setText(text);
    }

    //为他人叫车
    public void callAnother(View.OnClickListener listener) {
        // Wraps the given listener on the other-person row; a later call replaces the earlier one.
        ln_call_another.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        });
    }


    /**
     * 设置或清除电话号码
     *
     * @param finalText 需要显示的文本
     */
    public void setCallAnother(String finalText) {
        // Null and empty both clear the text and hide iv_delete; anything else is shown with the
        // icon visible.
        if (finalText == null || finalText.equals("")) {
            text_call_another.setText("");
            iv_delete.setVisibility(View.GONE);
        } else {
            text_call_another.setText(finalText);
            iv_delete.setVisibility(View.VISIBLE);
        }
    }

    public String getCallAnother() {
        return text_call_another.getText().toString().trim();
    }

    public boolean isCallAnother() {
        // True when AppUtils.getTextTrim yields a non-empty string for the other-person text.
        if (TextUtils.isEmpty(AppUtils.getTextTrim(text_call_another))) {
            return false;
        } else {
            return true;
        }
    }

    //跳转订单页
    private void gotoTr() {
        // Opens TravelActivity2_3 for the first id in tabOrderIdList with orderKey selectTag; an
        // empty list does nothing.
        if (tabOrderIdList != null && tabOrderIdList.size() > 0) {
            Intent intent = new Intent(context, TravelActivity2_3.class);
            intent.putExtra("orderKey", "selectTag");
            intent.putExtra("orderId", tabOrderIdList.get(0));
            context.startActivity(intent);
        }
    }

    public AppCompatTextView getTv_select_car_call_type() {
        return tv_select_car_call_type;
    }

    //选车布局预约按钮
    public View getBtn_select_carType_ok() {
        return btn_select_carType_ok;
    }

    private SecurityPresenter securityPresenter;

    private ScrollTextView scrollTextView;
    private List<SecurityRecord> records;
    /**
     * Guards gainSecurityRecords so only the first call after show starts or hides the scroller.
     */
    private boolean hasGainRecords = false;

    @Override
    public void gainSecurityRecords(List<SecurityRecord> securityRecords) {
        if (!hasGainRecords) {
            hasGainRecords = true;
            if (securityRecords != null && securityRecords.size() > 0) {
                // Record taps are routed to safeToUrl; an empty list hides the scroller instead.
                scrollTextView.startScroll(securityRecords, this::safeToUrl);
            } else {
                scrollTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void safeToUrl(String safeUrl, String remarks) {
        // Unlike the click handlers, this forwarding tolerates a missing Callback.
        if (callback != null) {
            callback.safeToUrl(safeUrl, remarks);
        }
    }

    public View getClickOkView() {
        // Re-enables the confirm button before handing it out, so the caller receives a tappable
        // view.
        btn_select_carType_ok.setClickable(true);
        btn_select_carType_ok.setEnabled(true);
        ILog.p("timer getClickOkView " + btn_select_carType_ok + " " + btn_select_carType_ok.isEnabled() +
                " " + btn_select_carType_ok.isClickable());
        return btn_select_carType_ok;
    }

    public int getDabiaoFlag() {
        return adapter.getDabiaoFlag();
    }

    /**
     * Hook run before each confirm click; true stops the click. Here it returns false, so the
     * click always proceeds unless a subclass overrides it.
     */
    protected boolean checkOrder() {
        return false;
    }

    private List<OrderInfo> unpaidTabOrderList;

    @Override
    public void hasUnFinishOrder(String tip, int flag, int flag2) {

    }

    @Override
    public void noUnFinishOrder() {

    }

    private List<String> tabOrderIdList = new ArrayList<>();
}
