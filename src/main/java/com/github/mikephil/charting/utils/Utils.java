package com.github.mikephil.charting.utils;

import android.graphics.Paint;

/** Stand-in for MPAndroidChart's Utils (the library is not served here): the text measure the renderer calls. */
public final class Utils {
    private Utils() { }

    /** The width in pixels of {@code text} drawn with {@code paint}. */
    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }
}
