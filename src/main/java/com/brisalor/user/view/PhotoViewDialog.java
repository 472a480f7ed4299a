/*
 * Full-screen dialog that shows one image through Glide and closes when the image is tapped.
 * setData may run before or after onCreate: load() acts only once the ImageView exists, so a path
 * set early is loaded from onCreate.
 */
package com.brisalor.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brisalor.user.R;

/**
 * Full-screen preview of one picture (a file path, content URI or URL). A tap closes it.
 */
public class PhotoViewDialog extends Dialog {
    private String path;
    private ImageView iv_photo_view;

    public PhotoViewDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_view);
        iv_photo_view = findViewById(R.id.iv_photo_view);
        iv_photo_view.setOnClickListener(v -> dismiss());
        load();
    }

    public void setData(String path) {
        this.path = path;
        load();
    }

    /**
     * Before onCreate the view is null and nothing is loaded; a null path is passed to Glide as it
     * is.
     */
    private void load() {
        if (iv_photo_view != null) {
            Glide.with(getContext()).load(path).into(iv_photo_view);
        }
    }
}
