/*
 * Builds the whole dialog in code, with no layout file: builder() creates a white rounded card
 * holding the title, the text, optional child content, a divider and a row of two equal-width
 * buttons, all hidden at first, then wraps the card in a Dialog and places its window. Calls have
 * an order: setChildBottomApi before builder(), since builder() reads it only then, and the
 * setters, hideAll() and show() after it, since they use the views and the Dialog that builder()
 * creates. Each setter shows only its own part, so the dialog holds just what was set.
 */
package com.brisalor.user.travel.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalor.user.R;

/**
 * Prompt dialog: a title, a text and up to two buttons (cancel on the left, confirm on the right).
 * builder(true) puts it at the bottom of the screen across its width, builder(false) in the
 * middle. A subclass can bring its own content through ChildBottomApi and hide the standard parts
 * with hideAll(). Tapping a button runs its listener and closes the dialog.
 */
public class CustomDialog {
    /**
     * Protected so a subclass can inflate its child content with it, as FlightNoBottom does.
     */
    protected Context context;
    /**
     * Null until builder() runs; dismiss() and isShowing() allow that, while show() and
     * setDialogCancelAble() need builder() first.
     */
    private Dialog dialog;
    private ChildBottomApi childBottomApi;
    private TextView tvTitle;
    private TextView tvContent;
    private LinearLayout lnButtons;
    private TextView btnNeg;
    private TextView btnPos;
    private View lineButtons;

    public CustomDialog(Context context) {
        this.context = context;
    }

    public void setChildBottomApi(ChildBottomApi childBottomApi) {
        this.childBottomApi = childBottomApi;
    }

    public CustomDialog builder(boolean fromBottom) {
        // Sizes are given in dp and turned into pixels with the density, e.g. 16 dp at density 3
        // gives a 48 px padding.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(context.getResources().getColor(R.color.black_333333));
        // The title has no bottom padding, because the text below brings its own top padding; two
        // paddings would leave a double gap.
        tvTitle.setPadding(pad, pad, pad, 0);
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvContent = new TextView(context);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvContent.setTextColor(context.getResources().getColor(R.color.black_333333));
        tvContent.setPadding(pad, pad, pad, pad);
        tvContent.setVisibility(View.GONE);
        root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The child slot is built only when a ChildBottomApi was set before this call; setting one
        // later has no effect until builder() runs again.
        if (childBottomApi != null) {
            FrameLayout content = new FrameLayout(context);
            // The view from gainContentView() must have no parent yet, since addView throws for a
            // view already attached elsewhere.
            content.addView(childBottomApi.gainContentView());
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        lineButtons = new View(context);
        lineButtons.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        lineButtons.setVisibility(View.GONE);
        // Hairline divider of half a dp but at least 1 px: at density 1.5 it is (int) 0.75 = 0,
        // raised to 1.
        root.addView(lineButtons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));

        lnButtons = new LinearLayout(context);
        lnButtons.setOrientation(LinearLayout.HORIZONTAL);
        lnButtons.setVisibility(View.GONE);
        btnNeg = makeButton(R.color.text_gray);
        btnPos = makeButton(R.color.main_theme_color);
        // Width 0 with weight 1 splits the row evenly; a GONE button takes no space, so when only
        // one button is set it fills the whole row.
        lnButtons.addView(btnNeg, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        lnButtons.addView(btnPos, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(lnButtons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            WindowManager.LayoutParams lp = window.getAttributes();
            // E.g. on a 1080 px wide screen the bottom form is 1080 px wide and the centred form
            // is (int) 864.0 = 864 px.
            if (fromBottom) {
                lp.gravity = Gravity.BOTTOM;
                lp.width = screenWidth;
                window.setWindowAnimations(R.style.AnimBottom);
            } else {
                lp.gravity = Gravity.CENTER;
                lp.width = (int) (screenWidth * 0.8f);
            }
            // Changes to the attributes object take effect only once it is set back on the window.
            window.setAttributes(lp);
        }
        return this;
    }

    private TextView makeButton(int colorRes) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(context.getResources().getColor(colorRes));
        button.setVisibility(View.GONE);
        return button;
    }

    /**
     * Hides the title, the text and the buttons, leaving only the ChildBottomApi content.
     */
    public CustomDialog hideAll() {
        tvTitle.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        // The row and divider are hidden too, so no empty strip remains; a setter called
        // afterwards makes its parts visible again.
        lnButtons.setVisibility(View.GONE);
        lineButtons.setVisibility(View.GONE);
        return this;
    }

    public CustomDialog setDialogCancelAble(boolean cancelable) {
        // false stops the back key and outside taps from closing it; the buttons still close it
        // because they call dismiss() themselves.
        dialog.setCancelable(cancelable);
        return this;
    }

    public CustomDialog setTitle(String title) {
        // Any title, even null or empty, makes the title line visible; it is then blank.
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog setBottomContentTxt(String content) {
        tvContent.setText(content);
        tvContent.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog setBottomTitle(String title, String content) {
        setTitle(title);
        return setBottomContentTxt(content);
    }

    /**
     * An empty text shows "确定".
     */
    public CustomDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, TextUtils.isEmpty(text) ? "确定" : text, listener);
        return this;
    }

    /**
     * An empty text shows "取消".
     */
    public CustomDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, TextUtils.isEmpty(text) ? "取消" : text, listener);
        return this;
    }

    private void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        lnButtons.setVisibility(View.VISIBLE);
        lineButtons.setVisibility(View.VISIBLE);
        // Showing either button also shows the row and divider; this replaces any earlier handler,
        // so calling the setter twice keeps only the last listener.
        button.setOnClickListener(v -> {
            if (listener != null) {
                // The listener runs before dismiss(), so it still sees the dialog open; a null
                // listener only closes the dialog.
                listener.onClick(v);
            }
            dismiss();
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The isShowing check makes a second dismiss, or one before show(), do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Content of a dialog built on CustomDialog; builder() asks for it once.
     */
    public interface ChildBottomApi {
        View gainContentView();
    }
}
