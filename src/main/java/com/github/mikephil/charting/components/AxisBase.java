/*
 * Holds an axis's drawing settings and, once calculate has run, its range and label positions.
 * Setters only store style and label options, while setAxisMinimum and setAxisMaximum also mark
 * that end as fixed so calculate keeps it. calculate must run before a renderer reads mEntries,
 * mEntryCount or mCenteredEntries, which start empty with a count of zero.
 * isCenterAxisLabelsEnabled stays false until calculate has produced at least one entry.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for MPAndroidChart's AxisBase (the library is not served here): an axis's range, its
 * label values ({@link #mEntries}) and how its grid, line and labels are drawn.
 */
public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = 1f;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private DashPathEffect gridDashPathEffect;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean centerAxisLabels;
    private boolean customAxisMin;
    private boolean customAxisMax;

    /**
     * Holds the value given to setAxisMinimum, or after calculate the lower end actually used.
     */
    public float mAxisMinimum;
    public float mAxisMaximum;
    /**
     * Label values in axis units, ascending, with length mEntryCount; replaced on each calculate.
     */
    public float[] mEntries = new float[0];
    /**
     * Each entry shifted by half the gap between the first two entries, rebuilt by calculate
     * alongside mEntries.
     */
    public float[] mCenteredEntries = new float[0];
    public int mEntryCount;

    /** The formatter of the labels; a plain number format when none is set. */
    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            // Created once on first use; the anonymous subclass overrides nothing, so labels come
            // from String.valueOf.
            valueFormatter = new ValueFormatter() { };
        }
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public int getGridColor() { return gridColor; }

    public void setGridColor(int color) { gridColor = color; }

    public float getGridLineWidth() { return gridLineWidth; }

    public void setGridLineWidth(float width) { gridLineWidth = width; }

    public int getAxisLineColor() { return axisLineColor; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public float getAxisLineWidth() { return axisLineWidth; }

    public void setAxisLineWidth(float width) { axisLineWidth = width; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        // Dashes of lineLength alternate with gaps of spaceLength, and phase shifts where the
        // pattern starts.
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() { return gridDashPathEffect; }

    /** With force, exactly {@code count} labels from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        // Clamps to 2..25, so 1 becomes 2 and 40 becomes 25; at least 2 keeps the divisor
        // mEntryCount - 1 in calculate above zero.
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }

    public boolean isForceLabelsEnabled() { return forceLabels; }

    /**
     * Requiring entries keeps renderers on mEntries until calculate has filled mCenteredEntries.
     */
    public boolean isCenterAxisLabelsEnabled() { return centerAxisLabels && mEntryCount > 0; }

    public void setCenterAxisLabels(boolean enabled) { centerAxisLabels = enabled; }

    public float getAxisMinimum() { return mAxisMinimum; }

    public void setAxisMinimum(float min) {
        // The flag stays set, so every later calculate keeps this minimum instead of the data
        // minimum.
        customAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() { return mAxisMaximum; }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        mAxisMaximum = max;
    }

    /**
     * Sets the range from the data unless a minimum or maximum was given, and the label values:
     * with forced labels {@link #getLabelCount()} even steps, else steps of a round interval.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = customAxisMin ? mAxisMinimum : dataMin;
        float max = customAxisMax ? mAxisMaximum : dataMax;
        // An empty or inverted range is widened to one unit above min, so data 5..5 becomes 5..6
        // and range stays positive.
        if (max <= min) {
            max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        float range = max - min;
        if (forceLabels) {
            mEntryCount = labelCount;
            mEntries = new float[mEntryCount];
            // Even steps ending exactly at max: 0..100 with 6 labels gives a step of 20 and
            // entries 0, 20, …, 100.
            float step = range / (mEntryCount - 1);
            for (int i = 0; i < mEntryCount; i++) {
                mEntries[i] = min + step * i;
            }
        } else {
            double raw = range / labelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            // Rounds the raw step up at its power of ten: 0..100 with 6 labels gives raw 16.67,
            // magnitude 10, interval 20.
            double interval = Math.ceil(raw / magnitude) * magnitude;
            // Smallest multiple of interval at or above min, so min 3 with interval 20 starts at
            // 20.
            double first = Math.ceil(min / interval) * interval;
            int count = 0;
            // The small tolerance still counts a value that lands on max after accumulated
            // rounding; 0..100 by 20 counts 6.
            for (double v = first; v <= max + 1e-6; v += interval) count++;
            mEntryCount = count;
            mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                mEntries[i] = (float) (first + interval * i);
            }
        }
        mCenteredEntries = new float[mEntryCount];
        // With one entry the offset is zero; entries 0, 20, 40 become 10, 30, 50.
        float offset = mEntryCount > 1 ? (mEntries[1] - mEntries[0]) / 2f : 0f;
        for (int i = 0; i < mEntryCount; i++) {
            mCenteredEntries[i] = mEntries[i] + offset;
        }
    }
}
