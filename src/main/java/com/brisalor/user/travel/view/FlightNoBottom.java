/*
 * A CustomDialog subclass that is its own ChildBottomApi, so builder() inflates
 * view_flight_no_bottom and keeps its EditText in et_flight_no; getNo() and setNoStr() use that
 * field and therefore need builder() to have run.
 */
package com.brisalor.user.travel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.brisalor.user.R;

/**
 * Bottom dialog for typing a flight number, built on CustomDialog (title and buttons come from
 * it). getNo() gives the typed number, trimmed and in capitals.
 */
public class FlightNoBottom extends CustomDialog implements CustomDialog.ChildBottomApi {
    private EditText et_flight_no;

    public FlightNoBottom(Context context) {
        super(context);
        // CustomDialog asks for the content view through gainContentView when builder() runs.
        setChildBottomApi(this);
    }

    @Override
    public View gainContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_flight_no_bottom, null);
        et_flight_no = view.findViewById(R.id.et_flight_no);
        return view;
    }

    public String getNo() {
        // E.g. " ca1234 " gives "CA1234"; upper-casing follows the default locale.
        return et_flight_no.getText().toString().trim().toUpperCase();
    }

    public void setNoStr(String no) {
        et_flight_no.setText(no == null ? "" : no);
        // Puts the cursor after the set text, so typing goes on at its end.
        et_flight_no.setSelection(et_flight_no.getText().length());
    }
}
