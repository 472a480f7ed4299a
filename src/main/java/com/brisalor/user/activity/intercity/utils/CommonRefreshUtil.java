package com.brisalor.user.activity.intercity.utils;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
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
        // the library's classic header and footer, as the screens that set up their own layout use
        layout.setRefreshHeader(new ClassicsHeader(layout.getContext()));
        layout.setRefreshFooter(new ClassicsFooter(layout.getContext()));
        layout.setOnRefreshListener(refreshLayout -> {
            offset = 1;
            callback.getData(offset);
        });
        layout.setOnLoadMoreListener(refreshLayout -> {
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
