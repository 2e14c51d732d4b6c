/*
 * Static helpers for telemetry files: build a name.extension path, write or append UTF-8 text,
 * delete, check existence and read back. Failures come back as false or null instead of
 * exceptions.
 */
package com.calvofen.sdk.telemetry.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The telemetry's files.
 */
public final class IO {
    private IO() {
    }

    public static File file(File directory, String name, String extension) {
        return new File(directory, name + "." + extension);
    }

    public static boolean writeToFile(File file, String data, boolean append) {
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            // Null data still creates or truncates the file in overwrite mode, and appends nothing
            // in append mode.
            out.write(null == data ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    public static boolean existsFile(File file) {
        return file.exists();
    }

    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable file gives null, not an empty string.
            return null;
        }
    }
}
