/*
 * Stores, reads, checks and deletes named JSON telemetry files in one directory that is resolved
 * once, when the object is built from a Context. Every public operation resolves its file through
 * file(name), so if the directory could not be set up they return false or null instead of
 * throwing.
 */
package com.calvofen.sdk.telemetry.io;

import android.content.Context;

import com.calvofen.sdk.telemetry.utils.IO;
import com.calvofen.sdk.utils.Opt;

import java.io.File;

/**
 * Keeps named telemetry files in a "calvofen" subfolder of the app's private files directory.
 */
public class TelemetryIO {
    private File outputDir;
    private Context context;

    private TelemetryIO() {

    }

    /**
     * Returns null when outputDir is null, which makes every caller take its fallback value.
     */
    private File file(String name) {
        return Opt.of(outputDir)
                .then(o -> IO.file(o, name, "json"))
                .orNull();
    }

    private void setOutputDir() {
        try {
            File appFiles = context.getFilesDir();
            File calvofenFilesDir = new File(appFiles, "calvofen");
            if (!calvofenFilesDir.exists()) {
                calvofenFilesDir.mkdir();
            }

            // Assigned after the mkdir attempt whatever that call returned; only an exception
            // leaves outputDir null.
            outputDir = calvofenFilesDir;
        } catch (Exception e) {
            e.printStackTrace();
            outputDir = null;
        }
    }

    public boolean delete(String name) {
        return Opt.of(file(name))
                .then(IO::deleteFile)
                .or(false);
    }

    public boolean exists(String name) {
        return Opt.of(file(name))
                .then(IO::existsFile)
                .or(false);
    }

    public String readFile(String name) {
        return Opt.of(file(name))
                .then(IO::readFile)
                .orNull();
    }

    public boolean write(String name, String data) {
        return Opt.of(file(name))
                .then(input -> IO.writeToFile(input, data, false))
                .or(false);
    }

    public TelemetryIO(Context context) {
        this.context = context;

        // Must follow the context assignment, since setOutputDir reads context.
        setOutputDir();
    }
}
