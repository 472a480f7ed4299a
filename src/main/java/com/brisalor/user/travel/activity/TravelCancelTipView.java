/*
 * Bottom sheet showing a cancel tip: showView sets the text and reason flag, and the cancel button
 * hands needShowReason and cancelTags to the Callback before dismissing. Once the user closes it
 * with X for a tip that was not user-started, later background-triggered calls (isClickBg true)
 * are ignored unless fromUser is true. setCallback must be called before cancel_btn is tapped,
 * since clicView calls the callback without a check.
 */
package com.brisalor.user.travel.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.bean.CancelTag;
import com.brisalor.user.view.BaseBottomView;

import java.util.List;

public class TravelCancelTipView extends BaseBottomView {

    @BindView(R.id.tip)
    AppCompatTextView tip;
    private List<CancelTag> cancelTags;

    private Callback callback;

    private boolean needShowReason;

    private boolean isClickClose = false;//是否点击了X关闭按钮

    TravelPresenter travelPresenter;

    private boolean fromUser;

    public TravelCancelTipView(Context context) {
        super(context);
    }

    public TravelCancelTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TravelCancelTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initMyView() {
        init();
    }

    private void init() {
        // Resets the X-closed flag each time the base view initializes.
        isClickClose = false;
        travelPresenter = new TravelPresenter();
    }

    public void showView(boolean needShowReason, String tipText, boolean isClickBg, boolean fromUser, List<CancelTag> cancelTags){
        this.cancelTags = cancelTags;
        tip.setText(tipText);
        this.fromUser = fromUser;
        if(isClickBg){
            // Example: after an X close with fromUser false, showView(..., true, false, ...) shows
            // nothing and keeps the old needShowReason, while fromUser true shows it.
            if(!isClickClose || fromUser) {
                super.showView();
                this.needShowReason = needShowReason;
            }
        }else {
            super.showView();
            this.needShowReason = needShowReason;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_order_cancel_tip;
    }

    @OnClick({R.id.cancel_btn, R.id.btn_close})
    public void clicView(View v) {
        if (v.getId() == R.id.cancel_btn) {
            callback.whenCancelTipDismiss(needShowReason, cancelTags);
            disMissView();
        } else if(v.getId() == R.id.btn_close){
            if (!fromUser){
                // Only closing a tip that was not user-started suppresses later
                // background-triggered tips.
                isClickClose = true;
            }
            disMissView();
        }
    }
    public interface Callback{
        void whenCancelTipDismiss(boolean needShowReason, List<CancelTag> cancelTags);
    }
}
