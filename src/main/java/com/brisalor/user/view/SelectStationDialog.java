/*
 * Station wheel dialog set up in steps. The constructor only stores the list; build() inflates the
 * view, fills the wheel and creates the Dialog; ok() replaces the OK button's plain close with one
 * that reads the wheel. The stations field and the wheel's names stay in the same order, so a
 * wheel index picks the matching station. resetList can swap the list later, and show() needs
 * build() to have run.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.brisalor.user.R;
import com.brisalor.user.bean.TabStation;
import com.brisalor.user.travel.view.MyWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Railway station picker: the stations' names on a wheel. OK puts the chosen TabStation on the
 * clicked view's tag, runs the listener given to ok() and closes. Call build() first.
 */
public class SelectStationDialog {
    private final Activity activity;
    private List<TabStation> stations;
    private Dialog dialog;
    private MyWheelView wheel;
    private TextView tv_ok;

    public SelectStationDialog(Activity activity, List<TabStation> stations) {
        this.activity = activity;
        this.stations = stations;
    }

    public SelectStationDialog build() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_station, null);
        wheel = view.findViewById(R.id.wheel_select_station);
        wheel.setCyclic(false);
        tv_ok = view.findViewById(R.id.tv_select_station_ok);
        // The dialog field is assigned only further down, but the lambdas read it on click, after
        // build() has returned.
        view.findViewById(R.id.tv_select_station_cancel).setOnClickListener(v -> dialog.dismiss());
        // By default OK only closes the dialog; ok() replaces this listener.
        tv_ok.setOnClickListener(v -> dialog.dismiss());
        resetList(stations);
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public SelectStationDialog ok(View.OnClickListener listener) {
        tv_ok.setOnClickListener(v -> {
            int index = wheel.getCurrentItem();
            // The index is checked against the list, so a null or empty list leaves the tag null
            // for the listener.
            v.setTag(stations != null && index >= 0 && index < stations.size() ? stations.get(index) : null);
            if (listener != null) listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    /**
     * Shows a new station list on the wheel, starting at its first station.
     */
    public void resetList(List<TabStation> stations) {
        this.stations = stations;
        List<String> names = new ArrayList<>();
        if (stations != null) {
            for (TabStation station : stations) {
                // One name per station in the same order, e.g. three stations give wheel indexes 0
                // to 2.
                names.add(station.getName());
            }
        }
        wheel.setAdapter(new ArrayWheelAdapter<>(names));
        wheel.setCurrentItem(0);
    }

    public void show() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
