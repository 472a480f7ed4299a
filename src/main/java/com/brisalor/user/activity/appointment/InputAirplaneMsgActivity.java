/*
 * Collects a flight number and a departure date, looks the flight up on the server, and lets the
 * user pick one of the returned flights in a confirmation dialog. It then looks up the matching
 * airport and returns both to the caller. The chain runs from the button_ok click through getAir,
 * confirmDialog and getAirDetailByName to getData, which sets RESULT_OK with the chosen Airplane
 * and TabAirport and finishes. The isGo extra decides both the flightType sent and whether the
 * arrival or the departure airport is looked up. The submit button is enabled only while both
 * fields are non-blank, re-checked after each code edit and each date pick.
 */
package com.brisalor.user.activity.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.home.HomeActivity;
import com.brisalor.user.bean.Airplane;
import com.brisalor.user.bean.TabAirport;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.StatusBarCompatUtils;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.view.ConfirmTravelDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 输入航班信息页面
 */
public class InputAirplaneMsgActivity extends BaseActivity implements View.OnClickListener {

    protected EditText text_air_code;
    protected ImageView img_clear;
    protected AppCompatTextView text_air_time, button_ok;
    protected List<Airplane> airplane;
    protected SimpleDateFormat simpleDateFormat_dialog = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    /**
     * Turns the picked date into the yyyy-MM-dd text shown in text_air_time, which is later sent
     * unchanged as flightDate.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    protected ArrayList<TabAirport> tabAirports;
    /**
     * Guards getAir against a second flight request while one is still pending. It is cleared in
     * both the success and the error callbacks.
     */
    private boolean is_getair = false;
    /**
     * 1 when the isGo extra is true, 2 when it is false or absent. It is sent as flightType and
     * used in confirmDialog to choose the arrival (1) or departure (2) airport code.
     */
    private int isGo = 1;
    private ConfirmTravelDialog dialog_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompatUtils.resetStatusBarIconColor(this, true);
        setContentView(R.layout.activity_input_airplane_msg);

        setTitle("航班号");

        setNavBtn(R.mipmap.ic_back_gray, 0);

        initView();
        // isGo is read only when a request is built or a flight is confirmed, so setting it after
        // initView has already attached the listeners is enough.
        isGo = getIntent().getBooleanExtra("isGo", false) ? 1 : 2;
    }

    /**
     * 根据点击的标题来判断点击的是哪个按钮
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar direction, View v) {
        if (direction.equals(TitleBar.LEFT)) {
            this.finish();

        }
    }

    private void initView() {
        text_air_code = findViewById(R.id.text_air_code);
        text_air_time = findViewById(R.id.text_air_time);
        img_clear = findViewById(R.id.img_clear);
        button_ok = findViewById(R.id.button_ok);
        text_air_time.setOnClickListener(this);
        button_ok.setOnClickListener(this);

        text_air_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon depends on the raw text, while enabling uses trimmed text. A
                // field holding only spaces therefore shows the icon but keeps the button
                // disabled.
                if (s.toString().equals("")) img_clear.setVisibility(View.GONE);
                else {
                    img_clear.setVisibility(View.VISIBLE);
                }
                setEnable(checkEnable());
            }
        });
        img_clear.setOnClickListener(this);
    }

    // 判断按钮是否可点击
    private boolean checkEnable() {
        String code = text_air_code.getText().toString().trim();
        String time = text_air_time.getText().toString().trim();
        // Both checks use trimmed text. The date field stays empty until the picker's callback
        // fills it, so the button is disabled until a date is chosen.
        if (code.equals("") || time.equals(""))
            return false;
        else
            return true;
    }

    // 设置提交按钮可点击不可点击的方法
    private void setEnable(boolean a) {
        if (a) {
            button_ok.setBackground(ContextCompat.getDrawable(this, R.drawable.radius_blue_bg));
            button_ok.setEnabled(true);
        } else {
            button_ok.setBackground(ContextCompat.getDrawable(this, R.drawable.radius_gray_bg));
            button_ok.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_air_time:
                hide();
                setTimePick();
                break;
            case R.id.img_clear:
                text_air_code.setText("");
                break;
            case R.id.button_ok:
                // Re-checks the same trimmed-empty condition as checkEnable before any request is
                // built.
                if (text_air_code.getText().toString().trim().equals("") || text_air_time.getText().toString().trim().equals("")) {
                    return;
                }
                getAir();
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hide() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Does anything only when an input method is active and some view has focus; otherwise
            // the call has no effect.
            if (imm.isActive() && getCurrentFocus() != null) {

                imm.showSoftInput(text_air_code, InputMethodManager.SHOW_FORCED);
                text_air_code.setVisibility(View.VISIBLE);
                imm.hideSoftInputFromWindow(text_air_code.getWindowToken(), 0); //隐藏键盘

            }
        }

    }

    TimePickerView pvTime;

    private void setTimePick() {
        // The picker is built once and reused, so its date range stays fixed at whatever day the
        // field was first tapped.
        if (pvTime == null) {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.add(Calendar.DAY_OF_MONTH, 0);
            Calendar endCalendar = Calendar.getInstance();
            // The end date is six days past today by day of month, giving a seven-day window that
            // includes today. Calendar is lenient by default, so on the 28th of a 30-day month,
            // day 34 rolls over to the 4th of the next month.
            endCalendar.set(Calendar.DAY_OF_MONTH, startCalendar.get(Calendar.DAY_OF_MONTH) + 6);

            // Only the year, month and day columns are enabled, and the callback formats only that
            // part of the chosen date.
            pvTime = new TimePickerBuilder(this, (date, v) -> {
                text_air_time.setText(simpleDateFormat.format(date));
                setEnable(checkEnable());
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setRangDate(startCalendar, endCalendar)
                    .setTitleText("航班起飞时间")
                    .setCancelColor(ContextCompat.getColor(this, R.color.color_title_black))
                    .setCancelText("取消")
                    .setSubmitColor(ContextCompat.getColor(this, R.color.text_blue))
                    .setSubmitText("确定")
                    .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
        }
        pvTime.show();
    }

    private void getAir() {
        HashMap<String, String> params = new HashMap<>();
        params.put("flightNo", text_air_code.getText().toString().trim());
        params.put("flightDate", text_air_time.getText().toString().trim());
        params.put("flightType", isGo + "");
        // When a request is already pending the call does nothing, so repeated taps cannot start
        // parallel lookups.
        if (!is_getair) {
            is_getair = true;
            VolleyRequestUtil.AddRequestPost(this, "https://app.example/rest/api/travel/mobile/getFlightInfo", "", params,
                    new VolleyListenerInterface(this) {
                        @Override
                        public void onMySuccess(JSONObject result) {
                            try {
                                // Cleared first, before any parsing, so a JSON exception further
                                // down still allows a retry.
                                is_getair = false;
                                if (result.getInt("errorCode") == 0) {
                                    LogUtils.i("getFlightInfo===success===" + result.toString());
                                    // org.json's getJSONObject throws instead of returning null
                                    // when data is missing. That case lands in the catch block and
                                    // no dialog appears.
                                    if (result.getJSONObject("data") != null) {
                                        airplane = new Gson().fromJson(result.getJSONObject("data").getString("flightInfos"), new TypeToken<List<Airplane>>() {
                                        }.getType());
                                        if (airplane != null) {
                                            // 显示弹框供用户确认机场代码是否有误
                                            confirmDialog(airplane);
                                        }
                                    }
                                } else {
                                    ShowToast(result.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            is_getair = false;
                            ShowToast("网络连接错误,请稍后重试");
                        }
                    });
        }
    }

    /**
     * Looks up airport details by code. Unlike getAir, it has no pending-request guard, so each OK
     * tap in the dialog sends a new request.
     */
    private void getAirDetailByName(String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", name);
        VolleyRequestUtil.AddRequestPost(this, "https://app.example/rest/api/travel/mobile/findAirByAirportCode", "", params,
                new VolleyListenerInterface(this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            if (result.getInt("errorCode") == 0) {
                                LogUtils.i("getAirByName===success===" + result.toString());
                                tabAirports = new Gson().fromJson(result.getJSONObject("data").getString("tabAirports"), new TypeToken<ArrayList<TabAirport>>() {
                                }.getType());
                                // Only a non-null list moves on to getData, which reads that
                                // list's first element.
                                if (tabAirports != null)
                                    getData();
                            } else {
                                ShowToast(result.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ShowToast("网络连接错误,请稍后重试");
                    }
                });
    }

    private void confirmDialog(List<Airplane> list) {
        // The first flight's number goes to the dialog builder along with the full list. The
        // cancel handler is empty, so cancelling does nothing in this class.
        dialog_confirm = new ConfirmTravelDialog(this).builder(list, list.get(0).getFlightNo()).cancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).ok(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Airplane airplane = dialog_confirm.getSelectedItem();

                if (airplane != null) {
                    LogUtils.d("getSelectedItem()===" + airplane.getAirToName());
                    // Outbound trips (isGo 1) look up the destination airport code; return trips
                    // (isGo 2) look up the origin code.
                    getAirDetailByName(isGo == 1 ? airplane.getAirToCode() : airplane.getAirFromCode());
                }
            }
        });
        dialog_confirm.show();
    }

    @Override
    public void finishActivity(int requestCode) {
        hide();
        super.finishActivity(requestCode);
    }

    private void getData() {
        // Only the first airport in the response is returned to the caller.
        TabAirport tab = tabAirports.get(0);
        Intent intent = new Intent(this, HomeActivity.class);
        // Reads the selection from the dialog again at this point, so dialog_confirm must still
        // hold the dialog whose OK tap started this lookup.
        intent.putExtra("airplane", dialog_confirm.getSelectedItem());
        if (tab != null)
            intent.putExtra("airport", tab);
        // The HomeActivity target in the Intent plays no part in setResult. The extras are
        // delivered to whichever activity started this one for a result.
        setResult(RESULT_OK, intent);
        finish();
    }
}
