/*
 * Screen where the user picks a trip start or end point and hands it back to the caller as result
 * extras "position", "latitude", "longitude" and "city". onCreate fills the list with up to three
 * recent places, and each non-empty change to the input text starts a POI search whose results
 * arrive in searched() and replace the list contents. onResume loads the saved home and company
 * addresses from the server into two shortcut rows. Tapping a filled row returns it at once, while
 * tapping an empty row or its edit icon opens SelectHomePositionActivity, and onActivityResult
 * stores what comes back. The city label tv_city scopes each search and can be changed through
 * CityActivity.
 */
package com.brisalor.user.travel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.SubPoiItem;
import com.amap.util.PoiSearchUtil;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseTranspanrentActivity;
import com.brisalor.user.activity.home.SwitchCityUtil;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.businesscar.activity.CityActivity;
import com.brisalor.user.businesscar.moudle.city.City;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.adapter.PositionItemAdapter;
import com.brisalor.user.util.AppCache;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Travel选择目的地或者出发地
 *
 */
public class SelectPositionActivity extends BaseTranspanrentActivity implements View.OnClickListener, PoiSearchUtil.Callback, PositionItemAdapter.CallBack {
    /**
     * Root layout view whose left position and paddings are reported to the base class through
     * getLeftPadding and getRightPadding.
     */
    View content;
    AppCompatTextView slectpos_title;
    private ListView listView;
    private AppCompatTextView tv_city;
    @Override
    public int getLeftPadding() {
        return content.getLeft()+content.getPaddingLeft();
    }

    @Override
    public int getRightPadding() {
        return content.getLeft()+content.getPaddingRight();
    }

    private EditText etInput;
    /**
     * City sent to SelectHomePositionActivity; it starts as the "city" extra or the located city,
     * and a CityActivity result replaces it.
     */
    private String cityForCurrent;
    private ViewGroup ll_city;
    /**
     * Backing list of the adapter; it is only filled and cleared in place and never reassigned, so
     * notifyDataSetChanged picks up every change.
     */
    List<Tip> suggest;
    List<Tip> ordinaryLocs;
    //返回的地址选择
    private LinearLayout rl_selectposition;
    private LinearLayout rl_selectpositioncompany;
    //地址选择
    private AppCompatTextView select_homevalue;
    private AppCompatTextView select_companyvalue;
    /**
     * Home address text and coordinates, set from the server in onResume or from a REQUEST_HOME
     * result; homeLatlng must be set once the home row shows an address, because tapping the row
     * reads it.
     */
    private String homeposition;
    private LatLng homeLatlng;
    /**
     * Company counterpart of homeposition and homeLatlng, set from the server or from a
     * REQUEST_COMPANY result.
     */
    private String companyposition;
    private LatLng companyLatlng;
    //设置
    private ImageView write_homeaddress;
    private ImageView write_companyaddress;
    //requestcode
    private final int REQUEST_CODE_START = 1234;
    private final int REQUEST_CODE_END = 1235;
    private final int REQUEST_HOME = 4321;
    private final int REQUEST_COMPANY = 5321;
    private final int REQUEST_CHOICE_CITY = 1002;
    private ImageView btn_cancel;
    private int type;//0为起点，1为终点
    /**
     * Part of the saved address up to and including the first 市, sent as the "city" extra; it
     * stays empty when the address lacks that character.
     */
    private String cityHomeStr = "";
    private String cityCompanyStr = "";
    /**
     * True while the list shows recent places and false once search results have replaced them;
     * the adapter reads it through isHistoryData().
     */
    private boolean isHistoryData = false;
    private PositionItemAdapter adapter;
    private boolean hasResult = true;
    private String failDriverIds = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks portrait orientation on every release except API 26 (O), which is left free.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.travel_activity_select_position);
        etInput = (EditText) findViewById(R.id.et_input_addr);
        cityForCurrent = getIntent().getStringExtra("city");
        // An empty or missing "city" extra falls back to the city of the last known location.
        if (TextUtils.isEmpty(cityForCurrent)) {
            cityForCurrent = LocationApplication.getInstance().getAMapLocation().getCity();
        }
        AppManager.getAppManager().addActivity(this);
        content = findViewById(R.id.content);
        slectpos_title = findViewById(R.id.slectpos_title);
        rl_selectposition = (LinearLayout) findViewById(R.id.rl_selectposition);
        rl_selectposition.setOnClickListener(this);
        rl_selectpositioncompany = (LinearLayout) findViewById(R.id.rl_selectpositioncompany);
        rl_selectpositioncompany.setOnClickListener(this);
        write_companyaddress = findViewById(R.id.write_companyaddress);
        write_companyaddress.setOnClickListener(this);
        write_homeaddress = findViewById(R.id.write_homeaddress);
        write_homeaddress.setOnClickListener(this);
        select_homevalue = (AppCompatTextView)findViewById(R.id.select_homevalue);
        select_companyvalue=(AppCompatTextView)findViewById(R.id.select_companyvalue);
        tv_city = findViewById(R.id.tv_city);
        // The label prefers the "city" extra, then the city chosen in SwitchCityUtil, and
        // otherwise keeps the text from the layout.
        if (getIntent().hasExtra("city")){
            ILog.p("city "+getIntent().getStringExtra("city"));
            tv_city.setText(getIntent().getStringExtra("city"));
        }else if (SwitchCityUtil.getINSTANCE().getSelectCity()!=null){
            tv_city.setText(SwitchCityUtil.getINSTANCE().getSelectCity().getCityName());
        }
        ll_city = findViewById(R.id.ll_city);
        ll_city.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.lv_positions);
        type = getIntent().getIntExtra("type", 0);

        if (type == 0) {
            etInput.setHint(getResources().getText(R.string.where_are_u));
        } else if (type == 1) {
            etInput.setHint(getResources().getText(R.string.where_to_go));
        }

        getIntent().getStringExtra("city");
        ordinaryLocs = LocationApplication.getInstance().getDotBeanList();
        // subList keeps the first three entries as a view of the application's list, but addAll
        // below copies them into suggest, so clearing suggest later leaves the stored list
        // unchanged.
        if (ordinaryLocs.size() >= 3) {
            ordinaryLocs = ordinaryLocs.subList(0, 3);
        }

        suggest = new ArrayList<>();
        // The list starts in history mode until the first non-empty search result arrives.
        isHistoryData = true;
        suggest.addAll(ordinaryLocs);
        adapter = new PositionItemAdapter(this, suggest, type,this);
        listView.setAdapter(adapter);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the input starts no search and leaves the last results on screen.
                if (s.length() <= 0)
                    return;

                String cityName = String.valueOf(tv_city.getText()).trim();
                // A blank city label makes the search fall back to a hard-coded city name, and
                // otherwise the search is scoped to the label text.
                if (TextUtils.isEmpty(cityName)) {
                    PoiSearchUtil.gainInstance().search(s.toString(), "天津", SelectPositionActivity.this::searched, getApplicationContext());
                } else {
                    PoiSearchUtil.gainInstance().search(s.toString(), cityName, SelectPositionActivity.this::searched, getApplicationContext());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes suggest directly, which holds because suggest is the adapter's
                // own list.
                Tip tip = suggest.get(position);

                // An entry without coordinates cannot be returned, so a toast is shown and the
                // screen stays open.
                if (tip == null || tip.getPoint() == null) {
                    ToastHelper.showToast("无法获取所选地点的经纬度信息");
                    return;
                }

                // The city returned is the trimmed label text, not cityForCurrent, although the
                // two match after a CityActivity choice.
                setResultData(view, tip.getName(), tip.getPoint().getLatitude(), tip.getPoint().getLongitude(), AppUtils.getTextTrim(tv_city), suggest.get(position));
            }
        });


        btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Builds the result extras, records the tip as a recent place, sets RESULT_OK, hides the
     * keyboard through the window token of the tapped view, and closes the screen; searched picks
     * and sub-POI picks both end here.
     */
    private void setResultData(View view, String name, double latitude, double longitude, String city_, Tip tip) {
        Intent intent = new Intent();
        intent.putExtra("position", name);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("city", city_);
        // Storing the tip here is how picks show up later among the recent places that onCreate
        // reads.
        LocationApplication.getInstance().putDot(tip);

        setResult(Activity.RESULT_OK, intent);

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        finish();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from SelectHomePositionActivity also reloads the
        // server copy of the home and company addresses.
        getPassengerUserInfo();
    }
    private void getPassengerUserInfo() {
        String url = "https://app.example/rest/api/travel/mobile/getPassengerUserInfo";
        HashMap<String,String> map = new HashMap<>();
        VolleyRequestUtil.AddRequestPost(this, url, "", map, new VolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject jsonObject) {
                Logger.e("getPassengerUserInfo===success===" + jsonObject.toString());
                try {
                    // A JSON null "home" becomes the text "null" under String.valueOf, so that
                    // check skips users who have no home saved.
                    if (!String.valueOf(jsonObject.getJSONObject("data").get("home")).equals("null")){
                        String homelatitude = jsonObject.getJSONObject("data").getJSONObject("home").getString("latitude");
                        String homelongitude = jsonObject.getJSONObject("data").getJSONObject("home").getString("longitude");
                        homeposition = jsonObject.getJSONObject("data").getJSONObject("home").getString("detailAddress");
                        // Example: an address of "A市B路" yields cityHomeStr "A市", since the
                        // substring ends just after the first 市.
                        if (homeposition.contains("市")){
                            cityHomeStr = homeposition.substring(0,homeposition.indexOf("市")+1);
                        }
                        // The server's latitude and longitude strings are parsed and passed
                        // through AMapPresenter.bd2GdLng, and the LatLng it returns is what this
                        // screen sends back.
                        homeLatlng = AMapPresenter.bd2GdLng(Double.parseDouble(homelatitude), Double.parseDouble(homelongitude), getApplicationContext());
                        select_homevalue.setText(homeposition);
                    }
                    if (!String.valueOf(jsonObject.getJSONObject("data").get("company")).equals("null")){
                        String companylatitude = jsonObject.getJSONObject("data").getJSONObject("company").getString("latitude");
                        String companylongitude = jsonObject.getJSONObject("data").getJSONObject("company").getString("longitude");
                        companyposition = jsonObject.getJSONObject("data").getJSONObject("company").getString("detailAddress");
                        if (companyposition.contains("市")){
                            cityCompanyStr = companyposition.substring(0,companyposition.indexOf("市")+1);
                        }
                        companyLatlng = AMapPresenter.bd2GdLng(Double.parseDouble(companylatitude), Double.parseDouble(companylongitude), getApplicationContext());

                        select_companyvalue.setText(companyposition);
                    }
                } catch (Exception e) {
                    // A missing key or unparsable number stops parsing here, and home values that
                    // were already set stay in place even if the company part fails.
                    e.printStackTrace();
                }

            }
            @Override
            public void onMyError(VolleyError error) {

                // Any request error, whatever its cause, gets the same network toast, and the rows
                // keep their earlier values.
                ToastHelper.showToast("当前网络不可用，请检查网络连接");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_city){
            Intent intent = new Intent(this, CityActivity.class);
            City city = new City();
            // With no located city, the cached home city and code are written into the shared
            // location object so that CityActivity gets a current city.
            if (TextUtils.isEmpty(LocationApplication.getInstance().getAMapLocation().getCity())) {
                String city_str = AppCache.getStringData("KEY_HOME_CITY", "");
                // Example: a cached "X" becomes "X市", while a value that already ends with 市, or
                // an empty value, is left as it is.
                if (!TextUtils.isEmpty(city_str) && !city_str.endsWith("市")) {
                    city_str += "市";
                }
                String cityCode_str = AppCache.getStringData("KEY_HOME_CITY_CODE", "");
                LocationApplication.getInstance().getAMapLocation().setCity(city_str);
                LocationApplication.getInstance().getAMapLocation().setCityCode(cityCode_str);
            }
            city.setCityCode(LocationApplication.getInstance().getAMapLocation().getCityCode());
            city.setCityName(LocationApplication.getInstance().getAMapLocation().getCity());
            intent.putExtra("currentCity", city);
            startActivityForResult(intent,REQUEST_CHOICE_CITY);

        }

        if (v.getId() == R.id.rl_selectposition){
            // A row still showing the placeholder text means no address is saved, so the picker
            // opens instead of returning a result.
            if (select_homevalue.getText().toString().equals(getResources().getString(R.string.setting_homeaddress))){
                Intent homeintent = new Intent(this, SelectHomePositionActivity.class);
                homeintent.putExtra("selecttype",1);
                homeintent.putExtra("city",cityForCurrent);
                startActivityForResult(homeintent,REQUEST_HOME);
            }else {
                // Returns the saved home directly, without recording it as a recent place and
                // without hiding the keyboard as setResultData does.
                Intent result = new Intent();

                result.putExtra("position",homeposition);
                result.putExtra("latitude",homeLatlng.latitude);
                result.putExtra("longitude",homeLatlng.longitude);
                result.putExtra("city",cityHomeStr);

                setResult(Activity.RESULT_OK, result);
                finish();
            }

        }

        if (v.getId() == R.id.rl_selectpositioncompany){
            if (select_companyvalue.getText().toString().equals(getResources().getString(R.string.setting_companyaddress))){
                Intent companyintent = new Intent(this, SelectHomePositionActivity.class);
                companyintent.putExtra("selecttype",2);
                companyintent.putExtra("city",cityForCurrent);
                startActivityForResult(companyintent,REQUEST_COMPANY);
            }else {
                Intent result = new Intent();

                result.putExtra("position",companyposition);
                result.putExtra("latitude",companyLatlng.latitude);
                result.putExtra("longitude",companyLatlng.longitude);
                result.putExtra("city",cityCompanyStr);

                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }

        if (v.getId() == R.id.header_left_btn){
            finish();
        }

        // The edit icons always open the picker, even when an address is already saved.
        if (v.getId() == R.id.write_homeaddress){
            Intent intent = new Intent(this, SelectHomePositionActivity.class);
            intent.putExtra("selecttype",1);
            intent.putExtra("city",cityForCurrent);
            startActivityForResult(intent,REQUEST_HOME);
        }
        if (v.getId() == R.id.write_companyaddress){
            Intent intent = new Intent(this, SelectHomePositionActivity.class);
            intent.putExtra("selecttype",2);
            intent.putExtra("city",cityForCurrent);
            startActivityForResult(intent,REQUEST_COMPANY);
        }
    }

    @Override
    public void searched(List<Tip> tips) {
        // Empty or null results are ignored, so the previous list and history mode stay as they
        // were.
        if (null == tips || tips.size() == 0) {
            return;
        }
        isHistoryData = false;
        suggest.clear();
        // Null tips are skipped, so the list may end up shorter than the result.
        for (Tip tip : tips) {
            if (null != tip) {
                suggest.add(tip);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSelectdPos(View v, Tip tip, SubPoiItem subPoiItem){
        // A sub-POI pick returns "parent-sub" as its name, for example "Station-North Exit", with
        // the sub item's coordinates, while the parent tip is the one recorded as a recent place.
        setResultData(v, tip.getName() + "-" + subPoiItem.getSubName(), subPoiItem.getLatLonPoint().getLatitude(), subPoiItem.getLatLonPoint().getLongitude(), AppUtils.getTextTrim(tv_city), tip);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CHOICE_CITY){
            // -1 is Activity.RESULT_OK; a chosen "selectName" updates both cityForCurrent and the
            // label that scopes later searches.
            if (resultCode == -1 && data != null && data.getExtras() != null){
                cityForCurrent = data.getExtras().getString("selectName");
                tv_city.setText(cityForCurrent);

            }
        }else{
             try {
            hasResult = true;
            if (resultCode == -1) {

                // A missing data Intent throws here and is caught below, leaving the saved values
                // unchanged.
                String position = data.getExtras().getString("position");
                //回传选择地址的经纬度
                double latitude = data.getExtras().getDouble("latitude");
                double longitude = data.getExtras().getDouble("longitude");
                LatLng latLng = new LatLng(latitude, longitude);
                if (requestCode == REQUEST_HOME) {
                    // An empty position is ignored, and this path does not update cityHomeStr or
                    // cityCompanyStr.
                    if (position == null || position.equals("")) return;
                    homeposition = position;
                    homeLatlng = latLng;
                    select_homevalue.setText(position);
                } else if (requestCode == REQUEST_COMPANY) {
                    if (position == null || position.equals("")) return;
                    companyposition = position;
                    companyLatlng = latLng;
                    select_companyvalue.setText(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        }

    }

    @Override
    public boolean isHistoryData() {
        return isHistoryData;
    }
}
