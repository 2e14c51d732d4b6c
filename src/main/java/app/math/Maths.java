/*
 * Static wrappers over Kotlin's range helpers for floats, ints, longs, doubles and comparables,
 * each returning exactly what the called helper returns. The max and min methods pick between two
 * values, the clamp methods bound a value between limits, and the rest build, reverse, step or
 * sample int progressions. No method keeps state.
 */
package app.math;

import kotlin.random.Random;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Each method forwards to a range helper in RangesKt; the names describe the intended use.
 */
public final class Maths {

    public static ClosedFloatingPointRange<Float> floatRange(float start, float end) {
        return RangesKt.rangeTo(start, end);
    }

    public static float maxFloat(float a, float b) {
        // coerceAtLeast(a, b) returns a unless it is below b, so the larger value wins: 2 and 5
        // give 5.
        return RangesKt.coerceAtLeast(a, b);
    }

    public static int maxInt(int a, int b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    public static long maxLong(long a, long b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    public static double maxDouble(double a, double b) {
        return RangesKt.coerceAtLeast(a, b);
    }

    public static float minFloat(float a, float b) {
        // coerceAtMost returns the smaller of the two: 2 and 5 give 2.
        return RangesKt.coerceAtMost(a, b);
    }

    public static int minInt(int a, int b) {
        return RangesKt.coerceAtMost(a, b);
    }

    public static long minLong(long a, long b) {
        return RangesKt.coerceAtMost(a, b);
    }

    public static double clampDouble(double value, double min, double max) {
        // coerceIn throws IllegalArgumentException when min exceeds max; otherwise 12 with bounds
        // 0 and 10 gives 10.
        return RangesKt.coerceIn(value, min, max);
    }

    public static float clampFloat(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int clampInt(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long clampLong(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static <T extends Comparable<? super T>> T clampToRange(T value, ClosedFloatingPointRange<T> range) {
        // Throws if the range is empty; a value already inside the range comes back unchanged.
        return RangesKt.coerceIn(value, range);
    }

    public static IntProgression intRange(int start, int end) {
        // Builds a descending progression: start 5 and end 2 yield 5, 4, 3, 2; a start below end
        // yields no elements.
        return RangesKt.downTo(start, end);
    }

    public static int countWhere(IntRange sequence, Random predicate) {
        // Returns one element of the range chosen with the given Random; an empty range throws.
        return RangesKt.random(sequence, predicate);
    }

    public static IntProgression flatten(IntProgression matrix) {
        // Returns the same elements in reverse order: 1..4 becomes 4, 3, 2, 1.
        return RangesKt.reversed(matrix);
    }

    public static IntProgression takeFirst(IntProgression list, int number) {
        // Keeps the first element and every number-th one after it: 1..10 with 3 gives 1, 4, 7,
        // 10; a number of zero or less throws.
        return RangesKt.step(list, number);
    }

    public static IntRange intSequence(int start, int end) {
        // The end is excluded: start 0 and end 3 yield 0, 1, 2, and a start at or past the end
        // gives an empty range.
        return RangesKt.until(start, end);
    }

}
