/*
 * Base for the parcel-value bottom sheets, built on CustomDialog. A subclass supplies the title
 * and handles the choice, while this class inflates the content and keeps the values. The adapter
 * is created only in gainContentView, so resetList needs the content built first or it meets a
 * null adapter. The adapter reads the values list kept here, so resetList changes the rows without
 * creating a new adapter.
 */
package com.brisalor.user.activity.intercity.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.MyRecyclerViewDirection;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.activity.intercity.bean.PackageWeight;
import com.brisalor.user.travel.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the parcel choosers (volume, weight): a bottom sheet with a title, a "取消" and
 * the list of values. Tapping a value closes the sheet and hands it to onValueSelected.
 */
public abstract class SelectPackageValueDialog extends CustomDialog implements CustomDialog.ChildBottomApi {

    /**
     * Final and shared with the adapter, so resetList fills it in place; replacing it with a new
     * list would leave the adapter showing the old one.
     */
    private final List<PackageWeight> values = new ArrayList<>();
    private ValueAdapter adapter;

    protected SelectPackageValueDialog(Activity activity) {
        super(activity);
        // Registers this object as the ChildBottomApi, whose gainContentView supplies the sheet's
        // content.
        setChildBottomApi(this);
    }

    /** The sheet's title. */
    protected abstract String getTitleText();

    protected abstract void onValueSelected(int position, PackageWeight value);

    /** Builds the sheet; to be called once, before resetList and show. */
    protected void buildSheet() {
        builder(true);
    }

    public void resetList(List<PackageWeight> list) {
        // Copies the entries, so later changes to the caller's list do not reach the rows; a null
        // list gives an empty sheet.
        values.clear();
        if (list != null) {
            values.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View gainContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_package_value, null);
        ((TextView) view.findViewById(R.id.tv_package_value_title)).setText(getTitleText());
        view.findViewById(R.id.tv_package_value_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView list = view.findViewById(R.id.recycler_package_value);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new MyRecyclerViewDirection(context, R.drawable.list_divider_small));
        adapter = new ValueAdapter(values, context);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<PackageWeight>() {
            @Override
            public void onItemClick(View view, int viewType, PackageWeight data, int position) {
                // Dismissed before the callback, so a subclass that opens another dialog in
                // onValueSelected does so after this one is dismissed.
                dismiss();
                onValueSelected(position, data);
            }
        });
        list.setAdapter(adapter);
        return view;
    }

    static class ValueAdapter extends BaseRecyclerAdapter<PackageWeight> {

        ValueAdapter(List<PackageWeight> infos, Context context) {
            super(infos, context);
        }

        @Override
        public BaseHolder<PackageWeight> getHolder(View v, int viewType) {
            return new ValueHolder(v, v.getContext());
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_package_value;
        }
    }

    static class ValueHolder extends BaseHolder<PackageWeight> {
        TextView tv_package_value;

        ValueHolder(View itemView, Context context) {
            super(itemView, context);
            tv_package_value = itemView.findViewById(R.id.tv_package_value);
        }

        @Override
        public void setData(PackageWeight data, int position) {
            // Shows the text as given, with no unit added.
            tv_package_value.setText(data.getValue());
        }
    }
}
