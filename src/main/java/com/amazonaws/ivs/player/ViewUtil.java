/*
 * STAND-IN for the IVS player library's ViewUtil (named by the app beside the library's classes,
 * absent from com.amazonaws:ivs-player 1.16.0, the only version served): the member its caller
 * uses. It sizes a video's view to the video's aspect ratio within the view's parent.
 */
package com.amazonaws.ivs.player;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtil {

    private ViewUtil() {
    }

    /** Fits [view] into its parent at the video's [width] x [height] ratio. */
    public static void setLayoutParams(View view, int width, int height) {
        View parent = (View) view.getParent();
        if (parent == null || width <= 0 || height <= 0) return;
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (parentHeight == 0 || (long) parentWidth * height <= (long) parentHeight * width) {
            params.width = parentWidth;
            params.height = (int) ((long) parentWidth * height / width);
        } else {
            params.width = (int) ((long) parentHeight * width / height);
            params.height = parentHeight;
        }
        view.setLayoutParams(params);
    }
}
