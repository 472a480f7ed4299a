/*
 * Bottom picker with one wheel row for each building of each airport. setData fills the wheel, and
 * onItemSelected tracks the highlighted row. clickSure splits the confirmed row back into airport
 * and building, records them under the current tag, reports them through the callback and
 * dismisses the view. Selections are kept per tag in two maps, so one view can hold separate
 * choices for different type strings. setCallback must be called before dismissing or confirming,
 * because both use the callback without a null check.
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
import com.brisalor.user.bean.TabAirport;
import com.brisalor.user.view.BaseBottomView1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoiceAirPortView extends BaseBottomView1 implements OnItemSelectedListener {

    private WheelView wheelView_select_air;
    /**
     * Row of the wheel selected last; it is set to 0 whenever the rows are rebuilt.
     */
    private int index;
    private List<TabAirport> list;
    private HashMap<String, TabAirport> map;
    private HashMap<String, String> placeMap;
    private Callback callback;
    private String tag;

    public ChoiceAirPortView(Context context) {
        super(context);
    }

    public ChoiceAirPortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChoiceAirPortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View gainView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_choice_plan_list, null);
        wheelView_select_air = (WheelView) view.findViewById(R.id.wheelView_select_air);
        wheelView_select_air.setOnItemSelectedListener(this);
        tvBottomTitle.setText("选择机场");
        map = new HashMap<>();
        placeMap = new HashMap<>();
        return view;
    }

    /**
     * For a tag that is new, the tag is remembered and the rows are always rebuilt. For the
     * current tag, the rows are rebuilt only when isList is true. Example: setData(a, false, "x")
     * and then setData(b, false, "x") keeps a's rows.
     */
    public void setData(ArrayList<TabAirport> list, boolean isList, String type) {
        if (!TextUtils.isEmpty(tag) && tag.equals(type)) {
            if (isList) {
                resetList(list);
            }
        } else {
            tag = type;
            resetList(list);
        }
    }

    private void resetList(ArrayList<TabAirport> list) {
        // The list is stored even when null or empty, but in that case the wheel keeps its old
        // rows.
        this.list = list;
        if (list != null && list.size() > 0) {
            wheelView_select_air.setCyclic(false);
            List<String> listDate = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                TabAirport tabAirport = list.get(i);
                // Example: airport "A" with buildings "T1" and "T2" gives rows "A T1" and "A T2".
                for (int j = 0; j < tabAirport.getBuildingList().size(); j++) {
                    StringBuffer address = new StringBuffer();
                    address.append(list.get(i).getName());
                    address.append(" ");
                    address.append(tabAirport.getBuildingList().get(j));
                    listDate.add(String.valueOf(address));
                }
            }
            ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(listDate);
            wheelView_select_air.setAdapter(arrayWheelAdapter);
            index = 0;
            wheelView_select_air.setCurrentItem(0);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void disMissView() {
        super.disMissView();
        callback.dissMissView();
    }

    @Override
    protected void clickSure() {
        // items are "airport name" + " " + "building"
        String data = String.valueOf(wheelView_select_air.getAdapter().getItem(index));
        // Airport names and buildings must not contain spaces; if they do, the lookup below finds
        // no match and nothing happens.
        String[] str = data.split(" ");
        String name = str[0];
        String area = str[1];
        for (int i = 0; i < list.size(); i++) {
            TabAirport tabAirport = list.get(i);
            if (tabAirport.getName().equals(name)) {
                for (int j = 0; j < tabAirport.getBuildingList().size(); j++) {
                    if (tabAirport.getBuildingList().get(j).equals(area)) {
                        // Each tag keeps only its latest airport and building, because a confirm
                        // replaces the earlier ones.
                        map.put(tag, tabAirport);
                        placeMap.put(tag, area);
                        callback.gainPort(tabAirport, area, tag);
                        disMissView();
                        break;
                    }
                }
            }
        }
    }

    public TabAirport gainTabAirPort(String tag) {
        return map.get(tag);
    }

    @Override
    public void onItemSelected(int index) {
        this.index = index;
    }

    /**
     * Clears one tag's stored choice and leaves the wheel as it is.
     */
    public void reset(String type) {
        if (map.containsKey(type)) {
            map.remove(type);
        }
        if (placeMap.containsKey(type)) {
            placeMap.remove(type);
        }
    }

    /**
     * Clears every tag's choice and moves the wheel back to its first row.
     */
    public void reset() {
        map.clear();
        placeMap.clear();
        index = 0;
        wheelView_select_air.setCurrentItem(0);
    }

    public interface Callback {
        void gainPort(TabAirport tabAirport, String area, String type);

        void dissMissView();
    }
}
