/*
 * Inflates the icon_travel layout into this LinearLayout and colours its three marker views:
 * rectangle_marker and round1 use the main colour, and circle_marker uses the centre colour. Both
 * colours default to theme resources, can be overridden by XML attributes at construction, and can
 * be changed later through the two setters, each of which repaints only the views tied to its
 * colour.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LightingColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisalor.user.R;

public class IconTravel extends LinearLayout {
    @BindView(R.id.rectangle_marker)
    View rectangle_marker;
    @BindView(R.id.circle_marker)
    View circle_marker;
    @BindView(R.id.round1)
    View round1;


    private int color;
    private int color_center;


    public IconTravel(Context context) {
        this(context,null);
    }

    public IconTravel(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public IconTravel(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs,defStyleAttr);
    }



    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.icon_travel, this, true);
        ButterKnife.bind(this, contentView);
        color = getResources().getColor(R.color.main_theme_color);
        color_center = getResources().getColor(R.color.color_white);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTravel, defStyleAttr, 0);
            // Attributes are read by index within the IconTravel styleable: index 1 overrides the
            // main colour and index 0 the centre colour, each keeping the resource default when
            // the attribute is absent.
            color = typedArray.getColor(1,color);
            color_center = typedArray.getColor(0,color_center);
        }
        rectangle_marker.setBackgroundColor(color);
        // A LightingColorFilter with multiply 0 and add c zeroes every pixel's RGB and then adds
        // c, so a drawable of any colour is repainted flat in c while its alpha is kept.
        LightingColorFilter lightingColorFilter = new LightingColorFilter(0, color);
        LightingColorFilter lightingColorFilter_center = new LightingColorFilter(0, color_center);
        circle_marker.getBackground().setColorFilter(lightingColorFilter_center);
        round1.getBackground().setColorFilter(lightingColorFilter);
    }



    public void setColor(int color){
        this.color = color;
        rectangle_marker.setBackgroundColor(color);
        LightingColorFilter lightingColorFilter = new LightingColorFilter(0, color);
        round1.getBackground().setColorFilter(lightingColorFilter);
        invalidate();
    }

    public void setColor_center(int color_center){
        this.color_center = color_center;
        LightingColorFilter lightingColorFilter_center = new LightingColorFilter(0, color_center);
        circle_marker.getBackground().setColorFilter(lightingColorFilter_center);
        invalidate();
    }


}
