/*
 * ImageView that clips everything it draws to a rounded rectangle of its own size, with a corner
 * radius of 8 dp. The path and rectangle are kept as fields and rebuilt on every onDraw, so a
 * change of size is picked up without extra work.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawn with rounded corners (8dp), for the promotion pictures.
 */
public class RoundCornerImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * Computed once at construction; density 2.75 gives 22 px.
     */
    private final float radius = 8 * getResources().getDisplayMetrics().density;

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip is saved and restored so that it applies only to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
