/*
 * Turns a two-pointer gesture on a target view into a window-level zoom. On the second pointer
 * down, the target is copied into an ImageView placed at the same screen position in the decor
 * view over a background view, and the original is hidden. Pinching scales the copy from 1x to 5x
 * and darkens the background, and moving the pointers' midpoint drags it. Lifting a pointer
 * animates the copy back or resets at once, then restores the original. Taps go to optional
 * listeners through a GestureDetector, and touchState, zoomImage and animating are shared by
 * onTouch, the scale callbacks and resetRunnable.
 */
package app.zoom;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

class ZoomTouchListener implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

    private final OnSingleTapListener singleTapListener;
    private final OnLongPressListener longPressListener;
    private final OnDoubleTapListener doubleTapListener;
    private DecorProvider windowProvider;
    private View target;
    private ImageView zoomImage;
    private View backgroundView;
    private ZoomTransitionListener transitionListener;
    /**
     * One of the TOUCH_STATE constants: the first down moves NONE to DRAG, a second down moves
     * DRAG to ZOOM, and it returns to NONE on up in DRAG or in resetRunnable.
     */
    private int touchState = 0;

    /**
     * Each callback passes the target view, not the event, and the null checks make every listener
     * optional.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            if (longPressListener != null) {
                longPressListener.onLongPress(target);
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleTapListener != null) {
                doubleTapListener.onDoubleTap(target);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (singleTapListener != null) {
                singleTapListener.onSingleTap(target);
            }
            return true;
        }
    };

    private Interpolator interpolator;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Running scale product for the current pinch, reset to 1 in onScaleEnd.
     */
    private float scale = 1f;
    private PointF startPoint = new PointF();
    private PointF lastPoint = new PointF();
    /**
     * Screen position of the target when zoom starts; it is the base for drag offsets and the
     * place the copy animates back to.
     */
    private Point imageOrigin = new Point();
    /**
     * True while the copy animates back; onTouch swallows events until resetRunnable clears it.
     */
    private boolean animating = false;
    private ZoomOptions options;

    ZoomTouchListener(
            DecorProvider windowProvider,
            View target,
            ZoomOptions options,
            Interpolator interpolator,
            ZoomTransitionListener listener,
            OnSingleTapListener singleTapListener,
            OnLongPressListener longPressListener,
            OnDoubleTapListener doubleTapListener) {
        this.windowProvider = windowProvider;
        this.target = target;
        this.options = options;
        this.interpolator = interpolator != null ? interpolator : new AccelerateDecelerateInterpolator();
        this.scaleDetector = new ScaleGestureDetector(target.getContext(), this);
        this.gestureDetector = new GestureDetector(target.getContext(), gestureListener);
        this.transitionListener = listener;
        this.singleTapListener =singleTapListener;
        this.longPressListener = longPressListener;
        this.doubleTapListener = doubleTapListener;
    }

    private void addOverlay(View overlay) {
        ViewGroup decorView = windowProvider.getDecorView2();
        decorView.addView(overlay);
    }

    private void removeOverlay(View overlay) {
        ViewGroup decorView = windowProvider.getDecorView2();
        decorView.removeView(overlay);
    }

    /**
     * Recurses up through every ancestor so that no enclosing container can take over the touch
     * stream while zooming.
     */
    private void disallowParentIntercept(ViewParent parent) {
        parent.requestDisallowInterceptTouchEvent(true);
        if (parent.getParent() != null) {
            disallowParentIntercept(parent.getParent());
        }
    }

    private void hideSystemBars() {
        ViewGroup decorView = windowProvider.getDecorView2();
        int uiOptions =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    private void showSystemBars() {
        ViewGroup decorView = windowProvider.getDecorView2();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    private void updateBackgroundAlpha(float scale) {
        // Alpha grows with scale up to a 0.75 cap: scale 1 gives 0, scale 2 gives 0.5 × 255 = 127,
        // and from 2.5 up it stays at 191.
        int alpha = (int) (Math.min(0.75f, ((scale - 1) / 4) * 2) * 255);
        int color = Color.argb(alpha, 0, 0, 0);
        backgroundView.setBackgroundColor(color);
    }

    private void startZoom(View v) {
        zoomImage = new ImageView(target.getContext());
        // The copy takes the target's size, so at scale 1 it exactly covers where the target was
        // drawn.
        zoomImage.setLayoutParams(new ViewGroup.LayoutParams(target.getWidth(), target.getHeight()));
        zoomImage.setImageBitmap(ViewUtils.getBitmap(v));
        imageOrigin = ViewUtils.getViewPosition(v);
        zoomImage.setX(imageOrigin.x);
        zoomImage.setY(imageOrigin.y);

        // The background view is created once and reused for later zooms.
        if (backgroundView == null) {
            backgroundView = new View(target.getContext());
        }
        // Clears the background so it starts transparent; it darkens only once onScale calls
        // updateBackgroundAlpha.
        backgroundView.setBackgroundResource(0);

        // The background is added before the image so the image is drawn above it.
        addOverlay(backgroundView);
        addOverlay(zoomImage);
        disallowParentIntercept(target.getParent());

        // Hide view that we zoom into
        target.setVisibility(View.INVISIBLE);

        if (options.shouldHideSystemUi()) {
            hideSystemBars();
        }

        if(transitionListener != null) {
            transitionListener.onTransitionStart(target);
        }
    }

    private void endZoom() {
        // With animation, the copy returns to imageOrigin at scale 1 and resetRunnable runs at the
        // end; otherwise it resets immediately.
        if(options.shouldAnimateBack()) {
            animating = true;
            zoomImage
                    .animate()
                    .x(imageOrigin.x)
                    .y(imageOrigin.y)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setInterpolator(interpolator)
                    .withEndAction(resetRunnable)
                    .start();
        } else {
            resetRunnable.run();
        }
    }

    /**
     * Undoes startZoom: it removes both overlays, shows the target, clears the drag points and
     * state, and then notifies the listener and restores the system bars.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            removeOverlay(backgroundView);
            removeOverlay(zoomImage);

            // Show zoomed-in view
            target.setVisibility(View.VISIBLE);

            zoomImage = null;
            startPoint = new PointF();
            lastPoint = new PointF();
            animating = false;
            touchState = TOUCH_STATE_NONE;

            if(transitionListener != null) {
                transitionListener.onTransitionEnd(target);
            }
            if(options.shouldHideSystemUi()) {
                showSystemBars();
            }
        }
    };

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Scaling is ignored until startZoom has created the copy.
        if (zoomImage == null) return false;
        scale *= detector.getScaleFactor();
        //Don't let the object get too small or too large.
        scale = Math.max(1f, Math.min(scale, 5f));
        zoomImage.setScaleX(scale);
        zoomImage.setScaleY(scale);

        updateBackgroundAlpha(scale);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false when there is no copy makes ScaleGestureDetector ignore the rest of that
        // gesture.
        return zoomImage != null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Only the running product is reset; the copy keeps its scale until it is animated back or
        // removed.
        scale = 1f;
    }

    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_DRAG = 1;
    private static final int TOUCH_STATE_ZOOM = 2;

    public boolean onTouch(View v, MotionEvent event) {

        // Events with three or more pointers, or any event during the return animation, are
        // consumed without effect.
        if (animating || event.getPointerCount() > 2) {
            return true;
        }

        // Both detectors see every accepted event before the state switch, so taps and pinches are
        // tracked in every state.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        // Masking removes the pointer-index bits so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (touchState == TOUCH_STATE_NONE) {
                    touchState = TOUCH_STATE_DRAG;
                } else if (touchState == TOUCH_STATE_DRAG) {
                    touchState = TOUCH_STATE_ZOOM;
                    // Stores the midpoint at zoom start as the reference point for later drag
                    // offsets.
                    MotionUtils.midPoint(lastPoint, event);
                    startZoom(target);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_ZOOM) {
                    MotionUtils.midPoint(startPoint, event);
                    // The new position is the origin plus midpoint movement: with origin
                    // (100,200), start midpoint (300,400) and current midpoint (320,380), the copy
                    // moves to (120,180).
                    startPoint.x = (startPoint.x - lastPoint.x) + imageOrigin.x;
                    startPoint.y = (startPoint.y - lastPoint.y) + imageOrigin.y;
                    zoomImage.setX(startPoint.x);
                    zoomImage.setY(startPoint.y);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // In ZOOM the state stays ZOOM until resetRunnable sets it to NONE; with
                // animation, animating blocks input in the meantime.
                switch (touchState) {
                    case TOUCH_STATE_DRAG:
                        touchState = TOUCH_STATE_NONE;
                        break;
                    case TOUCH_STATE_ZOOM:
                        endZoom();
                        break;
                }
                break;
        }
        // Always true, so the target consumes every touch event it receives.
        return true;
    }
}
