/*
 * Feeds a RecyclerView with a list of transit route options plus one fixed row that offers a
 * direct driver pickup. updateInfo replaces the routes and the driver info, and updatePath stores
 * the pickup timing; both redraw the whole list. Position 1 is always the pickup row (CallHolder)
 * and every other position is a route row (TransitsHolder). Taps go to the Callback: a route row
 * reports its route and list index, and the pickup row's button asks for the call page.
 */
package com.brisalor.user.activity.bus;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.wolfspider.autowraplinelayout.AutoWrapLineLayout;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.bean.bus.BusLineBean;

import java.util.ArrayList;

public class BusLineAdapter extends RecyclerView.Adapter {

    /**
     * These must stay final with literal values, because the switch in onCreateViewHolder uses
     * them as case labels, which need constants.
     */
    final int typeNormal = 0;
    final int typeCall = 1;
    /**
     * The adapter keeps its own list and copies entries into it in updateInfo, so later changes to
     * the caller's list do not show until the next updateInfo.
     */
    private ArrayList<BusLineBean.TransitsInfo> list = new ArrayList<>();
    private BusLineBean.DriverDirectInfo driverDirectInfo;
    private Callback callback;
    /**
     * Set this before any row can be tapped: both click listeners call it with no null check.
     */
    public void setCallback(Callback callback){
        this.callback = callback;
    }

    public interface Callback{
        void toLineDetail(BusLineBean.TransitsInfo data,int position);
        void toCallPage();
    }

    /**
     * Clearing and refilling keeps the same ArrayList instance in use. An empty list makes
     * getItemCount return 0, which hides the pickup row too.
     */
    public void updateInfo(ArrayList<BusLineBean.TransitsInfo> list, BusLineBean.DriverDirectInfo driverDirectInfo){
        this.list.clear();
        this.list.addAll(list);
        this.driverDirectInfo = driverDirectInfo;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type inflates its own layout with attachToRoot false, because RecyclerView attaches
        // the view itself. The holder gets the view's context for inflating and colours later.
        switch (viewType){
            case typeNormal:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bus_route,parent,false);
                return new TransitsHolder(view,view.getContext());
            }
            case typeCall:{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_route_bus_to_about,parent,false);
                return new CallHolder(view,view.getContext());
            }
            default:{return null;}
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The pickup row is rebound from the adapter's current pathSeconds and driverDirectInfo on
        // each bind. That is why updatePath and updateInfo call notifyDataSetChanged.
        if(getItemViewType(position) == typeCall){
            CallHolder callHolder = (CallHolder) holder;
            callHolder.updatePath(pathStart,pathSeconds);
            callHolder.setData(driverDirectInfo,position);
            final View bus_about_call = callHolder.bus_about_call;
            bus_about_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.toCallPage();
                }
            });
        }else if(getItemViewType(position) == typeNormal && list.size() > 0){
            // the call entry occupies position 1, so later rows shift back by one
            int temp_pos = position == 0 ? position : position - 1;
            // Example with three routes: the count is 4, and positions 0, 2 and 3 map to list
            // indices 0, 1 and 2.
            final BusLineBean.TransitsInfo data = list.get(temp_pos);
            ((TransitsHolder)holder).setData(data,position);
            // current is the list index, not the adapter position, so toLineDetail gets an index
            // into the list passed to updateInfo.
            final int current = temp_pos;
            // A new listener is set on every bind and captures this bind's route. It replaces the
            // listener left by whatever route the recycled view showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.toLineDetail(data,current);
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        // With no routes there are no rows at all. Otherwise there is one row per route plus the
        // pickup row, so 3 routes give 4 rows.
        if(list.size() == 0){
            return 0;
        }
        return list.size() + 1;
    }

    /**
     * Pickup timing last passed to updatePath; both values are 0 until the first call.
     */
    long pathStart;
    long pathSeconds;
    public void updatePath(long pathStart,long pathSeconds){
        this.pathStart = pathStart;
        this.pathSeconds = pathSeconds;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 is the pickup row whatever the list size. With a single route the count is 2,
        // so the pickup row comes last.
        if(position == 1){
            return typeCall;
        }else{
            return typeNormal;
        }
    }


    /**
     * Fills one route row: the route type, the boarding stop, the chain of lines to ride, a status
     * text, and the duration with an optional walking distance.
     */
    class TransitsHolder extends BaseHolder<BusLineBean.TransitsInfo>{
        @BindView(R.id.bus_line_change)
        AutoWrapLineLayout bus_line_change;
        @BindView(R.id.bus_item_time)
        TextView bus_item_time;
        @BindView(R.id.bus_up_address)
        TextView bus_up_address;
        @BindView(R.id.bus_route_type)
        TextView bus_route_type;
        @BindView(R.id.tipStr1)
        TextView tipStr1;
        public TransitsHolder(View itemview, Context context) {
            super(itemview, context);
        }

        @Override
        public void setData(BusLineBean.TransitsInfo data, int position) {
            bus_route_type.setText(data.getTypeStr());
            // Reads as "board at <stop name>".
            bus_up_address.setText("在 " + data.getStartStopName()  + " 上车");
            if(data.getLineList()!= null&& data.getLineList().size()>0){
                bus_line_change.setVisibility(View.VISIBLE);
                // Old children must go first because holders are recycled. Without this, a reused
                // row would add the new lines after the previous route's lines.
                bus_line_change.removeAllViews();
                for (int i = 0 ;i < data.getLineList().size();i++){
                    String line = data.getLineList().get(i);
                    View view1 = LayoutInflater.from(context).inflate(R.layout.view_line_text,null);
                    TextView tv_show = view1.findViewById(R.id.tv_show);
                    tv_show.setText(line);
                    bus_line_change.addView(view1);
                    // A separator image goes only between consecutive lines, so 3 lines give 5
                    // children: line, image, line, image, line.
                    if(i < data.getLineList().size() -1){
                        View view2 = LayoutInflater.from(context).inflate(R.layout.view_line_img,null);
                        bus_line_change.addView(view2);
                    }
                }
            }else{
                bus_line_change.setVisibility(View.GONE);
            }
            bus_item_time.setText(data.getStatusStr());
            StringBuffer sb = new StringBuffer();
            sb.append(data.getDurationStr());
            // The walking part, "walk <n> metres", is left out when the distance string is null or
            // empty. The duration alone is shown then.
            if(!TextUtils.isEmpty(data.getWalking_distance())){
                sb.append(" \t  步行 " + data.getWalking_distance() + "米");
            }

            tipStr1.setText(sb);

        }
    }

    /**
     * Fills the pickup row. Its timing comes through updatePath and its distance, arrival time and
     * earliness through setData; the adapter calls both on every bind.
     */
    class CallHolder extends BaseHolder<BusLineBean.DriverDirectInfo>{
        public CallHolder(View itemview, Context context) {
            super(itemview, context);
        }

        @BindView(R.id.bus_about_expected_time)
        TextView bus_about_expected_time;
        @BindView(R.id.bus_about_time_yuqi)
        TextView bus_about_time_yuqi;
        @BindView(R.id.bus_about_time)
        TextView bus_about_time;
        @BindView(R.id.bus_route_item_tip)
        TextView bus_route_item_tip;
        @BindView(R.id.bus_about_call)
        View bus_about_call;

        /**
         * Shows the pickup wait in whole minutes. -1 gives a fixed 5 minutes, and any value under
         * 60 seconds gives 1. Larger values use integer division, which rounds down: 150 seconds
         * shows 2 minutes.
         */
        public void updatePath(long pathStart, long pathSeconds) {
            if(-1 == pathSeconds){
                bus_about_time.setText("5分钟可接驾");
            }else{
                if(pathSeconds < 60){
                    bus_about_time.setText("1分钟可接驾");
                }else{
                    bus_about_time.setText(pathSeconds/60 + "分钟可接驾");
                }
            }
        }

        @Override
        public void setData(BusLineBean.DriverDirectInfo data, int position) {
            // Distance is shown with a kilometre suffix, and arrival as "expected to arrive at
            // <time>".
            bus_about_time_yuqi.setText(data.getDistance() + "公里");
            bus_about_expected_time.setText("预计" + data.getExpArriveTime() +"到达");
            // With no offset the tip is hidden; otherwise it reads "arrive <offset> early".
            if(TextUtils.isEmpty(data.getOffsetStr())){
                bus_route_item_tip.setVisibility(View.GONE);
            }else{
                bus_route_item_tip.setVisibility(View.VISIBLE);
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("提前");
                stringBuffer.append(data.getOffsetStr());
                stringBuffer.append("到达");
                SpannableStringBuilder builder = new SpannableStringBuilder(stringBuffer.toString());
                ForegroundColorSpan blackSpan = new ForegroundColorSpan( ContextCompat.getColor(context, R.color.color_black_33));
                ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_theme_color));
                // The two-character prefix fills indices 0 to 2, so the offset starts at index 2.
                // With offset "10分钟" (4 chars) the text is 提前10分钟到达: the theme-colour span covers
                // 2 to 6 and the last span covers 6 to 8.
                builder.setSpan(blackSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(redSpan, 2, 2 + data.getOffsetStr().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(blackSpan, 2 + data.getOffsetStr().length(), 2 + data.getOffsetStr().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bus_route_item_tip.setText(builder);
            }

        }
    }
}
