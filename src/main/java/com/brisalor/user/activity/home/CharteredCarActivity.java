/*
 * Drives the chartered-car booking screen: the user picks a start, an optional end and a departure
 * time, chooses a package tag, then one or more car types, and submits an order. A new start
 * location fetches the tag list, and gainTagList resets the tag selection and calls
 * getCarGroupList. The car types that query returns arrive in getCarTypes and fill the list. Each
 * toggle in BcCarTypeAdapter reports back through choiceCarTypes, which rebuilds
 * currentSelectTypes and enables the bottom button. That button builds the order from
 * currentSelectTypes and the selected tag, and a created order opens the trip screen.
 */
package com.brisalor.user.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.util.InverseLatlngUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.CostRulesActivity;
import com.brisalor.user.activity.appointment.MyRecyclerViewDirection;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.base.baseadapter.ScrollGridLayoutManager;
import com.brisalor.user.activity.base.baseadapter.ScrollLinearLayoutManager;
import com.brisalor.user.activity.intercity.constant.OrderStatusConstant;
import com.brisalor.user.activity.person.CommonWebActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CarType;
import com.brisalor.user.bean.CharteredTag;
import com.brisalor.user.fragment.main.CarHailingPresenter;
import com.brisalor.user.travel.activity.MapPosSelectActivity;
import com.brisalor.user.travel.activity.ServiceCallBack;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.PermissionUtil;
import com.brisalor.user.view.ConnectServer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * This one instance receives the reverse-geocode callback, the callbacks of both presenters, the
 * order-creation callback and the car-type adapter's callback, so every asynchronous result lands
 * here.
 */
public class CharteredCarActivity extends BaseActivity implements InverseLatlngUtil.Callback
        , CharteredCarPresenter.CarGroupCallback, CharteredCarPresenter.TagCallback
        , OrderPresenter.CreateOrderCallback, CarHailingPresenter.CallBack, BcCarTypeCallback {

    @BindView(R.id.et_start_position)
    AppCompatTextView et_start_position;
    @BindView(R.id.ln_bc_bottom)
    View ln_bc_bottom;
    @BindView(R.id.bc_type)
    AppCompatTextView bc_type1;
    /**
     * Request codes for the map picker. onActivityResult uses them to tell a start pick from an
     * end pick.
     */
    private final int REQUEST_CODE_CC_MAP_START = 1236;
    private final int REQUEST_CODE_CC_MAP_END = 1237;
    @BindView(R.id.tv_down)
    AppCompatTextView tv_down;
    @BindView(R.id.xt)
    View xt;
    @BindView(R.id.clear_to)
    View clear_to;
    @BindView(R.id.rv_bc_car_type_choice)
    RecyclerView rv_bc_car_type_choice;
    @BindView(R.id.bc_time)
    AppCompatTextView bc_time;
    @BindView(R.id.tv_bc_type)
    AppCompatTextView tv_bc_type;
    @BindView(R.id.bc_empty)
    View bc_empty;
    @BindView(R.id.tv_bc_tip)
    AppCompatTextView tv_bc_tip;
    /**
     * Start point of the trip. Car-group queries and order creation both need it non-null; it is
     * set when a reverse geocode starts or when a start is picked.
     */
    private LatLng startLatlng;
    /**
     * Optional end point. It is null after resetTo, and queries and orders then send the start
     * point in its place.
     */
    private LatLng endLatlng;
    InverseLatlngUtil inverseLatlngUtil;
    @BindView(R.id.connectService)
    ConnectServer connectService;
    private OrderPresenter orderPresenter;
    private CarHailingPresenter carHailingPresenter;
    private TagAdapter tagAdapter;
    private CharteredCarPresenter charteredCarPresenter;
    /**
     * Must be non-empty for getCarGroupList to query. It comes from the current location fix or
     * from the map picker's "city" extra.
     */
    private String startCity;
    private String startCityCode;

    private List<CharteredTag> tagList;
    private BcCarTypeAdapter carTypeAdapter;
    /**
     * Car types shown in the list. This same list object is handed to BcCarTypeAdapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<CarType> bcCarType;
    /**
     * Selected car types as last reported. updateBtnShowType rebuilds it, and the bottom button
     * reads it when submitting.
     */
    private List<CarType> currentSelectTypes;
    private String choiceTimeStr = "现在出发";
    /**
     * Mirrors the bottom button's enabled state. It is true only after updateBtnShowType has found
     * at least one selected type.
     */
    private boolean bottomBtnAble = false;
    @BindView(R.id.rv_car_info)
    RecyclerView rv_car_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needSetLayout = false;
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_b_c);
        ButterKnife.bind(this);
        hideTitleBar();
        AppManager.getAppManager().addActivity(this);

        inverseLatlngUtil = new InverseLatlngUtil(getApplicationContext());
        // The start point and city are prefilled only when the application already holds a
        // location fix. Otherwise they stay null until the user picks a start.
        if (LocationApplication.getInstance().getAMapLocation() != null) {
            inverseStart("oncreate", LocationApplication.getInstance().getAMapLocation().getLatitude(), LocationApplication.getInstance().getAMapLocation().getLongitude());
            startCity = LocationApplication.getInstance().getAMapLocation().getCity();
            startCityCode = LocationApplication.getInstance().getAMapLocation().getCityCode();
        }
        orderPresenter = new OrderPresenter();
        carHailingPresenter = new CarHailingPresenter(this, OrderStatusConstant.Type.chartered);
        charteredCarPresenter = new CharteredCarPresenter();
        tagList = new ArrayList<>();
        // Choosing a tag refetches car groups for it. A null tag from the listener is ignored.
        tagAdapter = new TagAdapter(tagList, getApplicationContext(), rv_car_info, 3, new CharteredCarTagClickListener() {
            @Override
            public void select(int pos, CharteredTag data) {
                if (data != null) {
                    getCarGroupList();
                }
            }
        });
        // An isList of 3 takes the grid branch of setRecycler with three columns. The divider
        // argument matters only for list layouts.
        setRecycler(tagAdapter, rv_car_info, 3, 3, -1);
        bcCarType = new ArrayList<>();
        carTypeAdapter = new BcCarTypeAdapter(bcCarType, getApplicationContext(), this);
        // Vertical list with no divider, since -1 skips the decoration.
        setRecycler(carTypeAdapter, rv_bc_car_type_choice, 1, -1, -1);
        if (LocationApplication.getInstance().getAMapLocation() != null) {
            // The tag list's result arrives in gainTagList, which then starts the car-group query.
            charteredCarPresenter.mobileGetCharteredTagList(LocationApplication.getInstance().getAMapLocation().getLatitude()
                    , LocationApplication.getInstance().getAMapLocation().getLongitude(), LocationApplication.getInstance().getAMapLocation().getCity(), this);
        }
        // The screen starts with no end point: the end placeholder is shown and the clear button
        // is hidden.
        resetTo();
    }


    /**
     * Queries car groups only when the start point, the start city and a selected tag with a
     * non-empty id are all present; otherwise it silently does nothing. Coordinates are passed
     * longitude first. Without an end point, the start coordinates are sent as both origin and
     * destination. The departure time is the string form of carHailingPresenter.getTime().
     */
    private void getCarGroupList() {
        if (startLatlng != null && !TextUtils.isEmpty(startCity) && tagAdapter.getCurrentSelectTag() != null && !TextUtils.isEmpty(tagAdapter.getCurrentSelectTag().getId())) {
            if (endLatlng != null) {
                charteredCarPresenter.getCharteredCarGroupList(startLatlng.longitude, startLatlng.latitude, endLatlng.longitude, endLatlng.latitude
                        , tagAdapter.getCurrentSelectTag().getId(), startCity, carHailingPresenter.getTime() + "", this);
            } else {
                charteredCarPresenter.getCharteredCarGroupList(startLatlng.longitude, startLatlng.latitude, startLatlng.longitude, startLatlng.latitude
                        , tagAdapter.getCurrentSelectTag().getId(), startCity, carHailingPresenter.getTime() + "", this);
            }
        }
    }

    @Override
    public void toCarRule(CarType data) {
        Intent intent = new Intent(this, CostRulesActivity.class);
        intent.putExtra("valuationId", data.getValuation_id());
        intent.putExtra("orderType", String.valueOf(data.getOrderType()));
        intent.putExtra("valuation_id", data.getId());
        intent.putExtra("orderType2", String.valueOf(7));
        startActivity(intent);
    }

    @Override
    public void toPriceDetail(CarType data) {
        Intent intent = new Intent(LocationApplication.getContext(), CommonWebActivity.class);
        intent.putExtra("msgTitle", "价格详情");
        intent.putExtra("url", data.getDetailRestUrl());
        startActivity(intent);
    }

    @Override
    public void choiceCarTypes(List<CarType> carTypeList) {
        updateBtnShowType(carTypeList, bc_type1);
    }

    /**
     * Rebuilds currentSelectTypes from the is_selected flags and shows the selected names joined
     * by "+" with the trailing separator cut off: types A and B selected give "A+B". With nothing
     * selected, the label is emptied and hidden and the bottom button is disabled. Every caller
     * passes the field bc_type1, so the parameter and the field are the same view.
     */
    private void updateBtnShowType(List<CarType> carTypeList, AppCompatTextView bc_type1) {
        if (currentSelectTypes == null) {
            currentSelectTypes = new ArrayList<>();
        } else {
            currentSelectTypes.clear();
        }
        StringBuffer sb = new StringBuffer();
        for (CarType carType : carTypeList) {
            if (carType.isIs_selected()) {
                sb.append(carType.getName()).append("+");
                currentSelectTypes.add(carType);
            }
        }
        if (sb.length() > 0) {
            bc_type1.setText(sb.subSequence(0, sb.length() - 1));
            bottomBtnAble = true;
            this.bc_type1.setVisibility(View.VISIBLE);
        } else {
            bottomBtnAble = false;
            this.bc_type1.setText("");
            this.bc_type1.setVisibility(View.GONE);
        }
        ln_bc_bottom.setEnabled(bottomBtnAble);
    }

    /**
     * An isList of 1 gives a vertical list, 2 a horizontal list and any other value a grid of
     * columNum columns. Scrolling is turned off in all three. A divider is added only for the two
     * list forms, and only when diver is not -1.
     */
    private <T> void setRecycler(RecyclerView.Adapter<BaseHolder<T>> adapter, RecyclerView recyclerView, int isList, int columNum, int diver) {
        Context context = LocationApplication.getContext();
        if (isList == 1) {
            ScrollLinearLayoutManager linearLayoutManager1 = new ScrollLinearLayoutManager(context);
            linearLayoutManager1.setScrollEnabled(false);
            recyclerView.setLayoutManager(linearLayoutManager1);
        } else if (isList == 2) {
            ScrollLinearLayoutManager linearLayoutManager1 = new ScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager1.setScrollEnabled(false);
            recyclerView.setLayoutManager(linearLayoutManager1);
        } else {
            ScrollGridLayoutManager mgr = new ScrollGridLayoutManager(context, columNum);
            mgr.setScrollEnabled(false);
            recyclerView.setLayoutManager(mgr);
        }
        if ((isList == 1 || isList == 2) && -1 != diver) {
            recyclerView.addItemDecoration(new MyRecyclerViewDirection(context, diver));
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * 逆地址初始化位置
     */
    private void inverseStart(String from, double latitude, double longitude) {
        // startLatlng is set at once, before the address comes back through reverseAddress, so
        // car-group queries can proceed without waiting for it.
        startLatlng = new LatLng(latitude, longitude);
        inverseLatlngUtil.inverse(latitude, longitude, this, from);
    }


    /**
     * One handler serves every bound click and dispatches on the view id.
     */
    @OnClick({R.id.clear_to, R.id.img_bc_back, R.id.bc_choice_time, R.id.bc_choice_start, R.id.bc_choice_end, R.id.ln_bc_bottom, R.id.tv_bc_tip})
    void clickView(View v) {
        if (v.getId() == R.id.clear_to) {
            resetTo();
        } else if (v.getId() == R.id.img_bc_back) {
            finish();
        } else if (v.getId() == R.id.bc_choice_time) {
            // The picked time is read back later through carHailingPresenter.getTime() by
            // getCarGroupList and order creation. This callback only updates the label and
            // refetches car groups.
            carHailingPresenter.setAirTimeSelect(new WeakReference<>(this), false, new CarHailingPresenter.TimeCallBack() {
                @Override
                public void getTime(String time, boolean isNow) {
                    if (!TextUtils.equals(choiceTimeStr, time)) {
                        bc_time.setText(isNow ? "现在出发" : time);
                        getCarGroupList();
                    }
                }

                @Override
                public void cancelTime(boolean bl) {

                }
            });
        } else if (v.getId() == R.id.bc_choice_start) {
            Intent intent = new Intent(this, MapPosSelectActivity.class);
            // isSelectDown 0 asks the picker for a start and 1 asks for an end. Both results
            // return through onActivityResult.
            intent.putExtra("isSelectDown", 0);
            startActivityForResult(intent, REQUEST_CODE_CC_MAP_START);
        } else if (v.getId() == R.id.bc_choice_end) {
            Intent intent = new Intent(this, MapPosSelectActivity.class);
            intent.putExtra("isSelectDown", 1);
            startActivityForResult(intent, REQUEST_CODE_CC_MAP_END);
        } else if (v.getId() == R.id.ln_bc_bottom) {
            // 提交订单
            if (currentSelectTypes != null && currentSelectTypes.size() > 0 && tagAdapter.getCurrentSelectTag() != null) {
                // Submits only when at least one car type is selected and a tag is chosen. The ids
                // are joined with commas and the trailing comma is cut off, so ids 5 and 9 give
                // "5,9".
                StringBuffer sb = new StringBuffer();
                for (CarType carType : currentSelectTypes) {
                    sb.append(carType.getId()).append(",");
                }

                // The first selected type's id is passed on its own as well as inside the joined
                // list. The end falls back to the start when none is set, and the order type "7"
                // matches the one toCarRule passes.
                orderPresenter.createOrder(carHailingPresenter.getTime() + "", "0", AppUtils.getTextTrim(et_start_position), startLatlng,
                        AppUtils.getTextTrim(tv_down), endLatlng == null ? startLatlng : endLatlng, null, "0", currentSelectTypes.get(0).getId(), startCity,
                        "", "", sb.substring(0, sb.length() - 1), false, false, "7", "", startCityCode, tagAdapter.getCurrentSelectTag().getId(), this);
            }
        } else if (v.getId() == R.id.tv_bc_tip) {
            // The call action is reassigned on each tap before the service view is shown. It calls
            // the application's service phone number through the permission helper.
            connectService.setCommonServiceCallBack(new ServiceCallBack() {
                @Override
                public void contactService() {
                    PermissionUtil.callPhone(new WeakReference<>(CharteredCarActivity.this),
                            "拨打电话权限使用说明：\n用于联系客服",
                            LocationApplication.server_phone);
                }
            });
            connectService.showView();
        }
    }

    @Override
    public void reverseAddress(String address, List<PoiItem> poiItems, LatLng latlng, RegeocodeResult
            geocodeResult) {
        // When the address has a 市 and no space, a space is inserted after the first 市, so "A市B区"
        // becomes "A市 B区". Any other address is shown unchanged.
        if (!address.contains("市") || address.contains(" ")) {

        } else {
            address = address.substring(0, address.indexOf("市") + 1).concat(" ").concat(address.substring(address.indexOf("市") + 1, address.length()));
        }
        et_start_position.setText(address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick is ignored unless the picker returned OK with extras. Missing coordinates default
        // to 0.0.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                if (requestCode == REQUEST_CODE_CC_MAP_START) {
                    String address = data.getStringExtra("currentSelectAddress");
                    double lat = data.getDoubleExtra("currentSelectLat", 0.0);
                    double lng = data.getDoubleExtra("currentSelectLng", 0.0);
                    startCity = data.getStringExtra("city");
                    startCityCode = data.getStringExtra("cityCode");
                    startLatlng = new LatLng(lat, lng);
                    et_start_position.setText(address);
                    // A new start refetches the tag list, and gainTagList then refetches car
                    // groups, so no direct group query is needed here.
                    charteredCarPresenter.mobileGetCharteredTagList(lat, lng, startCity, this);
                } else if (requestCode == REQUEST_CODE_CC_MAP_END) {
                    String address = data.getStringExtra("currentSelectAddress");
                    double lat = data.getDoubleExtra("currentSelectLat", 0.0);
                    double lng = data.getDoubleExtra("currentSelectLng", 0.0);
                    endLatlng = new LatLng(lat, lng);
                    tv_down.setText(address);
                    // An end is now set, so the placeholder hides and the clear button shows;
                    // resetTo reverses both.
                    xt.setVisibility(View.GONE);
                    clear_to.setVisibility(View.VISIBLE);
                    getCarGroupList();
                }
            }
        }

    }


    /**
     * Clears the end point and restores its placeholder. Later queries and orders then use the
     * start point as the end.
     */
    private void resetTo() {
        tv_down.setText("");
        endLatlng = null;
        xt.setVisibility(View.VISIBLE);
        clear_to.setVisibility(View.GONE);
    }

    @Override
    public void gainTagList(List<CharteredTag> taglist) {
        if (taglist != null && taglist.size() > 0) {
            rv_car_info.setVisibility(View.VISIBLE);
            tagList.clear();
            tagList.addAll(taglist);
            tagAdapter.reSetSelect();
            tagAdapter.notifyDataSetChanged();
            bc_empty.setVisibility(View.GONE);
            getCarGroupList();
        } else {
            tagList.clear();
            tagAdapter.reSetSelect();
            tagAdapter.notifyDataSetChanged();
            bcCarType.clear();
            carTypeAdapter.notifyDataSetChanged();
            updateBtnShowType(bcCarType, bc_type1);
            setEmptyUi();
        }

    }

    private void setEmptyUi() {
        rv_car_info.setVisibility(View.GONE);
        bc_empty.setVisibility(View.VISIBLE);
        // The tip is HTML so that its second part shows underlined in another color. Tapping
        // tv_bc_tip opens the customer service view in clickView.
        tv_bc_tip.setText(Html.fromHtml("<font color=\"#333333\">未找到包车套餐，请</font><u><font color=\"#13C093\">联系客服</font></u>"));
        bottomBtnAble = false;
        ln_bc_bottom.setEnabled(false);
    }

    @Override
    public void getCarTypes(ArrayList<CarType> taglist) {
        bcCarType.clear();
        if (taglist != null && taglist.size() > 0) {
            if (taglist.size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    taglist.get(i).setIs_selected(true);
                }
            } else {
                for (int i = 0; i < taglist.size(); i++) {
                    taglist.get(i).setIs_selected(true);
                }
            }

        }
        bcCarType.addAll(taglist);
        carTypeAdapter.notifyDataSetChanged();
        updateBtnShowType(taglist, bc_type1);
    }

    @Override
    public void createOrderSuccess(JSONObject jsonObject) {
        // Only orderId is passed on to the trip screen. optString yields an empty string when the
        // key is absent.
        String orderId = jsonObject.optString("orderId");
        Intent intent = new Intent(this, TravelActivity2_3.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void getSafeNotice(List<String> safeNoticeList) {

    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {

    }

    /**
     * Selection lives in each CarType's is_selected flag rather than in the adapter. Every change
     * is reported to the callback as the full current selection.
     */
    public class BcCarTypeAdapter extends BaseRecyclerAdapter<CarType> {
        BcCarTypeCallback carTypeCallback;

        public BcCarTypeAdapter(List<CarType> infos, Context context, BcCarTypeCallback bcCarTypeCallback) {
            super(infos, context);
            this.carTypeCallback = bcCarTypeCallback;
        }

        @Override
        public BaseHolder<CarType> getHolder(View v, int viewType) {
            return new CarTypeHolder(v, v.getContext());
        }

        private void choiceCarTypes() {
            if (carTypeCallback != null) {
                carTypeCallback.choiceCarTypes(getSelectCarTypes());
            }
        }

        /**
         * Returns a new list of the adapter's items whose flag is set, in list order, and logs
         * each one.
         */
        public List<CarType> getSelectCarTypes() {
            List<CarType> carTypes = getInfos();
            List<CarType> selects = new ArrayList<>();
            for (CarType type : carTypes) {
                if (type.isIs_selected()) {
                    ILog.p("add data " + type.getName());
                    selects.add(type);
                }
            }
            return selects;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_car_type_bc;
        }

        class CarTypeHolder extends BaseHolder<CarType> {
            @BindView(R.id.tv_car_type_name)
            AppCompatTextView tv_car_type_name;
            @BindView(R.id.ck_car_type)
            ImageView ck_car_type;
            @BindView(R.id.car_type_root)
            RelativeLayout car_type_root;
            @BindView(R.id.car_type_estimate)
            AppCompatTextView car_type_estimate;
            @BindView(R.id.car_type_ln_tip)
            ViewGroup car_type_ln_tip;
            @BindView(R.id.car_type_car_img)
            ImageView car_type_car_img;
            @BindView(R.id.tv_discount)
            AppCompatTextView tv_discount;
            @BindView(R.id.tip)
            AppCompatTextView tip;
            @BindView(R.id.bc_type)
            AppCompatTextView bc_type;

            public CarTypeHolder(View itemView, Context context) {
                super(itemView, context);
            }

            /**
             * Fills one row. The discount label is hidden when the discount is exactly 0.0, and
             * the price and check mark show as selected according to the flag.
             */
            @Override
            public void setData(CarType data, int pos) {
                bc_type.setText(data.getNote());
                if (data.getDiscount() == 0.0) {
                    tv_discount.setVisibility(View.GONE);
                } else {
                    tv_discount.setVisibility(View.VISIBLE);
                    tv_discount.setText("已优惠" + AppUtils.formatMoney(data.getDiscount()) + "元");
                }
                car_type_estimate.setText(AppUtils.formatMoney(data.getPayCost()));
                car_type_estimate.setSelected(data.isIs_selected());
                ck_car_type.setSelected(data.isIs_selected());
                // The click listener is replaced on each bind and captures this bind's data. A
                // click flips the flag, redraws this row with payload 1 and reports the whole
                // selection.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.setIs_selected(!data.isIs_selected());
                        ILog.p("data set select " + data.getName() + "," + data.isIs_selected());
                        notifyItemChanged(getAbsoluteAdapterPosition(), 1);
                        choiceCarTypes();
                    }
                });
                tv_car_type_name.setText(data.getName());
                if (data.getPic() != null) {
                    // The image view's tag holds the last pic value loaded into it, so rebinding
                    // with the same pic skips the download, while a recycled row with a different
                    // pic loads again.
                    if (car_type_car_img.getTag() == null || !car_type_car_img.getTag().equals(data.getPic())) {
                        String path = AppUtils.gainImgUrl(data.getPic());
                        car_type_car_img.setTag(data.getPic());
                        Glide.with(context).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                car_type_car_img.setImageBitmap(resource);
                            }
                        });
                    }
                }
                // The price-detail and rule links are wired only when a callback exists. Both the
                // name and the image open the cost rules.
                if (carTypeCallback != null) {
                    car_type_ln_tip.setOnClickListener((View v) -> carTypeCallback.toPriceDetail(data));
                    car_type_car_img.setOnClickListener((View v) -> carTypeCallback.toCarRule(data));
                    tv_car_type_name.setOnClickListener(v -> carTypeCallback.toCarRule(data));
                }
            }
        }
    }
}
