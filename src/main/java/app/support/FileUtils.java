/*
 * Reads a whole file into a String.
 */
package app.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class FileUtils {
    /**
     * Reads with Charsets.DEFAULT and turns any IOException, including FileNotFoundException for a
     * missing file, into null.
     */
    public static String readTextOrNull(File file) {
        String text;
        try {
            text = readText(file, Charsets.DEFAULT);
            return text;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The stream is closed in finally, so it is released even when decoding or reading throws.
     */
    public static String readText(File file, Charset charset) throws IOException {
        FileInputStream is = new FileInputStream(file);
        try {
            StringBuilder sb = CharStreams.readAll(new InputStreamReader(is, charset));
            return sb.toString();
        } finally {
            Closeables.closeQuietly(is);
        }
    }

}
