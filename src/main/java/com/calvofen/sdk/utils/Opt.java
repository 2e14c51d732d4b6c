/*
 * Null-safe wrapper for chaining optional lookups: Opt.of holds a possibly-null value, then
 * attaches a function, and or/orNull evaluate it at the end. A chain stops at the first null,
 * because a null input skips the function and a null function result falls back to the default.
 */
package com.calvofen.sdk.utils;

public class Opt<T> {
    private final T ptr;

    private Opt(T ptr) {
        this.ptr = ptr;
    }

    /**
     * Returns true only when every argument is non-null; an empty argument list yields true.
     */
    public static boolean isNonNull(Object... objects) {
        for (Object object : objects) {
            if (null == object) return false;
        }
        return true;
    }

    public static <T> Opt<T> of(T ptr) {
        return new Opt<>(ptr);
    }

    public T or(T or) {
        if (null == this.ptr) return or;
        return this.ptr;
    }

    public T orNull() {
        return this.ptr;
    }

    public <R> Then<T, R> then(Call<T, R> call) {
        return new Then<T, R>(this.ptr, call);
    }

    public static <P, R> R of(P var, Call<P, R> call, R or) {
        return new Opt<P>(var).then(call).or(or);
    }

    public static <P, R> Then<P, R> of(P var, Call<P, R> call) {
        return new Opt<P>(var).then(call);
    }

    public interface Call<T, R> {
        R apply(T argument);
    }

    public static class Then<T, R> {
        protected final T ptr;
        protected final Call<T, R> call;

        Then(T var, Call<T, R> call) {
            this.ptr = var;
            this.call = call;
        }

        /**
         * The call runs here on each or() invocation, so repeated calls repeat the work. Example:
         * Opt.of(null, x -> 1, 5) returns 5 without calling the function.
         */
        public R or(R optional) {
            if (null == this.ptr) return optional;

            R result = this.call.apply(this.ptr);
            if (null != result) return result;

            return optional;
        }

        public R orNull() {
            if (null == this.ptr) return null;

            R result = this.call.apply(this.ptr);
            if (null != result) return result;

            return null;
        }

        /**
         * Evaluates this step now via orNull, so the next Then receives null if either this input
         * or its result was null.
         */
        public <N> Then<R, N> then(Call<R, N> call) {
            return new Then<>(this.orNull(), call);
        }
    }
}
