/*
 * Holds a user's name, external id and avatar URL plus optional device details, set through the
 * public fields or the three-argument constructor.
 */
package com.calvofen.sdk.authent.models;

public class UserInfoBody {
    /**
     * These three start as empty strings, while the device fields start as null; toString prints a
     * null device value as the text null.
     */
    public String name = "";
    public String externalId = "";
    public String avatarUrl = "";

    public DeviceType deviceType;
    public String deviceIdentifier;
    public String devicePushToken;

    public UserInfoBody() {}

    @Override
    public String toString() {
        return "UserInfo{" +
                "name='" + name + '\'' +
                ", externalId='" + externalId + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", deviceType=" + deviceType +
                ", deviceIdentifier='" + deviceIdentifier + '\'' +
                ", devicePushToken='" + devicePushToken + '\'' +
                '}';
    }

    public UserInfoBody(
            String name,
            String externalId,
            String avatarUrl
    ) {
        // Only the three profile fields are set here; deviceType, deviceIdentifier and
        // devicePushToken stay null until assigned.
        super();
        this.name = name;
        this.externalId = externalId;
        this.avatarUrl = avatarUrl;
    }
}
