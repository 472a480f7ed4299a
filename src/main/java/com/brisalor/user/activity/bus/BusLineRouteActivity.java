/*
 * Lets a rider plan a public-transit trip between a start and an end point, shown alongside
 * driving figures from the same start. The start comes from coordinates in the launching intent
 * and is reverse-geocoded into the from-field. Either end can be replaced through a list picker or
 * a map picker, whose answers arrive in onActivityResult. Each change fires up to two independent
 * async requests: BusPresenter returns transit routes as JSON, and BusForCallPresenter returns
 * driving length and time from the start. judgeData fills the list only once both have answered,
 * tracked by the gainDirInfo and gainCallInfo flags; row callbacks from the adapter open the line
 * detail screen or AboutCarActivity.
 */
package com.brisalor.user.activity.bus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.util.InverseLatlngUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseTranspanrentActivity;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.bean.bus.BusLineBean;
import com.brisalor.user.fragment.main.AboutCarActivity;
import com.brisalor.user.fragment.main.CarHailingPresenter;
import com.brisalor.user.travel.activity.MapPosSelectActivity;
import com.brisalor.user.travel.activity.SelectPositionActivity;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.RxTimerUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements the callback interface of each presenter and of the adapter it creates, so every
 * async result and row tap is routed back to this instance, which owns all shared route state.
 */
public class BusLineRouteActivity extends BaseTranspanrentActivity implements CarHailingPresenter.CallBack, InverseLatlngUtil.Callback
        , BusLineAdapter.Callback,CarHailingPresenter.TimeCallBack,BusPresenter.BusDirectionCallback
, BusForCallPresenter.Callback {
    @BindView(R.id.tv_home_from)
    AppCompatTextView tv_home_from;


    @BindView(R.id.tv_home_to)
    AppCompatTextView tv_home_to;

    /**
     * Map-picker request codes; they differ from REQUEST_CODE_START/END so onActivityResult can
     * tell which picker answered and therefore which extra keys to read.
     */
    private static final int REQUEST_MAP_END = 0x5f7;
    private static final int REQUEST_MAP_START = 0x5f8;

    @BindView(R.id.bus_start_time)
    TextView bus_start_time;
    private final int strategyTimeShort = 0;

    @BindView(R.id.tv_less_transfer)
    TextView tv_less_transfer;

    @BindView(R.id.view_less_transfer)
    View view_less_transfer;

    @BindView(R.id.tv_walk_less)
    TextView tv_walk_less;

    @BindView(R.id.view_walk_less)
    View view_walk_less;

    @BindView(R.id.tv_time_short)
    TextView tv_time_short;

    @BindView(R.id.view_time_short)
    View view_time_short;

    @BindView(R.id.recycle_route_plan)
    RecyclerView recycle_route_plan;

    /**
     * Together with strategyTimeShort these are the only values currentStrategy takes; each is
     * sent to getBusDirection as a decimal string, e.g. strategyWalkLess becomes "3".
     */
    private final int strategyLessTransfer = 2;
    private final int strategyWalkLess = 3;
    /**
     * Changed only through changeStrategyUI, so the highlighted tab and the strategy sent with the
     * next query always match.
     */
    private int currentStrategy = strategyTimeShort;

    private final int REQUEST_CODE_END = 0x4d3;
    private final int REQUEST_CODE_START = 0x4d2;

    /**
     * Initial start coordinates from the intent; 0 when the extra is absent.
     */
    private double lat;
    private double lon;
    /**
     * Sent with both the transit and driving queries; replaced by the city returned when a new
     * start is picked.
     */
    private String nationName;


    /**
     * endLatLng stays null until the user picks a destination, so queryBusDirection returns early
     * before that.
     */
    private LatLng startLatLng;
    private LatLng endLatLng;

    private CarHailingPresenter carHailingPresenter;
    private InverseLatlngUtil inverseLatlngUtil;

    private BusPresenter busPresenter;

    /**
     * Set false when a request is sent and true when its answer arrives; judgeData needs both true
     * before touching the list.
     */
    private boolean gainDirInfo = false;
    private boolean gainCallInfo = false;
    private boolean isOnActivityResult = false;

    /**
     * Raw JSON of the last transit answer, kept so the detail screen can re-parse it rather than
     * receive the parsed bean.
     */
    private String lineInfoStr;
    private BusLineAdapter busLineAdapter;

    private AppUtils appUtils;
    private BusLineBean busLineBean;
    /**
     * Driving length and time from the latest gainNaviInfo; forwarded to the adapter and the
     * detail screen.
     */
    long naviTime;
    long naviLength;
    private BusForCallPresenter busForCallPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_route_planning);
        ButterKnife.bind(this);
        busPresenter = new BusPresenter();
        lat = gainLat();
        lon = gainLon();
        nationName = gainNationName();

        startLatLng = new LatLng(lat, lon);
        changeStrategyUI(strategyTimeShort);
        carHailingPresenter = new CarHailingPresenter(this, OrderStatusConstant.Type.about);

        inverseLatlngUtil = new InverseLatlngUtil(this);

        // Only the start is known here, so this reverse-geocode leads to reverseAddress, which
        // sets the from-text and starts the driving query; no transit query is possible yet.
        inverseStart(lat, lon);
        busForCallPresenter = new BusForCallPresenter();
        busLineAdapter = new BusLineAdapter();
        appUtils = new AppUtils();
        // The callback is set before the adapter is attached, so row callbacks reach this activity
        // from the first layout.
        busLineAdapter.setCallback(this);
        appUtils.setRecycler(busLineAdapter, recycle_route_plan, 1, -1, R.drawable.list_divider_big);
    }

    RxTimerUtil rxTimerUtil;

    @Override
    protected void onStart() {
        super.onStart();
        resetTimer();
    }

    /**
     * Creates the timer lazily on first use; later calls cancel whatever it is running instead of
     * making a new one.
     */
    private void resetTimer() {
        if (rxTimerUtil == null) {
            rxTimerUtil = new RxTimerUtil();
        } else {
            rxTimerUtil.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rxTimerUtil != null) {
            rxTimerUtil.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the driving presenter together with the timer; onPause only cancels the timer,
        // so the presenter survives pauses.
        busForCallPresenter.destroy();
        if (rxTimerUtil != null) {
            rxTimerUtil.cancel();
        }
    }

    /**
     * 改变路径规划的样板UI
     */
    private void changeStrategyUI(int strategy) {
        // 当前的策略
        this.currentStrategy = strategy;

        // Each tab pair follows the same rule: the selected tab's text takes the theme color and
        // its underline view is shown, the other two are grey with underlines gone.
        tv_time_short.setTextColor(currentStrategy == strategyTimeShort ? getResources().getColor(R.color.main_theme_color) : getResources().getColor(R.color.color_black_33));
        view_time_short.setVisibility(currentStrategy == strategyTimeShort ? View.VISIBLE : View.GONE);

        tv_less_transfer.setTextColor(currentStrategy == strategyLessTransfer ? getResources().getColor(R.color.main_theme_color) : getResources().getColor(R.color.color_black_33));
        view_less_transfer.setVisibility(currentStrategy == strategyLessTransfer ? View.VISIBLE : View.GONE);

        tv_walk_less.setTextColor(currentStrategy == strategyWalkLess ? getResources().getColor(R.color.main_theme_color) : getResources().getColor(R.color.color_black_33));
        view_walk_less.setVisibility(currentStrategy == strategyWalkLess ? View.VISIBLE : View.GONE);

    }

    /**
     * notStop false cancels the timer before querying; showLoading shows the loading indicator
     * that gainBusDirectionSuccess or gainBusDirectionError dismisses.
     */
    private void queryBusDirection(boolean notStop, boolean showLoading) {
        if (!notStop) {
            resetTimer();
        }
        if (startLatLng == null || endLatLng == null) {
            return;
        }
        if (showLoading) {
            loading();
        }
        // Cleared so a stale direction answer cannot pair with new driving data in judgeData until
        // this request returns.
        gainDirInfo = false;
        // Sends the trimmed from/to texts, the strategy and the chosen departure time along with
        // both coordinate pairs.
        busPresenter.getBusDirection(nationName, startLatLng.latitude, startLatLng.longitude, endLatLng.latitude, endLatLng.longitude, AppUtils.getTextTrim(tv_home_from), AppUtils.getTextTrim(tv_home_to), currentStrategy + "", carHailingPresenter.getTime() + "", this);

    }

    private double gainLat() {
        return getIntent().getDoubleExtra("lat", 0);
    }

    private double gainLon() {
        return getIntent().getDoubleExtra("lon", 0);
    }

    private String gainNationName() {
        return getIntent().getStringExtra("nationName");
    }

    @OnClick({R.id.rl_home_from, R.id.tv_home_from, R.id.tv_home_to
            , R.id.btn_cancel
            , R.id.map_select_pos_start
            , R.id.map_select_pos_end
            , R.id.img_bus_start_time
    ,R.id.bus_start_time
    ,R.id.tv_time_short
    ,R.id.tv_walk_less
    ,R.id.tv_less_transfer
    ,R.id.refreshData})
    void clickView(View view) {
        if (view.getId() == R.id.refreshData) {
            // Refresh re-runs both requests, clearing both flags, so the list updates only after
            // both have answered again.
            queryBusDirection(false, true);
            calcDriverRoute();
        } else if (view.getId() == R.id.tv_home_from || view.getId() == R.id.rl_home_from) {
            Intent intent = new Intent(this, SelectPositionActivity.class);
            // type tells the picker which end is chosen: 0 for the start, 1 for the destination.
            intent.putExtra("type", 0);
            startActivityForResult(intent, REQUEST_CODE_START);
        } else if (view.getId() == R.id.tv_home_to) {
            Intent intent = new Intent(this, SelectPositionActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, REQUEST_CODE_END);
        } else if (view.getId() == R.id.btn_cancel) {
            finish();
        } else if (view.getId() == R.id.map_select_pos_start) {
            toSelectMapPos(true);
        } else if (view.getId() == R.id.map_select_pos_end) {
            toSelectMapPos(false);
        } else if (view.getId() == R.id.img_bus_start_time || view.getId() == R.id.bus_start_time) {
            // Opens the departure-time picker; the choice comes back through getTime because this
            // activity is passed as the TimeCallBack.
            carHailingPresenter.setAirTimeSelect(new WeakReference<>(this), false, this);
        } else if(view.getId() == R.id.tv_time_short){
            changeStrategyUI(strategyTimeShort);
            queryBusDirection(false, true);
        }else if(view.getId() == R.id.tv_walk_less){

            changeStrategyUI(strategyWalkLess);
            queryBusDirection(false, true);
        }
        else if(view.getId() == R.id.tv_less_transfer){
            changeStrategyUI(strategyLessTransfer);
            queryBusDirection(false, true);
        }
    }


    @Override
    public void getTime(String str, boolean isPresent) {
        // isPresent selects a fixed depart-now label instead of the formatted time; either way the
        // routes are re-queried for the new time.
        if (isPresent) {
            bus_start_time.setText("现在出发 >");
        } else {
            bus_start_time.setText(str);
        }
        queryBusDirection(false, true);
    }

    @Override
    public void cancelTime(boolean isPresent) {

    }

    @Override
    public void getSafeNotice(List<String> noticeList) {

    }

    private void toSelectMapPos(boolean isStart) {
        Intent intent = new Intent(this, MapPosSelectActivity.class);
        // isSelectDown is 1 when picking the destination and 0 when picking the start.
        intent.putExtra("isSelectDown", !isStart ? 1 : 0);
        startActivityForResult(intent, isStart ? REQUEST_MAP_START : REQUEST_MAP_END);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isOnActivityResult = true;
        // Cancelled pickers change nothing; only RESULT_OK answers update an endpoint.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_START) {
                // The list picker returns its values in the extras bundle under latitude,
                // longitude, position and city.
                startLatLng = new LatLng(data.getExtras().getDouble("latitude"), data.getExtras().getDouble("longitude"));
                String address = data.getExtras().getString("position");
                // An empty or missing city keeps the current nationName.
                if (!TextUtils.isEmpty(data.getExtras().getString("city"))) {
                    nationName = data.getExtras().getString("city");
                }
                tv_home_from.setText(address);
                // A new start changes both the driving and transit answers, so both requests are
                // fired.
                calcDriverRoute();
                queryBusDirection(false, true);
            } else if (requestCode == REQUEST_CODE_END) {
                endLatLng = new LatLng(data.getExtras().getDouble("latitude"), data.getExtras().getDouble("longitude"));

                String address = data.getExtras().getString("position");
                tv_home_to.setText(address);
                // Only the transit query is repeated: the driving query uses only the start and
                // nationName, so its last answer stays valid.
                queryBusDirection(false, true);
            } else if (requestCode == REQUEST_MAP_START) {
                // The map picker uses its own extra keys, with coordinates defaulting to 0.0 when
                // missing.
                String address = data.getStringExtra("currentSelectAddress");
                double lat = data.getDoubleExtra("currentSelectLat", 0.0);
                double lon = data.getDoubleExtra("currentSelectLng", 0.0);
                tv_home_from.setText(address);
                startLatLng = new LatLng(lat, lon);
                // Unlike the list-picker branch, city is assigned without an emptiness check.
                nationName = data.getStringExtra("city");
                calcDriverRoute();
                queryBusDirection(false, true);
            } else if (requestCode == REQUEST_MAP_END) {
                String address = data.getStringExtra("currentSelectAddress");
                double lat = data.getDoubleExtra("currentSelectLat", 0.0);
                double lon = data.getDoubleExtra("currentSelectLng", 0.0);
                tv_home_to.setText(address);
                endLatLng = new LatLng(lat, lon);
                queryBusDirection(false, true);
            }
        }
    }

    @Override
    public void gainBusDirectionSuccess(String info) {
        dismissLoading();
        gainDirInfo = true;
        lineInfoStr = info;
        // Parsed once here; judgeData reads the transit list and the driving summary from this
        // bean.
        busLineBean = JsonUtils.fromJsonToO(lineInfoStr, BusLineBean.class);
        judgeData();
    }

    @Override
    public void gainBusDirectionError() {
        // gainDirInfo stays false, so judgeData leaves the list showing its previous rows.
        dismissLoading();
    }

    private void inverseStart(double latitude, double longitude) {
        inverseLatlngUtil.inverse(latitude, longitude, this, "");
    }

    @Override
    public void reverseAddress(String address, List<PoiItem> list, LatLng latLng, RegeocodeResult regeocodeResult) {
        // Inserts a space after the first 市 when the address has none, e.g. "A市B路" becomes "A市
        // B路"; an address that already has a space is kept as is.
        if (address.contains("市") && !address.contains(" ")) {
            String part1 = address.substring(0, address.indexOf("市") + 1);
            String part2 = address.substring(address.indexOf("市") + 1, address.length());
            address = part1.concat(" ").concat(part2);
        }
        tv_home_from.setText(address);
        calcDriverRoute();
    }

    private void calcDriverRoute() {
        //获取间距和时间
        gainCallInfo = false;
        // Queries driving length and time from the current start; the answer arrives in
        // gainNaviInfo.
        busForCallPresenter.queryNearCar(startLatLng.latitude, startLatLng.longitude, nationName, this);

    }

    private void judgeData() {
        // Joins the two async answers: after a strategy change only gainDirInfo is cleared, so the
        // new transit routes are shown with the still-valid driving figures as soon as they
        // arrive.
        if (gainCallInfo && gainDirInfo) {
            busLineAdapter.updateInfo(busLineBean.getData().getTransitsInfoList(),busLineBean.getData().getDriverDirectInfo());
            busLineAdapter.updatePath(naviLength, naviTime);
        }
    }

    @Override
    public void toCallPage() {
        Intent intent = new Intent(this, AboutCarActivity.class);
        // Each end is handed over only when set, so AboutCarActivity receives no destination
        // extras if none was picked.
        if(startLatLng!=null) {
            intent.putExtra("lat", startLatLng.latitude);
            intent.putExtra("lon", startLatLng.longitude);
            intent.putExtra("startAddressStr", AppUtils.getTextTrim(tv_home_from));
        }
        if(endLatLng!=null) {
            intent.putExtra("endLat", endLatLng.latitude);
            intent.putExtra("endLon", endLatLng.longitude);
            intent.putExtra("endAddressStr", AppUtils.getTextTrim(tv_home_to));
        }
        intent.putExtra("type", OrderStatusConstant.Type.about);
        startActivity(intent);
    }

    @Override
    public void toLineDetail(BusLineBean.TransitsInfo transitsInfo, int position) {
        Intent intent = new Intent(this, BusLineRouteDetailActivity.class);
        // The detail screen gets the full JSON and the tapped row index rather than the
        // TransitsInfo object.
        intent.putExtra("naviTime",naviTime);
        intent.putExtra("naviLength",naviLength);
        intent.putExtra("lineInfo",lineInfoStr);
        intent.putExtra("position",position);
        startActivity(intent);
    }

    @Override
    public void gainNaviInfo(long naviLength, long naviTime) {
        // Stores the driving figures before judgeData so the list update uses these values.
        gainCallInfo = true;
        this.naviLength = naviLength;
        this.naviTime = naviTime;
        judgeData();
    }
}
