package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart's Easing (the library is not served here): the easing the app
 * names, as a function of the animation's fraction.
 */
public enum Easing {
    Linear;

    public float getInterpolation(float input) {
        return input;
    }
}
