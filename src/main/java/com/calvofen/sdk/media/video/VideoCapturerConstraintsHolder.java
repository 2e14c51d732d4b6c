/*
 * Mutable holder for a capture width, height and frame rate, set through a constructor, public
 * fields or copied from another holder.
 */
package com.calvofen.sdk.media.video;

public class VideoCapturerConstraintsHolder {
    public int width;
    public int height;
    public int frameRate;

    public VideoCapturerConstraintsHolder() { }

    /**
     * Overwrites all three fields with the given holder's values and returns this instance.
     */
    public VideoCapturerConstraintsHolder from(VideoCapturerConstraintsHolder holder) {
        this.frameRate = holder.frameRate;
        this.width = holder.width;
        this.height = holder.height;

        return this;
    }

    public VideoCapturerConstraintsHolder(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }
}
