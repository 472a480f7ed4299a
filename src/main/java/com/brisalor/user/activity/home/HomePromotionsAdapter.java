/*
 * Shows promotions as cards in a RecyclerView. When there are fewer than three, one trailing
 * placeholder item is added. Both kinds load their picture with Glide and scale it to the screen
 * width minus 30dp, with a view height of one third of that width. The first promotion image to
 * finish loading hands its row view to Callback.loadView, once until reset() is called. Binding
 * stops early when the callback reports that the activity is finishing.
 */
package com.brisalor.user.activity.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.PromotionsBean;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.BitmapUtil;
import com.brisalor.user.util.ILog;
import com.brisalor.user.view.RoundCornerImageView;

import java.util.List;

public class HomePromotionsAdapter extends BaseRecyclerAdapter<PromotionsBean> {
    /**
     * View types returned by getItemViewType and mapped to holders in getHolder; both use the same
     * item layout.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_EMPTY = 1;

    public HomePromotionsAdapter(List<PromotionsBean> mInfos, Context context, Callback callback) {
        super(mInfos, context);
        // Starts unarmed-reported, so the first finished promotion image triggers loadView.
        load = false;
        this.callback = callback;
    }


    @Override
    public BaseHolder getHolder(View view, int viewType) {
        BaseHolder baseHolder = null;
        switch (viewType) {
            case TYPE_NORMAL:
                baseHolder = new AdHolder(view, view.getContext());
                break;
            case TYPE_EMPTY:
                baseHolder = new EmptyHolder(view, view.getContext());
                break;
            default:
                baseHolder = new AdHolder(view, view.getContext());
                break;
        }
        return baseHolder;
    }

    // fewer than three promotions get one extra trailing empty item
    @Override
    public int getItemCount() {
        // Example: two promotions give three positions, with position 2 the placeholder; zero
        // promotions give one placeholder; a null list gives no items.
        return mInfos == null ? 0 : mInfos.size() < 3 ? mInfos.size() + 1 : mInfos.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_promot;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last promotion is the placeholder, and only while there
        // are fewer than three promotions; with three or more, every position is a normal card.
        if (mInfos != null && mInfos.size() < 3 && position == mInfos.size()) {
            return TYPE_EMPTY;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The placeholder is bound with null because its position has no element in mInfos.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_NORMAL:
                holder.setData(mInfos.get(position), position);
                break;
            case TYPE_EMPTY:
                holder.setData(null, position);
                break;
        }
    }

    private void loadImageEmpty(View itemView, ImageView ad_img_new) {
        // Example: a 1080px-wide screen at density 3 gives 1080 - 90 = 990px, so the view is 330px
        // high. The bitmap is scaled by 990 divided by its own width to fill that width.
        int width = AppUtils.getScreenWidth(itemView.getContext()) - AppUtils.dip2px(itemView.getContext(), 30);
        Glide.with(itemView.getContext()).asBitmap().load(R.drawable.prompt_empty).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (resource != null) {
                    ad_img_new.getLayoutParams().height = width / 3;
                    float proportion = width * 1.0f / resource.getWidth();
                    Bitmap bitmap = BitmapUtil.scaleBitmap(resource, proportion, proportion);
                    ILog.p("bitmap " + bitmap.getWidth() + " ad_img_new.getMeasuredWidth() " + width);
                    ad_img_new.setImageBitmap(bitmap);
                }
            }
        });
    }


    class AdHolder extends BaseHolder<PromotionsBean> {
        @BindView(R.id.ad_title)
        AppCompatTextView ad_title;
        @BindView(R.id.ad_img)
        ImageView ad_img;
        @BindView(R.id.ad_img_new)
        RoundCornerImageView ad_img_new;
        @BindView(R.id.ad_msg)
        AppCompatTextView ad_msg;

        public AdHolder(View itemView, Context context) {
            super(itemView, context);
            // A non-recyclable holder is not reused for another position, so an image that arrives
            // late from Glide cannot land in a row now showing a different promotion.
            setIsRecyclable(false);
        }

        @Override
        public void setData(PromotionsBean bean, int position) {
            // Returns before starting a load or setting text once the activity is finishing.
            if (callback.isActivityFinish()) {
                return;
            }
            loadImage(this, bean, position);
            ad_msg.setText(bean.getMsg());
            ad_title.setText(bean.getTitle());
        }

    }

    class EmptyHolder extends BaseHolder {
        @BindView(R.id.ad_img)
        View ad_img;
        @BindView(R.id.ad_img_new)
        RoundCornerImageView ad_img_new;
        @BindView(R.id.ln_promot)
        ViewGroup ln_promot;

        public EmptyHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(Object o, int position) {
            // The placeholder hides the text block and the small image and shows only the
            // empty-state picture.
            ln_promot.setVisibility(View.GONE);
            ad_img.setVisibility(View.GONE);
            if (callback.isActivityFinish()) {
                return;
            }
            loadImageEmpty(itemView, ad_img_new);
        }

    }

    /**
     * Loads through the application context, so the request isn't tied to the activity's
     * lifecycle. Bitmaps with zero width or height are rejected before the scale factor is
     * computed, which would otherwise divide by zero. The layout height is set before the bitmap
     * is assigned so the card keeps the width / 3 ratio.
     */
    private void loadImage(AdHolder holder, PromotionsBean bean, int position) {
        Glide.with(LocationApplication.getContext())
                .asBitmap().load(AppUtils.gainImgUrl(AppUtils.gainImgUrl(bean.getPic()))).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int width = AppUtils.getScreenWidth(holder.ad_img.getContext()) - AppUtils.dip2px(holder.ad_img.getContext(), 30);
                ILog.p(("PickerView onResourceReady bitmap.getWidth()" + resource.getWidth() + " holder.ad_img_new.getMeasuredWidth() " + holder.ad_img_new.getMeasuredWidth() + " position " + position + " width " + width));
                if (resource == null || resource.getWidth() <= 0 || resource.getHeight() <= 0) {
                    return;
                }
                float proportion = width * 1.0f / resource.getWidth();
                Bitmap bitmap = BitmapUtil.scaleBitmap(resource, proportion, proportion);
                holder.ad_img_new.getLayoutParams().height = width / 3;
                holder.ad_img_new.setImageBitmap(bitmap);
                // Only the first promotion image to load reports its row; later ones do not call
                // loadView until reset() clears the flag.
                if (!load) {
                    callback.loadView(holder.itemView);
                    ILog.p("AdHolder " + holder.itemView.getMeasuredHeight());
                    load = true;
                }
            }
        });

    }


    /**
     * Supplied by the constructor; its methods are called from both holders and the image callback
     * without a null check.
     */
    private Callback callback;

    public interface Callback {
        void loadView(View view);

        boolean isActivityFinish();
    }

    private boolean load = false;

    /**
     * Lets the next finished promotion image call loadView again.
     */
    public void reset() {
        load = false;
    }
}
