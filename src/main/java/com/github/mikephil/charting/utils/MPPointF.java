package com.github.mikephil.charting.utils;

/** Stand-in for MPAndroidChart's MPPointF (the library is not served here): a point or offset. */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() { }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
