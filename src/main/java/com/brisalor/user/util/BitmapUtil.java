/*
 * Turns base64 text into bitmaps, scales bitmaps with a matrix, and makes a smaller JPEG copy of a
 * photo file in the app cache. compressImage first reads only the picture's size, then picks a
 * power-of-two sample size from it, then decodes and writes the copy. Every failure falls back to
 * the input path, so the caller always gets a path back.
 */
package com.brisalor.user.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import com.brisalor.user.application.LocationApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: decode base64 posters, scale, and shrink photos before upload.
 */
public class BitmapUtil {
    /** Longest side of an uploaded picture, in pixels. */
    private static final int MAX_SIDE = 1280;

    /** Decodes a base64 image; a "data:image/...;base64," prefix is allowed. */
    public static Bitmap base64toBitmap(String base64Data) {
        // Only the text after the first comma is decoded, which drops a data-URI header; plain
        // base64 with no comma is decoded whole.
        String data = base64Data;
        if (data.contains(",")) {
            data = data.substring(data.indexOf(",") + 1);
        }
        // Base64.decode throws IllegalArgumentException on text that is not valid base64.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not a readable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // Filtering set to true smooths the scaled pixels; scale factors 0.5f and 0.5f turn a
        // 200x100 bitmap into 100x50.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes a JPEG copy of the picture at path, at most MAX_SIDE pixels on its longest side and
     * quality 80, into the cache directory and returns the copy's path. If the file cannot be
     * decoded or written, the original path is returned.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a 4000x3000 photo tries 1 (4000 > 1280), then 2 (2000 > 1280), and stops at 4,
        // which decodes to about 1000x750. If the size can't be read, neither side is above
        // MAX_SIDE, so sample stays 1 and the decode below yields null.
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // The millisecond timestamp gives each copy its own file name; nothing here deletes these
        // files afterwards.
        File out = new File(LocationApplication.getContext().getCacheDir(),
                "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
        return out.getPath();
    }
}
