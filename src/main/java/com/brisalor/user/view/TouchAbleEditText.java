/*
 * EditText whose editing can be switched off: setCanEdit toggles focusability, clickability and
 * enabled state together, and while disabled onTouchEvent refuses ACTION_DOWN so no gesture
 * starts, passing other actions on as usual.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class TouchAbleEditText extends AppCompatEditText {
    public TouchAbleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean canEdit=true;
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;

        if(canEdit){
            this.setFocusable(true);
            this.setClickable(true);
            this.setFocusableInTouchMode(true);
            this.setEnabled(true);
        }else{
            this.setClickable(false);
            this.setFocusable(false);
            this.setFocusableInTouchMode(false);
            this.setEnabled(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false on down means the rest of that gesture is not delivered here.
            return canEdit?super.onTouchEvent(event):false;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
