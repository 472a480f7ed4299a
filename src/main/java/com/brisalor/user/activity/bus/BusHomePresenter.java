/*
 * Drives the promotion area of the bus home screen in one of two ways: rotating pictures in one
 * ImageView on a timer, or feeding a MyBanner carousel. When there is nothing to show, it falls
 * back to a scaled default image. setBanner may be called repeatedly with the same list object; it
 * computes a scale factor once and reuses the timer and carousel it created earlier. stopBanner
 * pauses both mechanisms, and the lifecycle-driven onDestroy also tears the carousel down. The
 * constructor needs a live activity, since it registers this presenter on that activity's
 * lifecycle.
 */
package com.brisalor.user.activity.bus;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brisalor.user.activity.login.BannerClickItemUrl;
import com.brisalor.user.activity.login.ImageBannerAdapter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.BitmapUtil;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.RxTimerUtil;
import com.brisalor.user.view.MyBanner;

import java.lang.ref.WeakReference;
import java.util.List;

public class BusHomePresenter implements LifecycleObserver {
    private WeakReference<FragmentActivity> weakReference;
    private FragmentActivity activity;
    //banner
    MyBanner banner;
    ImageBannerAdapter imageBannerAdapter = null;
    private boolean useImageShowData = true;
    private Context context;
    private AppUtils appUtils;
    /**
     * Zero means not yet computed. setBanner fills it on the first call and keeps it afterwards.
     */
    private float scale = 0;
    int currentPos = -1;
    private RxTimerUtil rxTimerUtil;
    /**
     * True while the carousel is not running, so setBanner calls start only when it is stopped.
     * stopBanner and onDestroy set it back to true.
     */
    private boolean isStop = true;

    BusHomePresenter(WeakReference<FragmentActivity> weakReference) {
        this.weakReference = weakReference;
        this.activity = weakReference.get();
        // Registering as an observer is what makes onDestroy run when the activity is destroyed.
        activity.getLifecycle().addObserver(this);
        this.context = LocationApplication.getContext();
        appUtils = new AppUtils();
    }

    private void setImageBitmap(int defaultRes, String url, float scale, ImageView bannerImg) {
        // The requested size is the default image size times scale. For example, a 660 x 300
        // default with scale 1.5 asks Glide for 990 x 450. A failed load leaves the previous
        // picture in the view.
        Bitmap initBit = appUtils.getBitmap(defaultRes);
        Glide.with(LocationApplication.getContext())
                .asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>((int) (initBit.getWidth() * scale),
                        (int) (initBit.getHeight() * scale)) {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        bannerImg.setImageBitmap(resource);
                    }
                });
    }

    private float gainScale(int defaultRes) {
        Bitmap initBit = appUtils.getBitmap(defaultRes);
        int initWidth = AppUtils.getScreenWidth(context) - AppUtils.dip2px(context, 30);
        // Scale fits the default image to the screen width minus 30 dp of margin. For example, a
        // 1080 px screen where 30 dp is 90 px gives 990, and a 660 px wide default yields 1.5.
        return initWidth * 1.0f / initBit.getWidth();
    }


    public void setBanner(MyBanner banner, List<String> informationList, ImageView img_bus_home, int defaultRes, BannerClickItemUrl bannerClickItemUrl, boolean useImageShowData) {
        this.useImageShowData = useImageShowData;
        if (scale == 0) {
            scale = gainScale(defaultRes);
        }

        if (informationList.size() > 0) {
            if (useImageShowData) {
                banner.setVisibility(View.GONE);
                img_bus_home.setVisibility(View.VISIBLE);
                // The first picture is shown at once, and currentPos starts at 0 so the click
                // handler has a valid index before the first tick.
                currentPos = 0;
                setImageBitmap(defaultRes, informationList.get(0), scale, img_bus_home);
                if (null == rxTimerUtil) {
                    rxTimerUtil = new RxTimerUtil();
                }

                // Any earlier interval is cancelled before a new one is scheduled, so repeated
                // setBanner calls keep a single rotation.
                rxTimerUtil.cancel();
                rxTimerUtil.interval(3000, 3000, tick -> {
                    // The index wraps at the list size; with three pictures it goes 0, 1, 2, 0.
                    // The lambda reads the list at each tick, so in-place changes made by the
                    // caller show up on the next picture.
                    currentPos++;
                    if (currentPos == informationList.size()) {
                        currentPos = 0;
                    }
                    setImageBitmap(defaultRes, informationList.get(currentPos), scale, img_bus_home);
                });
                img_bus_home.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reports the picture showing now, identified by currentPos.
                        bannerClickItemUrl.getUrl(informationList.get(currentPos), currentPos, "");
                    }
                });
            } else {
                banner.setVisibility(View.VISIBLE);
                img_bus_home.setVisibility(View.GONE);
                // The carousel and its adapter are created and sized only on the first call; later
                // calls just swap the adapter's data.
                if (this.banner == null) {
                    this.banner = banner;
                    imageBannerAdapter = new ImageBannerAdapter(informationList, bannerClickItemUrl);
                    banner.setAdapter(imageBannerAdapter, true);
                    banner.isAutoLoop(true);
                    Bitmap initBit = appUtils.getBitmap(defaultRes);
                    banner.getLayoutParams().width = (int) (initBit.getWidth() * scale);
                    banner.getLayoutParams().height = (int) (initBit.getHeight() * scale);
                } else {
                    imageBannerAdapter.setDatas(informationList);
                }
                if (isStop) {
                    isStop = false;
                    banner.start();
                }
            }
        } else {
            // With no pictures, any rotation or carousel is stopped and the default image is shown
            // at the same scale the promotions would use.
            stopBanner();
            img_bus_home.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
            Bitmap initBit = appUtils.getBitmap(defaultRes);
            img_bus_home.setImageBitmap(BitmapUtil.scaleBitmap(initBit, scale, scale));
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Removes the observer, cancels the timer, and stops and destroys the carousel if one was
        // created.
        if (activity != null) {
            activity.getLifecycle().removeObserver(this);
        }
        if (null != rxTimerUtil) {
            rxTimerUtil.cancel();
        }
        if (null != banner) {
            isStop = true;
            banner.stop();
            banner.destroy();
        }
    }

    public void stopBanner(){
        isStop = true;
        if (null != banner) {
            banner.stop();
        }
        if (null != rxTimerUtil) {
            ILog.p("rxTimerUtil cancel");
            rxTimerUtil.cancel();
        }
    }
}
