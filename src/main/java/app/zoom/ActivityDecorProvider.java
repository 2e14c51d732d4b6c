/*
 * Supplies an activity window's decor view as the ViewGroup into which zoom overlays are added.
 */
package app.zoom;

import android.app.Activity;
import android.view.ViewGroup;

public class ActivityDecorProvider implements DecorProvider {
    private Activity activity;

    ActivityDecorProvider(Activity activity) {
        this.activity = activity;
    }

    public ViewGroup getDecorView2() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }
}
