/*
 * Shows an intercity parcel form inside a card: sender, receiver, goods name, weight, optional
 * volume, delivery prices and, in one mode, an order time. setCallback is expected before any
 * picker row is used, since it stores the type and the activity reference the dialogs need. It
 * then switches which rows are visible, refills the sender from LocationApplication and starts
 * loading the weight and volume option lists from the server. Row clicks either go back to the
 * host through Callback or open a picker dialog. A picked value is stored here and reported
 * through judgeBtnEnable, so the host can recheck allNotNone and later read the getters.
 */
package com.brisalor.user.activity.intercity.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.bean.PackageWeight;
import com.brisalor.user.activity.intercity.bean.PackageWeightBean;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.businesscar.view.BusinessCarTimeDialog;
import com.brisalor.user.util.DateUtils;
import com.brisalor.user.util.HttpUtil;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * --获取重量，体积列表
 */
public class InterCityPackageView extends CardView implements SelectPackageWeightDialog.Callback,
        SelectPackageVolumeDialog.Callback, View.OnClickListener {

    //发件人 手机号码 收件人 手机号 寄件物品 预估重量
    //体积（非必填） 配送费用

    public interface Callback {
        /**
         * Receives the sender name currently held in currentSend when the sender row is tapped.
         */
        void choiceSend(String nowSend);

        /**
         * Receives the receiver name currently held in currentReceive when the receiver row is
         * tapped.
         */
        void choiceReceive(String nowReceive);

        /**
         * Called after each change that can affect whether the form is complete: a weight pick, a
         * volume pick, and every edit of the goods name.
         */
        void judgeBtnEnable();

        /**
         * Receives the display text and timestamp of the time confirmed in the order-time dialog.
         */
        void setOrderTime(String tString, long ts);
    }

    private Callback callback;
    private WeakReference<Activity> activityWeakReference;
    /**
     * Set when the weight row is tapped before its list has loaded, so that the success handler
     * opens the dialog once data arrives; it is cleared after a successful load with a non-null
     * list.
     */
    private boolean queryWeightDataAgain = false;//是否返回视图不显示再弹，即再请求

    private boolean queryVolumeDataAgain = false;//是否返回视图不显示再弹，即再请求

    /**
     * TYPE_NORMAL shows the door and send rows; TYPE_SEPCIAL hides them and shows the order-time
     * row instead.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SEPCIAL = 2;
    private int type;

    /**
     * type must be assigned before setUIByType reads it; the reset and the list requests follow.
     */
    public void setCallback(Callback callback, WeakReference<Activity> activityWeakReference, int type) {
        this.type = type;
        this.callback = callback;
        this.activityWeakReference = activityWeakReference;
        setUIByType();
        resetAllData();
        initData();
    }

    private List<PackageWeight> weightList;
    private List<PackageWeight> volumeList;
    private SelectPackageWeightDialog selectPackageWeightDialog;
    private SelectPackageVolumeDialog selectPackageVolumeDialog;

    private PackageWeight currentPackageWeight;
    private PackageWeight currentPackageVolume;

    private String currentSend;
    private String currentSendNumber;
    private String currentReceive;
    private String currentReceiveNumber;

    /**
     * Requests volume options only while volumeList is null, so calls after a successful load send
     * nothing. A failed request or a non-zero error code leaves the list null, and the next tap on
     * the volume row tries again.
     */
    private void getVolume() {
        if (volumeList == null) {
            HttpUtil.gainInstance(1).post("https://app.example/rest/api/pooling/line/getGoodsVolumeList", new HashMap<String, Object>(), "", new HttpUtil.CallBack() {
                @Override
                public void success(String result, String params) {
                    PackageWeightBean packageWeightBean = JsonUtils.fromJsonToO(result, PackageWeightBean.class);
                    // Only error code 0 with a non-null list is kept; in every other case
                    // queryVolumeDataAgain stays set and no dialog opens.
                    if (packageWeightBean.getErrorCode() == 0) {
                        if (packageWeightBean.getData().getList() != null) {
                            volumeList = packageWeightBean.getData().getList();
                            if (queryVolumeDataAgain) {
                                showVolumeDialog(volumeList);
                            }
                            queryVolumeDataAgain = false;
                        }
                    }
                }

                @Override
                public void error(String error, String params) {

                }
            });
        }
    }

    /**
     * Same flow as getVolume for the weight options, except that a failed request shows the error
     * text as a toast.
     */
    private void getWeight() {
        if (weightList == null) {
            HttpUtil.gainInstance(1).post("https://app.example/rest/api/pooling/line/getGoodsWeightList", new HashMap<String, Object>(), "", new HttpUtil.CallBack() {
                @Override
                public void success(String result, String params) {
                    PackageWeightBean packageWeightBean = JsonUtils.fromJsonToO(result, PackageWeightBean.class);
                    if (packageWeightBean.getErrorCode() == 0) {
                        if (packageWeightBean.getData().getList() != null) {
                            weightList = packageWeightBean.getData().getList();
                            if (queryWeightDataAgain) {
                                showWeightDialog(weightList);
                            }
                            queryWeightDataAgain = false;
                        }
                    }
                }

                @Override
                public void error(String error, String params) {
                    ToastHelper.showToast(error);
                }
            });
        }
    }

    /**
     * Each request is skipped when its list is already loaded, so a row tap re-requests only what
     * is still missing.
     */
    public void initData() {
        getWeight();
        getVolume();
    }

    /**
     * A type other than the two constants leaves the layout's default visibility as it is. The
     * time row gets its click listener only here, so it reacts to taps only in TYPE_SEPCIAL mode.
     */
    private void setUIByType() {
        if (type == TYPE_NORMAL) {
            ll_package_door.setVisibility(View.VISIBLE);
            ll_package_send.setVisibility(View.VISIBLE);
            rl_package_select_time.setVisibility(View.GONE);
        } else if (type == TYPE_SEPCIAL) {
            rl_package_select_time.setVisibility(View.VISIBLE);
            rl_package_select_time.setOnClickListener(this);
            ll_package_door.setVisibility(View.GONE);
            ll_package_send.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the picked volume object, shows its value, then asks the host to re-evaluate the
     * submit button.
     */
    @Override
    public void selectVolumeItemSelected(int pos, PackageWeight packageWeight) {
        this.currentPackageVolume = packageWeight;
        inter_tv_package_volume_val.setText(packageWeight.getValue());
        if (callback != null) {
            callback.judgeBtnEnable();
        }
    }

    @Override
    public void selectWeightItemSelected(int pos, PackageWeight packageWeight) {
        this.currentPackageWeight = packageWeight;
        inter_tv_package_weight_value.setText(packageWeight.getValue());
        if (callback != null) {
            callback.judgeBtnEnable();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_send) {
            if (callback != null) {
                callback.choiceSend(currentSend);
            }
        } else if (v.getId() == R.id.rl_receive) {
            if (callback != null) {
                callback.choiceReceive(currentReceive);
            }
        } else if (v.getId() == R.id.rl_package_weight) {
            // No list yet: mark the pending request so the success handler opens the dialog, then
            // fetch.
            if (weightList == null) {
                queryWeightDataAgain = true;
                initData();
            } else {
                showWeightDialog(weightList);
            }
        } else if (v.getId() == R.id.rl_package_volume) {
            if (volumeList == null) {
                queryVolumeDataAgain = true;
                initData();
            } else {
                showVolumeDialog(volumeList);
            }
        } else if (v.getId() == R.id.rl_package_select_time) {
            selectTime();
        }
    }

    private BusinessCarTimeDialog dialog_select_time;
    private TimePickerView pvTime;

    /**
     * Builds a new BusinessCarTimeDialog on each call, offering the days from getDays(7). OK
     * writes the chosen time into the time row and passes it, with its timestamp, to the host
     * before dismissing; cancel only dismisses.
     */
    public void selectTime() {
        dialog_select_time = null;
        if (pvTime == null) {
            if (activityWeakReference.get() != null) {
                // 7 days to choose from, 15-minute steps
                dialog_select_time = new BusinessCarTimeDialog(activityWeakReference.get()).build(true, getDays(7), 900000L, 0).ok(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_package_select_order_time.setText(dialog_select_time.getTimeString());
                        if (callback != null) {
                            callback.setOrderTime(dialog_select_time.getTimeString(), dialog_select_time.getTs());
                        }
                        dialog_select_time.dismiss();
                    }
                }).cancel(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_select_time.dismiss();
                    }
                });
            }
        }
        dialog_select_time.show();
    }

    /**
     * Builds the day labels for the time picker. Index 0 is today ("今天") and index 1 is tomorrow
     * ("明天"). Each later index i is formatted as month and day from an offset of i × 86400000 ms,
     * that is, i days. For day = 7 this gives today, tomorrow and five dated entries for offsets
     * of 2 to 6 days.
     */
    private List<String> getDays(int day) {

        List<String> dates = new ArrayList<>();
        for (int i = 0; i < day; i++) {
            if (i==0) {
                dates.add("今天");
            } else if (i==1) {
                dates.add("明天");
            } else {
                dates.add(DateUtils.getTime("MM月dd日", i * 86400000L));
            }
        }
        return dates;
    }

    /**
     * Volume is never checked, matching its optional label. Normal mode requires sender phone,
     * receiver name, goods name and weight. The other mode requires order time, sender phone,
     * receiver phone, goods name and weight.
     */
    public boolean allNotNone() {
        if (type == TYPE_NORMAL) {
            boolean haveSend = !TextUtils.isEmpty(inter_tv_send_phone.getText());
            boolean haveReceive = !TextUtils.isEmpty(inter_tv_receive.getText());
            boolean havePackage = !TextUtils.isEmpty(inter_et_package_name.getText());
            boolean havePackageW = !TextUtils.isEmpty(inter_tv_package_weight_value.getText());
            return haveSend && haveReceive && havePackage && havePackageW;
        } else {
            boolean selectTime = !TextUtils.isEmpty(tv_package_select_order_time.getText());
            boolean haveSend = !TextUtils.isEmpty(inter_tv_send_phone.getText());
            boolean haveReceive = !TextUtils.isEmpty(inter_tv_receive_phone.getText());
            boolean havePackage = !TextUtils.isEmpty(inter_et_package_name.getText());
            boolean havePackageW = !TextUtils.isEmpty(inter_tv_package_weight_value.getText());
            return selectTime && haveSend && haveReceive && havePackage && havePackageW;
        }
    }

    public void setSendPrice(String sendPrice) {
        inter_package_tv_start_price.setText(sendPrice);
    }

    public void settoHomePrice(String toHomePrice) {
        inter_package_tv_end_price.setText(toHomePrice);
    }

    /**
     * Prefills the sender from the LocationApplication nickname and username and clears receiver,
     * goods name, weight, volume and price texts in the views. currentReceive,
     * currentReceiveNumber and the picked weight and volume objects keep their values.
     */
    public void resetAllData() {
        this.currentSend = LocationApplication.nickname;
        this.currentSendNumber= LocationApplication.username;
        inter_tv_send.setText(LocationApplication.nickname);
        inter_tv_send_phone.setText(LocationApplication.username);
        inter_tv_receive.setText("");
        inter_tv_receive_phone.setText("");
        inter_et_package_name.setText("");
        inter_tv_package_weight_value.setText("");
        inter_tv_package_volume_val.setText("");
        inter_package_tv_start_price.setText("");
        inter_package_tv_end_price.setText("");
    }

    /**
     * Every constructor calls init, so the layout is inflated whichever constructor the framework
     * uses.
     */
    public InterCityPackageView(Context context) {
        super(context);
        init();
    }

    public InterCityPackageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InterCityPackageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated straight into this card with attachToRoot true, so initView finds the
     * child ids through this view's own findViewById.
     */
    private void init() {
        LayoutInflater from = LayoutInflater.from(getContext());
        View inflate = from.inflate(R.layout.layout_inter_package, this, true);
        initView(inflate);

    }

    RelativeLayout rl_send;
    AppCompatTextView inter_tv_send;
    AppCompatTextView inter_tv_send_phone;
    RelativeLayout rl_receive;
    AppCompatTextView inter_tv_receive;
    AppCompatTextView inter_tv_receive_phone;
    EditText inter_et_package_name;

    //预估重量
    RelativeLayout rl_package_weight;
    AppCompatTextView inter_tv_package_weight_value;

    //体积
    RelativeLayout rl_package_volume;
    private AppCompatTextView inter_tv_package_volume_val;

    AppCompatTextView inter_package_tv_start_price;
    AppCompatTextView inter_package_tv_end_price;

    AppCompatTextView inter_tv_package_volume;

    private void initView(View inflate) {

        rl_send = findViewById(R.id.rl_send);
        inter_tv_send = findViewById(R.id.inter_tv_send);
        inter_tv_send_phone = findViewById(R.id.inter_tv_send_phone);
        rl_receive = findViewById(R.id.rl_receive);
        inter_tv_receive = findViewById(R.id.inter_tv_receive);
        inter_tv_receive_phone = findViewById(R.id.inter_tv_receive_phone);
        inter_et_package_name = findViewById(R.id.inter_et_package_name);
        inter_tv_package_volume_val = findViewById(R.id.inter_tv_package_volume_val);
        // Each edit of the goods name asks the host to recheck the button state.
        inter_et_package_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (callback != null) {
                    callback.judgeBtnEnable();
                }
            }
        });
        rl_package_weight = findViewById(R.id.rl_package_weight);
        inter_tv_package_weight_value = findViewById(R.id.inter_tv_package_weight_value);
        rl_package_volume = findViewById(R.id.rl_package_volume);
        inter_package_tv_start_price = findViewById(R.id.inter_package_tv_start_price);
        inter_package_tv_end_price = findViewById(R.id.inter_package_tv_end_price);
        inter_tv_package_volume = findViewById(R.id.inter_tv_package_volume);
        // The label is rendered from HTML: a grey prompt, an orange optional mark and a grey unit.
        inter_tv_package_volume.setText(Html.fromHtml("<font color=\"#aaaaaa\">选择货物体积</font><font color=\"#ff9933\">非必填</font><font color=\"#aaaaaa\">(m3)</font>"));
        // Taps on these four rows all go to onClick; the time row is wired in setUIByType.
        rl_package_volume.setOnClickListener(this);
        rl_package_weight.setOnClickListener(this);
        rl_receive.setOnClickListener(this);
        rl_send.setOnClickListener(this);
        ll_package_send = findViewById(R.id.ll_package_send);
        ll_package_door = findViewById(R.id.ll_package_door);
        rl_package_select_time = findViewById(R.id.rl_package_select_time);
        tv_package_select_order_time = findViewById(R.id.tv_package_select_order_time);
    }

    /**
     * An empty name with a non-empty phone becomes a single space, so the stored name and the name
     * view are not empty while a phone is present. For example, setSend("", phone) stores " ". An
     * empty phone leaves the name as given.
     */
    public void setSend(String sendStr, String send_phone) {
        if (TextUtils.isEmpty(sendStr) && !TextUtils.isEmpty(send_phone)) {
            sendStr = " ";
        }
        this.currentSend = sendStr;
        this.currentSendNumber = send_phone;
        inter_tv_send.setText(sendStr);
        inter_tv_send_phone.setText(send_phone);
    }

    /**
     * Same rule as setSend. Because normal-mode allNotNone checks the receiver name view, a
     * receiver given only a phone still counts as filled there.
     */
    public void setReceive(String receiveStr, String receive_phone) {
        if (TextUtils.isEmpty(receiveStr) && !TextUtils.isEmpty(receive_phone)) {
            receiveStr = " ";
        }
        this.currentReceive = receiveStr;
        this.currentReceiveNumber = receive_phone;
        inter_tv_receive.setText(receiveStr);
        inter_tv_receive_phone.setText(receive_phone);
    }

    /**
     * Creates the dialog once and loads the list into it at creation; later calls reuse that
     * dialog and its list. Relies on activityWeakReference from setCallback.
     */
    private void showWeightDialog(List<PackageWeight> data) {
        if (selectPackageWeightDialog == null) {
            if (activityWeakReference.get() != null) {
                selectPackageWeightDialog = new SelectPackageWeightDialog(activityWeakReference.get())
                        .build(this);
                selectPackageWeightDialog.resetList(data);
            }
        }
        selectPackageWeightDialog.show();
    }

    private void showVolumeDialog(List<PackageWeight> data) {
        if (selectPackageVolumeDialog == null) {
            if (activityWeakReference.get() != null) {
                selectPackageVolumeDialog = new SelectPackageVolumeDialog(activityWeakReference.get())
                        .build(this);
                selectPackageVolumeDialog.resetList(data);
            }
        }
        selectPackageVolumeDialog.show();
    }

    public String getCurrentSend() {
        return currentSend;
    }

    public String getCurrentReceive() {
        return currentReceive;
    }

    public String getCurrentSendNumber() {
        return currentSendNumber;
    }

    public String getCurrentReceiveNumber() {
        return currentReceiveNumber;
    }

    public PackageWeight getCurrentPackageWeight() {
        return currentPackageWeight;
    }

    public PackageWeight getCurrentPackageVolume() {
        return currentPackageVolume;
    }

    /**
     * Reads the live text of the goods name field rather than a stored copy.
     */
    public String getGoodsName() {
        return String.valueOf(inter_et_package_name.getText());
    }

    private View rl_package_select_time;
    private AppCompatTextView tv_package_select_order_time;
    private View ll_package_send;
    private View ll_package_door;

}
