/*
 * Adds to the shared axis settings the horizontal axis's position, label rotation angle and
 * first/last clipping flag, each only stored and read back.
 */
package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's XAxis (the library is not served here): the horizontal axis. */
public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    /**
     * XAxisRenderer.renderAxisLabels places labels below the content without reading this value.
     */
    private XAxisPosition position = XAxisPosition.TOP;
    /**
     * In degrees; when nonzero, XAxisRenderer rotates each label about its drawing point.
     */
    private float labelRotationAngle;
    private boolean avoidFirstLastClipping;

    public XAxisPosition getPosition() { return position; }

    public void setPosition(XAxisPosition position) { this.position = position; }

    public float getLabelRotationAngle() { return labelRotationAngle; }

    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }

    public boolean isAvoidFirstLastClippingEnabled() { return avoidFirstLastClipping; }

    public void setAvoidFirstLastClipping(boolean enabled) { avoidFirstLastClipping = enabled; }
}
