/*
 * Lets the user choose a map position, either by dragging the map under a fixed centre marker or
 * by tapping a typed-address suggestion, and returns city, city code, address text and coordinates
 * to the caller. onCreate builds an AMapPresenter that reports finished camera moves to
 * onCameraChangeFinish. That method records the map centre, asks SwitchCityUtil for the city and
 * address, and fills the address views. Typing starts a PoiSearchUtil search whose results arrive
 * in searched and fill the list. Tapping a result moves the camera, which leads back into the same
 * callback. A city change goes out to CityActivity through activityResultLauncher and ends in
 * changeCityResult, which recentres the map.
 */
package com.brisalor.user.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.moudle.LocationBean;
import com.amap.util.PoiSearchUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseTranspanrentActivity;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.home.SwitchCityUtil;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.businesscar.activity.CityActivity;
import com.brisalor.user.businesscar.moudle.city.City;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.adapter.MapPositionItemAdapter;
import com.brisalor.user.travel.view.DynamicHintView;
import com.brisalor.user.util.AppCache;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.StatusBarCompatUtils;

import java.util.ArrayList;
import java.util.List;

public class MapPosSelectActivity extends BaseTranspanrentActivity implements PoiSearchUtil.Callback, AMapPresenter.Callback, AMapPresenter.MarkCallback {

    @BindView(R.id.tv_city)
    AppCompatTextView tv_city;
    @BindView(R.id.map_select_pos)
    RecyclerView map_select_pos;
    @BindView(R.id.map_slect_bmapView)
    TextureMapView map_slect_bmapView;
    @BindView(R.id.map_current_pos)
    AppCompatTextView map_current_pos;
    @BindView(R.id.img_back)
    View img_back;

    @BindView(R.id.map_select_iv_center_marker)
    View centerMarker;
    @BindView(R.id.map_select_current_position)
    DynamicHintView dynamicHintView;
    @BindView(R.id.map_pos_title)
    AppCompatTextView map_pos_title;

    /**
     * Backing list shared with mapPositionItemAdapter; searched replaces its contents in place and
     * then notifies the adapter, so this must stay the same list object.
     */
    private List<Tip> infos;
    private String currentSelectCity, currentSelectCityCode;
    /**
     * Name to show at the next camera stop instead of the looked-up address; set from the launch
     * intent or a tapped suggestion, and cleared after one use in onCameraChangeFinish.
     */
    String nameStr;

    private MapPositionItemAdapter mapPositionItemAdapter;
    /**
     * Map centre from the latest finished camera move; stays null until the first move ends, and
     * setResultData does nothing while it is null.
     */
    private LatLng currentSelectPos;
    private AMapPresenter aMapPresenter;
    /**
     * Saved instance state, kept only so gainBundle can return it.
     */
    private Bundle bundle;
    @BindView(R.id.map_select_next)
    AppCompatTextView map_select_next;
    @BindView(R.id.et_input_addr)
    EditText et_input_addr;
    @BindView(R.id.map_position_down_view)
    View map_position_down_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = savedInstanceState;
        StatusBarCompatUtils.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white));
        StatusBarCompatUtils.addWhiteView(this, ContextCompat.getColor(this, R.color.color_white));
        setContentView(R.layout.activity_map_position_select);
        ButterKnife.bind(this);
        // The presenter must exist before the toPosition calls below; this activity serves as both
        // its camera callback and its marker callback.
        aMapPresenter = new AMapPresenter(getApplicationContext(), map_slect_bmapView, getLifecycle(), false, this, this);
        currentSelectCity = SwitchCityUtil.getINSTANCE().getSelectCity().getCityName();
        tv_city.setText(currentSelectCity);
        currentSelectCityCode = SwitchCityUtil.getINSTANCE().getSelectCity().getCityCode();
        // With a prior address in the intent, the map opens on those coordinates and nameStr makes
        // that address the first one shown; a missing lat or lng extra defaults to 0. Otherwise
        // the map opens on the selected city's position.
        if (getIntent().hasExtra("currentSelectAddress")) {
            nameStr = getIntent().getStringExtra("currentSelectAddress");
            double lat = getIntent().getDoubleExtra("currentSelectLat", 0);
            double lng = getIntent().getDoubleExtra("currentSelectLng", 0);
            aMapPresenter.toPosition(new LatLng(lat, lng), true, "toPos3");
        } else
            aMapPresenter.toPosition(SwitchCityUtil.getINSTANCE().getSelectCityLatlng(), true, "toPos4");
        // An isSelectDown extra of 1 picks the first of each pair of button text, title and hint;
        // any other value, or no extra, picks the second.
        boolean isDown = getIntent().getIntExtra("isSelectDown", 0) == 1;
        map_select_next.setText(isDown ? "确认下车地点" : "确认上车地点");
        if (isDown) {
            map_pos_title.setText("选择下车地点");
            et_input_addr.setHint(getString(R.string.where_to_go));
        } else {
            map_pos_title.setText("选择上车地点");
            et_input_addr.setHint(getString(R.string.where_are_u));
        }
        AppUtils utils = new AppUtils();
        infos = new ArrayList<>();
        mapPositionItemAdapter = new MapPositionItemAdapter(infos, getApplicationContext());
        aMapPresenter.initCenterMarkRelative(centerMarker, null, null, dynamicHintView);
        utils.setRecycler(mapPositionItemAdapter, map_select_pos, LinearLayoutManager.VERTICAL, -1, R.drawable.list_divider_default);
        mapPositionItemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<Tip>() {
            @Override
            public void onItemClick(View view, int type, Tip data, int position) {
                // The camera move ends in onCameraChangeFinish, which shows the tapped name
                // because toPos has just set nameStr. Clearing the box then fires onTextChanged
                // with an empty string, which keeps the list hidden.
                toPos(data);
                et_input_addr.setText("");
                hideKeyBoard();
            }
        });
        et_input_addr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty box hides the list without searching; otherwise every change starts a
                // new search limited to the city currently shown in tv_city.
                if (s.length() <= 0) {
                    map_select_pos.setVisibility(View.GONE);
                    return;
                }
                String city = String.valueOf(tv_city.getText()).trim();
                PoiSearchUtil.gainInstance().search(s.toString(), city, MapPosSelectActivity.this::searched,
                        getApplicationContext());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Besides closing the keyboard, this brings back map_position_down_view, which searched hides
     * while the suggestion list is shown.
     */
    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_input_addr.getWindowToken(), 0); //隐藏键盘
        map_position_down_view.setVisibility(View.VISIBLE);
    }

    private void changeCity() {
        Intent intent = new Intent(this, CityActivity.class);
        City city = new City();
        // When location has no city yet, the cached home city and code are copied into the
        // location object first, with the 市 suffix added if missing (a cached X becomes X市), so
        // CityActivity receives a filled currentCity.
        if (TextUtils.isEmpty(LocationApplication.getInstance().getAMapLocation().getCity())) {
            String city1 = AppCache.getStringData("KEY_HOME_CITY", "");
            if (!TextUtils.isEmpty(city1) && !city1.endsWith("市")) {
                city1 = city1 + "市";
            }
            String cityCode = AppCache.getStringData("KEY_HOME_CITY_CODE", "");
            LocationApplication.getInstance().getAMapLocation().setCity(city1);
            LocationApplication.getInstance().getAMapLocation().setCityCode(cityCode);
        }
        city.setCityCode(LocationApplication.getInstance().getAMapLocation().getCityCode());
        city.setCityName(LocationApplication.getInstance().getAMapLocation().getCity());
        intent.putExtra("currentCity", city);
        // The chosen city comes back through activityResultLauncher into changeCityResult.
        activityResultLauncher.launch(intent);
    }

    private ActivityResultLauncher activityResultLauncher;

    {
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                // Only a RESULT_OK return carries a chosen city; cancelling leaves the map and
                // city label unchanged.
                if (result.getResultCode() == RESULT_OK) {
                    City city = (City) data.getSerializableExtra("selectCity");
                    String cityName = data.getExtras().getString("selectName");
                    changeCityResult(city, cityName);
                }
            }
        });
    }

    /**
     * Finds the chosen city's position by searching its own name within itself and takes the first
     * suggestion that has coordinates. For example, suggestions [no point, P, Q] give P. If that
     * city equals the located city, the device's own position replaces P. If no suggestion has a
     * point, neither the map nor the label changes. currentSelectCityCode is refreshed only later,
     * when the resulting camera move finishes.
     */
    private void changeCityResult(City city, String cityName) {
        PoiSearchUtil.gainInstance().search(cityName, cityName, new PoiSearchUtil.Callback() {
            @Override
            public void searched(List<Tip> result) {
                LatLonPoint latLonPoint = null;
                for (int i = 0; i < result.size(); i++) {
                    latLonPoint = result.get(i).getPoint();
                    if (latLonPoint != null)
                        break;
                }
                if (latLonPoint != null) {
                    LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    //如果城市一样就用定位的坐标，否则用搜索结果的坐标
                    if (LocationApplication.getInstance().getAMapLocation() != null) {
                        if (cityName.equals(LocationApplication.getInstance().getAMapLocation().city)) {
                            latLng = LocationApplication.getInstance().getGdLatLng();
                        }
                    }
                    aMapPresenter.toPosition(latLng, true, "changeCityResult");
                    tv_city.setText(cityName);
                }
            }
        }, LocationApplication.getContext());
    }

    /**
     * One handler for the city row, the confirm button and the back button, all attached in
     * MapPosSelectActivity_ViewBinding.
     */
    @OnClick({R.id.ll_city, R.id.map_select_next, R.id.img_back})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.ll_city:
                changeCity();
                break;
            case R.id.map_select_next:
                setResultData();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * The address returned is the label text rather than nameStr, since nameStr is cleared as each
     * camera move finishes. The address and coordinate extras use the same names that onCreate
     * reads, so the result can be passed straight back in on the next launch.
     */
    private void setResultData() {
        if (currentSelectPos == null) return;
        Intent intent = new Intent();
        String mapCurrentPosition = AppUtils.getTextTrim(map_current_pos);
        intent.putExtra("city", AppUtils.getTextTrim(tv_city));
        intent.putExtra("cityCode", currentSelectCityCode);
        intent.putExtra("currentSelectAddress", mapCurrentPosition);
        intent.putExtra("currentSelectLat", currentSelectPos.latitude);
        intent.putExtra("currentSelectLng", currentSelectPos.longitude);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * A suggestion without a point hides the list but leaves the map where it is, so nameStr stays
     * set until some later camera stop uses it.
     */
    private void toPos(Tip tip1) {
        map_select_pos.setVisibility(View.GONE);
        nameStr = tip1.getName();
        LatLonPoint lonPoint = tip1.getPoint();
        if (lonPoint != null) {
            aMapPresenter.toPosition(new LatLng(lonPoint.getLatitude(), lonPoint.getLongitude()), true, "toPos5");
        }
    }


    /**
     * A null or empty result hides the list. Otherwise, if the list is not already showing, it is
     * shown and map_position_down_view is hidden, and then the rows are replaced.
     */
    @Override
    public void searched(List<Tip> result) {
        if (result == null || result.size() == 0) {
            map_select_pos.setVisibility(View.GONE);
            return;
        }
        if (!map_select_pos.isShown()) {
            map_position_down_view.setVisibility(View.GONE);
            map_select_pos.setVisibility(View.VISIBLE);
        }
        infos.clear();
        infos.addAll(result);
        mapPositionItemAdapter.notifyDataSetChanged();
    }

    @Override
    public Bundle gainBundle() {
        return bundle;
    }

    @Override
    public void onCameraChange(CameraPosition position) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Recorded straight away, before SwitchCityUtil reports back, so the confirm button
        // already has coordinates for this stop.
        currentSelectPos = cameraPosition.target;
        SwitchCityUtil.getINSTANCE().isCityChange(cameraPosition.target, new SwitchCityUtil.CallBack() {

            @Override
            public void isChange(boolean changed, String firstPoAddress, LatLng pos, RegeocodeResult regeocodeResult
                    , List<PoiItem> poiItemList) {
                // City name and code are re-read on every stop, so the label and the code returned
                // by setResultData follow whatever city SwitchCityUtil now holds as selected.
                currentSelectCityCode = SwitchCityUtil.getINSTANCE().getSelectCity().getCityCode();
                currentSelectCity = SwitchCityUtil.getINSTANCE().getSelectCity().getCityName();
                ILog.p("topos nameStr " + nameStr + " firstPoAddress " + firstPoAddress + " cityChanged " + changed +
                        " currentSelectCity " + currentSelectCity + " currentSelectCityCode " + currentSelectCityCode);
                tv_city.setText(currentSelectCity);
                // nameStr takes priority only once: after a tapped suggestion or the starting
                // address, the next stop shows that name, and clearing it below makes later drags
                // show firstPoAddress.
                dynamicHintView.setCurrentaddresstext(TextUtils.isEmpty(nameStr) ? firstPoAddress : nameStr);
                map_current_pos.setText(TextUtils.isEmpty(nameStr) ? firstPoAddress : nameStr);
                nameStr = "";
            }

            @Override
            public boolean needReplace() {
                return false;
            }
        });
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void getLocation(LocationBean locationBean) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMarkerClick(Marker marker) {

    }

    @Override
    public boolean needNearCar() {
        return false;
    }

    @Override
    public void changeEndError(int infocode, String errorInfo) {

    }
}
