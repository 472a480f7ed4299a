/*
 * Feeds a RecyclerView with one flat list made of three sections, history, lines and stops, each
 * led by a title row that is shown even when its section is empty. Callers replace section
 * contents through the update methods, which copy the given lists. getItemViewType maps a flat
 * position to a row type from the current section sizes, and onBindViewHolder subtracts the
 * matching offset to index into the right list. A click on any history, line or stop row hands
 * that row's SearchItemBean to the Callback supplied at construction.
 */
package com.brisalor.user.activity.bus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.bus.SearchItemBean;

import java.util.ArrayList;
import java.util.List;

public class BusSearchAdapter extends RecyclerView.Adapter {

    private List<SearchItemBean> historyList;
    private List<SearchItemBean> stopList;
    private List<SearchItemBean> lineList;
    private Context context;

    /**
     * Row types returned by getItemViewType; onCreateViewHolder maps the line and stop title kinds
     * to the same holder and all three list kinds to ListHolder.
     */
    final int typeHistoryTitle = 1;

    final int typeHistoryList = 2;

    final int typeLineTitle = 3;
    final int typeLineList = 4;


    final int typeStopTitle = 5;

    final int typeStopList = 6;

    private Callback callback;

    public BusSearchAdapter(Callback callback) {
        this.callback = callback;
        this.context = LocationApplication.getContext();
        historyList = new ArrayList<>();
        stopList = new ArrayList<>();
        lineList = new ArrayList<>();
    }

    /**
     * A null argument leaves that section as it was; the three copies run without notifying, so
     * the RecyclerView is refreshed once at the end.
     */
    public void updateList(List<SearchItemBean> userHistoryList, List<SearchItemBean> lineList, List<SearchItemBean> stopList) {
        updateHistoryList(userHistoryList, false);
        updateStopList(stopList, false);
        updateLineList(lineList, false);
        this.notifyDataSetChanged();

    }

    /**
     * Passing notify as false lets the caller batch several section updates before one refresh, as
     * updateList does.
     */
    public void updateHistoryList(List<SearchItemBean> userHistoryList, boolean notify) {
        if (userHistoryList != null) {
            this.historyList.clear();
            this.historyList.addAll(userHistoryList);
            if (notify)
                this.notifyDataSetChanged();
        }
    }

    public void updateStopList(List<SearchItemBean> data, boolean notify) {
        if (data != null) {
            this.stopList.clear();
            this.stopList.addAll(data);
            if (notify)
                this.notifyDataSetChanged();
        }
    }

    public void updateLineList(List<SearchItemBean> data, boolean notify) {
        if (data != null) {
            this.lineList.clear();
            this.lineList.addAll(data);
            if (notify)
                this.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case typeHistoryTitle: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_bus_history_title, null);
                HistoryTitleHolder holder = new HistoryTitleHolder(view, view.getContext());
                return holder;
            }

            case typeLineTitle:
            case typeStopTitle: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_bus_line_title, null);
                LineStopTitleHolder holder = new LineStopTitleHolder(view, view.getContext());
                return holder;
            }

            case typeHistoryList:
            case typeLineList:
            case typeStopList: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_bus_search_list, null);
                ListHolder holder = new ListHolder(view, view.getContext());
                return holder;
            }

        }
        // Only reached for a viewType outside 1 to 6, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderView, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case typeHistoryList: {
                ListHolder holder = (ListHolder) holderView;
                // History rows start at position 1, right after the history title, so position 1
                // reads historyList index 0.
                final SearchItemBean data = historyList.get(position - 1);
                holder.setData(data, position);
                holder.itemView.setOnClickListener(v -> {
                    callback.toItem(data);
                });
                break;
            }
            case typeHistoryTitle: {
                HistoryTitleHolder holder = (HistoryTitleHolder) holderView;
                holder.setData("历史目的地", position);
                break;
            }

            case typeStopTitle:
            case typeLineTitle: {
                LineStopTitleHolder holder = (LineStopTitleHolder) holderView;
                String title = "线路";
                if (type == typeStopTitle) {
                    title = "车站";
                }
                holder.setData(title, position);
                break;
            }
            case typeStopList:
            case typeLineList: {
                ListHolder holder = (ListHolder) holderView;
                int turn = 0;
                final SearchItemBean data;
                if (type == typeLineList) {
                    // Offsets skip the rows above each section. With 2 history, 3 line and 4 stop
                    // items, lines sit at positions 4 to 6, so turn is 2 + 2 = 4 and position 4
                    // reads lineList 0; stops start at 8, where turn is 2 + 3 + 3 = 8.
                    turn = historyList.size() + 2;
                    data = lineList.get(position - turn);


                } else {
                    turn = historyList.size() + 3 + lineList.size();
                    data = stopList.get(position - turn);

                }
                holder.setData(data, position);
                holder.itemView.setOnClickListener(v -> {
                    callback.toItem(data);
                });


                break;
            }
        }
    }

    /**
     * Checks the ranges in section order. With 2 history, 3 line and 4 stop items: 0 history
     * title, 1 to 2 history, 3 line title, 4 to 6 lines, 7 stop title, 8 to 11 stops. With all
     * lists empty, positions 0, 1 and 2 give the three titles.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return typeHistoryTitle;
        else if (position > 0 && position <= historyList.size()) {
            return typeHistoryList;
        } else if (position == historyList.size() + 1) {
            return typeLineTitle;
        } else if (position > (historyList.size() + 1) && position < (historyList.size() + 2 + lineList.size())) {
            return typeLineList;
        } else if (position == historyList.size() + 2 + lineList.size()) {
            return typeStopTitle;
        } else
            return typeStopList;
    }

    @Override
    public int getItemCount() {
        // The 3 accounts for the three title rows, so the count never drops below 3; the example
        // above gives 2 + 3 + 4 + 3 = 12.
        int count = historyList.size() + 3 + stopList.size() + lineList.size();
        return count;
    }

    /**
     * Receives the bean of a tapped history, line or stop row; title rows get no listener.
     */
    public interface Callback {
        void toItem(SearchItemBean data);
    }

    class HistoryTitleHolder extends BaseHolder<String> {
        @BindView(R.id.historyTitle)
        TextView historyTitle;

        public HistoryTitleHolder(View view, Context context) {
            super(view, context);
        }

        @Override
        public void setData(String data, int position) {
            historyTitle.setText(data);
        }
    }

    class LineStopTitleHolder extends BaseHolder<String> {
        @BindView(R.id.line_bus_title)
        TextView line_bus_title;

        public LineStopTitleHolder(View view, Context context) {
            super(view, context);
        }

        @Override
        public void setData(String data, int position) {
            line_bus_title.setText(data);
        }
    }

    class ListHolder extends BaseHolder<SearchItemBean> {
        @BindView(R.id.img_bus_search)
        ImageView img_bus_search;
        @BindView(R.id.tv_bus_text)
        TextView tv_bus_text;

        public ListHolder(View view, Context context) {
            super(view, context);
        }


        @Override
        public void setData(SearchItemBean data, int position) {
            // A type of exactly "line" picks the line icon; any other type gets the stop icon.
            img_bus_search.setImageResource(data.getType().equals("line") ? R.mipmap.search_line_bus : R.mipmap.search_line_stop);
            tv_bus_text.setText(data.getName());
        }
    }
}
