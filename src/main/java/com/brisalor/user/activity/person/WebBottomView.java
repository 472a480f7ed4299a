/*
 * Shows a bar of four tappable items whose visibility and click handling are all delegated to a
 * Callback supplied by the host. Each constructor inflates the same layout and binds the four item
 * views. The host must call setCallback before initMyData or any click, because both use the
 * callback without a null check. initMyData then shows only the items the callback allows and
 * hides the whole bar when it allows none.
 */
package com.brisalor.user.activity.person;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;

public class WebBottomView extends RelativeLayout {

    @BindView(R.id.ln_share)
    View ln_share;
    @BindView(R.id.ln_alarm)
    View ln_alarm;
    @BindView(R.id.ln_record_protect)
    View ln_record_protect;
    @BindView(R.id.ln_service)
    View ln_service;
    private Callback callback;

    public WebBottomView(Context context) {
        super(context);
        init(context);
    }

    public WebBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with a null parent drops the layout root's own layout params, so addView
        // supplies full width and wrapped height explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.web_bottom_view, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Binds the fields and the click handler through WebBottomView_ViewBinding, searching the
        // inflated child rather than this view.
        ButterKnife.bind(this, view);
    }

    public void setCallback(Callback callback) {
         this.callback = callback;
    }
    /**
     * Each show method is asked once for its item and again for the overall check, so its answers
     * should not change between the two calls.
     */
    public void initMyData(){
        //是否展示 分享好友
        ln_share.setVisibility(callback.showShare() ? VISIBLE : GONE);
        //是否展示 报警
        ln_alarm.setVisibility(callback.showAlarm() ? VISIBLE : GONE);
        //是否展示 录音保护
        ln_record_protect.setVisibility(callback.showProtect() ? VISIBLE : GONE);
        //是否展示 客服
        ln_service.setVisibility(callback.showService() ? VISIBLE : GONE);
        // With all four items hidden the whole bar becomes GONE and takes no space; otherwise it
        // is set VISIBLE, which undoes an earlier hide.
        if (!callback.showService() && !callback.showAlarm() && !callback.showProtect() && !callback.showShare()) {
            setVisibility(GONE);
        }else
        setVisibility(View.VISIBLE);
    }

    /**
     * One handler serves all four items and picks the callback method by view id; any other id
     * does nothing.
     */
    @OnClick({R.id.ln_share, R.id.ln_alarm, R.id.ln_record_protect, R.id.ln_service})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.ln_share:
                callback.toShare();
                break;
            case R.id.ln_alarm:
                callback.toAlarm();
                break;
            case R.id.ln_record_protect:
                callback.toRecordProtect();
                break;
            case R.id.ln_service:
                callback.callService();
                break;
            default:
                break;
        }
    }


    /**
     * Implemented by the host: the four show methods are read by initMyData, the other four are
     * called from clickView.
     */
    public interface Callback {
        boolean showShare();
        boolean showAlarm();
        boolean showProtect();
        boolean showService();
        void toShare();
        void toAlarm();
        void toRecordProtect();
        void callService();
    }
}
