/*
 * Gives the device details that DeviceInformation needs. Total RAM and the default display size
 * are read once in the constructor. The CPU name is read from /proc/cpuinfo on each cpu() call.
 * The OS, device name and time zone come from Build and the default TimeZone each time they are
 * asked for.
 */
package com.calvofen.sdk.services.telemetry.device;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.calvofen.sdk.utils.Map;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.TimeZone;

public class HardwareInfo {
    /**
     * Keys matched case-insensitively after spaces become underscores, so "model name" matches
     * "model_name".
     */
    private final static String[] EXPECTED = new String[]{"model_name", "cpu_model", "hardware"};

    private final Point screen;
    private final long ram;

    public HardwareInfo(Context context) {
        ActivityManager manager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(mi);
        // totalMem is in bytes.
        this.ram = mi.totalMem;


        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        this.screen = new Point();
        // getSize fills the point with the display width and height in pixels.
        display.getSize(screen);
    }

    public String cpu() {
        String cpu = "";
        String line = "";
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            // Every matching line overwrites cpu, so the last match in the file wins.
            while ((line = reader.readLine()) != null) {
                String[] array = line.split(":");
                if (array.length > 1) {
                    if (Map.isInInsensitive(array[0].trim().replace(" ", "_"), EXPECTED)) {
                        String ret = array[1].trim();
                        // Collapses runs of whitespace into single spaces.
                        ret = ret.replaceAll("\\s+", " ");
                        cpu = ret;
                    }
                }
            }
            // Not reached if reading throws; the catch returns whatever was found up to that
            // point.
            reader.close();
        } catch (Exception ex) {
            // nothing
        }

        return cpu;
    }

    public long width() {
        return this.screen.x;
    }

    public long height() {
        return this.screen.y;
    }

    public long ram() {
        return ram;
    }

    public String os() {
        // Gives, for example, "android 33" on API level 33.
        return osName() + " " + version();
    }

    public long version() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public String osName() {
        return "android";
    }

    public String deviceName() {
        return android.os.Build.DEVICE;
    }

    public String tz() {
        //always uses the daylight saving display name
        TimeZone tz = TimeZone.getDefault();
        // Style 0 is the short form. When a zone has no short name this is "GMT+hh:mm", which
        // becomes "UTC+hh:mm".
        return tz.getDisplayName(true, 0).replace("GMT", "UTC");
    }
}
