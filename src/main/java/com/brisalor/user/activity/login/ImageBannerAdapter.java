/*
 * Extends the banner library's image adapter with String urls as its data. Each bind loads the url
 * into the holder's image view and sets a fresh click listener. That listener captures the url and
 * position of that bind.
 */
package com.brisalor.user.activity.login;

import android.view.View;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages of pictures loaded from their urls (the splash pages, the bus home banner). Tapping
 * a page reports its url and position through BannerClickItemUrl.
 */
public class ImageBannerAdapter extends BannerImageAdapter<String> {

    private final BannerClickItemUrl bannerClickItemUrl;

    public ImageBannerAdapter(List<String> urls, BannerClickItemUrl bannerClickItemUrl) {
        super(urls);
        this.bannerClickItemUrl = bannerClickItemUrl;
    }

    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        // Glide.with(view) ties the load to that view. A recycled holder gets the new url, and the
        // old load is replaced.
        Glide.with(holder.itemView).load(data).into(holder.imageView);
        // position is the page's index in the list (the banner maps looped pages back to it).
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and a tap then does nothing.
                if (bannerClickItemUrl != null) {
                    // This adapter never has a name to pass, so it always sends "".
                    bannerClickItemUrl.getUrl(data, position, "");
                }
            }
        });
    }
}
