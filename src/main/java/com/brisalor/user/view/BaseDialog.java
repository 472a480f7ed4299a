/*
 * Base for dialogs whose content layout and window size come from subclasses. onCreate inflates
 * getLayoutId, sets it as the content and binds ButterKnife fields and click handlers against it.
 * It then sizes the window from getWidth and getHeight using the screen metrics and makes the
 * window background transparent. Subclasses that override onCreate call super first to get bound
 * views. setFontFace applies one typeface to several text views.
 */
package com.brisalor.user.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

public abstract class BaseDialog extends Dialog {
    /**
     * Set only by the constructor that takes an interface. The theme constructor leaves it null.
     */
    BaseDialogClickInterface baseDialogClickInterface;

    public BaseDialog(Context context, BaseDialogClickInterface baseDialogClickInterface) {
        super(context);
        this.baseDialogClickInterface = baseDialogClickInterface;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected abstract int getWidth(DisplayMetrics dm);

    protected abstract int getHeight(DisplayMetrics dm);

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent drops the layout root's own layout attributes. The window
        // width and height set below decide the size instead.
        View v = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(v);
        // Binding happens after setContentView and against v, so ButterKnife finds the views
        // inside the inflated layout.
        ButterKnife.bind(this, v);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // 宽高由子类决定
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        wl.width = getWidth(dm);
        wl.height = getHeight(dm);
        // A transparent background lets the layout's own background show instead of the theme's
        // window background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(wl);

    }

    public interface BaseDialogClickInterface {
    }

    protected void setFontFace(Typeface tf, TextView... textViews) {
        // A null varargs array returns early, but a null element inside the array would still
        // throw.
        if (textViews == null)
            return;
        for (TextView tv : textViews) {
            tv.setTypeface(tf);
        }
    }

}
