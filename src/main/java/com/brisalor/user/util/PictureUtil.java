/*
 * Reads the EXIF rotation of an image file, and uploads an image as a multipart Volley request
 * through the request queue held by LocationApplication. Once the server answers, successfully or
 * not, the local file is deleted. The returned file URL goes to a CallBack only when the server
 * reports success.
 */
package com.brisalor.user.util;

import android.media.ExifInterface;
import android.util.Log;

import com.android.volley.VolleyError;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.brisalor.user.application.LocationApplication;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 图片处理
 */

public class PictureUtil{
    private String fileName;
    private ActionSheetDialog changeHead;
    public PictureUtil(){
        super();
    }

    //获取图片旋转角度
    public int readPictureDegree(String path){
        // Any orientation other than the three plain rotations, including flipped or transposed
        // values, and any read failure both give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag defaults to normal, which maps to 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    //文件上传成功后回调
    public interface CallBack{
        /**
         * Receives the uploaded file's URL as the server returned it.
         */
        void fileUpload(String fileUrl);
    }

    //图片上传
    public void fileUpload(String path, final CallBack callBack){
        try {
            final File img = new File(path);
            // A path that is missing, is a directory or is an empty file is ignored, with no
            // callback and no toast.
            if (img.isFile() && img.exists() && img.length() > 0) {
                Map<String, String> params = new HashMap<String, String>();
                MultipartRequestUpload multipartRequestUpload = new MultipartRequestUpload("https://api.example/rest/api/upload", "file", img, params, new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        // The file is deleted before the response is parsed, so a server error or
                        // a parse failure still removes it.
                        img.delete();
                        Log.d("onResponse", "success===" + result.toString());
                        try {
                            // Only errorCode 0 with a data.fileUrl value reaches the callback;
                            // other codes toast the server message, and missing keys throw into
                            // the catch, so the callback is not called.
                            int errorCode = result.getInt("errorCode");
                            if (errorCode == 0) {
                                if (result.getJSONObject("data").get("fileUrl") != null) {
                                    String url = result.getJSONObject("data").get("fileUrl").toString();
                                    callBack.fileUpload(url);
                                }
                            } else {
                                ToastHelper.showToast(result.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // The upload failed, so the file is deleted without any callback, and the
                        // only notice is a toast.
                        img.delete();
                        Log.e("onErrorResponse", error.toString());
                        ToastHelper.showToast("上传失败");
                    }

                });
                // Enqueuing is asynchronous, so fileUpload returns before either listener runs.
                LocationApplication.getRequestQueue().add(multipartRequestUpload);
                LocationApplication.getRequestQueue().start();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
