/*
 * The mask is applied in onDraw. Normal ImageView drawing goes into an offscreen layer, an
 * inverse-filled circle path is painted over it with DST_OUT, and the layer is composited back.
 * The paint and the path are reused across draws. Only the circle geometry is rebuilt each time,
 * from the current size and padding.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image inside the largest circle that fits its content area. The
 * image is drawn as usual (any drawable, scale type or animation), then everything outside the
 * circle is cleared. Unless the layout sets a scale type, the image is centre-cropped.
 */
public class CircleImageView extends ImageView {

    /**
     * Namespace used to check whether the layout XML set android:scaleType.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A scale type given in XML is kept; only when none is given does the view switch to
        // CENTER_CROP, so that the image fills the circle.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        maskPaint.setColor(Color.BLACK);
        // DST_OUT keeps the destination only where the source is transparent, so the paint's
        // opaque alpha decides what is erased, not its colour.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Set once here; reset() in onDraw clears the contours but keeps this fill type.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // When padding takes up the whole view nothing is drawn, not even the image.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The layer confines DST_OUT to the image itself; drawn straight onto the canvas it would
        // also erase whatever lies behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        maskPath.reset();
        // Example: 200x120 content with 10 px padding on every side gives a centre of (110, 70)
        // and a radius of 60.
        maskPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, Path.Direction.CW);
        // The path is inverse-filled, so this erases everything outside the circle.
        canvas.drawPath(maskPath, maskPaint);
        // Composites the masked layer back onto the canvas.
        canvas.restoreToCount(layer);
    }
}
