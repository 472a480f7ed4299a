/*
 * Receives a tap on a bus line, with the stop's id and the line's id.
 */
package com.brisalor.user.activity.bus;

public interface LineCallback {
    void toLineDetail(String stopBusinessId, String lineBusinessId);
}
