/*
 * Lets the user pick a city from a pinyin-sorted list, by typing a filter or by tapping the
 * current location, and returns the pick to the caller through setResult. parseData takes the city
 * list from the CityUtils cache or, when the cache is empty, fetches it from the server, sorts it
 * and caches it. It then hands the list to CityHandler on the main looper, which fills the
 * adapter, builds the side index letters and hides the loading view. Text typed in filter_edit
 * narrows the list, and touching the side bar scrolls it. Each choice path ends in cityChoice,
 * which sets the result and finishes the activity.
 */
package com.brisalor.user.businesscar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.MyRecyclerViewGridDirection;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.home.SwitchCityUtil;
import com.brisalor.user.activity.intercity.view.SideIndexBar;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CityAbleBean;
import com.brisalor.user.bean.CityListBeanData;
import com.brisalor.user.businesscar.moudle.city.City;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;
import com.brisalor.user.util.city.CityUtils;
import com.brisalor.user.util.city.PinyinComparator;
import com.brisalor.user.util.city.PinyinUtils;
import com.brisalor.user.util.city.SearchUtil;
import com.brisalor.user.util.city.SortAdapter;
import com.brisalor.user.util.city.SortModel;
import com.brisalor.user.view.AutoClearNoZeroEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives side-bar touches through onIndexChanged, because setIndex registers this activity as
 * the bar's listener.
 */
public class CityActivity extends BaseActivity implements SideIndexBar.OnIndexTouchedChangedListener{
    @BindView(R.id.nslv)
    RecyclerView nslv;
    private SortAdapter sortAdapter;
    @BindView(R.id.filter_edit)
    AutoClearNoZeroEditText filter_edit;
    @BindView(R.id.sideBar)
    SideIndexBar sideBar;
    @BindView(R.id.tv_cancel)
    View tv_cancel;
    @BindView(R.id.tv_current_location)
    AppCompatTextView tv_current_location;
    @BindView(R.id.ll_search_history)
    ViewGroup ll_search_history;
    @BindView(R.id.recycler_search_history)
    RecyclerView recycler_search_history;
    @BindView(R.id.ll_hot_cities)
    ViewGroup ll_hot_cities;
    /**
     * Backing list handed to CityHistoryAdapter when the history adapter is created.
     */
    private List<City> searchList;
    @BindView(R.id.cp_overlay)
    AppCompatTextView tv_overlay;

    private String serviceType;
    /**
     * Full sorted city list that filterData searches. It starts as the cache result or an empty
     * list and is replaced once the network response has been parsed.
     */
    private List<SortModel> originalCityData;

    private List<City> allCity;
    private PinyinComparator pinyinComparator;
    private CityHandler cityHandler;
    private City currentLocationCity;

    /**
     * Initial list given to SortAdapter; it stays empty until CityHandler delivers data.
     */
    private List<SortModel> sortModelList = new ArrayList<>();

    private CityHistoryAdapter cityHistoryAdapter;

    /**
     * Distinct section letters shown on the side bar, rebuilt by each setIndex call.
     */
    private ArrayList<String> indexLetters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageStatusBarColor(getResources().getColor(R.color.bg_color), true);
        setContentView(R.layout.activity_city_model);
        ButterKnife.bind(this);
        setBlue();
        AppManager.getAppManager().addActivity(this);
        hideTitleBar();
        initData();
    }

    /**
     * The adapter is created and attached before parseData, because a cache hit posts the list
     * straight to CityHandler, which calls sortAdapter.setData. gainCurrentCity runs last and
     * expects a "currentCity" extra in the intent.
     */
    protected void initData(){
        filter_edit.setHint("输入城市名称");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            serviceType = getIntent().getExtras().getString("carType","");
            ILog.p("in serviceType " + serviceType);
        }
        searchList = new ArrayList<>();
        // The hot-cities block is shown only when the caller passed a non-empty "carType" extra.
        ll_hot_cities.setVisibility(TextUtils.isEmpty(serviceType) ? View.GONE : View.VISIBLE);
        pinyinComparator = new PinyinComparator();
        sortAdapter = new SortAdapter(sortModelList, this);
        sortAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<SortModel>() {
            @Override
            public void onItemClick(View view, int pos, SortModel info,int type) {
                cityChoice(info.getName(), info.getCityCode());
            }
        });
        nslv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        nslv.setAdapter(sortAdapter);
        parseData();
        search();
        gainCurrentCity();
    }

    /**
     * 城市选择
     */
    private void cityChoice(String name, String code){
        // Returns the name both as "selectName" and inside a new City under "selectCity". The
        // caller reads these extras in its result callback when the result is RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("selectName", name);
        City city = new City();
        city.setCityName(name);
        city.setCityCode(code);
        intent.putExtra("selectCity",city);
        setResult(RESULT_OK, intent);
        // SwitchCityUtil is told about the chosen city before finish, so the change is recorded
        // even if the caller ignores the result.
        SwitchCityUtil.getINSTANCE().isCityChange(city);
        finish();
    }

    /**
     * 保存城市记录
     */
    private void saveHistory(String cityName){
        // Does nothing until gainSearchHistoryData has created the history adapter.
        if (cityHistoryAdapter == null){
            return;
        }
        City temp = null;
        // Takes the first city in allCity whose name matches exactly. If no city matches, nothing
        // is saved.
        for (City city : allCity) {
            if (city.getCityName().equals(cityName)){
                temp = city;
                break;
            }
        }
        if (temp == null){
            return;
        }
        // Two history entries count as equal when their city codes match, so names play no part in
        // the comparison.
        SearchUtil.SearchUtilApi<City> compare = new SearchUtil.SearchUtilApi<City>() {
            @Override
            public <T> boolean isEqual(T da, T db) {
                City data1 = (City) da;
                City data2 = (City) db;
                return data1.getCityCode().equals(data2.getCityCode());
            }
        };
        // Inserts the city at index 0 of the adapter's current list and stores that list under the
        // "search_city_history" cache key, the same key gainSearchHistoryData reads.
        SearchUtil.gainInstance().addToCache(temp, 0, cityHistoryAdapter.getInfos(), "search_city_history", compare);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel(View v){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending list message, so the handler cannot touch the adapter or side bar
        // after the activity is destroyed.
        if (cityHandler != null){
            cityHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The handler is created lazily on the main looper, so the network callback path and the cache
     * path both update views on the UI thread. Message 0 carries a reference to whatever
     * originalCityData holds when the message is sent.
     */
    private void cityHandlerSend(){
        if (cityHandler == null){
            cityHandler = new CityHandler(Looper.getMainLooper());
        }
        Message message = cityHandler.obtainMessage();
        message.what = 0;
        message.obj = originalCityData;
        message.sendToTarget();
    }

    private void parseData() {
        // The loading view shown here is dismissed by CityHandler after the list is shown, or by
        // the failure and error branches below.
        loading();
        originalCityData = CityUtils.gainAllCityCache();
        if (originalCityData == null){
            originalCityData = new ArrayList<>();
        }
        // The server is asked only when the cache gives no cities. Otherwise the cached list goes
        // straight to the handler.
        if (originalCityData == null || originalCityData.size() == 0){
            HashMap<String, String> paramsMap = new HashMap<>();
            VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://app.backend.example/rest/api/user/getUsableCityList", "",paramsMap,
                    new VolleyListenerInterface(LocationApplication.getContext()){

                        @Override
                        public void onMySuccess(JSONObject result) {
                            ILog.p("result " + result);
                            // An errorCode of 0 marks success. Any other code shows the server's
                            // message and leaves the list empty.
                            if (result != null && result.optInt("errorCode") == 0) {
                                CityListBeanData cityListBeanData = JsonUtils.fromJsonToO(result.toString(), CityListBeanData.class);
                                if (cityListBeanData != null) {
                                    List<SortModel> newOriginalCityData;
                                    // The server's Android city list is used when it is non-empty.
                                    // Otherwise the list falls back to the cities that
                                    // CityUtils.getAllCity loads from the application context.
                                    ArrayList<CityAbleBean> cityList = cityListBeanData.getData().getAndroidCityList();
                                    if (cityList != null && cityList.size() > 0){
                                        newOriginalCityData = PinyinUtils.filledDataNew(cityList);
                                    }else {
                                        newOriginalCityData = PinyinUtils.filledData(CityUtils.getAllCity(LocationApplication.getInstance().getApplicationContext()));
                                    }
                                    for (SortModel sortModel : newOriginalCityData) {
                                        ILog.p("sortModel " + sortModel.getLetters() + " " + sortModel.getName() + " \n");
                                    }
                                    // The list is sorted before it is cached, so later cache hits
                                    // are already in pinyin order.
                                    Collections.sort(newOriginalCityData, pinyinComparator);// 根据a-z进行排序源数据
                                    originalCityData = newOriginalCityData;
                                    CityUtils.saveAllCityCache(newOriginalCityData);
                                }
                                // Sent even when the response could not be parsed into
                                // CityListBeanData, in which case the handler receives the list
                                // held before the request.
                                cityHandlerSend();
                            }else {
                                dismissLoading();
                                ToastHelper.showToast(result.optString("message"));
                            }

                        }

                        @Override
                        public void onMyError(VolleyError error) {
                            // Network errors only hide the loading view. The list stays empty and
                            // no message is shown.
                            dismissLoading();
                        }
                    });
        }else {
            cityHandlerSend();
        }
    }

    /**
     * 获取当前城市
     */
    private void gainCurrentCity(){
        // Reads the City the caller passed as the "currentCity" serializable extra and shows its
        // name as the location entry.
        currentLocationCity = (City) getIntent().getSerializableExtra("currentCity");
        tv_current_location.setText(currentLocationCity.getCityName());
    }

    @OnClick(R.id.tv_current_location)
    public void clickLocationCity(View v){
        // Returns the caller's current-location city unchanged through the same path as a list
        // tap.
        cityChoice(currentLocationCity.getCityName(),currentLocationCity.getCityCode());
    }

    /**
     * 获取搜索历史数据
     */
    private void gainSearchHistoryData(){
        // Builds the horizontal history strip. Tapping an entry selects that city just as a list
        // tap does.
        cityHistoryAdapter = new CityHistoryAdapter(searchList, this);
        cityHistoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<City>() {
            @Override
            public void onItemClick(View view, int pos, City info,int type) {
                cityChoice(info.getCityName(), info.getCityCode());
            }
        });
        recycler_search_history.setAdapter(cityHistoryAdapter);
        recycler_search_history.setLayoutManager(new LinearLayoutManager(getApplicationContext(),RecyclerView.HORIZONTAL,false));
        recycler_search_history.addItemDecoration(new MyRecyclerViewGridDirection(this, R.drawable.list_divider_big));
        // Loads the stored history under the same cache key that saveHistory writes.
        List<City> cityHistoryList = SearchUtil.gainInstance().getFromCache(new ArrayList<City>(), "search_city_history", City.class);
        // Visibility of the history block follows the size of searchList, and the loaded cache
        // list is then handed to the adapter through setData.
        if (searchList != null && searchList.size() > 0){
            ll_search_history.setVisibility(View.VISIBLE);
            cityHistoryAdapter.setData(cityHistoryList);
        }else {
            ll_search_history.setVisibility(View.GONE);
        }
    }


    /**
     * 查询
     */
    private void search() {
        // 根据输入框输入值的改变来过滤搜索
        filter_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, deletion included, re-filters the whole original list.
                filterData(String.valueOf(s));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // A city matches when its name contains the text, or when the string from
        // PinyinUtils.getFirstSpell, as returned, lowercased or uppercased, starts with the text.
        // For example, if a city's spelling lowercases to "bj", typing "b" or "bj" keeps that
        // city.
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty filter passes on the full originalCityData list object itself, so the sort
            // below reorders that shared list in place instead of a copy.
            filterDateList = originalCityData;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : originalCityData) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1
                        || PinyinUtils.getFirstSpell(name).startsWith(
                        filterStr.toString())
                        || PinyinUtils.getFirstSpell(name)
                        .toLowerCase().startsWith(
                                filterStr)
                        || PinyinUtils.getFirstSpell(
                        name).toUpperCase().startsWith(
                        filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        sortAdapter.updateList(filterDateList);
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        switch (titleBar) {
            case LEFT:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onIndexChanged(String index, int position) {
        LogUtils.i("index " + index + " position " + position);
        // Only the first character of the touched index is used. A position of -1 means the
        // adapter has no section for that letter, so the list does not scroll.
        int sectionPosition = sortAdapter.getPositionForSection(index.charAt(0));
        if (sectionPosition != -1){
            nslv.scrollToPosition(sectionPosition);
        }
    }

    /**
     * Runs on the looper passed in, which is always the main looper, so handleMessage can update
     * views.
     */
    private class CityHandler extends Handler {

        CityHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 0 is the only message handled: it shows the list, rebuilds the side index
            // and ends the loading state opened in parseData.
            if (msg.what == 0){
                List<SortModel> sortModels = (List<SortModel>) msg.obj;
                sortAdapter.setData(sortModels);
                setIndex(sortModels);
                dismissLoading();
            }
        }
    }

    /**
     * Keeps each letter once, in the order it first appears. Since the list is sorted, letters A,
     * A, B produce [A, B] for the side bar.
     */
    private void setIndex(List<SortModel> list) {
        indexLetters.clear();
        for (int i = 0; i < list.size(); i++) {
            String cityName = list.get(i).getLetters();
            if (!indexLetters.contains(cityName)) {
                //判断letters是不是包含了该首字母
                indexLetters.add(cityName);  //不包含的话添加进入
            }
        }
        // Links the overlay view that shows the touched letter, sets the letters and this
        // listener, then forces a redraw.
        sideBar.setOverlayTextView(tv_overlay).setList(indexLetters).setOnIndexChangedListener(this).invalidate();
    }
}
