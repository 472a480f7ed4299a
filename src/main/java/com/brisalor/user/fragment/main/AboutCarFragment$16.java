/*
 * Receives the result of an airport-transfer order creation. It clears the fragment's
 * order-creation flag, resets the call-another text on the select dialog when one exists, and
 * passes the response's "data" object to getOrderSucess.
 */
package com.brisalor.user.fragment.main;

import org.json.JSONObject;

class AboutCarFragment$16 implements FeedAirPresenter.CallBack {
    final AboutCarFragment fragment;

    AboutCarFragment$16(final AboutCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void createAirOrder(JSONObject result) {
        this.fragment.status_order_create = false;
        if (this.fragment.dialog_select_type != null) {
            this.fragment.dialog_select_type.setCallAnother("");
        }
        this.fragment.getOrderSucess(result.optJSONObject("data"));
    }
}
