/*
 * builder creates the dialog and wires the banner, the close button and the dismiss listener;
 * until it has run, show and dismiss do nothing. Every close goes through the one dismiss
 * listener, so the close button, the back key and an outside dismiss() call all report advDismiss
 * the same way. Taps on a picture go to OnclickItemUrl with that ad's picture and title.
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brisalor.user.R;
import com.brisalor.user.bean.Advertisement;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

/**
 * Home advertisement pop-up: the pictures of the ads in a banner with a close button under it.
 * Tapping a picture reports it through OnclickItemUrl; closing the dialog in any way reports
 * Callback.advDismiss(). Call builder() before show().
 */
public class AdvertisementDialog {
    private final Activity activity;
    private final Callback callback;
    /**
     * Null until builder runs, which is why show and dismiss test it.
     */
    private android.app.Dialog dialog;

    public AdvertisementDialog(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public AdvertisementDialog builder(List<Advertisement> advertisements, OnclickItemUrl onclickItemUrl) {
        // Inflated with no parent, so the layout root's own layout params are not applied.
        // setContentView gives it WRAP_CONTENT params below.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_advertisement, null);
        Banner banner = view.findViewById(R.id.adv_banner);
        banner.setAdapter(new BannerImageAdapter<Advertisement>(advertisements) {
            @Override
            public void onBindView(BannerImageHolder holder, Advertisement data, int position, int size) {
                // FIT_CENTER shows the whole picture without cropping and leaves empty bands when
                // its shape differs from the banner's.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The Glide request is tied to the lifecycle of the item view's host.
                Glide.with(holder.itemView).load(data.getPic()).into(holder.imageView);
            }
        });
        // With one ad there is nothing to page through, so the loop and the dots are left off.
        boolean many = advertisements.size() > 1;
        banner.isAutoLoop(many);
        if (many) {
            banner.setIndicator(new CircleIndicator(activity));
        }
        banner.setOnBannerListener((data, position) -> {
            // The banner hands over the item as Object. It is one element of the list passed to
            // builder.
            Advertisement advertisement = (Advertisement) data;
            if (onclickItemUrl != null) {
                // getPic() is what goes out as the tag argument. A null onclickItemUrl makes taps
                // do nothing.
                onclickItemUrl.getUrl(advertisement.getPic(), position, advertisement.getTitle());
            }
        });
        // Closing goes through dismiss(), so the dismiss listener runs and reports advDismiss.
        view.findViewById(R.id.adv_close).setOnClickListener(v -> dismiss());

        dialog = new android.app.Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the close button (or back) ends the ad, never a touch beside it.
        dialog.setCanceledOnTouchOutside(false);
        // Runs on every dismissal, including a cancel by the back key, since a cancel also
        // dismisses.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) {
                    callback.advDismiss();
                }
            }
        });
        return this;
    }

    public void show() {
        // Skipped when builder has not run, the activity is finishing, or the dialog is already
        // up, so repeated show calls do not stack.
        if (dialog != null && !activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface Callback {
        /**
         * The ad dialog has closed.
         */
        void advDismiss();
    }

    public interface OnclickItemUrl {
        /**
         * An ad was tapped: its picture, its index in the list builder() got, and its title.
         */
        void getUrl(String tag, int position, String title);
    }
}
