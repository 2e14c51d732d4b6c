/*
 * Draws an image view's picture clipped to a rounded rectangle or a circle, with an optional
 * stroke along the same outline. Each setter stores its value and calls invalidate(), so onDraw
 * rebuilds the outline from the current fields on the next frame.
 */
package cn.gavinliu.android.lib.shapedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the ShapedImageView library (cn.gavinliu.android.lib:ShapedImageView 0.8.7, which no
 * registry here serves), with the members the app calls: an image view that clips its picture to
 * a rounded rectangle or a circle and draws a stroke around it.
 */
public class ShapedImageView extends AppCompatImageView {

    /**
     * Any shape mode other than SHAPE_MODE_CIRCLE, including unknown values, is drawn as a rounded
     * rectangle.
     */
    public static final int SHAPE_MODE_ROUND_RECT = 1;
    public static final int SHAPE_MODE_CIRCLE = 2;

    private int shapeMode = SHAPE_MODE_ROUND_RECT;
    /**
     * A radius of 0 gives square corners.
     */
    private float radius = 0f;
    private int strokeColor = 0;
    /**
     * A width of 0 or less draws no stroke, so by default there is none.
     */
    private float strokeWidth = 0f;
    /**
     * The path, rectangle and paint are reused on every draw rather than allocated in onDraw.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShapedImageView(Context context) {
        this(context, null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke style makes drawPath outline the shape instead of filling it.
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setShapeMode(int shapeMode) {
        this.shapeMode = shapeMode;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setStroke(int strokeColor, float strokeWidth) {
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the centred stroke inside the view. For a
        // 100x60 view with stroke 4, bounds run from (2,2) to (98,58).
        float inset = strokeWidth / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        clipPath.reset();
        if (shapeMode == SHAPE_MODE_CIRCLE) {
            // The circle fits the shorter side. With bounds of 96x56, r = 28, centred at (50,30).
            float r = Math.min(bounds.width(), bounds.height()) / 2f;
            clipPath.addCircle(bounds.centerX(), bounds.centerY(), r, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        // Saving and restoring limits the clip to the picture, so the stroke drawn afterwards is
        // not clipped to the path and can reach into the inset.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (strokeWidth > 0f) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(clipPath, strokePaint);
        }
    }
}
