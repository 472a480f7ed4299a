/*
 * A vertical card that inflates view_driver_info into itself; every constructor runs init(), which
 * keeps the three child views the setters change. Only the car line, the order-type label and the
 * phone icon are touched here; the rest of the layout shows what the layout file gives it.
 */
package com.brisalor.user.travel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.bean.QrCodeDriverInfo;

/**
 * Card of the driver a passenger deals with: head picture, a name line, the car line (the car group
 * and plate from the server), an order-type label and a phone icon that setTelVisibility can hide.
 */
public class DriverInfoView extends LinearLayout {
    private TextView tv_driver_info_car;
    private TextView tv_driver_info_order_type;
    private View iv_driver_info_tel;

    public DriverInfoView(Context context) {
        super(context);
        init(context);
    }

    public DriverInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DriverInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's views under this view, which is why findViewById on
        // this finds them.
        LayoutInflater.from(context).inflate(R.layout.view_driver_info, this, true);
        tv_driver_info_car = findViewById(R.id.tv_driver_info_car);
        tv_driver_info_order_type = findViewById(R.id.tv_driver_info_order_type);
        iv_driver_info_tel = findViewById(R.id.iv_driver_info_tel);
    }

    public DriverInfoView setTelVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE; returns this so a caller can chain it.
        iv_driver_info_tel.setVisibility(visibility);
        return this;
    }

    /**
     * Shows the scanned driver's car (formatCarGroupName: group and plate).
     */
    public void setData(QrCodeDriverInfo data) {
        // data must not be null; only its formatted car group text is read.
        tv_driver_info_car.setText(data.getFormatCarGroupName());
    }

    /**
     * Label of the order type; an empty text hides the label.
     */
    public void setOrderTypeStr(String orderType) {
        tv_driver_info_order_type.setText(orderType);
        tv_driver_info_order_type.setVisibility(TextUtils.isEmpty(orderType) ? GONE : VISIBLE);
    }
}
