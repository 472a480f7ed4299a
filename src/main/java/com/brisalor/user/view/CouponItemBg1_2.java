/*
 * Draws a coupon-shaped outline: rounded corners with a semicircular notch cut into the top and
 * bottom edges at a shared x position, segment_end pixels left of the right edge. The constructor
 * reads sizes and colours from styled attributes. onSizeChanged fixes the content size and the
 * notch position, and onDraw rebuilds the path on every draw. When selected, the shape is stroked
 * in the selected colour; otherwise it is filled with the background colour. selected and
 * resetImgId change this state and request a redraw.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.soldebex.app.user.core.utils.ScreenUtils;
import com.brisalor.user.R;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;

public class CouponItemBg1_2 extends View {

    protected Paint paint;

    protected Paint paint_bg;

    protected Paint paint_img;

    protected Paint segment_paint;

    protected Path path_rectangle;

    protected Path path_line;


    protected int bg_resources_id = 0;

    protected int bg_resources_color = 0;

    protected int bg_selected_color = 0;

    protected int bg_color = 0;

    protected int segment_color = 0;

    private int offset = 0;

    /**
     * Content width, excluding horizontal padding, updated in onSizeChanged; every path coordinate
     * is relative to it.
     */
    private int width;

    private int height;

    private Context context;

    private Bitmap bitmap_img;
    private boolean is_selected;
    /**
     * Stored in pixels after a dp conversion.
     */
    private int triangle_width;
    private int triangle_height;
    /**
     * Corner radius in pixels: 17 dp, so 47 px at density 2.75.
     */
    private int radius_;
    private int dius;//圆弧直径
    /**
     * Distance in pixels from the right edge to the centre of the two notches; for example width
     * 900, diameter 102 and a BIAS of 18 give 300 - 102 + 18 = 216, so the notches centre at x =
     * 684.
     */
    private int segment_end;
    /**
     * 6 dp in pixels, evaluated once per instance from the application context.
     */
    private final int BIAS = AppUtils.dip2px(LocationApplication.getContext(), 6);

    public CouponItemBg1_2(Context context) {
        this(context, null);
    }

    public CouponItemBg1_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by position in the CouponItemBg styleable array, so the indices must
     * follow that array's order.
     */
    public CouponItemBg1_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint_img = new Paint();
        segment_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path_rectangle = new Path();
        path_line = new Path();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CouponItemBg);
        is_selected = typedArray.getBoolean(3, false);
        bg_resources_id = typedArray.getResourceId(1, R.mipmap.img_bg_book);

        // When the attributes are absent, the defaults 5 and 18 are converted as dp values.
        triangle_width = dip2px(context, typedArray.getResourceId(8, 5));
        triangle_height = dip2px(context, typedArray.getResourceId(7, 18));
        bg_selected_color = typedArray.getColor(6, ContextCompat.getColor(context, R.color.guoli_money_green));
        bg_resources_color = typedArray.getColor(6, ContextCompat.getColor(context, R.color.img_orange));
        bg_color = typedArray.getColor(0, ContextCompat.getColor(context, R.color.color_white));
        segment_color = typedArray.getResourceId(4, R.color.color_gray_7f);
        radius_ = dip2px(context, 17);
        dius = radius_ * 2;
        typedArray.recycle();
        segment_paint.setColor(segment_color);
        paint_bg.setColor(bg_color);
        paint.setColor(bg_selected_color);
        // In the layout editor preview, the selected outline is forced on and the notch position
        // is estimated from the screen width, because no real size is known yet.
        if (isInEditMode()) {
            radius_ = dip2px(context, 17);
            dius = radius_ * 2;
            int widths = ScreenUtils.getScreenWidth(getContext()) - AppUtils.dip2px(getContext(), 15 + 3);
            segment_end = widths / 3 - dius;
            triangle_height = dip2px(context, typedArray.getResourceId(7, 18));
            is_selected = true;
            invalidate();
        }
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    /**
     * Runs before the first draw and on every resize, so width, height and segment_end are ready
     * when onDraw builds the path.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w - getPaddingLeft() - getPaddingRight();

        height = h - getPaddingTop() - getPaddingBottom();

        bitmap_img = getBitMap(bg_resources_id);

        bitmap_img = resetMap(bitmap_img);
        // Depends on the view's width, so the notch position moves with the view's size.
        segment_end = width / 3 - dius + BIAS;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setPath(canvas);
    }

    /**
     * Rebuilds the whole path on every draw so it always reflects the current size and selection
     * state.
     */
    private void setPath(Canvas canvas) {
        // Drawing is confined to an offscreen layer covering the content area and is merged back
        // by the restore call at the end.
        canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

        path_rectangle.reset();
        // The first arcTo on an empty path starts at (0, radius_), the left end of the top-left
        // corner.
        path_rectangle.arcTo(
                new RectF(0, 0, dius, dius), -180, 90);//左上角
        path_rectangle.lineTo(width - dius - segment_end, 0);//path 带弧度的路线1
        // Together with the next arc, this dips the top edge down to half of triangle_height +
        // radius_ and back up, centred at width - segment_end.
        path_rectangle.arcTo(
                new RectF(width - dius - segment_end,
                        0,
                        width - dius - segment_end + dius,
                        triangle_height + radius_),
                -90, 90);
        path_rectangle.arcTo(
                new RectF(
                        width - dius - segment_end + dius,
                        0,
                        width - segment_end + dius,
                        triangle_height + radius_), -180, 90);//半圆flag
        path_rectangle.lineTo(width - dius, 0); //带弧度的路线2
        path_rectangle.arcTo(new RectF(width - dius, 0, width, dius), -90, 90);//右上角半圆

        // The right edge runs down to where the bottom-right corner arc begins.
        path_rectangle.lineTo(width, height - radius_);  //带弧度的路线3
        path_rectangle.arcTo(new RectF(width - dius, height - dius, width, height), 0, 90);//最右下角域的半圆

        path_rectangle.lineTo(width + dius - segment_end, height);  //带弧度的路线4
        // These two arcs mirror the top notch, rising from the bottom edge around the same x =
        // width - segment_end.
        path_rectangle.arcTo(new RectF(width - segment_end, height - triangle_height - radius_, width + dius - segment_end, height), 90, 90);
        path_rectangle.arcTo(new RectF(width - segment_end - dius, height - triangle_height - radius_, width - segment_end, height), 0, 90);//半圆flag


        path_rectangle.lineTo(radius_, height);    //带弧度的路线5
        // The bottom-left corner uses an ellipse whose height is triangle_height + radius_, not a
        // circle of the corner radius.
        path_rectangle.arcTo(new RectF(0, height - triangle_height - radius_, dius, height), 90, 90);//左下角半圆

        path_rectangle.lineTo(0, triangle_height);

        paint_bg.setColor(bg_color);
        // The selected state draws only a 1 dp outline in the selected colour; otherwise the shape
        // is filled with paint_bg.
        if (is_selected) {
            ILog.p("drawPath rect");
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dip2px(context, 1));
            paint.setColor(bg_selected_color);
            canvas.drawPath(path_rectangle, paint);
        } else {
            canvas.drawPath(path_rectangle, paint_bg);
        }
        canvas.restore();

    }

    /**
     * 获取需要处理的图片
     *
     * @param id id
     * @return bitmap
     */
    private Bitmap getBitMap(int id) {
        // Any exception is printed, and the method then returns null or the bitmap created so far.
        Bitmap bitmap = null;
        try {
            // Above API 21, the drawable is rendered at its intrinsic size into an ARGB_8888
            // bitmap so that vector drawables also work; older versions decode the resource
            // directly.
            if (Build.VERSION.SDK_INT > 21) {
                Drawable vectorDrawable = ContextCompat.getDrawable(context, id);
                if (vectorDrawable == null)
                    return null;
                bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                        vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                vectorDrawable.draw(canvas);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 按视图高度等比缩放图片
     */
    private Bitmap resetMap(Bitmap bitmap) {
        // A null from getBitMap passes through unchanged.
        if (bitmap == null)
            return null;

        // Uniform scale that makes the bitmap as tall as the content area; a 60 px tall image in a
        // 180 px view scales by 3 in both directions.
        float ratio_h = height / (float) bitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.preScale(ratio_h, ratio_h);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * 根据手机的分辨率dp转成为px
     *
     * @param context context
     * @param scale   dp_num
     * @return num
     */
    private int dip2px(Context context, float scale) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 17 dp at density 2.75 gives
        // 46.75 + 0.5 = 47.25, so 47.
        float densitys = context.getResources().getDisplayMetrics().density;
        return (int) (scale * densitys + 0.5f);
    }

    /**
     * The two colour arguments are colour resource ids, resolved here. The new resource id is only
     * loaded on the next onSizeChanged.
     */
    public void resetImgId(int resourceId, int bgSelectColor, int bgColor) {
        this.bg_resources_id = resourceId;
        bg_selected_color = ContextCompat.getColor(context, bgSelectColor);
        bg_resources_color = ContextCompat.getColor(context, bgColor);
        invalidate();
    }

    /**
     * Switches between the stroked outline and the filled shape on the next draw.
     */
    public void selected(boolean selected) {
        this.is_selected = selected;
        invalidate();
    }
}
