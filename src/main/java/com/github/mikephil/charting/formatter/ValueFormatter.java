package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Stand-in for MPAndroidChart's ValueFormatter (com.github.PhilJay:MPAndroidChart v3.1.0, which no
 * registry here serves), with the members the app's formatters and renderer call: it turns a chart
 * value into the text shown for it.
 */
public abstract class ValueFormatter {

    /** The text for {@code value}; subclasses give their own format. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** The text of an axis label: the formatted value. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
