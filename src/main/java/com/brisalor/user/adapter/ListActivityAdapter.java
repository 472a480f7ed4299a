/*
 * Binds platform messages to rows of a single layout through the shared BaseRecyclerAdapter and
 * BaseHolder pair. The adapter only supplies the layout id and creates a Holder. Holder.setData
 * fills each row's time, titles, source label, icon and link marker from one PlatFormMessage.
 */
package com.brisalor.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.PlatFormMessage;
import com.brisalor.user.util.TimeUtils;

import java.util.List;

public class ListActivityAdapter extends BaseRecyclerAdapter<PlatFormMessage> {


    public ListActivityAdapter(List<PlatFormMessage> list, Context context) {
        super(list, context);
    }

    @Override
    public BaseHolder<PlatFormMessage> getHolder(View v, int viewType) {
        return new Holder(v, v.getContext());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_fantasy_activity;
    }


    class Holder extends BaseHolder<PlatFormMessage> {
        @BindView(R.id.type_icon)
        ImageView type_icon;

        @BindView(R.id.text_time)
        AppCompatTextView text_time;
        @BindView(R.id.text_title)
        AppCompatTextView text_title;
        @BindView(R.id.text_title2)
        AppCompatTextView text_title2;
        @BindView(R.id.text_link)
        AppCompatTextView text_link;
        @BindView(R.id.text_type)
        AppCompatTextView text_type;


        public Holder(View view, Context context) {
            super(view, context);
        }

        @Override
        public void setData(PlatFormMessage bean, int position) {
            // A zero timestamp means no epoch time is available, so the message's own preformatted
            // time string is shown instead.
            if (0 != bean.getTimestamp()) {
                text_time.setText(TimeUtils.getTime(bean.getTimestamp(), "MM-dd HH:mm"));
            } else {
                text_time.setText(bean.getTimestampStr());
            }
            text_title.setText(bean.getTitle());
            // GONE removes the second title's space when it is empty; the explicit VISIBLE branch
            // is needed because a recycled holder may have hidden it for an earlier row.
            if (TextUtils.isEmpty(bean.getTitle2())) {
                text_title2.setVisibility(View.GONE);
            } else {
                text_title2.setVisibility(View.VISIBLE);
                text_title2.setText(bean.getTitle2());
            }
            // Source 1 shows the link marker only when content is non-null and type is 2, while
            // sources 2 and 3 always show it. Any other value sets neither label, icon nor marker,
            // so they keep whatever the holder last displayed.
            switch (bean.getMessageFrom()) {
                case 1:
                    text_type.setText("平台");
                    type_icon.setImageResource(R.mipmap.icon_msg_platfrom);
                    if (null != bean.getContent()) {
                        text_link.setVisibility(bean.getType() == 2 ? View.VISIBLE : View.GONE);
                    } else {
                        text_link.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    text_type.setText("优惠券");
                    type_icon.setImageResource(R.mipmap.icon_msg_coupon);
                    text_link.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    text_type.setText("支付提醒");
                    type_icon.setImageResource(R.mipmap.icon_msg_pay);
                    text_link.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }


}
