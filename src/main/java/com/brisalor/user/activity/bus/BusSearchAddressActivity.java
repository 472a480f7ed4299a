/*
 * Lets the user type a bus line or stop keyword, waits until the text stops changing, then asks
 * BusPresenter for matches in the city shown in tv_city and lists them through BusSearchAdapter
 * under the saved history. Edits feed textChange, which arms a 500 ms interval in startTimer; the
 * interval fires search once, and the result comes back through searchSucccess or searchError.
 * Picking a row in toItem records it in the history kept by BusSelectPreference and opens a line
 * or station detail screen. The city picker returns through onActivityResult and reruns the search
 * at once.
 */
package com.brisalor.user.activity.bus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseTranspanrentActivity;
import com.brisalor.user.activity.home.SwitchCityUtil;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.bus.BusSearchBean;
import com.brisalor.user.bean.bus.SearchItemBean;
import com.brisalor.user.businesscar.activity.CityActivity;
import com.brisalor.user.businesscar.moudle.city.City;
import com.brisalor.user.util.AppCache;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.BusSelectPreference;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.RxTimerUtil;
import com.brisalor.user.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class BusSearchAddressActivity extends BaseTranspanrentActivity implements BusPresenter.BusSearchCallback, BusSearchAdapter.Callback {
    /**
     * search, timerStart, countFrequency, change and lastSearch are the debounce state shared by
     * textChange, startTimer, its tick callback and cancelTimer.
     */
    private boolean search = false;
    private boolean timerStart = false;
    private RxTimerUtil rxTimerUtil;
    private int countFrequency = 0;
    private final int COUNT_MAX = 2;
    @BindView(R.id.et_input_addr)
    EditText etInput;
    @BindView(R.id.tv_city)
    AppCompatTextView tv_city;
    @BindView(R.id.recycler_search)
    RecyclerView recycler_search;
    private BusSearchAdapter busSearchAdapter;
    String lastSearch = "";
    private AppUtils appUtils;

    private boolean change = false;
    private final String TAG = "BusSearchAddressActivity";
    private BusPresenter busPresenter;
    private ArrayList<SearchItemBean> historyList;
    private BusSelectPreference busSelectPreference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_search_address);
        ButterKnife.bind(this);
        appUtils = new AppUtils();
        busSearchAdapter = new BusSearchAdapter(this);
        busPresenter = new BusPresenter();
        historyList = new ArrayList<>();
        busSelectPreference = new BusSelectPreference(this);

        // An empty "city" extra falls back to the located city; without the extra, tv_city keeps
        // its layout text unless SwitchCityUtil holds a selected city, and cityForCurrent stays
        // unset.
        if (getIntent().hasExtra("city")) {
            cityForCurrent = getIntent().getStringExtra("city");
            if (TextUtils.isEmpty(cityForCurrent)) {
                cityForCurrent = LocationApplication.getInstance().getAMapLocation().getCity();
            }
            ILog.p("city " + cityForCurrent);

            tv_city.setText(cityForCurrent);
        } else {
            if (null != SwitchCityUtil.getINSTANCE().getSelectCity()) {
                tv_city.setText(SwitchCityUtil.getINSTANCE().getSelectCity().getCityName());
            }
        }
        appUtils.setRecycler(busSearchAdapter, recycler_search, 1, -1, -1);
        // Saved history is shown before any search, with the line and stop sections still empty.
        historyList.addAll(busSelectPreference.gainSaveList());
        busSearchAdapter.updateHistoryList(historyList, true);
    }

    @OnTextChanged(value = R.id.et_input_addr, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textChange() {
        String key = AppUtils.getTextTrim(etInput);
        if (!TextUtils.isEmpty(key)) {
            search = true;
        }
        ILog.p(TAG + " textChange " + key + " search " + search + " timerStart " + timerStart);
        // Each non-empty edit records the text and flags a change; startTimer arms an interval
        // only when none is running, so later edits just extend the wait.
        if (!TextUtils.isEmpty(key) && search) {
            lastSearch = key;
            change = true;
            startTimer();
        }


        // Clearing the field stops any pending search.
        if (TextUtils.isEmpty(key)) {
            cancelTimer();
        }
    }

    private void cancelTimer() {
        if (rxTimerUtil != null) {
            if (timerStart) {
                ILog.p(TAG + " I stop timer ");
                rxTimerUtil.cancel();
            }
        }
        timerStart = false;
    }

    private void resetSearchStatus(boolean clearFocus) {
        cancelTimer();
        search = false;
        lastSearch = "";
        if (clearFocus) {
            etInput.clearFocus();
            hideInputKeyboard(etInput);
        }
    }

    private void hideInputKeyboard(View view) {
        appUtils.hideSoftInput(view, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the interval so its tick callback stops reading etInput once the screen is gone.
        resetSearchStatus(true);

    }

    /**
     * Trace: an edit at 0 ms starts ticks at 500 and 1000; at 1000 countFrequency reaches 2 with
     * change set, so both reset; ticks at 1500 and 2000 bring it to 2 with no change, so the
     * search runs at 2000 ms and the interval is cancelled. Any edit in between sets change again
     * and adds another round of two ticks.
     */
    private void startTimer() {
        if (rxTimerUtil == null) {
            rxTimerUtil = new RxTimerUtil();
        }

        if (!timerStart) {
            countFrequency = 0;
            timerStart = true;
            rxTimerUtil.interval(500, 500, (tick) -> {
                String key = AppUtils.getTextTrim(etInput);
                countFrequency++;
                ILog.p(TAG + " change " + change + " sum " + countFrequency + " key " + key + " lastSearch " + lastSearch);
                if (countFrequency >= COUNT_MAX) {
                    if (change) {
                        countFrequency = 0;
                        change = false;
                    } else {
                        // The text is compared again so a search runs only for the text last
                        // recorded by textChange.
                        if (!change && lastSearch.equals(key) && !TextUtils.isEmpty(lastSearch)) {
                            ILog.p(TAG + "  lastSearch " + lastSearch + " start ");
                            // The city sent is the text in tv_city at that moment, not
                            // cityForCurrent.
                            search(key, AppUtils.getTextTrim(tv_city));
                            cancelTimer();
                        }
                    }

                }
            });
        }
    }

    //搜索
    private void search(String keyWord, String city) {
        loading();
        busPresenter.searchByKeyword(keyWord, city, this);
    }

    private String cityForCurrent;

    @OnClick({R.id.btn_cancel, R.id.ll_city})
    void clickView(View view) {
        if (view.getId() == R.id.btn_cancel) {
            finish();
        } else if (view.getId() == R.id.ll_city) {
            Intent intent = new Intent(this, CityActivity.class);
            City city = new City();
            // When the located city is empty, the cached home city and code are used instead, with
            // the suffix character appended if absent, and written back into the shared location
            // object so later readers see them too.
            String fa = LocationApplication.getInstance().getAMapLocation().getCity();
            if (TextUtils.isEmpty(fa)) { // 高德定位不能成功
                fa = AppCache.getStringData("KEY_HOME_CITY", "");
                if (!TextUtils.isEmpty(fa) && !fa.endsWith("市")) {
                    fa += "市";
                }
                String faCode = AppCache.getStringData("KEY_HOME_CITY_CODE", "");
                LocationApplication.getInstance().getAMapLocation().setCity(fa);
                LocationApplication.getInstance().getAMapLocation().setCityCode(faCode);
            }
            city.setCityCode(LocationApplication.getInstance().getAMapLocation().getCityCode());
            city.setCityName(LocationApplication.getInstance().getAMapLocation().getCity());
            intent.putExtra("currentCity", city);
            startActivityForResult(intent, REQUEST_CHOICE_CITY);
        }
    }

    /**
     * Request code matched in onActivityResult to recognise the city picker's result.
     */
    private final int REQUEST_CHOICE_CITY = 1002;

    @Override
    public void searchSucccess(String json) {
        dismissLoading();
        // Unless a newer edit restarted the timer, clears the search state and hides the keyboard
        // before parsing, so no further debounced search runs for this text.
        if (!timerStart) {
            resetSearchStatus(true);
        }

        // The adapter copies the history list, and a null line or stop list keeps that section's
        // previous rows.
        BusSearchBean bean = JsonUtils.fromJsonToO(json, BusSearchBean.class);
        ToastHelper.showToast(bean.getMessage());
        BusSearchAdapter busSearchAdapter1 = this.busSearchAdapter;
        List<SearchItemBean> history = this.historyList;
        List<SearchItemBean> lines = bean.getData().getLineList();
        List<SearchItemBean> stops = bean.getData().getStopList();
        busSearchAdapter1.updateList(history, lines,
                stops);
    }

    @Override
    public void searchError() {
        dismissLoading();
    }

    @Override
    public void toItem(SearchItemBean data) {
        boolean isExist = false;
        // History entries are matched by businessId, so a row already saved is not added twice;
        // the whole list is still written back on every tap. The adapter is not refreshed here, so
        // a new entry shows in the history section only after the adapter's history is next
        // updated.
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i).getBusinessId().equals(data.getBusinessId())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            this.historyList.add(data);
        }
        this.busSelectPreference.putAll(historyList);


        // Only a type of exactly "line" opens the line detail screen; any other type is treated as
        // a stop.
        if (data.getType().equals("line")) {
            //线路  跳转到线路详情页面
            Intent intent = new Intent(this, BusLineInfoActivity.class);
            intent.putExtra("lineBusinessId", data.getBusinessId());
            intent.putExtra("lat", gainLat());
            intent.putExtra("lon", gainLon());
            intent.putExtra("nationName", AppUtils.getTextTrim(tv_city));
            startActivity(intent);
        } else {
            //车站
            Intent intent = new Intent(this, BusStationInfoActivity.class);
            intent.putExtra("stopBusinessId", data.getBusinessId());
            intent.putExtra("lat", gainLat());
            intent.putExtra("lon", gainLon());
            intent.putExtra("nationName", AppUtils.getTextTrim(tv_city));
            startActivity(intent);
        }

    }

    /**
     * Coordinates come from the launching intent and default to 0 when the extra is missing.
     */
    private double gainLat() {

        return getIntent().getDoubleExtra("lat", 0);
    }

    private double gainLon() {
        return getIntent().getDoubleExtra("lon", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CHOICE_CITY) {
            if (resultCode == RESULT_OK && (data != null) && data.getExtras() != null) {
                // Choosing a city reruns the current keyword at once, bypassing the timer, and
                // only when both the keyword and the returned name are non-empty.
                cityForCurrent = data.getExtras().getString("selectName");
                tv_city.setText(cityForCurrent);
                String keyWord = AppUtils.getTextTrim(etInput);
                if (!TextUtils.isEmpty(keyWord) && !TextUtils.isEmpty(cityForCurrent)) {
                    search(keyWord, cityForCurrent);
                }
            }
        }
    }
}
