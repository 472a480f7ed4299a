/*
 * Shows recommended intercity lines in a RecyclerView, one row per line, each with a start
 * address, an end address and an optional icon. The base adapter owns the list and builds a
 * RecommendHodler for each row from item_inter_city_2. setData fills the row. A tap on the row's
 * button passes the line at the holder's current position to the Callback supplied at
 * construction.
 */
package com.brisalor.user.fragment.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.intercity.bean.HotLineWraper;
import com.brisalor.user.util.AppUtils;

import java.util.List;

public class InterCity2RecommendAdapter extends BaseRecyclerAdapter<HotLineWraper.DataBean.LineListBean> {

    private Callback callback;
    public InterCity2RecommendAdapter(List<HotLineWraper.DataBean.LineListBean> mInfos, Context context,Callback callback) {
        super(mInfos, context);
        this.callback=callback;
    }

    @Override
    public BaseHolder getHolder(View itemView, int viewType) {
        // The holder takes its context from the inflated row view rather than from the adapter's
        // constructor argument.
        return new RecommendHodler(itemView,itemView.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_inter_city_2;
    }


    /**
     * An inner, non-static class, so it can read the adapter's callback and mInfos directly.
     */
    class RecommendHodler extends BaseHolder<HotLineWraper.DataBean.LineListBean> {
        @BindView(R.id.photo_view)
        ImageView photo_view;

        @BindView(R.id.item_tv_start)
        AppCompatTextView item_tv_start;

        @BindView(R.id.item_tv_end)
        AppCompatTextView item_tv_end;

        public RecommendHodler(View view, Context context) {
            super(view, context);
            // ButterKnife.bind fills the three @BindView fields and wires img_btn to clickView.
            // The fields can be used only after this line.
            ButterKnife.bind(this,view);
        }

        @Override
        public void setData(HotLineWraper.DataBean.LineListBean data, int postion) {
            String startAddress=data.getStartAddress();
            String endAddress=data.getEndAddress();
            item_tv_start.setText(startAddress);
            item_tv_end.setText(endAddress);

            //设置显示图片
            if(TextUtils.isEmpty(data.getIconPhoto())){
                // TextUtils.isEmpty treats a null icon path the same as an empty one, so a line
                // with no icon also hides the photo.
                photo_view.setVisibility(View.GONE);
            }else{
                // Made visible explicitly because holders are recycled. A holder that hid its
                // photo for an earlier row without an icon would otherwise stay hidden.
                photo_view.setVisibility(View.VISIBLE);
                Glide.with(photo_view.getContext()).load(AppUtils.gainImgUrl(data.getIconPhoto())).into(photo_view);
            }
        }


        @OnClick({R.id.img_btn})
        public void clickView(View view){
            int id=view.getId();
            // Only img_btn is wired to this method, but the id check keeps other views from
            // triggering the callback if more ids are added to @OnClick.
            if(id == R.id.img_btn){
                if(callback!=null){
                    // The row is read from mInfos at the holder's current adapter position, not at
                    // the position it was bound with. callback may be null, in which case the tap
                    // is ignored, as it is while the holder has no adapter position.
                    int position=getAdapterPosition();
                    if(position>=0){
                        callback.toLineInfoPage(mInfos.get(position));
                    }
                }
            }
        }

    }



    public interface  Callback{
        /**
         * Receives the line from the tapped row, taken from mInfos at the holder's current
         * position.
         */
        void toLineInfoPage(HotLineWraper.DataBean.LineListBean line);
    }

}
