/*
 * Base for success events that may carry a track id for BaseEvent; its getType only logs the call
 * and returns a placeholder, so subclasses that need a real type, such as QualityIndicators,
 * override it.
 */
package com.calvofen.sdk.events;

import android.util.Log;

import com.calvofen.sdk.docs.NoDocumentation;

public class SuccessEvent extends BaseEvent {
    @NoDocumentation
    @Override
    public String getType() {
        Log.d(SuccessEvent.class.getSimpleName(), "getType: INVALID CALL FOR " + this.getClass().getSimpleName());
        return "INVALID TYPE";
    }

    public SuccessEvent(String trackId) {
        super(trackId);
    }
    public SuccessEvent() {

    }
}
