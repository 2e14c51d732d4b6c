package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's Transformer (the library is not served here): maps chart values to
 * pixels in the view port, from the ranges of the X axis and of one Y axis.
 */
public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    /** Turns the x,y pairs of {@code pts} into pixel positions, in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = viewPortHandler.contentLeft()
                + (pts[i] - xMin) / xRange * (viewPortHandler.contentRight() - viewPortHandler.contentLeft());
            pts[i + 1] = viewPortHandler.contentBottom()
                - (pts[i + 1] - yMin) / yRange * (viewPortHandler.contentBottom() - viewPortHandler.contentTop());
        }
    }
}
