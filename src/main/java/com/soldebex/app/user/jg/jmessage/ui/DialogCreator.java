/*
 * Builds chat dialogs in code rather than from layouts. createResendDialog stacks a title over a
 * row of two equal buttons inside a white rounded card, and gives the shared click listener to
 * both buttons. makeButton gives both buttons the same text style. The caller shows the returned
 * dialog and tells the buttons apart by id.
 */
package com.soldebex.app.user.jg.jmessage.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalor.user.R;

/**
 * Dialogs of the chat screen.
 */
public class DialogCreator {

    /**
     * Asks whether to send a failed message again. Both buttons go to listener: the cancel button
     * has the id R.id.jmui_cancel_btn, the resend button another id.
     */
    public static Dialog createResendDialog(Context context, View.OnClickListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        // Base padding of 16 dp, e.g. 32 px at density 2.
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("重发该消息？");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        // The vertical padding is one and a half times the base, e.g. 48 px at density 2.
        title.setPadding(pad, pad * 3 / 2, pad, pad * 3 / 2);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = makeButton(context, "取消", Color.parseColor("#999999"));
        cancel.setId(R.id.jmui_cancel_btn);
        TextView commit = makeButton(context, "重发", Color.parseColor("#13C093"));
        // A generated id keeps the resend button distinct from the cancel id, so the listener can
        // check v.getId().
        commit.setId(View.generateViewId());
        cancel.setOnClickListener(listener);
        commit.setOnClickListener(listener);
        // A width of 0 with weight 1 on both buttons splits the row in half; each button is 46 dp
        // high.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
        buttons.addView(commit, new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Back and outside taps close the dialog without calling the listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Shared text style for both buttons; only the text and colour differ.
     */
    private static TextView makeButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
