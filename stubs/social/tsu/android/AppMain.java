/*
 * STAND-IN: the phone. The start program: starts the stand-in REST server (stubserver.StubServer)
 * on a free loopback port, points the app at it, boots the app in Robolectric with its real
 * Application class, launches social.tsu.android.ui.StartupActivity and then reads commands on
 * standard input (see PhoneSession).
 *
 *   mvn -q test-compile exec:java -Dexec.args="--seed stubs/seed-example.json"
 *
 * Arguments: --seed FILE (JSON the server loads first), --data URI (launch with that deep link),
 * --send MIME FILE (launch as a share of that file), --port N (server port; default: a free one),
 * --media FILE (a picture or video in the phone's gallery; repeatable), --camera FILE / --camcorder
 * FILE (what the phone's camera photographs / films; default stubs/media/camera-photo.png and
 * camera-video.mp4), --contact "NAME=NUMBER[,EMAIL]" (a contact in the phone's contacts; repeatable).
 *
 * Standard output carries only the answers to the commands; everything else the app or Robolectric
 * prints goes to standard error, as does the server's one-line log of each request.
 */
package social.tsu.android;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import stubserver.State;
import stubserver.StubServer;

public final class AppMain {

    /** System properties the session reads (set here, before the sandbox starts). */
    static final String ENVIRONMENT = "tsu.environment";
    static final String SERVER_URL = "tsu.server.url";
    static final String DATA = "phone.data";
    static final String SEND_MIME = "phone.send.mime";
    static final String SEND_FILE = "phone.send.file";
    /** The phone's gallery (files joined by the path separator) and what its camera sees. */
    static final String MEDIA = "phone.media";
    static final String CONTACTS = "phone.contacts";
    static final String CAMERA_PHOTO = "phone.camera.photo";
    static final String CAMERA_VIDEO = "phone.camera.video";
    /** The answer stream (a PrintStream object kept in System.getProperties()). */
    static final String ANSWERS = "phone.answers";

    public static void main(String[] args) throws Exception {
        PrintStream answers = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Path seed = null;
        int port = 0;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--seed": seed = Path.of(args[++i]); break;
                case "--data": System.setProperty(DATA, args[++i]); break;
                case "--send":
                    System.setProperty(SEND_MIME, args[++i]);
                    Path file = Path.of(args[++i]).toAbsolutePath();
                    if (!Files.isRegularFile(file)) { answers.println("error: no such file: " + file); System.exit(2); }
                    System.setProperty(SEND_FILE, file.toString());
                    break;
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--media": {
                    Path media = Path.of(args[++i]).toAbsolutePath();
                    if (!Files.isRegularFile(media)) { answers.println("error: no such file: " + media); System.exit(2); }
                    String before = System.getProperty(MEDIA);
                    System.setProperty(MEDIA, before == null ? media.toString() : before + java.io.File.pathSeparator + media);
                    break;
                }
                case "--contact": {
                    String before = System.getProperty(CONTACTS);
                    System.setProperty(CONTACTS, before == null ? args[++i] : before + "\n" + args[++i]);
                    break;
                }
                case "--camera": System.setProperty(CAMERA_PHOTO, Path.of(args[++i]).toAbsolutePath().toString()); break;
                case "--camcorder": System.setProperty(CAMERA_VIDEO, Path.of(args[++i]).toAbsolutePath().toString()); break;
                default:
                    answers.println("error: unknown argument " + args[i]
                            + " (use --seed FILE, --data URI, --send MIME FILE, --port N, --media FILE, --camera FILE, --camcorder FILE, --contact NAME=NUMBER)");
                    System.exit(2);
            }
        }
        if (System.getProperty(CAMERA_PHOTO) == null) System.setProperty(CAMERA_PHOTO, Path.of("stubs/media/camera-photo.png").toAbsolutePath().toString());
        if (System.getProperty(CAMERA_VIDEO) == null) System.setProperty(CAMERA_VIDEO, Path.of("stubs/media/camera-video.mp4").toAbsolutePath().toString());
        StubServer server;
        try {
            server = new StubServer(State.load(seed)).start(port);
        } catch (Exception e) {
            answers.println("error: stand-in server: " + e);
            System.exit(2);
            return;
        }
        // the app's environment setting (app.network.api.Settings): the local environment, at this server
        System.setProperty(ENVIRONMENT, "local");
        System.setProperty(SERVER_URL, server.baseUrl());
        // the conferencing SDK's environment setting: its server is the stand-in's conference part
        System.setProperty(com.calvofen.CalvofenSDK.SERVER_URL_PROPERTY, server.baseUrl());
        // Twitter's sign-in service (twitter4j reads its settings from system properties): the stand-in's
        System.setProperty(stubserver.AuthEndpoints.TWITTER_REQUEST_TOKEN_URL, server.baseUrl() + stubserver.AuthEndpoints.TWITTER_REQUEST_TOKEN);
        System.err.println("stand-in server at " + server.baseUrl() + (seed == null ? "" : " (seed " + seed + ")"));
        // only the answers go to standard output
        System.getProperties().put(ANSWERS, answers);
        System.setOut(System.err);

        // (PhoneSession itself is loaded only inside Robolectric's sandbox)
        Class<?> session = nativeRuntimeAvailable() ? NativePhoneSession.class : LegacyPhoneSession.class;
        Result r = JUnitCore.runClasses(session);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
            answers.println("error: the app stopped: " + f.getException());
        }
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    // ------------------------------------------------------------------ native graphics

    /** nativeruntime-dist-compat ships linux/x86_64, mac and windows libraries only. */
    static boolean nativeRuntimeAvailable() {
        String os = System.getProperty("os.name").toLowerCase();
        String arch;
        switch (System.getProperty("os.arch")) {
            case "amd64": case "x86_64": arch = "x86_64"; break;
            case "aarch64": case "arm64": arch = "aarch64"; break;
            default: return false;
        }
        String lib;
        if (os.contains("linux")) lib = "linux/" + arch + "/librobolectric-nativeruntime.so";
        else if (os.contains("mac")) lib = "mac/" + arch + "/librobolectric-nativeruntime.dylib";
        else if (os.contains("win")) lib = "windows/" + arch + "/robolectric-nativeruntime.dll";
        else return false;
        return AppMain.class.getClassLoader().getResource("native/" + lib) != null;
    }
}
