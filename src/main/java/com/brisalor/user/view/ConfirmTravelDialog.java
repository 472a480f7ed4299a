/*
 * builder() inflates the layout, fills the wheel with one "from → to" entry per Airplane in the
 * given list's order, and creates the dialog at 85% of the screen width. cancel() and ok() then
 * replace the buttons' default dismiss-only listeners. Because the wheel entries and the list
 * share one order, getSelectedItem() maps the wheel position straight back into the same list.
 * show(), cancel(), ok() and getSelectedItem() all use objects made in builder().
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
import com.brisalor.user.bean.Airplane;
import com.brisalor.user.travel.view.MyWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks which leg of a flight number the passenger takes: the flights found for the number are
 * listed on a wheel as "from → to". Both buttons run their listener and close; getSelectedItem()
 * gives the flight on the wheel. Call builder() first.
 */
public class ConfirmTravelDialog {
    private final Activity activity;
    private Dialog dialog;
    /**
     * The caller's list itself, not a copy; getSelectedItem indexes into it.
     */
    private List<Airplane> list;
    private MyWheelView wheel;
    private TextView tv_cancel, tv_ok;

    public ConfirmTravelDialog(Activity activity) {
        this.activity = activity;
    }

    public ConfirmTravelDialog builder(List<Airplane> list, String flightNo) {
        this.list = list;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_travel, null);
        ((TextView) view.findViewById(R.id.tv_confirm_travel_no)).setText(flightNo);
        wheel = view.findViewById(R.id.wheel_confirm_travel);
        tv_cancel = view.findViewById(R.id.tv_confirm_travel_cancel);
        tv_ok = view.findViewById(R.id.tv_confirm_travel_ok);
        List<String> items = new ArrayList<>();
        for (Airplane airplane : list) {
            items.add(airplane.getAirFromName() + " → " + airplane.getAirToName());
        }
        wheel.setCyclic(false);
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(0);
        // Dismiss-only defaults, so the buttons close the dialog even if cancel() or ok() is never
        // called.
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_ok.setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // 85% of the screen width, e.g. 918 px on a 1080 px screen; the height follows the
            // content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ConfirmTravelDialog cancel(View.OnClickListener listener) {
        tv_cancel.setOnClickListener(v -> {
            // The listener runs first and then the dialog closes; with a null listener the button
            // only closes it.
            if (listener != null) listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public ConfirmTravelDialog ok(View.OnClickListener listener) {
        tv_ok.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    /**
     * The flight on the wheel, or null when the list is empty.
     */
    public Airplane getSelectedItem() {
        int index = wheel.getCurrentItem();
        if (list == null || index < 0 || index >= list.size()) return null;
        return list.get(index);
    }

    public void show() {
        // Skipped while the activity is finishing, since its window may already be going away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
