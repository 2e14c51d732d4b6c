/*
 * Keeps one line's entries and label together with the options that decide how it is drawn. The
 * list passed in is stored as the same object rather than copied, so getValues and clear act on
 * the caller's list. Each min and max getter scans every entry on each call and returns 0 for an
 * empty set.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet (the library is not served here): the entries of one
 * line and how LineChart draws them (colour, width, fill, circles, values, icons, curve mode).
 */
public class LineDataSet {

    /**
     * The curve used to join points; setMode stores it and getMode returns it.
     */
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private final List<Entry> values;
    private final String label;
    /**
     * Line and fill colours start as the same light blue.
     */
    private int color = Color.rgb(140, 234, 255);
    private int fillColor = Color.rgb(140, 234, 255);
    private Drawable fillDrawable;
    private float lineWidth = 2.5f;
    private float highlightLineWidth = 0.5f;
    private boolean drawValues = true;
    private boolean drawCircles = true;
    private boolean drawFilled;
    private boolean drawIcons = true;
    private boolean drawHorizontalHighlightIndicator = true;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        // A null list becomes a new empty one, so the other methods never meet null.
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    public List<Entry> getValues() { return values; }

    public String getLabel() { return label; }

    public int getEntryCount() { return values.size(); }

    /**
     * Throws IndexOutOfBoundsException outside 0 to getEntryCount() - 1.
     */
    public Entry getEntryForIndex(int index) { return values.get(index); }

    public float getYMax() {
        // Starting at -Float.MAX_VALUE lets any real y replace it; y values 3, -2, 7 give 7, and a
        // NaN y makes the result NaN.
        float max = -Float.MAX_VALUE;
        for (Entry e : values) max = Math.max(max, e.getY());
        // The empty check returns 0 instead of the starting value.
        return values.isEmpty() ? 0f : max;
    }

    public float getYMin() {
        // Mirrors getYMax from the other end, so y values 3, -2, 7 give -2.
        float min = Float.MAX_VALUE;
        for (Entry e : values) min = Math.min(min, e.getY());
        return values.isEmpty() ? 0f : min;
    }

    /**
     * Same scan over x instead of y.
     */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : values) max = Math.max(max, e.getX());
        return values.isEmpty() ? 0f : max;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : values) min = Math.min(min, e.getX());
        return values.isEmpty() ? 0f : min;
    }

    /**
     * Empties the stored list itself, so a list given to the constructor is emptied too.
     */
    public void clear() { values.clear(); }

    public void setColor(int color) { this.color = color; }

    public int getColor() { return color; }

    public void setFillColor(int color) { this.fillColor = color; }

    public int getFillColor() { return fillColor; }

    /**
     * Stored next to fillColor; these getters only return what was set here.
     */
    public void setFillDrawable(Drawable drawable) { this.fillDrawable = drawable; }

    public Drawable getFillDrawable() { return fillDrawable; }

    public void setLineWidth(float width) { this.lineWidth = width; }

    public float getLineWidth() { return lineWidth; }

    public void setHighlightLineWidth(float width) { this.highlightLineWidth = width; }

    public float getHighlightLineWidth() { return highlightLineWidth; }

    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawCircles(boolean enabled) { this.drawCircles = enabled; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawFilled(boolean filled) { this.drawFilled = filled; }

    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawIcons(boolean enabled) { this.drawIcons = enabled; }

    public boolean isDrawIconsEnabled() { return drawIcons; }

    /**
     * On by default, like value, circle and icon drawing; filling starts off.
     */
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { this.drawHorizontalHighlightIndicator = enabled; }

    public boolean isHorizontalHighlightIndicatorEnabled() { return drawHorizontalHighlightIndicator; }

    public void setMode(Mode mode) { this.mode = mode; }

    public Mode getMode() { return mode; }
}
