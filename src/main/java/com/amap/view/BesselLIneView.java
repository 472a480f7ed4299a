/*
 * Draws groups of points as dashed, smoothed curves whose stroke shades between two colors from
 * each group's first point to its last. fresh stores the list and invalidates the view. onDraw
 * then passes each group to drawLine, which draws only groups of exactly three points.
 */
package com.amap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class BesselLIneView extends View {

    private float x0, y0, x1, y1;

    private Paint barPaint;
    private ArrayList<Point[]> pointzu;

    public BesselLIneView(Context context) {
        super(context);
        init();
    }

    public BesselLIneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public BesselLIneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        barPaint = new Paint();
        barPaint.setColor(0xFF15B503);
        barPaint.setStrokeWidth(5);
        barPaint.setAntiAlias(true);
        // Dashes of 10 on and 10 off, with a phase of 1.
        barPaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 1));
        barPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Takes the spec sizes as they are, so with wrap_content the view fills the maximum size the
     * parent offers.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

    }

    /**
     * Null arrays, or arrays whose length is not three, are skipped without drawing.
     */
    private void drawLine(Point[] pointzu, Canvas canvas) {
        Path path = new Path();
        if (pointzu == null || pointzu.length != 3) {
            return;
        }
        float x0 = pointzu[0].x;
        float y0 = pointzu[0].y;
        path.reset();
        path.moveTo(x0, y0);
        float sx = pointzu[0].x;
        float sy = pointzu[0].y;

        int s = 0xFF7CD000;
        int s1 = 0xFFFB7115;

        // Because a shader is set on the paint, the gradient replaces the paint's solid color for
        // the stroke.
        LinearGradient shader = new LinearGradient(x0, y0, pointzu[pointzu.length - 1].x, pointzu[pointzu.length - 1].y,
                new int[]{s,
                        s1},
                null, Shader.TileMode.MIRROR);

        barPaint.setShader(shader);


        // 以下四个变量用来记录中间变量
        float wx0 = sx;
        float wy0 = sy;
        float wx1, wy1;
        // Example with P0(0,0), P1(100,0), P2(100,100): i=1 gives quadTo((0,0),(50,0)), which is
        // straight, since the control equals the start. i=2 gives quadTo((100,0),(100,50)), a
        // curve bending at P1.
        for (int i = 1; i < pointzu.length; i++) {
            wx1 = pointzu[i].x;
            wy1 = pointzu[i].y;
            path.quadTo(wx0, wy0, (wx0 + wx1) / 2, (wy0 + wy1) / 2);
            wx0 = wx1;
            wy0 = wy1;
        }


        // Continuing the example, the control is ((100+100)/2,(0+100)/2)=(100,50), the current
        // end, so the last piece is a straight line to P2(100,100).
        path.quadTo((pointzu[pointzu.length - 2].x + wx0) / 2,
                (pointzu[pointzu.length - 2].y + wy0) / 2, wx0, wy0);

        canvas.drawPath(path, barPaint);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (pointzu != null) {

            for (int i = 0; i < pointzu.size(); i++) {
                drawLine(pointzu.get(i), canvas);
            }
        }
        super.onDraw(canvas);

    }

    /**
     * Null or empty lists are ignored and the previous drawing stays. The list is kept by
     * reference, not copied.
     */
    public void fresh(ArrayList<Point[]> pointzu) {
        if (pointzu != null && pointzu.size() > 0) {
            this.pointzu = pointzu;
            invalidate();

        }

    }


}
