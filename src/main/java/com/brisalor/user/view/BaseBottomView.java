/*
 * Subclasses supply a layout id and initMyView. Every constructor runs init, which inflates into
 * this RelativeLayout, binds with ButterKnife, hides the panel and then calls initMyView. Because
 * this runs inside the subclass's super call, getLayoutId and initMyView execute before the
 * subclass's own field initializers and constructor body.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

/**
 * Panel placed in a screen's layout that slides up from the bottom. It fills itself from
 * getLayoutId(), binds its @BindView/@OnClick members, starts hidden and runs initMyView once.
 * showView shows it, disMissView hides it again.
 */
public abstract class BaseBottomView extends RelativeLayout {
    /**
     * Spacing of the panel's grid rows: space on each side of a cell and the cell's width. The
     * panels that lay out a row of entries work them out from the screen width.
     */
    protected int margin;
    protected int maxChildWidth;

    public BaseBottomView(Context context) {
        super(context);
        init();
    }

    public BaseBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        // Binding comes after inflation so the views exist, and before initMyView so bound fields
        // are usable there.
        ButterKnife.bind(this);
        setVisibility(GONE);
        initMyView();
    }

    protected abstract int getLayoutId();

    /**
     * Sets up the panel's views once, right after they are bound.
     */
    protected abstract void initMyView();

    public void showView() {
        setVisibility(VISIBLE);
        // Moves from one full own height below (Y 1.0) to its place (Y 0), so the panel slides up
        // by exactly its height.
        Animation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideUp.setDuration(250);
        startAnimation(slideUp);
    }

    public void disMissView() {
        // clearAnimation cancels a slide that is still running, so GONE takes effect at once.
        clearAnimation();
        setVisibility(GONE);
    }
}
