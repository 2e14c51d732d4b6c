/*
 * Builds a telemetry snapshot of the device from a HardwareInfo: name, OS, time zone and a
 * Hardware block. The Hardware block holds CPU, RAM, screen size and the codec list. The public
 * constructors go through a private one that fills these fields. The four-argument constructor
 * then adds the codecs and the versions map (only when filtered), and picks the SDK version and
 * platform. The six-argument constructor passes only its first four arguments on. Device, Networks
 * and their inner classes are separate JSON shapes built from Build constants, a HardwareInfo and
 * device lists.
 */
package com.calvofen.sdk.services.telemetry.device;

import android.os.Build;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.sdk.services.telemetry.SdkEnvironment;
import com.calvofen.sdk.services.telemetry.codec.Codec;
import com.calvofen.sdk.services.telemetry.network.CarrierInfo;
import com.calvofen.sdk.services.telemetry.network.wifi.Wifi;
import com.calvofen.sdk.utils.Map;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceInformation {
    public String uxkitVersion;
    public String sdkVersion;
    public String sdkPlatform;

    public String name;
    public String os;
    public String timeZone;
    public Hardware hardware;
    public HashMap<String, String> versions;

    /**
     * RAM becomes a string by concatenation, and the screen becomes "widthxheight", for example
     * 1080 and 2340 give "1080x2340".
     */
    private DeviceInformation(HardwareInfo hardwareInfo) {
        this.name = hardwareInfo.deviceName();
        this.os = hardwareInfo.os();
        this.timeZone = hardwareInfo.tz();
        this.hardware = new Hardware(hardwareInfo.cpu(), (hardwareInfo.ram() + ""),
                String.format(Locale.getDefault(), "%dx%d",
                        hardwareInfo.width(), hardwareInfo.height()));
    }

    public class Hardware {
        public String cpu;
        public String ram;
        public String screen;

        /**
         * Set from Codec.list, so it can be null.
         */
        public List<Codec> codecs;

        public Hardware(String cpu, String ram, String screen) {
            this.cpu = cpu;
            this.ram = ram;
            this.screen = screen;
        }
    }

    public DeviceInformation(HardwareInfo hardwareInfo,
                             boolean filtered,
                             ConcurrentHashMap<SdkEnvironment, String> versions,
                             List<MediaDevice> devices,
                             List<CarrierInfo> carriers,
                             Wifi wifi) {
        // carriers and wifi are not passed on to the delegate.
        this(hardwareInfo, filtered, versions, devices);
    }

    public class Device {
        public String os = "android";
        /**
         * Device fields are filled from Build when the object is created; the brand is lowercased.
         */
        public long version = Build.VERSION.SDK_INT;
        public String brand = Build.BRAND.toLowerCase();
        public String board = Build.BOARD;
        public String manufacturer = Build.MANUFACTURER;
        public String model = Build.MODEL;

        public List<Codec> codecs;

        public Networks networks;

        public Screen screen;

        public List<MediaDeviceJson> peripherals;

        public class MediaDeviceJson {
            public String name;
            public String type;

            public MediaDeviceJson(MediaDevice device) {
                this.name = device.id();
                // The device id is used as the name, and the device type enum is lowercased.
                this.type = device.deviceType().toString().toLowerCase();
            }
        }

        public class Screen {
            public long width;
            public long height;

            public Screen(HardwareInfo hardwareInfo) {
                this.width = hardwareInfo.width();
                this.height = hardwareInfo.height();
            }
        }

        public Device() {
        }

        public Device(List<Codec> codecs, HardwareInfo hardwareInfo, List<MediaDevice> devices) {
            this();
            this.codecs = codecs;
            this.screen = new Screen(hardwareInfo);

            // Converts each MediaDevice into its JSON form, keeping the order.
            this.peripherals = Map.map(devices, (device ->
                    new MediaDeviceJson(device)));
        }
    }

    public class Networks {
        public List<CarrierInfo> carriers;
        public Wifi wifi;

        public Networks(List<CarrierInfo> carriers, Wifi wifi) {
            this.carriers = carriers;
            this.wifi = wifi;
        }
    }

    public DeviceInformation(HardwareInfo hardwareInfo,
                             boolean filtered,
                             ConcurrentHashMap<SdkEnvironment, String>
                                     versions,
                             List<MediaDevice> devices) {
        this(hardwareInfo);

        // Null when codecs cannot be listed.
        this.hardware.codecs = Codec.list();

        // When not filtered, versions stays null; when filtered, keys become the environments'
        // name strings.
        if (filtered) {
            this.versions = new HashMap<>();
            for (SdkEnvironment sdkEnvironment : versions.keySet()) {
                this.versions.put(sdkEnvironment.name, versions.get(sdkEnvironment));
            }
        }

        this.sdkVersion = "";
        this.sdkPlatform = "";
        // Takes the first of React Native, Cordova and SDK that has a non-empty version. The
        // platform is overwritten on every step until a version is found. For example, with no
        // React Native entry and Cordova "1.2", the result is "1.2" with Cordova's name. With no
        // entries at all, sdkVersion is null and the platform is SDK's name.
        for (SdkEnvironment env : new SdkEnvironment[]{SdkEnvironment.REACT_NATIVE,
                SdkEnvironment.CORDOVA, SdkEnvironment.SDK}) {
            if (null == this.sdkVersion || this.sdkVersion.length() <= 0) {
                this.sdkVersion = versions.get(env);
                this.sdkPlatform = env.name;
            }
        }
    }
}
