/*
 * Decides whether a device matches a filter, given its manufacturer name and API level. A null
 * manufacturer (ALL) matches every maker. With a minimum of 26, level 24 returns false; level 28
 * with ALL returns true. Otherwise the makers are compared ignoring case.
 */
package com.calvofen.sdk.push.center.management;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;

@AnnotationModel(
        description = "Learn how to use our Android WebRTC SDK and easily add Screen Sharing, HD Video, & Crystal Clear Voice Capabilities to your Mobile App.",
        metaTitle = "",
        service = AnnotationServiceType.NotificationService
)
public class VersionFilter {
    public static final String ALL = null;
    public String manufacturer;
    public int minimumAPIVersion;

    public VersionFilter(String manufacturer, int minimumAPIVersion) {
        this.manufacturer = manufacturer;
        this.minimumAPIVersion = minimumAPIVersion;
    }

    public boolean mustFilter(String deviceManufacturer, int version) {
        if (minimumAPIVersion > version) return false;
        if (manufacturer == null) return true;
        // deviceManufacturer must be non-null when a manufacturer is set, since the method is
        // called on it.
        return deviceManufacturer.equalsIgnoreCase(manufacturer);
    }
}
