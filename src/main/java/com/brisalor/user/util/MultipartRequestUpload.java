/*
 * Builds a Volley POST request whose body is a multipart form. The constructors compress each
 * image through BitmapUtil and then fill one MultipartEntity with the file parts and UTF-8 text
 * parameters. Volley later reads the content type and the body from that same entity. The reply is
 * decoded to a String and handed to the listener's mListener2, while errors go to the listener's
 * errorListener. Headers carry a domain value, fixed version fields and, when a user token exists,
 * the uid and a bearer token.
 */
package com.brisalor.user.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brisalor.user.application.LocationApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Multipart upload request that compresses image files before sending them.
 */
public class MultipartRequestUpload extends Request<String> {
    /**
     * Filled once during construction; getBodyContentType and getBody both read it, so the
     * boundary in the header matches the body.
     */
    private MultipartEntity entity = new MultipartEntity();

    private List<File> mFileParts;
    private String mFilePartName;
    private VolleyListenerInterface listener;
    private Map<String, String> mParams;
    private List<String> mFilePartNames;
    /**
     * Sends at most one file, under filePartName, and a null file leaves only the text parameters.
     * The part attached is the file at the path returned by BitmapUtil.compressImage, not the
     * original.
     */
    public MultipartRequestUpload(String url, String filePartName, File file,
    Map<String, String> params,
                                  VolleyListenerInterface listener) {
        super(Method.POST, url, listener.errorListener());
        mFileParts = new ArrayList<>();
        if(file != null) {
            mFileParts.add(new File(BitmapUtil.compressImage(file.getPath())));
        }
        mFilePartName = filePartName;
        this.listener = listener;
        mParams=params;
        buildMultipartEntity();
    }

    /**
     * Names and files are paired by index, so names.get(0) labels files.get(0).
     */
    public MultipartRequestUpload(String url, List<String> filePartName, List<File> files,
                                  Map<String, String> params,
                                  VolleyListenerInterface listener) {
        super(Method.POST, url, listener.errorListener());
        mFilePartNames = filePartName;
        this.listener = listener;
        mFileParts = new ArrayList<>();
        if(files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                mFileParts.add(new File(BitmapUtil.compressImage(files.get(i).getPath())));
            }
        }
        mParams=params;
        System.out.println(filePartName+"-"+files+"-"+params);
        buildMultipartEntityNew();
    }

    private void buildMultipartEntityNew() {
        // File parts are added only when both lists have the same length; with names [a, b] and a
        // single file, no file is attached and only the text parameters are sent.
        if(mFileParts != null && mFileParts.size() > 0 && mFilePartNames.size() == mFileParts.size()){
            for (int i = 0; i < mFileParts.size(); i++) {
                entity.addPart(mFilePartNames.get(i),new FileBody(mFileParts.get(i)));
            }

        }
        try {
            // Each parameter becomes a UTF-8 text part; a null or empty map adds none.
            if(mParams != null && mParams.size()>0){
                for (Map.Entry<String, String> entry: mParams.entrySet()) {
                    entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
                }
            }
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
    }

    private void buildMultipartEntity()
    {
        if(mFileParts != null && mFileParts.size() > 0){
            // Every file goes under the same part name.
            for (File mFilePart:mFileParts) {
                entity.addPart(mFilePartName, new FileBody(mFilePart));
            }

        }
        try {
            if(mParams != null && mParams.size()>0){
                for (Map.Entry<String, String> entry: mParams.entrySet()) {
                    entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
                }
            }
        } catch (UnsupportedEncodingException e) {
            VolleyLog.e("UnsupportedEncodingException");
        }
    }

    @Override
    public String getBodyContentType()
    {
        // The value includes the boundary generated by the entity.
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Serialises the whole entity into memory on each call; if writing fails, the error is
        // only logged and the bytes written so far are returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        if (VolleyLog.DEBUG) {
            if (response.headers != null) {
                for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                    VolleyLog.d(entry.getKey() + "=" + entry.getValue());
                }
            }
        }
        String parsed;
        try {
            // Uses the charset named in the response headers; if the runtime does not support it,
            // the platform default charset is used instead.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * Headers
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();

        if(StringUtil.isEmpty("SERVER")){
            headers.put("domain", "SERVER");
        }else{
            headers.put("domain", "SERVER");
        }
        // uid and the bearer header are added only when userToken is set; uid itself is not
        // checked.
        if(LocationApplication.userToken != null) {
            headers.put("uid", LocationApplication.uid);
            headers.put("X-Authorization", "Bearer " + LocationApplication.userToken);
        }
        headers.put("versionName", "1.0.2");
        headers.put("phoneType", "2");

        return headers;
    }

    @Override
    protected void deliverResponse(String s) {
        listener.mListener2.onResponse(s);
    }
}
