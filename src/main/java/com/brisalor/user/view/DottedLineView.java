/*
 * A view that draws a vertical column of filled circles down its horizontal centre. Dot size,
 * spacing and colour come from XML attributes, read once in the constructor.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brisalor.user.R;

public class DottedLineView extends View {

    private Paint mPaint;
    private int mLineColor;
    private float mDotSize;
    private float mDotSpacing;

    public DottedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DottedLineView);
        // Indexes 0, 1 and 2 are positions in the DottedLineView styleable array. Defaults are
        // gray and 10 px.
        mLineColor = typedArray.getColor(2, Color.GRAY);
        mDotSize = typedArray.getDimension(0, 10);
        mDotSpacing = typedArray.getDimension(1, 10);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setColor(mLineColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getHeight();

        // 沿竖直中线从上到下画圆点
        for (float cy = 0; cy < getHeight(); cy += mDotSize / 2 + mDotSpacing) {
            canvas.drawCircle(getWidth()/2f, cy, mDotSize / 2, mPaint);
        }
    }
}
