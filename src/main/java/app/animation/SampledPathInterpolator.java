/*
 * Maps an animation's time fraction to progress along a curve from (0,0) to (1,1). The constructor
 * walks the path once and stores evenly spaced points as parallel x and y arrays. getInterpolation
 * then binary-searches the x array and blends linearly between the two neighbouring samples. The
 * arrays are never changed after construction.
 */
package app.animation;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

class SampledPathInterpolator implements Interpolator {
    /**
     * Sample x coordinates, which must not decrease for the binary search to work. Entry i pairs
     * with yValues[i].
     */
    private final float[] xValues;
    private final float[] yValues;

    SampledPathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        this(createCubicPath(controlX1, controlY1, controlX2, controlY2));
    }

    /**
     * Builds a cubic Bezier whose end points are fixed at (0,0) and (1,1), so only the two control
     * points shape the curve.
     */
    private static Path createCubicPath(float controlX1, float controlY1, float controlX2, float controlY2) {
        Path path = new Path();
        path.moveTo(0f, 0f);
        path.cubicTo(controlX1, controlY1, controlX2, controlY2, 1f, 1f);
        return path;
    }

    SampledPathInterpolator(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float pathLength = pathMeasure.getLength();
        // One sample per 0.002 of arc length, plus one so both end points are included. A path
        // about 1.5 long gives roughly 751 samples.
        int numPoints = (int) (pathLength / 0.002f) + 1;
        this.xValues = new float[numPoints];
        this.yValues = new float[numPoints];
        float[] position = new float[2];
        for (int i = 0; i < numPoints; i++) {
            // Samples are spaced by distance along the path, not by x, so steep parts of the curve
            // get more x resolution.
            pathMeasure.getPosTan(pathLength * i / (numPoints - 1), position, null);
            this.xValues[i] = position[0];
            this.yValues[i] = position[1];
        }
    }

    @Override
    public float getInterpolation(float target) {
        // Inputs outside 0 to 1 are clamped to the curve's end points without searching.
        if (target <= 0f) {
            return 0f;
        }
        if (target >= 1f) {
            return 1f;
        }
        int startIndex = 0, endIndex = xValues.length - 1;
        // Keeps the sample start <= target < sample end until the two indices are adjacent.
        while (endIndex - startIndex > 1) {
            int currentIndex = (startIndex + endIndex) / 2;
            if (target < xValues[currentIndex]) {
                endIndex = currentIndex;
            } else {
                startIndex = currentIndex;
            }
        }
        float xRange = xValues[endIndex] - xValues[startIndex];
        // A vertical step between samples would divide by zero, so the earlier sample's y is used.
        if (xRange == 0f) {
            return yValues[startIndex];
        }
        // With x samples 0.4 and 0.5 (y 0.3 and 0.6) and a target of 0.45, ratio is 0.5 and the
        // result is 0.45.
        float ratio = (target - xValues[startIndex]) / xRange;
        return yValues[startIndex] + ratio * (yValues[endIndex] - yValues[startIndex]);
    }
}
