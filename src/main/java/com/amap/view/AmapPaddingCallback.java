package com.amap.view;

/**
 * Gives the space, in pixels, that other views cover at the map's edges, so a camera fitted to a
 * line keeps the line clear of them.
 */
public interface AmapPaddingCallback {
    /**
     * @return {left, right, top, bottom}
     */
    int[] gainPadding();
}
