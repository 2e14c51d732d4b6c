/*
 * Gives ZoomTouchListener the root ViewGroup that holds its zoom overlays.
 */
package app.zoom;

import android.view.ViewGroup;

public interface DecorProvider {
    ViewGroup getDecorView2();
}
