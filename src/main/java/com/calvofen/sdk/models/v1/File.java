/*
 * Describes an uploaded file read from JSON: id, meeting, name, size, type, URLs, timestamp, owner
 * and conversion results, with several fields renamed from keys such as filename, fileSize and
 * fileUrl. The two converted-image URL lists are owned by the instance: setters replace their
 * contents and getters hand out copies, so no caller holds the internal lists. getName and
 * toString never yield a null name.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class File {
    private String fileId;
    private String meetingId;
    @JsonProperty("filename")
    private String name;
    @JsonProperty("fileSize")
    private long size;
    @JsonProperty("fileType")
    private String type;
    @JsonProperty("fileUrl")
    private String url;
    private long timestamp;
    @JsonProperty("fileThumbnailUrl")
    private String thumbnailUrl;
    private String owner;
    private boolean converted;
    /**
     * Set independently of convertedImageUrls; nothing here keeps the count and the list size in
     * agreement.
     */
    private int nbImageConverted;
    /**
     * Both lists start empty, so the getters return an empty list before any setter runs.
     */
    private List<String> convertedImageUrls = new ArrayList<>();
    private List<String> convertedImageThumbnailUrls = new ArrayList<>();

    public File() {
    }

    /**
     * Returns a new list on each call; changes to it do not reach this file.
     */
    public List<String> getConvertedImageThumbnailUrls() {
        List<String> list = new ArrayList<>();
        list.addAll(convertedImageThumbnailUrls);
        return list;
    }

    public List<String> getConvertedImageUrls() {
        List<String> list = new ArrayList<>();
        list.addAll(convertedImageUrls);
        return list;
    }

    public String getFileId() {
        return fileId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    /**
     * Example: a null name reads as "", so toString prints an empty name instead of null.
     */
    public String getName() {
        return null == name ? "" : name;
    }

    public int getNbImageConverted() {
        return nbImageConverted;
    }

    public String getOwner() {
        return owner;
    }

    public long getSize() {
        return size;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isConverted() {
        return converted;
    }

    public void setConverted(boolean converted) {
        this.converted = converted;
    }

    /**
     * The argument must be non-null since addAll throws NullPointerException on null; recreating
     * or clearing the list first ensures earlier entries never survive a second call.
     */
    public void setConvertedImageThumbnailUrls(List<String> convertedImageThumbnailUrls) {
        if (null == this.convertedImageThumbnailUrls) {
            this.convertedImageThumbnailUrls = new ArrayList<>();
        } else {
            this.convertedImageThumbnailUrls.clear();
        }

        this.convertedImageThumbnailUrls.addAll(convertedImageThumbnailUrls);
    }

    /**
     * Same replace-not-append rule as the thumbnail setter; e.g. setting [a, b] then [c] leaves
     * only [c].
     */
    public void setConvertedImageUrls(List<String> convertedImageUrls) {
        if (null == this.convertedImageUrls) {
            this.convertedImageUrls = new ArrayList<>();
        } else {
            this.convertedImageUrls.clear();
        }

        this.convertedImageUrls.addAll(convertedImageUrls);
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNbImageConverted(int nbImageConverted) {
        this.nbImageConverted = nbImageConverted;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isObjectValid() {
        return true;
    }

    @Override
    public String toString() {
        return "File := " + getName() + " " + getFileId();
    }
}
