/*
 * Callback through which an implementer receives a captured photo as a Bitmap.
 */
package com.brisalor.user.listener;

import android.graphics.Bitmap;

public interface TakePictureListener {
    /**
     * 得到照片
     */
    void onTakePictuerResult(Bitmap bitmap);
}
