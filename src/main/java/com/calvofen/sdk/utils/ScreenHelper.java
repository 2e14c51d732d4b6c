/*
 * Static helpers that measure screen geometry in pixels: the theme's action-bar height, status and
 * navigation bar sizes looked up by platform dimension resource name, the full display size,
 * whether on-screen navigation keys exist, and a rotation-dependent navigation bar inset. Lookups
 * that find no resource return 0, and getScreenSize returns an empty Point on failure, so callers
 * get zeros rather than exceptions in those cases.
 */
package com.calvofen.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.ViewConfiguration;
import android.view.WindowManager;

@SuppressWarnings({"deprecation", "WeakerAccess", "unused"})
public class ScreenHelper {

    // Resolves the theme's actionBarSize attribute, giving 0 if the theme does not define it; the
    // TypedArray must be recycled once read.
    public static int actionBar(Context context) {
        int actionBarHeight = 0;
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.actionBarSize });
        actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return actionBarHeight;
    }

    private static int getNavBarDimen(Context context, String key) {
        int result = 0;
        Resources res = context.getResources();
        // getIdentifier returns 0 when the framework has no such dimen, and the > 0 check turns
        // that into a 0 result.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static int getNavBarHeight(Context context) {
        return getNavBarDimen(context, "navigation_bar_height");
    }

    private static int getNavBarWidth(Context context) {
        return getNavBarDimen(context, "navigation_bar_width");
    }

    public static Point getScreenSize(Context c) {
        try {
            Point size = new Point();
            WindowManager w = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE));
            Display d = w.getDefaultDisplay();
            // From API 17 getRealMetrics includes system decorations such as the navigation bar;
            // older versions fall back to getSize, which excludes them.
            if (Build.VERSION.SDK_INT >= 17) {
                DisplayMetrics metrics = new DisplayMetrics();
                d.getRealMetrics(metrics);
                size.x = metrics.widthPixels;
                size.y = metrics.heightPixels;
            } else {
                d.getSize(size);
            }
            return size;
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return new Point();
        }

    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // On API 21+ compares real display metrics with the app's usable metrics, and any shortfall in
    // width or height means system bars take space. Example: a real height of 1920 against a
    // usable height of 1794 gives true.
    public static boolean hasSoftKeys(Context context) {

        if (Build.VERSION.SDK_INT >= 21) {
            Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay();

            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);

            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            d.getMetrics(displayMetrics);

            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            return (realWidth - displayWidth > 0) || (realHeight - displayHeight > 0);
        } else {
            // Before API 21 soft keys are inferred from the absence of both a hardware menu key
            // and a back key.
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

            return !hasMenuKey && !hasBackKey;
        }
    }

    // Returns a Rect whose single non-zero side is where the navigation bar sits for the current
    // rotation; below API 21 all sides stay 0. Example: at ROTATION_90 only right is set, to
    // navigation_bar_width.
    public static Rect resolveNavigationBarDimenIssueAboveLollipop(Context c) {
        Rect actionBarDimen = new Rect(0, 0, 0, 0);

        if (Build.VERSION.SDK_INT >= 21) {
            WindowManager w = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE));
            Display d = w.getDefaultDisplay();

            switch (d.getRotation()) {
                default:
                    /**
                     * Portrait (rotation 0) or any other value, so add the navBar-height to the
                     * bottom inset.
                     */
                    actionBarDimen.bottom += getNavBarHeight(c);
                    break;
                case Surface.ROTATION_90:
                    /**
                     * In this case, the rotation is 1, so add the navBar-width to the right inset.
                     */
                    actionBarDimen.right += getNavBarWidth(c);
                    break;
                // Upside down, so the bar height goes on the top inset.
                case Surface.ROTATION_180:
                    actionBarDimen.top += getNavBarHeight(c);
                    break;
                // At rotation 270 the bar width goes on the left inset.
                case Surface.ROTATION_270:
                    actionBarDimen.left += getNavBarWidth(c);
                    break;
            }
        }
        return actionBarDimen;
    }
}
