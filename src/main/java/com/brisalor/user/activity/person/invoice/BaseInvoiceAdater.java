/*
 * A base RecyclerView adapter that pairs its item list with a parallel list of Boolean check
 * flags, one flag per position. The constructor and resetData size the flags to the list, and
 * resetData fills new slots from the callback's check-all state. setList sets every flag at once,
 * getSelectPosition collects the items whose flag is set, and isAllSeeAbleChecked compares the
 * checked count with the list size. Subclasses bind the views, toggle the flags and store sum,
 * which getSum only reads.
 */
package com.brisalor.user.activity.person.invoice;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.util.ILog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseInvoiceAdater<T> extends RecyclerView.Adapter {
    protected List<T> list;
    /**
     * Index i holds the check state of list.get(i), and every method here reads both lists by the
     * same position.
     */
    protected List<Boolean> list_checked = new ArrayList<>();
    private final String MyTAG = "发票";
    /**
     * Running total of the checked amounts. This class never writes it, so getSum returns whatever
     * a subclass last stored.
     */
    protected double sum = 0;
    protected SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);

    public BaseInvoiceAdater(List<T> list, boolean isBinding, CallBack callBack) {
        this.callBack = callBack;
        this.list = list;
        if (isBinding) {
            // The flag list is still new and empty here, so this loop starts at 0, and both
            // branches end with one false per item.
            for (int i = list_checked.size(); i < list.size(); i++) {
                list_checked.add(false);
            }
        } else {
            list_checked = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                list_checked.add(false);
            }
        }
    }

    private CallBack callBack;

    interface CallBack {
        boolean isCheckAll();
    }

    public List<T> getList() {
        return list;
    }

    public boolean isAllSeeAbleChecked() {
        int sum = 0;
        for (int i = 0; i < list_checked.size(); i++) {
            if (list_checked.get(i)) {
                sum++;
            }
        }
        // Example: 3 items with 3 true flags return true. An empty list with no flags also returns
        // true, since 0 equals 0.
        return sum == list.size();
    }

    public void resetData(String from, List<T> list, boolean isBinding, int offset) {
        this.list = list;
        ILog.p(MyTAG + " 刷新数据 选中所有 " + callBack.isCheckAll() + " " + from + " offset " + offset + " isLoadMore " + isBinding + " offset " + offset);
        // Offset 1 is the first page and is always rebuilt. A later page with isBinding keeps the
        // earlier flags. Example: 10 flags, the list grows to 20, check-all is on, so positions 10
        // to 19 are appended as true.
        if (isBinding && offset != 1) {
            if (callBack.isCheckAll()) {
                for (int i = list_checked.size(); i < list.size(); i++) {
                    list_checked.add(true);
                }
            } else {
                // When check-all is off, loading a later page resets every flag to false, which
                // drops earlier selections.
                list_checked.clear();
                for (int i = 0; i < list.size(); i++) {
                    list_checked.add(false);
                }
            }
        } else {
            list_checked = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (callBack.isCheckAll()) {
                    list_checked.add(true);
                } else {
                    list_checked.add(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setList(boolean isChecked) {
        ILog.p(MyTAG + " 设置选中状态 是否选中 " + isChecked);
        for (int i = 0; i < list_checked.size(); i++) {
            list_checked.set(i, isChecked);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the selected items in list order, indexing list by each flag position.
     */
    public List<T> getSelectPosition() {
        List<T> selectTabOrders = new ArrayList<>();
        for (int i = 0; i < list_checked.size(); i++) {
            if (list_checked.get(i)) {
                selectTabOrders.add(list.get(i));
            }
        }
        ILog.p(MyTAG + " 获取选中的订单 " + selectTabOrders.size());
        return selectTabOrders;
    }

    public double getSum() {
        ILog.p(MyTAG + " 获取总金额 " + sum);
        return sum;
    }
}
