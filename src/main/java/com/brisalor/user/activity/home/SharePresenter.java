/*
 * Holds gainShareData, whose body is empty, so calling it does nothing.
 */
package com.brisalor.user.activity.home;

public class SharePresenter {
    public void gainShareData() {
    }
}
