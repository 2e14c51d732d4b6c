package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler (the library is not served here): the chart's size
 * and the rectangle inside its offsets where the data is drawn.
 */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private float chartWidth;
    private float chartHeight;

    public void setChartDimens(float width, float height, float left, float top, float right, float bottom) {
        chartWidth = width;
        chartHeight = height;
        contentRect.set(left, top, width - right, height - bottom);
    }

    public RectF getContentRect() { return contentRect; }

    public float getChartWidth() { return chartWidth; }

    public float getChartHeight() { return chartHeight; }

    public float offsetRight() { return chartWidth - contentRect.right; }

    public float contentLeft() { return contentRect.left; }

    public float contentRight() { return contentRect.right; }

    public float contentTop() { return contentRect.top; }

    public float contentBottom() { return contentRect.bottom; }

    /** Whether x lies within the content's width (one pixel of slack each side). */
    public boolean isInBoundsX(float x) {
        return x + 1f >= contentRect.left && x - 1f <= contentRect.right;
    }
}
