/*
 * A custom layout that shows the chauffeur-booking panel: the estimated fare, an optional
 * discount, the chosen departure time and the name of a person booked for. It keeps the choices
 * the user makes and reports them to its host. The constructor inflates and binds the layout, and
 * updateWayInfo asks the presenter for a fare for a route and fills in the price views when the
 * reply arrives. Taps are routed through clickView to a Callback that the host must set first. The
 * delete icon and setTime change state kept inside the view instead.
 */
package com.brisalor.user.fragment.main.chauffeur;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.moudle.CxRouteInfo;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.CommonRequestPresenter;
import com.brisalor.user.bean.DJEstimateCostBean;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ToastHelper;

public class AboutChauffeurView extends RelativeLayout {
    @BindView(R.id.tv_chauffeur_estimate)
    AppCompatTextView tv_chauffeur_estimate;
    @BindView(R.id.tv_chauffeur_time)
    AppCompatTextView tv_chauffeur_time;
    @BindView(R.id.tv_chauffeur_instead)
    AppCompatTextView tv_chauffeur_instead;
    @BindView(R.id.iv_chauffeur_delete)
    ImageView iv_chauffeur_delete;
    @BindView(R.id.chauffeur_discount)
    AppCompatTextView chauffeur_discount;
    @BindView(R.id.tv_chauffeur_thanks)
    AppCompatTextView tv_chauffeur_thanks;
    /**
     * True only while the time label holds the exact literal that resetOrder sets; clickView
     * passes it to chauffeurCall.
     */
    private boolean isImmediate;
    /**
     * Stays null until the first successful estimate reply, so toCostRule can receive null if the
     * user taps before a fare has loaded.
     */
    private DJEstimateCostBean djEstimateCostBean;
    private Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public AboutChauffeurView(Context context) {
        super(context);
        init(context);
    }

    public AboutChauffeurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AboutChauffeurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private AboutChauffeurPresenter aboutChauffeurPresenter;
    /**
     * In the layout editor preview this returns at once, so the bound fields and the presenter
     * stay null there.
     */
    private void init(Context context) {
        if (isInEditMode()) return;
        // With a null root the inflated layout's own root layout params are dropped, which is why
        // addView below supplies full width and content height.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_about_chauffeur, null);
        // Binds the fields and click handlers against the inflated child rather than against this
        // layout.
        ButterKnife.bind(this, view);
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        aboutChauffeurPresenter = new AboutChauffeurPresenter();
    }

    /**
     * Sends the route distance and duration and both endpoints to the presenter as strings, with
     * the request tag used to identify this call; the reply lands in reqEnd.
     */
    public void updateWayInfo(String addressDicName, CxRouteInfo cxRouteInfo, LatLng startLatlng, LatLng endLatLng, String endHLatLng) {
        aboutChauffeurPresenter.getDjEstimateCost("AboutChauffeurView_updateWayInfo",
                addressDicName, String.valueOf(cxRouteInfo.getDistance()), String.valueOf(cxRouteInfo.getDuration()), String.valueOf(startLatlng.latitude)
                , String.valueOf(startLatlng.longitude), String.valueOf(endLatLng.latitude), String.valueOf(endLatLng.longitude), endHLatLng, new CommonRequestPresenter.ReqCallback() {
                    @Override
                    public void reqStart() {

                    }

                    @Override
                    public void reqEnd(String reqTag, boolean success, String result) {
                        if (success) {
                            // On success the fare text is parsed with Double.parseDouble and then
                            // formatted, so the pay cost must be numeric.
                            djEstimateCostBean = aboutChauffeurPresenter.parseBean(result, DJEstimateCostBean.class);
                            tv_chauffeur_estimate.setText(AppUtils.formatMoney(Double.parseDouble(djEstimateCostBean.getData().getPayCost())));
                            // The discount line is shown only for a non-empty value above zero:
                            // "3.5" shows the formatted amount, while "0" or an empty value hides
                            // it.
                            if (!TextUtils.isEmpty(djEstimateCostBean.getData().getDiscount())) {
                                if (Double.parseDouble(djEstimateCostBean.getData().getDiscount()) > 0) {
                                    chauffeur_discount.setVisibility(View.VISIBLE);
                                    chauffeur_discount.setText("已优惠" + AppUtils.formatMoney(Double.parseDouble(djEstimateCostBean.getData().getDiscount())) + "元");

                                } else {
                                    chauffeur_discount.setVisibility(View.GONE);
                                }
                            } else {
                                chauffeur_discount.setVisibility(View.GONE);
                            }


                        } else {
                            // On failure the result text itself is shown to the user as a toast.
                            ToastHelper.showToast(result);
                        }
                    }
                });

    }

    /**
     * One handler for the six bound views, dispatched by view id; every case except the delete
     * icon forwards to callback without a null check.
     */
    @OnClick({R.id.ln_chauffeur_time, R.id.chauffeur_dj, R.id.ll_chauffeur_call, R.id.iv_chauffeur_delete,R.id.ln1,R.id.layout_chauffeur_thanks})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.ln_chauffeur_time:
                callback.clickChauffeurTime();
                break;
            case R.id.chauffeur_dj:
                callback.clickChauffeurInstead();
                break;
            case R.id.ll_chauffeur_call:
                callback.chauffeurCall(isImmediate);
                break;
            case R.id.iv_chauffeur_delete:
                // Clearing to an empty name also hides the delete icon.
                setCallAnother("");
                break;
            case R.id.ln1:
                callback.toCostRule(djEstimateCostBean);
                break;
            case R.id.layout_chauffeur_thanks:
                callback.showThankFeeDialog(tv_chauffeur_thanks);
                break;
        }
    }

    public String getInsteadText() {
        return AppUtils.getTextTrim(tv_chauffeur_instead);

    }

    /**
     * An empty name clears the label and hides the delete icon, and any other name is shown with
     * the icon visible, so the icon appears only while a name is set.
     */
    public void setCallAnother(String callAnotherName) {
        if (callAnotherName.isEmpty()) {
            tv_chauffeur_instead.setText("");
            iv_chauffeur_delete.setVisibility(GONE);
        } else {
            tv_chauffeur_instead.setText(callAnotherName);
            iv_chauffeur_delete.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the label and recomputes isImmediate from the same text, so these two always agree.
     */
    public void setTime(String s) {
        tv_chauffeur_time.setText(s);
        isImmediate = s.equals("现在出发");
    }

    public String getInsteadName() {
        return AppUtils.getTextTrim(tv_chauffeur_instead);
    }

    /**
     * Returns the panel to its starting state: no name and the immediate-departure label.
     */
    public void resetOrder() {
        setCallAnother("");
        setTime("现在出发");

    }

    public interface Callback {
        void clickChauffeurTime();

        void clickChauffeurInstead();

        void chauffeurCall(boolean comfirm);

        void toCostRule(DJEstimateCostBean costBean);

        void showThankFeeDialog(AppCompatTextView tv_chauffeur_thanks);
    }
}
