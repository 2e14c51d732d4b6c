/*
 * Callbacks from ZoomTouchListener, passing the target view, when the zoom overlay appears and
 * after it is removed.
 */
package app.zoom;

import android.view.View;

/**
 * Zoom start/end listener
 */
public interface ZoomTransitionListener {

    void onTransitionStart(View target);

    void onTransitionEnd(View target);

}
