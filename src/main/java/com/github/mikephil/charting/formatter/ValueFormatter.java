package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart's ValueFormatter (com.github.PhilJay:MPAndroidChart v3.1.0, which no
 * registry here serves), with the member the app's formatters override: it turns a chart value
 * into the text shown for it.
 */
public abstract class ValueFormatter {

    /** The text for {@code value}; subclasses give their own format. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
