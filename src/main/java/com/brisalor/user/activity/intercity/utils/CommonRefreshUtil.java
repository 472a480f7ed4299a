/*
 * Wires a SmartRefreshLayout's two gestures to one shared page counter and one loader callback.
 */
package com.brisalor.user.activity.intercity.utils;

import com.brisalor.user.util.AppUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Page counter of a paged list on a SmartRefreshLayout: a pull down asks for page 1 again, a pull
 * up for the next page. The screen loads a page in Callback.getData(offset) and ends the gesture
 * itself when the reply arrives.
 */
public class CommonRefreshUtil {

    public interface Callback {
        void getData(int offset);
    }

    /** The page last asked for; 1 is the first page. */
    private int offset = 1;

    public void setPullRefresher(SmartRefreshLayout layout, Callback callback) {
        new AppUtils().configPullRefreshLayout(layout, refreshLayout -> {
            offset = 1;
            callback.getData(offset);
        }, refreshLayout -> {
            // Incremented before the request goes out, so getOffset during a load already returns
            // the page being fetched, for example 2 after the first pull up.
            offset++;
            callback.getData(offset);
        });
    }

    public int getOffset() {
        return offset;
    }

    public void resetOffSet() {
        offset = 1;
    }
}
