/*
 * Callback interface with a single method for contacting service.
 */
package com.brisalor.user.travel.activity;

public interface ServiceCallBack {
    void contactService();
}
