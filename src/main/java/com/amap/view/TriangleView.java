/*
 * Fills a triangle pointing down: top edge across the full inner width, apex at the bottom centre.
 * The fill color comes from the bg_color attribute, falling back to the theme color resource.
 * onSizeChanged stores the padded size, and onDraw rebuilds the path from it.
 */
package com.amap.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.amap.util.ILog;
import com.moudle.amap.R;

public class TriangleView extends View {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Path path;
    int height,width;

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = getResources().getColor(R.color.main_theme_color);

        if(attrs!=null){
            // Only read when XML attributes exist. Views built in code keep the theme color.
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TriangleView, defStyleAttr, 0);
           color = arr.getColor(R.styleable.TriangleView_bg_color, color);
        }
        paint.setColor(color);
        path = new Path();
    }

    /**
     * width and height exclude the padding, so they define the triangle's size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h - getPaddingBottom() - getPaddingTop();
        width = w - getPaddingLeft() - getPaddingRight();
        ILog.p("TriangleView onSizeChanged");

    }

    @Override
    protected void onDraw(Canvas canvas) {
     super.onDraw(canvas);
        ILog.p("TriangleView onDraw");
         // The path starts at the canvas origin and is not shifted by the left or top padding. The
         // vertices are (0,0), (width,0) and (width/2,height). Integer division means a width of
         // 101 puts the apex at x=50.
         path.reset();
         path.lineTo(width, 0);
        path.lineTo(width/2, height);
        path.close();
        canvas.drawPath(path, paint);

    }
}
