/*
 * Specialises the shared value sheet for the parcel's weight: build stores the Callback and builds
 * the sheet, and onValueSelected passes the picked row on.
 */
package com.brisalor.user.activity.intercity.view;

import android.app.Activity;

import com.brisalor.user.activity.intercity.bean.PackageWeight;

/**
 * Bottom sheet to choose the parcel's 重量 from the server's list; the choice goes to the Callback.
 */
public class SelectPackageWeightDialog extends SelectPackageValueDialog {

    private Callback callback;

    public SelectPackageWeightDialog(Activity activity) {
        super(activity);
    }

    /**
     * Call this before the sheet is used, because onValueSelected calls the stored callback
     * directly. The callback is stored before buildSheet runs.
     */
    public SelectPackageWeightDialog build(Callback callback) {
        this.callback = callback;
        buildSheet();
        return this;
    }

    @Override
    protected String getTitleText() {
        return "选择物品重量";
    }

    @Override
    protected void onValueSelected(int position, PackageWeight value) {
        // Hands over the row's position and its item unchanged.
        callback.selectWeightItemSelected(position, value);
    }

    public interface Callback {
        void selectWeightItemSelected(int position, PackageWeight packageWeight);
    }
}
