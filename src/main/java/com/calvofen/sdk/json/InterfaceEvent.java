/*
 * Gives every event a type id string that Jackson never serializes.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnore;

public interface InterfaceEvent {
    @JsonIgnore
    public String getType();
}
