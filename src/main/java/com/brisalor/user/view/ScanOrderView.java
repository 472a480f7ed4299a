/*
 * Bottom panel for a scanned driver QR code: it shows either an error tip or a one-tap order form,
 * and it can also offer a chartered-car tab with selectable package tags. The host must set a
 * Callback and should call setStartPlace before setData, because the tag request carries whatever
 * startLatLng and cityName were last stored. For chartered-enabled drivers, setData builds a fresh
 * tag adapter and asks the host for tags. The host returns them through updateTag, which refills
 * the list the adapter shares and shows the selected tag's price. Clicks are routed back to the
 * host through the same Callback.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.util.InverseLatlngUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.home.CharteredCarTagClickListener;
import com.brisalor.user.activity.home.TagAdapter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CharteredTag;
import com.brisalor.user.bean.QrCodeDriverInfo;
import com.brisalor.user.travel.view.DriverInfoView;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 扫码界面底部view
 * 包含一键叫车
 */
public class ScanOrderView extends BaseBottomView {
    @BindView(R.id.title)
    AppCompatTextView titleView;
    @BindView(R.id.one_key_order)
    View one_key_order;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_scan_order;
    }

    @Override
    protected void initMyView() {


    }

    /**
     * Label that one_key_order restores on tv_time when the appointment time turns out to be no
     * longer in the future.
     */
    public static final String TIME_DEFAULT = "现在出发 >";

    /**
     * Chooses the panel layout from the scanned data. A buttonStatus of "0" shows only the error
     * message. Otherwise the address form and the order button are shown, and charteredOnline "1"
     * adds the chartered tags. With chartered tags, tabOnline "1" shows both tabs with the first
     * one selected; any other value shows the tag list directly.
     */
    public void setData(String titleStr, QrCodeDriverInfo data) {
        // Dropping the adapter makes recyclerSet build a new adapter and a new tagList for each
        // scan instead of reusing the previous driver's.
        tagAdapter = null;
        titleView.setText(titleStr);
        this.dataBean = data;
        driverInfoView.setTelVisibility(View.GONE).setData(data);
        if (data.getButtonStatus().equals("0")) {//异常显示
            layout_scan_error_tip.setVisibility(View.VISIBLE);
            error_tip.setText(data.getMsg());
            layout_scan_address.setVisibility(View.GONE);
            one_key_order.setVisibility(View.GONE);
            driverInfoView.setOrderTypeStr("");
        } else {
            layout_scan_error_tip.setVisibility(View.GONE);
            layout_scan_address.setVisibility(View.VISIBLE);
            one_key_order.setVisibility(View.VISIBLE);
            if (data.getCharteredOnline().equals("1")) {
                charteredCarGroupId = data.getCharteredCarGroupId();
                recyclerSet(charteredCarGroupId);
                //是否显示我要包车选项卡
                if (data.getTabOnline().equals("1")) {//全部显示
                    layout_switch_order.setVisibility(View.VISIBLE);
                    //默认选中第一个选项卡
                    selectTab(true);
                } else {//直接显示包车界面
                    layout_switch_order.setVisibility(View.GONE);
                    bc_bottom_show.setVisibility(View.VISIBLE);
                    bc_tag_list.setVisibility(View.VISIBLE);
                }
            } else {
                //关闭包车相关显示
                bc_bottom_show.setVisibility(View.GONE);
                bc_tag_list.setVisibility(View.GONE);
                if (data.getTabOnline().equals("1")) {
                    layout_switch_order.setVisibility(View.GONE);
                }
            }
            // Runs in every non-error case, whichever chartered branch was taken; the error branch
            // clears the order type instead.
            driverInfoView.setOrderTypeStr(dataBean.getFormatCarGroupName());
        }
    }

    /**
     * Kept so that setTime can repeat the tag request for the same group without the data bean.
     */
    private String charteredCarGroupId;

    /**
     * Builds the adapter only once per setData, then always asks the host for this group's tags.
     * The list stays empty until the host answers with updateTag. The callback must already be set
     * here.
     */
    private void recyclerSet(String charteredCarGroupId) {
        if (tagAdapter == null) {
            tagList = new ArrayList<>();
            tagAdapter
                = new TagAdapter(tagList, LocationApplication.getContext(), bc_tag_list, 3, new CharteredCarTagClickListener() {
                @Override
                public void select(int position, CharteredTag tag) {
                    // A selection stores the tag for gainCharteredTagId and shows its pay cost as
                    // money. A null payCost leaves the previous price text in place.
                    if (tag != null) {
                        ScanOrderView.this.tag = tag;
                        if (tag.getPayCost() != null) {
                            bc_tcj.setText(AppUtils.formatMoney(Double.parseDouble(tag.getPayCost())));
                        }
                    }
                }
            });
            new AppUtils().setScrollRecycler(tagAdapter, bc_tag_list, 3, 3, -1);
        }
        callback.getCharteredTagListByScan(charteredCarGroupId, startLatLng, cityName);
    }

    @BindView(R.id.layout_scan_address)
    ViewGroup layout_scan_address;
    @BindView(R.id.layout_scan_error_tip)
    ViewGroup layout_scan_error_tip;
    @BindView(R.id.error_tip)
    AppCompatTextView error_tip;
    @BindView(R.id.start_address)
    AppCompatTextView start_address;
    @BindView(R.id.tv_time)
    AppCompatTextView tv_time;
    @BindView(R.id.layout_switch_order)
    View layout_switch_order;
    @BindView(R.id.tv_about)
    AppCompatTextView tv_about;
    @BindView(R.id.line_below_about)
    View line_below_about;
    @BindView(R.id.tv_bc)
    AppCompatTextView tv_bc;
    @BindView(R.id.line_below_bc)
    View line_below_bc;
    @BindView(R.id.bc_tag_list)
    RecyclerView bc_tag_list;
    @BindView(R.id.bc_bottom_show)
    View bc_bottom_show;
    @BindView(R.id.bc_tcj)
    AppCompatTextView bc_tcj;
    @BindView(R.id.driverInfoView)
    DriverInfoView driverInfoView;
    private TagAdapter tagAdapter;
    private List<CharteredTag> tagList;

    /**
     * Only an appointment time re-requests the tags. clickView passes false when it resets the
     * label, so that reset does not trigger a request.
     */
    public void setTime(String time, boolean isAppointT) {
        tv_time.setText(time);
        if (callback != null && isAppointT)
            callback.getCharteredTagListByScan(charteredCarGroupId, startLatLng, cityName);
    }

    public QrCodeDriverInfo getDataBean() {
        return dataBean;
    }

    private String cityName;
    private String startAddress;
    private LatLng startLatLng;

    /**
     * cityName falls back to "" when the application has no location yet. A null latlng keeps the
     * previous startLatLng and address text.
     */
    public void setStartPlace(LatLng latlng) {
        cityName = LocationApplication.getInstance().getAMapLocation() != null ? LocationApplication.getInstance().getAMapLocation().getCity() : "";
        if (latlng != null) {
            startLatLng = latlng;
            InverseLatlngUtil inverseLatlngUtil = new InverseLatlngUtil(getContext());
            LatLonPoint point = new LatLonPoint(latlng.latitude, latlng.longitude);
            // The address arrives asynchronously, so getStart_address returns the old text until
            // this callback fires.
            inverseLatlngUtil.inverse("ScanOrderView_setStartPlace", point, new InverseLatlngUtil.Callback() {
                @Override
                public void reverseAddress(String address, List<PoiItem> poiItems, LatLng target, RegeocodeResult regeocodeResult) {
                    ScanOrderView.this.startAddress = address;
                    start_address.setText(address);
                }
            });
        }
    }

    public ScanOrderView(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
    }

    public ScanOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
    }

    public ScanOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Title: 是否可以创建订单
     * Description: 预约时间须晚于当前时间
     *
     * @return
     */
    public boolean canCreateAppointmentOrder() {
        // Minutes are truncated by integer division, so the start time must be at least a full
        // minute ahead. For example, 90 000 ms ahead gives 1 minute and passes, but 59 000 ms
        // gives 0 and fails, as does any past time. Non-appointment orders always pass.
        if (callback.isAppoint()) {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            long currentTime = calendar.getTimeInMillis();
            long currentTimeDelta = (callback.getStartTime() - currentTime);
            long currentTimeDeltaMin = currentTimeDelta / 1000 / 60;
            ILog.p("预约时间差 " + currentTimeDeltaMin);
            if (currentTimeDeltaMin <= 0)
                return false;

        }
        return true;
    }

    /**
     * Every id listed here is wired by the binding class to this method; an id added to the switch
     * also needs adding here.
     */
    @OnClick({R.id.btn_close, R.id.one_key_order, R.id.tv_time, R.id.tv_about, R.id.line_below_about, R.id.tv_bc, R.id.line_below_bc, R.id.bc_bottom_show})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                disMissView();
                break;
            case R.id.one_key_order:
                if (canCreateAppointmentOrder()) {
                    callback.oneKeyOrderClick();
                } else {
                    // The rejected order resets the label without re-fetching tags, closes the
                    // panel and asks the host to pick a time, passing true; a tap on tv_time
                    // instead passes false.
                    ToastHelper.showToast("预约时间应晚于当前时间");
                    setTime(TIME_DEFAULT, false);
                    disMissView();
                    callback.choiceTime(true);
                }
                break;
            case R.id.tv_time:
                disMissView();
                callback.choiceTime(false);
                break;
            case R.id.tv_about:
            case R.id.line_below_about:
                selectTab(true);
                break;
            case R.id.tv_bc:
            case R.id.line_below_bc:
                selectTab(false);
                break;
            // Uses the adapter's current selection, so tags must have been loaded through
            // recyclerSet first.
            case R.id.bc_bottom_show:
                //跳转包车费用详情页
                callback.toPriceDetailPage(tagAdapter.getCurrentSelectTag());
                break;
        }
    }

    /**
     * Returns the displayed address text trimmed, not the startAddress field.
     */
    public String getStart_address() {
        return AppUtils.getTextTrim(start_address);
    }

    public LatLng getStartLatLng() {
        return startLatLng;
    }

    /**
     * true selects the tv_about tab and hides the chartered tag list and price bar; false selects
     * tv_bc and shows them. Because isCreateBcOrder reads the list's visibility, this choice also
     * decides the order kind.
     */
    private void selectTab(boolean b) {
        tv_about.setSelected(b);
        line_below_about.setVisibility(b ? View.VISIBLE : View.GONE);
        tv_bc.setSelected(!b);
        line_below_bc.setVisibility(b ? View.GONE : View.VISIBLE);
        bc_tag_list.setVisibility(b ? View.GONE : View.VISIBLE);
        bc_bottom_show.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    private void getCharteredTagListByScan() {
    }

    /**
     * Replaces the contents of the same list object the adapter was built with, so the adapter
     * sees the new items. It then resets the selection and reads back the adapter's current tag so
     * that tag and the price shown match it.
     */
    public void updateTag(List<CharteredTag> result) {
        tagList.clear();
        tagList.addAll(result);
        tagAdapter.reSetSelect();
        tagAdapter.notifyDataSetChanged();
        tag = tagAdapter.getCurrentSelectTag();
        if (tag.getPayCost() != null) {
            bc_tcj.setText(AppUtils.formatMoney(Double.parseDouble(tag.getPayCost())));
        }
    }

    /**
     * isShown is true only when the list and all its ancestors are visible, so this reports
     * whether the chartered tab is the active one on a displayed panel.
     */
    public boolean isCreateBcOrder() {
        return bc_tag_list.isShown();
    }

    /**
     * Id of the tag last chosen by a click or by updateTag.
     */
    public String gainCharteredTagId() {
        return tag.getId();
    }

    private CharteredTag tag;
    private QrCodeDriverInfo dataBean;

    public interface Callback {
        long getStartTime();

        boolean isAppoint();

        void toPriceDetailPage(CharteredTag selectTag);

        void choiceTime(boolean now);

        void oneKeyOrderClick();

        void getCharteredTagListByScan(String charteredCarGroupId, LatLng startLatLng, String cityName);

    }
}
