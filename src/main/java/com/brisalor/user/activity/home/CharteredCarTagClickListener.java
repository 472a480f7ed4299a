/*
 * Listener told which tag was selected, along with an integer category.
 */
package com.brisalor.user.activity.home;

import com.brisalor.user.bean.CharteredTag;

public interface CharteredCarTagClickListener {
    void select(int category,CharteredTag model);
    
}
