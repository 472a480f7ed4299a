/*
 * Text field that draws a thin line along its bottom edge and can be switched between editable and
 * read-only. setCanEdit toggles focus, click and enabled state together. While editing is off,
 * onTouchEvent also refuses the first touch of a gesture.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.brisalor.user.R;

//带有下划线的输入框

public class UnderLineEditText  extends AppCompatEditText {


    private Paint paint;



    //是否可以输入
    boolean canEdit = true;


    /**
     * Only the constructor taking attributes exists, so the view is built from XML layouts; the
     * paint draws an outline stroke in the line color.
     */
    public UnderLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setTextSize(10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.line_color));
    }

    /**
     * Focus, click and enabled state switch as one, so a read-only field cannot be reached by tap
     * or by focus.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit =canEdit;



        if (canEdit){

            setFocusable(true);
            setClickable(true);
            setFocusableInTouchMode(true);
            setEnabled(true);

        }else{
            setClickable(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            setEnabled(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false on ACTION_DOWN declines the gesture, so the rest of that touch is not
        // delivered to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!canEdit) {
                return false;
            }else{
                return super.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line sits 2 px above the bottom and stops 2 px short of the right edge; on a 100×40
        // view it runs from (0,38) to (98,38).
        canvas.drawLine(0, getHeight() -2, getWidth() -2, getHeight()-2, paint);
    }
}
