/*
 * Shows the steps of one bus route as a list, one row per SegmentInfo, all rows using the same
 * layout. setData reads the segment's type text to decide which of the row's views are visible and
 * what they show: "walk" rows show walking text and walk lines, while "start", "busStart",
 * "busEnd" and "end" rows show a stop with an icon. A "busStart" row also shows the line name,
 * status, next-bus text and a tip, plus an arrow that expands or collapses the list of
 * intermediate stops. The expanded state is stored on the SegmentInfo itself, and tapping the
 * arrow flips it and asks the adapter to rebind that row.
 */
package com.brisalor.user.activity.bus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.bus.BusLineBean;
import com.brisalor.user.view.DottedLineView;

import java.util.List;

public class BusRouteDetailAdapter extends BaseRecyclerAdapter<BusLineBean.SegmentInfo> {

    public BusRouteDetailAdapter(List<BusLineBean.SegmentInfo> data, Context context) {
        super(data, context);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type gets the same layout, so rows differ only by the visibility that setData
        // sets.
        return R.layout.item_bus_route_item;
    }

    @Override
    public BaseHolder<BusLineBean.SegmentInfo> getHolder(View v, int viewType) {
        // The holder takes its context from the row view; setData uses it to inflate the
        // intermediate stop entries.
        return new BusRouteHolder(v,v.getContext());
    }

    /**
     * The fields are filled by BusRouteDetailAdapter$BusRouteHolder_ViewBinding, which looks each
     * one up by the same id as its annotation.
     */
    class BusRouteHolder extends BaseHolder<BusLineBean.SegmentInfo>{
        @BindView(R.id.upDotLineForBus)
        DottedLineView upDotLineForBus;
        @BindView(R.id.dotLineForBus)
        DottedLineView dotLineForBus;
        @BindView(R.id.imageBusRouteLineIcon)
        ImageView imageBusRouteLineIcon;
        @BindView(R.id.midDotLineForWalk)
        DottedLineView midDotLineForWalk;
        @BindView(R.id.tv_stop_name)
        TextView tv_stop_name;
        @BindView(R.id.tv_stop_num)
        TextView tv_stop_num;
        @BindView(R.id.tv_walk)
        TextView tv_walk;
        @BindView(R.id.imageWalk)
        ImageView imageWalk;
        @BindView(R.id.bottomDotLineForWalk)
        DottedLineView bottomDotLineForWalk;
        @BindView(R.id.tvBusRouteLineYJ)
        TextView tvBusRouteLineYJ;
        @BindView(R.id.tvBusLineSecond)
        TextView tvBusLineSecond;
        @BindView(R.id.tvBusTakeTip)
        TextView tvBusTakeTip;
        @BindView(R.id.imgBusRouteLineArrow)
        ImageView imgBusRouteLineArrow;
        @BindView(R.id.lnBusLayout)
        LinearLayout lnBusLayout;
        @BindView(R.id.view_tip_out)
        View view_tip_out;

        public BusRouteHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(BusLineBean.SegmentInfo data, int position) {
            // getType() must be non-null, since equals is called on it; the type text decides
            // which branch runs.
            if (data.getType().equals("walk")){
                // Holders are reused, so this branch sets every one of the fifteen bound views,
                // leaving no leftovers from a previous bus row.
                imageBusRouteLineIcon.setVisibility(View.GONE);
                tv_stop_name.setVisibility(View.GONE);
                tv_stop_num.setVisibility(View.GONE);
                tvBusRouteLineYJ.setVisibility(View.GONE);
                tvBusLineSecond.setVisibility(View.GONE);
                tvBusTakeTip.setVisibility(View.GONE);
                imgBusRouteLineArrow.setVisibility(View.GONE);
                lnBusLayout.setVisibility(View.GONE);
                tv_walk.setVisibility(View.VISIBLE);
                tv_walk.setText(data.getText());
                imageWalk.setVisibility(View.VISIBLE);
                midDotLineForWalk.setVisibility(View.VISIBLE);
                bottomDotLineForWalk.setVisibility(View.VISIBLE);
                upDotLineForBus.setVisibility(View.GONE);
                dotLineForBus.setVisibility(View.GONE);
                view_tip_out.setVisibility(View.GONE);

            }else {
                midDotLineForWalk.setVisibility(View.GONE);
                bottomDotLineForWalk.setVisibility(View.GONE);
                imageWalk.setVisibility(View.GONE);
                tv_walk.setVisibility(View.GONE);
                // Only a "start" row hides the line above its icon, so the route's first stop has
                // no connector coming into it.
                upDotLineForBus.setVisibility( (data.getType().equals("start")?View.GONE:View.VISIBLE));
                imageBusRouteLineIcon.setVisibility(View.VISIBLE);
                tv_stop_name.setVisibility(View.VISIBLE);
                // These five views appear only on "busStart" rows; for example, a busStart with
                // empty next-bus text and three stops that are not expanded shows the arrow but
                // hides tvBusLineSecond and lnBusLayout.
                tv_stop_num.setVisibility((data.getType().equals("busStart")?View.VISIBLE:View.GONE));
                tvBusRouteLineYJ.setVisibility((data.getType().equals("busStart")?View.VISIBLE:View.GONE));
                tvBusLineSecond.setVisibility((data.getType().equals("busStart")&&!TextUtils.isEmpty(data.getNextBus())?View.VISIBLE:View.GONE));
                tvBusTakeTip.setVisibility((data.getType().equals("busStart")?View.VISIBLE:View.GONE));
                imgBusRouteLineArrow.setVisibility((data.getType().equals("busStart")&&data.getStopList()!=null&&data.getStopList().size()>0?View.VISIBLE:View.GONE));
                // The stop list is shown only when there are stops and the segment is marked
                // expanded.
                lnBusLayout.setVisibility((data.getType().equals("busStart")&&data.getStopList()!=null&&data.getStopList().size()>0&&data.isExpand()?View.VISIBLE:View.GONE));
                view_tip_out.setVisibility((data.getType().equals("busStart")?View.VISIBLE:View.GONE));
                if (data.getType().equals("busStart")){
                    imageBusRouteLineIcon.setImageResource(R.mipmap.bus_route_bus);
                    tv_stop_num.setText(data.getLineName());
                    tvBusRouteLineYJ.setText(data.getStatusStr());
                    // Text is set only when present; when it is empty the view is already hidden
                    // above, so old text from a reused row never shows.
                    if (!TextUtils.isEmpty(data.getNextBus())){
                        tvBusLineSecond.setText(data.getNextBus());
                    }
                    tvBusTakeTip.setText(data.getLineInfo());
                    if (data.getStopList()!=null&&data.getStopList().size()>0){
                        // The arrow points up while the list is expanded and down while it is
                        // collapsed.
                        imgBusRouteLineArrow.setImageResource(data.isExpand()? R.mipmap.bus_line_arrow_up : R.mipmap.bus_line_arrow_down);
                        imgBusRouteLineArrow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag lives on the data object, so it survives scrolling;
                                // notifyItemChanged then calls setData again for this row, which
                                // updates the arrow and the list.
                                data.setExpand(!data.isExpand());
                                notifyItemChanged(position);
                            }
                        });
                        // Cleared before refilling, because each rebind after a toggle runs this
                        // loop again; without it, three stops toggled twice would show nine
                        // entries.
                        lnBusLayout.removeAllViews();
                        for (int i = 0; i <data.getStopList().size() ; i++) {
                            String stopName =data.getStopList().get(i);
                            // Inflated with no parent, so layout_* attributes on the entry's root
                            // are not applied and addView supplies default layout parameters.
                            @SuppressLint("InflateParams") View inflate = LayoutInflater.from(context).inflate(R.layout.view_route_item_item, null);
                            TextView tvBusRouteLineItemName = inflate.findViewById(R.id.tvBusRouteLineItemName1);
                            tvBusRouteLineItemName.setText(stopName);
                            lnBusLayout.addView(inflate);
                        }
                    }
                    // Only a bus boarding row draws the line down toward the next step.
                    dotLineForBus.setVisibility(View.VISIBLE);
                    tv_stop_name.setText(data.getStopName());
                }else if (data.getType().equals("busEnd")){
                    tv_stop_name.setText(data.getStopName());
                    imageBusRouteLineIcon.setImageResource(R.mipmap.bus_route_bus);
                    dotLineForBus.setVisibility(View.GONE);
                }else if (data.getType().equals("end")){
                    // The start and end rows show getText() rather than a stop name.
                    tv_stop_name.setText(data.getText());
                    imageBusRouteLineIcon.setImageResource(R.drawable.circle_to);
                    dotLineForBus.setVisibility(View.GONE);
                }else if (data.getType().equals("start")){
                    tv_stop_name.setText(data.getText());
                    imageBusRouteLineIcon.setImageResource(R.mipmap.bus_route_start);
                    dotLineForBus.setVisibility(View.GONE);
                }
            }
        }
    }
}
