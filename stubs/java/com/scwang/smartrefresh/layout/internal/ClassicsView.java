/*
 * Part of the replacement for SmartRefreshLayout (1.0.x API), written for this app from its
 * callers: the look ClassicsHeader and ClassicsFooter share, an arrow or a spinning progress
 * beside a title, with the setters RefreshConfig calls (setTextSizeTitle, setDrawableSize).
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The library draws its own arrow and progress drawables; here the arrow is a stroked path and the
 * progress a platform ProgressBar, so their look differs.
 */
public abstract class ClassicsView extends LinearLayout {

    private static final int TEXT_COLOR = 0xff666666;

    protected final ImageView arrowView;
    protected final ProgressBar progressView;
    protected final TextView titleView;
    /**
     * The column holding the title, so a subclass can add lines under it.
     */
    protected final LinearLayout textColumn;

    public ClassicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // A 24-unit arrow pointing down; PathShape scales it to the view's size.
        Path path = new Path();
        path.moveTo(12, 3);
        path.lineTo(12, 21);
        path.moveTo(5, 14);
        path.lineTo(12, 21);
        path.lineTo(19, 14);
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, 24, 24));
        arrow.getPaint().setColor(TEXT_COLOR);
        arrow.getPaint().setStyle(Paint.Style.STROKE);
        arrow.getPaint().setStrokeWidth(2);
        arrow.getPaint().setStrokeCap(Paint.Cap.ROUND);
        arrow.getPaint().setAntiAlias(true);
        arrowView = new ImageView(context);
        arrowView.setImageDrawable(arrow);

        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        progressView.setVisibility(GONE);

        int drawableSize = dp(20);
        addView(arrowView, new LayoutParams(drawableSize, drawableSize));
        addView(progressView, new LayoutParams(drawableSize, drawableSize));

        titleView = new TextView(context);
        titleView.setTextColor(TEXT_COLOR);
        titleView.setTextSize(16);
        titleView.setSingleLine(true);
        textColumn = new LinearLayout(context);
        textColumn.setOrientation(VERTICAL);
        textColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        textColumn.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams columnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        columnParams.leftMargin = dp(10);
        addView(textColumn, columnParams);
    }

    /**
     * Title text size in sp.
     */
    public void setTextSizeTitle(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Width and height of the arrow and the progress, in dp.
     */
    public void setDrawableSize(float size) {
        int px = dp(size);
        for (View view : new View[]{arrowView, progressView}) {
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.width = px;
            params.height = px;
            view.setLayoutParams(params);
        }
    }

    /**
     * Shows the arrow turned by the given degrees (0 points down) and the title.
     */
    protected void showArrow(float rotation, CharSequence title) {
        progressView.setVisibility(GONE);
        arrowView.setVisibility(VISIBLE);
        arrowView.setRotation(rotation);
        titleView.setText(title);
    }

    protected void showProgress(CharSequence title) {
        arrowView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    /**
     * Shows only the title, for the finished states.
     */
    protected void showText(CharSequence title) {
        arrowView.setVisibility(GONE);
        progressView.setVisibility(GONE);
        titleView.setText(title);
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
