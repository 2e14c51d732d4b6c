/*
 * Shares single interpolator instances and offers numeric helpers for animations. lerp is the base
 * formula, and interpolateClamped narrows progress to a sub-window before calling it.
 * interpolateInt applies the same formula with rounding to ints.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import android.view.animation.AccelerateInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.view.animation.OvershootInterpolator;

/** Utils class for view interpolation. */
public class Interpolators {

        public static final TimeInterpolator LINEAR = new LinearInterpolator();
        public static final TimeInterpolator FAST_OUT_SLOW_IN =
                        new FastOutSlowInInterpolator();
        public static final TimeInterpolator ACCEL = new AccelerateInterpolator();
        public static final TimeInterpolator OVERSHOOT = new OvershootInterpolator();
        public static final TimeInterpolator DECELERATE = new DecelerateInterpolator();

        /**
         * Progress before startProgress holds startValue and progress after endProgress holds
         * endValue; inside the window it is rescaled to 0..1. Example: values 0 to 100, window 0.2
         * to 0.6 and elapsed 0.4 give fraction 0.5, which returns 50.
         */
        public static float interpolateClamped(float startValue, float endValue,
                        float startProgress,
                        float endProgress, float elapsedProgress) {
                if (elapsedProgress < startProgress) {
                        return startValue;
                }
                if (elapsedProgress > endProgress) {
                        return endValue;
                }
                return lerp(startValue, endValue,
                                (elapsedProgress - startProgress)
                                                / (endProgress - startProgress));
        }

        /**
         * Math.round rounds halves up, so going from 10 to 20 at rate 0.25 gives 10 + round(2.5) =
         * 13.
         */
        public static int interpolateInt(int fromValue, int toValue, float interpolationRate) {
                return fromValue + Math.round(interpolationRate * (toValue - fromValue));
        }

        /**
         * Not clamped: progress 1.5 from 0 to 10 returns 15.
         */
        public static float lerp(float startValue, float endValue, float interpolationProgress) {
                return startValue
                                + interpolationProgress * (endValue - startValue);
        }
}
