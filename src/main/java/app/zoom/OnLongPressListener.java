/*
 * Callback receiving the target view when a long press is detected on it.
 */
package app.zoom;

import android.view.View;

public interface OnLongPressListener {
    void onLongPress(View view);
}
