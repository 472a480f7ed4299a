/*
 * Bottom picker with one wheel row per car group, showing each group's value. setData builds the
 * rows and onItemSelected records the highlighted row. clickSure passes the group at that
 * position, together with the tag given to setData, to the callback, then dismisses. Unlike the
 * airport picker, it stores no past selections; only the current list and tag are kept.
 */
package com.brisalor.user.activity.intercity.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.bean.inter2bean.PoolingCarGroup;
import com.brisalor.user.view.BaseBottomView1;

import java.util.ArrayList;
import java.util.List;

public class ChoiceCarGroupView extends BaseBottomView1 implements OnItemSelectedListener {

    private WheelView wheelView_select_air;
    private int index;
    private List<PoolingCarGroup> list;
    private Callback callback;
    /**
     * Type string from the most recent setData call with a new type; it is passed back with each
     * selection.
     */
    private String tag;

    public ChoiceCarGroupView(Context context) {
        super(context);
    }

    public ChoiceCarGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoiceCarGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View gainView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_choice_plan_list, null);
        wheelView_select_air = (WheelView) view.findViewById(R.id.wheelView_select_air);
        wheelView_select_air.setOnItemSelectedListener(this);
        tvBottomTitle.setText("选择车组");
        return view;
    }

    /**
     * A new type always rebuilds the rows. The same type rebuilds only when isList is true, so
     * repeated calls with isList false keep the current groups.
     */
    public void setData(ArrayList<PoolingCarGroup> list, boolean isList, String type) {
        if (!TextUtils.isEmpty(tag) && tag.equals(type)) {
            if (isList) {
                resetList(list);
            }
        } else {
            tag = type;
            resetList(list);
        }
    }

    /**
     * A null or empty list is ignored, so the stored list and the wheel keep their previous
     * items.
     */
    private void resetList(ArrayList<PoolingCarGroup> list) {
        if (list != null && list.size() > 0) {
            this.list = list;
            index = 0;
            wheelView_select_air.setCyclic(false);
            List<String> listDate = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Row i shows the value of group i, so a wheel position is also an index into
                // list.
                listDate.add(list.get(i).getValue());
            }
            ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(listDate);
            wheelView_select_air.setAdapter(arrayWheelAdapter);
            wheelView_select_air.setCurrentItem(0);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void disMissView() {
        super.disMissView();
    }

    @Override
    protected void clickSure() {
        // index starts at 0 and only changes when the wheel is scrolled, so confirming without
        // scrolling picks the first group. It is reset to 0 when the list is replaced.
        PoolingCarGroup tabAirport = list.get(index);
        // setCallback must have been called before the user confirms, because the callback is used
        // without a null check.
        callback.selectPoolingCarGroup(tabAirport,tag);
        disMissView();
    }

    /**
     * Stores the scrolled-to row so clickSure can read it from list.
     */
    @Override
    public void onItemSelected(int index) {
        this.index = index;
    }


    public interface Callback {
        void selectPoolingCarGroup(PoolingCarGroup data, String type);
    }
}
