/*
 * Event reporting a file conversion result together with the converted files. Jackson fills
 * errorMessage and files through their getters and setters.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.models.v1.File;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(FileConverted.TYPE)
public class FileConverted extends Event {
    public static final String TYPE = "FileConvertedEvent";
    public static String CONVERSION_SUCCEEDED = "CONVERSION_SUCCEDED";
    @Override
    public String getType() {
        return TYPE;
    }

    private String errorMessage;
    private List<File> files;

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<File> getFiles() {
        return files;
    }

    public boolean isSuccess() {
        // The success marker arrives in errorMessage itself, so success means an exact match with
        // CONVERSION_SUCCEEDED. A null or any other message gives false.
        return FileConverted.CONVERSION_SUCCEEDED.equals(errorMessage);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }
}
