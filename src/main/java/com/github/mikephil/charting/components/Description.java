package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Description (the library is not served here): the text drawn in the chart's corner. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
