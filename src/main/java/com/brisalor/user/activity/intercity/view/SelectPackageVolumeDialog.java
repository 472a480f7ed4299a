/*
 * Specialises the shared value sheet for the parcel's volume: build stores the Callback and builds
 * the sheet, and onValueSelected passes the picked row on.
 */
package com.brisalor.user.activity.intercity.view;

import android.app.Activity;

import com.brisalor.user.activity.intercity.bean.PackageWeight;

/**
 * Bottom sheet to choose the parcel's 体积 from the server's list; the choice goes to the Callback.
 */
public class SelectPackageVolumeDialog extends SelectPackageValueDialog {

    private Callback callback;

    public SelectPackageVolumeDialog(Activity activity) {
        super(activity);
    }

    /**
     * Call this before the sheet is used, because onValueSelected calls the stored callback
     * directly. Volume rows use the same PackageWeight item type as the weight sheet.
     */
    public SelectPackageVolumeDialog build(Callback callback) {
        this.callback = callback;
        buildSheet();
        return this;
    }

    @Override
    protected String getTitleText() {
        return "选择物品体积";
    }

    @Override
    protected void onValueSelected(int position, PackageWeight value) {
        // Hands over the row's position and its item unchanged.
        callback.selectVolumeItemSelected(position, value);
    }

    public interface Callback {
        void selectVolumeItemSelected(int position, PackageWeight packageVolume);
    }
}
