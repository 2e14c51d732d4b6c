/*
 * Zoom behaviour flags: hide system bars during zoom and animate back; both start true and have
 * only getters here.
 */
package app.zoom;

public class ZoomOptions {

    private boolean hideSystemUi = true;

    private boolean animateBack = true;

    public ZoomOptions() {
    }

    public boolean shouldHideSystemUi() {
        return this.hideSystemUi;
    }

    public boolean shouldAnimateBack() {
        return this.animateBack;
    }
}
