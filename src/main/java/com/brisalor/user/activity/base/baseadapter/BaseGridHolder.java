/*
 * Sizes and spaces a grid cell from values its adapter supplies and leaves the content to the
 * subclass's two-argument setData. BaseRecyclerAdapter's bind calls only the two-argument form, so
 * this layout step runs only where a subclass or caller invokes it.
 */
package com.brisalor.user.activity.base.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brisalor.user.util.AppUtils;

/**
 * Holder of a BaseGridRAdapter cell. The 7-argument setData lays the cell out in the grid before
 * the subclass fills it.
 */
public abstract class BaseGridHolder<T> extends BaseHolder<T> {

    public BaseGridHolder(@NonNull View itemView, Context context) {
        super(itemView, context);
    }

    /**
     * Puts margin on the left and right of the cell and topDp/bottomDp (in dp) above and below it.
     * With square set and a known width (maxChildWidth > 0), the cell is maxChildWidth wide and
     * high.
     */
    public void setData(T data, int position, int margin, int maxChildWidth, boolean square, int topDp, int bottomDp) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            // margin is already in pixels, since BaseGridRAdapter converts it; topDp and bottomDp
            // are converted here.
            marginParams.leftMargin = margin;
            marginParams.rightMargin = margin;
            marginParams.topMargin = AppUtils.dip2px(itemView.getContext(), topDp);
            marginParams.bottomMargin = AppUtils.dip2px(itemView.getContext(), bottomDp);
        }
        // With maxChildWidth 330 and square set, the cell becomes 330×330 px. While maxChildWidth
        // is still 0, the size from the layout stays.
        if (square && maxChildWidth > 0 && params != null) {
            params.width = maxChildWidth;
            params.height = maxChildWidth;
        }
        // Setting the params again makes the view lay itself out anew with the changed margins and
        // size.
        itemView.setLayoutParams(params);
    }
}
