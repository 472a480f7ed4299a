/*
 * Going by the overrides, getLayoutId() names the panel's layout and initMyView() finds its views
 * and wires both clicks; the setters write into those views, so they work only after initMyView()
 * has run. The callback is read when the button is tapped, so setCallback() may come before or
 * after the texts.
 */
package com.brisalor.user.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brisalor.user.R;
import com.brisalor.user.view.BaseBottomView;

/**
 * Bottom panel with a title, a text and one button. The button runs Callback.clickSure() and
 * closes the panel; the close icon only closes it. The setters return the panel for chaining.
 */
public class SimpleBottom extends BaseBottomView {
    private TextView tv_simple_title;
    private TextView tv_simple_content;
    private TextView tv_simple_sure;
    private Callback callback;

    public SimpleBottom(Context context) {
        super(context);
    }

    public SimpleBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_simple_bottom;
    }

    @Override
    protected void initMyView() {
        tv_simple_title = findViewById(R.id.tv_simple_title);
        tv_simple_content = findViewById(R.id.tv_simple_content);
        tv_simple_sure = findViewById(R.id.tv_simple_sure);
        // Closing by the icon never reaches the callback.
        findViewById(R.id.img_simple_close).setOnClickListener(v -> disMissView());
        tv_simple_sure.setOnClickListener(v -> {
            // The panel closes before the callback runs; with no callback set, the button just
            // closes it.
            disMissView();
            if (callback != null) callback.clickSure();
        });
    }

    public SimpleBottom setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public SimpleBottom setTitle(String title) {
        // Each text setter only changes the text; visibility stays as the layout gives it.
        tv_simple_title.setText(title);
        return this;
    }

    public SimpleBottom setContentText(String content) {
        tv_simple_content.setText(content);
        return this;
    }

    public SimpleBottom setSureBtnStr(String text) {
        tv_simple_sure.setText(text);
        return this;
    }

    public interface Callback {
        void clickSure();
    }
}
