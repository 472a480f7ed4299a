/* Stand-in for WheelView's com.contrarywind.listener.OnItemSelectedListener (the library is not served): the wheel stopped on an item. */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
