/*
 * RecyclerView adapter for a grid of chosen media, plus a trailing add cell shown while fewer than
 * selectMax items are held. getItemCount adds the extra slot, getItemViewType marks the position
 * equal to the list size as TYPE_CAMERA, and onBindViewHolder shows either the add button or a
 * thumbnail with a delete button. Deleting through the icon, and reset, report the new count and
 * the max through CallBack.textShow. Click listeners should be set before binding, because
 * handlers are attached at bind time only when a listener is present.
 */
package com.soldebex.app.user.core.utils.picselect.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soldebex.app.user.core.R;
import com.soldebex.app.user.core.utils.picselect.listener.OnItemLongClickListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 选择图片的adapter
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * Marks the add cell. Both view types inflate the same layout and differ only in which
     * children are visible.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    public static final String TAG = "PictureSelector";
    private final LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    private ArrayList<String> picPathList;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * The adapter's own copy of the constructor list. getData returns this live list, so changes
     * made through it skip notification.
     */
    private final ArrayList<LocalMedia> list = new ArrayList<>();
    /**
     * Default of 9. Once the list reaches this size, the add cell disappears.
     */
    private int selectMax = 9;
    /**
     * 0 means the item keeps the layout's own size. A positive value makes cells square.
     */
    private int width = 0;
    CallBack callBack;

    public GridImageAdapter(Context context, List<LocalMedia> mList, CallBack callBack) {
        this.mInflater = LayoutInflater.from(context);
        this.callBack = callBack;
        // mList must be non-null, because addAll throws on null.
        list.addAll(mList);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public ArrayList<LocalMedia> getData() {
        return list;
    }

    /**
     * The same ArrayList is cleared and refilled on each call, so a list returned earlier changes
     * on the next call. It uses getPath, while thumbnails use getAvailablePath.
     */
    public ArrayList<String> getPathData() {
        if (this.picPathList == null) {
            this.picPathList = new ArrayList<>();
        } else {
            this.picPathList.clear();
        }

        if (list.size() > 0) {
            for (LocalMedia localMedia : list) {
                picPathList.add(localMedia.getPath());
            }
        }
        return this.picPathList;
    }

    /**
     * Calls callBack without a null check, so a non-null CallBack is required here.
     */
    public void reset() {
        list.clear();
        notifyDataSetChanged();
        callBack.textShow(0, getSelectMax());
    }

    /**
     * Indexes at or past the size are ignored, and negative ones throw. The adapter is not
     * notified, so the caller must do that.
     */
    public void remove(int i) {
        if (i < list.size())
            list.remove(i);
    }

    /**
     * Example with selectMax 9: 3 items give 4 cells (the last is the add cell), and 9 items give
     * 9 cells with no add cell.
     */
    @Override
    public int getItemCount() {
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @NonNull
    @Override
    public GridImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.gv_filter_image, parent, false);
        return new GridImageAdapter.ViewHolder(itemView);
    }

    /**
     * 是否显示添加更多
     *
     * @param position
     * @return
     */
    private boolean isShowAddItem(int position) {
        // Once the list is full, the count equals the size, so no position matches and no add cell
        // appears.
        int size = list.size();
        return position == size;
    }


    public int gainPictureSize() {
        return list.size();
    }

    /**
     * Rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5, truncated
     * to 28.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Positions below the list size bind media, and the position equal to the size binds the add
     * cell.
     */
    @Override
    public void onBindViewHolder(GridImageAdapter.ViewHolder holder, int i) {
        if (getItemViewType(i) == TYPE_CAMERA) {
            holder.add_bg.setVisibility(View.VISIBLE);
            holder.add_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.openPicture();
                    }
                }
            });
            // INVISIBLE, not GONE, so the add cell keeps the delete icon's space.
            holder.mIvDel.setVisibility(View.INVISIBLE);
        } else {
            holder.add_bg.setVisibility(View.GONE);
            holder.mIvDel.setVisibility(View.VISIBLE);
            holder.mIvDel.setOnClickListener(v -> {
                // The position is read at click time rather than using the bound i, because
                // earlier deletions shift positions.
                int index = holder.getAbsoluteAdapterPosition();
                if (index != RecyclerView.NO_POSITION && list.size() > index) {
                    list.remove(index);
                    if (callBack != null) {
                        callBack.textShow(list.size(), getSelectMax());
                    }
                    notifyItemRemoved(index);
                    // Rebinds the items after the removed one so their positions and views match
                    // the shorter list.
                    notifyItemRangeChanged(index, list.size());
                }
            });

            LocalMedia media = list.get(i);
            int chooseModel = media.getChooseModel();
            String path = media.getAvailablePath();
            long duration = media.getDuration();
            // The duration is shown for video. Audio is forced visible just below, with an audio
            // icon.
            holder.tvDuration.setVisibility(PictureMimeType.isHasVideo(media.getMimeType()) ? View.VISIBLE : View.GONE);
            if (chooseModel == SelectMimeType.ofAudio()) {
                holder.tvDuration.setVisibility(View.VISIBLE);
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ps_ic_audio, 0, 0, 0);
            } else {
                holder.tvDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ps_ic_video, 0, 0, 0);
            }
            holder.tvDuration.setText(DateUtils.formatDurationTime(duration));

            if (chooseModel == SelectMimeType.ofAudio()) {
                holder.mImg.setImageResource(R.drawable.ps_audio_placeholder);
            } else {
                // Content-scheme paths are parsed to a Uri only for media that was neither cut nor
                // compressed. Otherwise the path string is passed as is.
                Glide.with(holder.itemView.getContext())
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.app_color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.mImg);
            }
            //itemView 的点击事件
            if (mItemClickListener != null) {
                // Attached only if a listener was set before this bind. Holders bound earlier keep
                // what they had.
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    mItemClickListener.onItemClick(v, adapterPosition);
                });
            }
            if (mItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> {
                    int adapterPosition = holder.getAbsoluteAdapterPosition();
                    mItemLongClickListener.onItemLongClick(holder, adapterPosition, v);
                    // Returning true consumes the long press so no click follows it.
                    return true;
                });
            }
        }
        // Forces square cells of the given width in pixels once setItemWidth has set a positive
        // width.
        if (width > 0 && getItemCount() > 0) {
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            holder.itemView.setLayoutParams(params);
        }
    }


    /**
     * Looks up the child views once per inflated item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvDel;
        ImageView mImg;
        TextView tvDuration;
        View add_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.fiv);
            mIvDel = (ImageView) itemView.findViewById(R.id.iv_del);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            add_bg = itemView.findViewById(R.id.add_bg);
        }
    }

    /**
     * openPicture fires from the add cell, and onItemClick fires from a media cell with its
     * absolute adapter position.
     */
    public interface OnItemClickListener {
        void openPicture();

        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener mItemLongClickListener) {
        this.mItemLongClickListener = mItemLongClickListener;
    }


    /**
     * Receives the current item count and the maximum after a delete or a reset.
     */
    public interface CallBack {
        void textShow(int count, int max);
    }

    //如果使用宫格的，则使用此方法设置，避免出现比例不对的情况，若使用线性的则删除此方法
    public void setItemWidth(int width) {
        // Rebinds every item so existing cells pick up the new size.
        this.width = width;
        notifyDataSetChanged();
    }
}
