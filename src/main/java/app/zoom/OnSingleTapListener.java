/*
 * Callback receiving the target view once a single tap is confirmed.
 */
package app.zoom;

import android.view.View;

public interface OnSingleTapListener {
    void onSingleTap(View view);
}
