/*
 * Both constructors set five visible rows, so the count holds whether the wheel is created in code
 * or inflated from XML.
 */
package com.brisalor.user.travel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.contrarywind.view.WheelView;

/**
 * The app's wheel: the picker library's WheelView, showing five rows at a time.
 */
public class MyWheelView extends WheelView {

    public MyWheelView(Context context) {
        super(context);
        setItemsVisibleCount(5);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setItemsVisibleCount(5);
    }
}
