/*
 * Adds pinch-to-zoom and single-tap handling to one view through a builder. register() combines a
 * ScaleGestureDetector and a GestureDetector in one touch listener on the target. The scale
 * detector resizes the view in place, the gesture detector reports confirmed single taps, and when
 * the touch ends a zoomed view animates back to scale 1. Builder values are read once at register
 * time, so setter calls made afterwards do not change a registered view.
 */
package com.ablanco.zoomy;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Stand-in for the Zoomy library (com.github.imablanco:Zoomy, served only by JitPack, which is not
 * reachable here), with the members the app calls: pinch to zoom a view in place; when the fingers
 * are lifted the view scales back through the interpolator. A single tap goes to the tap listener.
 */
public final class Zoomy {

    /**
     * There are no instances; all work goes through Builder.
     */
    private Zoomy() { }

    public static final class Builder {
        private final Activity activity;
        private View target;
        private Interpolator interpolator;
        private TapListener tapListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder interpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder tapListener(TapListener tapListener) {
            this.tapListener = tapListener;
            return this;
        }

        /** Starts listening to the target's touches; nothing happens without a target. */
        public void register() {
            // The fields are copied into finals that the listeners capture.
            final View view = target;
            if (view == null) return;
            final TapListener tap = tapListener;
            final Interpolator back = interpolator;
            final ScaleGestureDetector scale = new ScaleGestureDetector(view.getContext(),
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector detector) {
                            // The new scale is computed from the X scale alone and clamped to
                            // 1..5, then applied to both axes to keep the aspect. At scale 4, a
                            // factor of 1.5 gives 6, which is clamped to 5, and pinching in never
                            // goes below 1.
                            float factor = Math.max(1f, Math.min(view.getScaleX() * detector.getScaleFactor(), 5f));
                            view.setScaleX(factor);
                            view.setScaleY(factor);
                            return true;
                        }
                    });
            final GestureDetector gestures = new GestureDetector(view.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDown(MotionEvent e) {
                            // Returning true on down lets the detector follow the rest of the
                            // gesture, which tap confirmation needs.
                            return true;
                        }

                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            if (tap != null) tap.onTap(view);
                            // A tap is consumed only when a listener is set.
                            return tap != null;
                        }
                    });
            view.setOnTouchListener((v, event) -> {
                // Both detectors see every event.
                scale.onTouchEvent(event);
                boolean handled = gestures.onTouchEvent(event);
                int action = event.getActionMasked();
                // On release or cancel, the view eases back only if it is zoomed.
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                        && view.getScaleX() != 1f) {
                    view.animate().scaleX(1f).scaleY(1f).setInterpolator(back).start();
                }
                // Because onDown returns true, each down event is consumed, and later events are
                // consumed while a pinch is in progress.
                return handled || scale.isInProgress();
            });
        }
    }
}
