/*
 * Screen for cancelling an order with a reason list. It reads "orderId" and a "TYPE" that defaults
 * to 1 from the intent and sets up the reason RecyclerView's layout. As the code stands, the
 * confirm button only shows a prompt to choose a reason. The
 * BusinessTravelPresenter.CancelCallback method shows the server message and closes the screen on
 * success.
 */
package com.brisalor.user.businesscar.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.ToastHelper;

public class CommonCancelOrderReasonActivity extends BaseActivity implements BusinessTravelPresenter.CancelCallback {

    @BindView(R.id.recycle)
    RecyclerView recyclerView;

    private int type;
    private String orderId = "";
    private BusinessTravelPresenter businessTravelPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order_reason);
        AppManager.getAppManager().addActivity(this);
        ButterKnife.bind(this);
        setNavBtn(R.mipmap.ic_back_black, "", 0, "");
        setRightTextColor(ContextCompat.getColor(this, R.color.color_white));
        setBlue();
        setTitle("取消订单");
        // getStringExtra yields null when the extra is absent, replacing the empty-string default.
        orderId = getIntent().getStringExtra("orderId");
        getType();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void getType(){
        // TYPE defaults to 1 when the caller does not pass it.
        type = getIntent().getIntExtra("TYPE", 1);
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar bar, View v) {
        switch (bar) {
            case LEFT:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @OnClick(R.id.bt_ok)
    protected void onClick(View view) {
        if (view.getId() == R.id.bt_ok) {
            // The id check keeps this handler tied to bt_ok only, even though it receives any
            // View.
            cancelOrder();
        }
    }

    private void cancelOrder() {
        ToastHelper.showToast("请选择取消原因");
    }

    @Override
    public void cancelOrder(boolean success, String message) {
        ToastHelper.showToast(message);
        if (success) {
            finish();
        }
    }
}
