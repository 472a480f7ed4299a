/*
 * Base for bottom panels with a title, a content area, a close button and a confirm button.
 * initMyView asks the subclass for its content through gainView and puts it into rl_content,
 * replacing anything already there. Clicks go through clickView: close calls disMissView and
 * confirm calls the subclass's clickSure. setBottomSureEnable keeps the confirm button's enabled
 * state and text colour in step.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisalor.user.R;

public abstract class BaseBottomView1 extends BaseBottomView {
    @BindView(R.id.tv_bottom_title)
    protected AppCompatTextView tvBottomTitle;
    @BindView(R.id.rl_content)
    protected RelativeLayout rl_content;
    @BindView(R.id.bottom_sure)
    protected AppCompatTextView bottom_sure;

    public BaseBottomView1(Context context) {
        super(context);
    }

    public BaseBottomView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBottomView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_bottom1;
    }

    protected abstract View gainView();

    @Override
    protected void initMyView() {
        View view = gainView();
        // Removing first means a repeated initMyView leaves a single content view instead of
        // stacking copies.
        rl_content.removeAllViews();
        rl_content.addView(view);
    }

    @OnClick({R.id.bottom_close, R.id.bottom_sure})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.bottom_close:
                disMissView();
                break;
            case R.id.bottom_sure:
                clickSure();
                break;
        }
    }

    protected void setBottomSureEnable(boolean enable) {
        // The state and the colour change together: main_theme_color when enabled, color_ae when
        // disabled. Calling setEnabled alone would leave the previous colour.
        bottom_sure.setEnabled(enable);
        if (enable) bottom_sure.setTextColor(getResources().getColor(R.color.main_theme_color));
        else bottom_sure.setTextColor(getResources().getColor(R.color.color_ae));
    }

    protected abstract void clickSure();

}
