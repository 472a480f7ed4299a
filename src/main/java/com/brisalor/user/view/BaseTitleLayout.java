/*
 * Builds a vertical screen layout with a shared title bar on top and a caller-given content layout
 * below it. The constructor inflates the title bar and wraps the inflated content in a full-size
 * container with colorPrimary as its background. It then looks up the title bar's child views into
 * public fields, so callers can set text, icons and click handlers. These lookups search only the
 * title bar, not the content.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.brisalor.user.R;

public class BaseTitleLayout extends LinearLayout {
    public AppCompatTextView title;
    public AppCompatTextView rightBtn, rightBtn2;
    public ImageView leftBtn;
    private View titleBar;
    public RelativeLayout lay_title;

    public BaseTitleLayout(Context context, int contentId) {
        super(context);
        this.setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the bar gets layout params from this layout but is added
        // explicitly on the next line.
        titleBar = inflater.inflate(R.layout.titlebar_layout, this, false);
        addView(titleBar);
        LinearLayout content = new LinearLayout(context);
        content.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        content.setLayoutParams(params);
        // Inflating with a null parent drops the content root's own layout params, and the
        // MATCH_PARENT params passed to addView replace them.
        View layout = inflater.inflate(contentId, null);
        content.addView(
                layout,
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        this.addView(content);

        // init runs last because it reads from titleBar, which is set above.
        init();
    }

    private void init() {
        title = getView(R.id.header_title);
        leftBtn = getView(R.id.header_left_btn);
        rightBtn = getView(R.id.header_right_btn);
        rightBtn2 = getView(R.id.header_right_btn_2);
        lay_title = getView(R.id.root_titlebar_layout);
    }

    private <T extends View> T getView(int id) {
        // The unchecked cast lets the caller's declared type decide T. A wrong type fails with
        // ClassCastException at the assignment, and a missing id gives null.
        return (T) titleBar.findViewById(id);
    }
}
