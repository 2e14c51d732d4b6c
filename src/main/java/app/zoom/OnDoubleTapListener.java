/*
 * Callback receiving the target view when a double tap is detected on it.
 */
package app.zoom;

import android.view.View;

public interface OnDoubleTapListener {
    void onDoubleTap(View view);
}
