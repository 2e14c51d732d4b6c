/*
 * Holds double samples and a long duration read from JSON, skipping unknown keys; the sample list
 * is copied both in and out.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AudioJson {
    private List<Double> data;
    private long duration;

    public AudioJson() {
    }

    public List<Double> getData() {
        List<Double> list = new ArrayList<>();
        if (null != data) {
            list.addAll(data);
        }
        return list;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * A null argument is ignored and keeps the previous samples; otherwise the old contents are
     * replaced, not appended to.
     */
    public void setData(List<Double> data) {
        if (null != data) {
            if (null == this.data) {
                this.data = new ArrayList<>();
            } else {
                this.data.clear();
            }
            this.data.addAll(data);
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
