package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's YAxis (the library is not served here): a vertical axis. */
public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() { return dependency; }
}
