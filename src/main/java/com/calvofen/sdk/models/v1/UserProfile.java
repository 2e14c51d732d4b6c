/*
 * Jackson bean for a user's profile: the no-argument constructor and getter/setter pairs let
 * Jackson read and write it. Unknown JSON fields are skipped rather than rejected, and any field
 * the JSON omits stays null.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A user's profile as the conference server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfile {
    private String userId;
    private String photoId;
    private String firstName;
    private String lastName;
    private String nickName;

    /**
     * Jackson creates the instance with this constructor before calling the setters.
     */
    public UserProfile() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
