/*
 * STAND-IN: the phone (with AppMain). Runs inside Robolectric: the app's real Application class
 * (from the manifest) is already created; this launches social.tsu.android.ui.StartupActivity and
 * then plays the part of the system and the user, one command a line from standard input:
 *
 *   screen              the activity, the navigation destination, the visible views (indented)
 *   tap <id-name> [n]   click the n-th (from 0) visible view with that id (menu items too)
 *   tap "<text>"        click the first visible view showing that text (menu items too)
 *   type <id-name> <text>   set that field's text
 *   longpress <id-name> [n] / swipe <id-name> [n]   a long press / a swipe that opens a row's hidden actions
 *   back | wait <ms> | shot <file.png> | push <json> | quit
 *
 * Each answer ends with a line "ok" or "error: <why>". After each command the main looper runs
 * and background work (the stand-in server's requests) is waited for until all is quiet, or a few
 * seconds. Activities that the app starts are launched here as the system would (Robolectric only
 * records them), finished ones are destroyed, their result handed to the one below, which resumes.
 *
 * Not matched by Surefire's test name patterns: only AppMain runs it.
 */
package social.tsu.android;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The phone's screen: a common phone's size (Robolectric's default is a small 320 x 470 dp screen). */
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
public abstract class PhoneSession {

    static final String LAUNCHER = "social.tsu.android.ui.StartupActivity";
    /** Longest wait after a command for the app to become quiet. */
    static final long SETTLE_MS = 5000;
    /** The app counts as quiet after this long without main-looper work or server requests. */
    static final long QUIET_MS = 300;

    private PrintStream out;
    private Application app;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<String> notes = new ArrayList<>();
    private int toastsSeen;
    /** The gallery's pictures and videos (--media): content uri, mime type, file name. */
    private final List<String[]> gallery = new ArrayList<>();
    private final java.util.Set<String> notificationsSeen = new java.util.HashSet<>();
    private final Map<android.webkit.WebView, String> pagesLoaded = new java.util.WeakHashMap<>();
    private final Map<View, String> snackbarsSeen = new java.util.WeakHashMap<>();

    /** The phone's Android Keystore: the in-memory stand-in of the start part, when it is in the build. */
    static final String KEYSTORE = "standin.AndroidKeyStoreStandIn";

    @Test
    public void session() throws Exception {
        // inside the sandbox: the provider's classes must be the sandbox's
        try {
            Class.forName(KEYSTORE).getMethod("install").invoke(null);
        } catch (ClassNotFoundException e) {
            System.err.println("phone: no Android Keystore stand-in (" + KEYSTORE + ")");
        }
        Object answers = System.getProperties().get(AppMain.ANSWERS);
        out = answers instanceof PrintStream ? (PrintStream) answers : System.out;
        app = RuntimeEnvironment.getApplication();
        // -Dphone.log=true: the app's android.util.Log lines on standard error
        if (Boolean.getBoolean("phone.log")) org.robolectric.shadows.ShadowLog.stream = System.err;
        toastsSeen = Shadows.shadowOf(app).getShownToasts().size();
        // the app runs in its default process, named after its package (WorkManager checks it)
        org.robolectric.shadows.ShadowApplication.setProcessName(app.getPackageName());
        app.getApplicationInfo().processName = app.getPackageName();
        // the phone's user has allowed the permissions the app asks for (its manifest's)
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Every permission the manifest asks for is granted up front. A phone asks the user for
        // dangerous ones at run time and may be refused, so no denial path runs here.
        if (asked != null) Shadows.shadowOf(app).grantPermissions(asked);
        // the phone's media store, with the pictures and videos of its gallery (--media)
        standin.MediaStoreStandIn.install();
        // the phone's cameras: a front and a back one, as the camera2 service lists them
        phoneCameras(app);
        // a phone creates the app's init providers at start: the conferencing SDK's gives it the app
        org.robolectric.Robolectric.setupContentProvider(com.calvofen.CalvofenSDKInitProvider.class, "social.tsu.android.CalvofenSDKInitProvider");
        String media = System.getProperty(AppMain.MEDIA);
        if (media != null) {
            for (String path : media.split(File.pathSeparator)) {
                File file = new File(path);
                String type = java.net.URLConnection.guessContentTypeFromName(file.getName());
                if (type == null && file.getName().endsWith(".mp4")) type = "video/mp4";
                if (type == null) type = "image/jpeg";
                gallery.add(new String[] {standin.MediaStoreStandIn.add(app, file, type, "Camera").toString(), type, file.getName()});
            }
        }
        // the phone's messaging app: a text to a number (smsto:) opens it; the user sends it and comes back
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(MESSAGING);
        android.content.IntentFilter texts = new android.content.IntentFilter(Intent.ACTION_SENDTO);
        texts.addCategory(Intent.CATEGORY_DEFAULT);
        texts.addDataScheme("smsto");
        // Only smsto: gets an outside app here. Other intents meant for other apps, mailto: for
        // one, resolve to nothing and are just reported.
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(MESSAGING, texts);
        // the phone's contacts (--contact "NAME=NUMBER[,EMAIL]")
        standin.ContactsProviderStandIn.install();
        String contacts = System.getProperty(AppMain.CONTACTS);
        if (contacts != null) {
            for (String contact : contacts.split("\n")) {
                int eq = contact.indexOf('=');
                String phone = null, email = null;
                for (String way : contact.substring(eq + 1).split(",")) {
                    if (way.contains("@")) email = way.trim(); else if (!way.isBlank()) phone = way.trim();
                }
                standin.ContactsProviderStandIn.add(app, contact.substring(0, Math.max(eq, 0)).trim(), phone, email);
            }
        }
        // the phone is online: its network reaches the connectivity listeners the app registered
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        // the phone is on Wi-Fi, connected
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        // The network is fixed as validated Wi-Fi for the whole session; it never drops, changes
        // or turns metered as a phone's can.
        android.net.Network network = connectivity.getActiveNetwork();
        android.net.NetworkCapabilities validated = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(validated).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(validated).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(validated).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(network, validated);
        if (network != null) {
            for (android.net.ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
                // Only onAvailable is called, though Android follows it with onCapabilitiesChanged
                // and onLinkPropertiesChanged, which callbacks here never hear.
                callback.onAvailable(network);
            }
        }

        answer(this::launch);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.split("\\s+", 2);
            String cmd = w[0], rest = w.length > 1 ? w[1].trim() : "";
            if (cmd.equals("quit")) { out.println("ok"); break; }
            answer(() -> command(cmd, rest));
        }
        while (!stack.isEmpty()) {
            try { close(stack.remove(stack.size() - 1)); } catch (Throwable ignored) { }
        }
    }

    interface Step { void run() throws Exception; }

    private void answer(Step step) {
        notes.clear();
        String error = null;
        try {
            step.run();
        } catch (UserError e) {
            error = e.getMessage();
        } catch (Throwable t) {
            t.printStackTrace();
            error = "the app threw " + t;
        }
        try {
            settleQuietly();
        } catch (Throwable t) {
            t.printStackTrace();
            if (error == null) error = "the app threw " + t;
        }
        for (String n : notes) out.println(n);
        out.println(error == null ? "ok" : "error: " + error.replace('\n', ' '));
    }

    private void settleQuietly() {
        settle(SETTLE_MS, QUIET_MS);
        for (View w : windows()) loadWebPages(w);
        int shown = Shadows.shadowOf(app).getShownToasts().size();
        if (shown > toastsSeen) {
            notes.add("toast: \"" + oneLine(ShadowToast.getTextOfLatestToast()) + "\"");
            toastsSeen = shown;
        }
        android.app.NotificationManager nm = app.getSystemService(android.app.NotificationManager.class);
        for (android.service.notification.StatusBarNotification sbn : nm.getActiveNotifications()) {
            android.app.Notification n = sbn.getNotification();
            String key = sbn.getKey() + "@" + n.when + "@" + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT);
            if (!notificationsSeen.add(key)) continue;
            notes.add("notification: \"" + oneLine(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE))
                    + "\" \"" + oneLine(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)) + "\"");
        }
    }

    /**
     * The phone's web engine: a WebView told to load a url on this machine fetches the page and tells the
     * app's clients that it has loaded (progress 100, page finished); a url outside this machine is not
     * reached (the phone has no other network).
     */
    private void loadWebPages(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) loadWebPages(((ViewGroup) v).getChildAt(i));
        }
        if (!(v instanceof android.webkit.WebView)) return;
        android.webkit.WebView web = (android.webkit.WebView) v;
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // Each WebView fetches a given url once: loading the same url again gives no second fetch
        // and no callbacks, unlike a WebView reload.
        if (url == null || url.equals(pagesLoaded.put(web, url))) return;
        Uri uri = Uri.parse(url);
        if (!"127.0.0.1".equals(uri.getHost()) && !"localhost".equals(uri.getHost())) {
            notes.add("page not loaded (outside this machine): " + url);
            return;
        }
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            int status = c.getResponseCode();
            (status < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
            notes.add("page loaded: " + status + " " + url);
        } catch (java.io.IOException e) {
            notes.add("page not loaded: " + url + " (" + e + ")");
            return;
        }
        android.webkit.WebChromeClient chrome = Shadows.shadowOf(web).getWebChromeClient();
        // Progress goes straight to 100. Neither onPageStarted nor onReceivedHttpError (for a
        // status of 400 or more) is ever called, though a WebView calls both.
        if (chrome != null) chrome.onProgressChanged(web, 100);
        android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        if (client != null) client.onPageFinished(web, url);
        settle(SETTLE_MS, QUIET_MS);
    }

    static final class UserError extends Exception {
        UserError(String m) { super(m); }
    }

    // ------------------------------------------------------------------ commands

    private void command(String cmd, String rest) throws Exception {
        switch (cmd) {
            case "screen": settle(SETTLE_MS, QUIET_MS); screen(); break;
            case "tap": tap(rest); break;
            case "type": type(rest); break;
            case "longpress": longpress(rest); break;
            case "swipe": swipe(rest); break;
            case "scroll": scroll(rest); break;
            case "back": back(); break;
            case "wait": waitFor(rest); break;
            case "shot": shot(rest); break;
            case "push": push(rest); break;
            case "relaunch": relaunch(); break;
            case "send": send(rest); break;
            default:
                throw new UserError("unknown command " + cmd
                        + " (screen, tap <id-name> [n], tap \"<text>\", type <id-name> <text>, longpress <id-name> [n], swipe <id-name> [n], scroll <id-name>, back, wait <ms>, shot <file.png>, push <json>, relaunch, send <mime> <file>, quit)");
        }
    }

    private void launch() throws Exception {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(LAUNCHER).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new UserError(LAUNCHER + " is not in the build");
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String data = System.getProperty(AppMain.DATA);
        String mime = System.getProperty(AppMain.SEND_MIME);
        if (data != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data)).addCategory(Intent.CATEGORY_BROWSABLE);
        } else if (mime != null) {
            // as a gallery app shares: the file, put in the phone's media store, by its content uri
            Uri shared = standin.MediaStoreStandIn.add(app, new File(System.getProperty(AppMain.SEND_FILE)), mime, "Shared");
            intent = new Intent(Intent.ACTION_SEND).setType(mime).putExtra(Intent.EXTRA_STREAM, shared)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (data != null || mime != null) {
            // as the system would: the app's activity whose intent filter takes it, else the launcher
            intent.setPackage(app.getPackageName());
            // Only this app's activities are asked and the first taker wins, whereas a phone could
            // also offer other apps or let the user choose.
            List<ResolveInfo> takers = app.getPackageManager().queryIntentActivities(intent, 0);
            if (!takers.isEmpty()) cls = Class.forName(takers.get(0).activityInfo.name).asSubclass(Activity.class);
            intent.setPackage(null);
        }
        intent.setComponent(new ComponentName(app, cls)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        out.println("server: " + System.getProperty(AppMain.SERVER_URL));
        start(cls, intent);
        settle(SETTLE_MS, QUIET_MS);
        out.println("launched: " + cls.getSimpleName() + (data != null ? " with " + data : mime != null ? " sharing " + mime : ""));
    }

    /** The user closes every screen of the app and opens it again from the launcher (the process and its saved data stay). */
    private void relaunch() throws Exception {
        while (!stack.isEmpty()) close(stack.remove(stack.size() - 1));
        System.clearProperty(AppMain.DATA);
        System.clearProperty(AppMain.SEND_MIME);
        launch();
    }

    /** The user shares a file from another app into this one: its screens close and it opens with the share. */
    private void send(String rest) throws Exception {
        String[] w = rest.split("\\s+", 2);
        if (w.length < 2) throw new UserError("send <mime> <file>");
        File file = new File(w[1]).getAbsoluteFile();
        if (!file.isFile()) throw new UserError("no such file: " + file);
        while (!stack.isEmpty()) close(stack.remove(stack.size() - 1));
        System.clearProperty(AppMain.DATA);
        System.setProperty(AppMain.SEND_MIME, w[0]);
        System.setProperty(AppMain.SEND_FILE, file.getPath());
        launch();
    }

    private void screen() {
        Activity top = top();
        if (top == null) { out.println("activity: (none: the app has no activity open)"); return; }
        out.println("activity: " + top.getClass().getSimpleName());
        out.println("destination: " + destination(top));
        for (View root : windows()) {
            if (root != top.getWindow().getDecorView()) out.println("window: " + windowTitle(root));
            dump(root, 1);
        }
    }

    private void tap(String rest) throws Exception {
        if (rest.isEmpty()) throw new UserError("tap <id-name> [n] or tap \"<text>\"");
        if (rest.startsWith("\"")) {
            String text = unquote(rest);
            View v = findByText(text);
            if (v != null) { click(v, "\"" + text + "\""); return; }
            if (tapMenu(null, text)) return;
            if (tapNotification(text)) return;
            throw new UserError("no visible view shows \"" + text + "\"");
        }
        String[] w = rest.split("\\s+");
        String name = w[0].replaceFirst("^#", "").replaceFirst("^@\\+?id/", "");
        int n = w.length > 1 ? Integer.parseInt(w[1]) : 0;
        List<View> found = findById(name);
        if (n < found.size()) { click(found.get(n), "#" + name + (n > 0 ? " " + n : "")); return; }
        if (n == 0 && tapMenu(name, null)) return;
        throw new UserError(found.isEmpty() ? "no visible view #" + name
                : "only " + found.size() + " visible views #" + name);
    }

    /** Taps the posted notification whose title or text is [text]: its content intent is sent. */
    private boolean tapNotification(String text) throws Exception {
        android.app.NotificationManager nm = app.getSystemService(android.app.NotificationManager.class);
        for (android.service.notification.StatusBarNotification sbn : nm.getActiveNotifications()) {
            android.app.Notification n = sbn.getNotification();
            if (!text.equals(oneLine(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))
                    && !text.equals(oneLine(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))) continue;
            if (n.contentIntent == null) throw new UserError("the notification \"" + text + "\" opens nothing");
            n.contentIntent.send();
            if ((n.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(sbn.getTag(), sbn.getId());
            out.println("tapped notification \"" + text + "\"");
            return true;
        }
        return false;
    }

    private void type(String rest) throws Exception {
        String[] w = rest.split("\\s+", 2);
        if (w[0].isEmpty()) throw new UserError("type <id-name> <text>");
        String name = w[0].replaceFirst("^#", "");
        String text = w.length > 1 ? unquote(w[1]) : "";
        List<View> found = findById(name);
        if (found.isEmpty()) throw new UserError("no visible view #" + name);
        View v = found.get(0);
        TextView field = v instanceof TextView ? (TextView) v : firstEditText(v);
        if (field == null) throw new UserError("#" + name + " is a " + v.getClass().getSimpleName() + ", not a text field");
        if (!field.isEnabled()) throw new UserError("#" + name + " is disabled");
        field.requestFocus();
        // The whole text replaces the field in one setText, with no keyboard. Text watchers see
        // one change rather than one per key, and no IME action such as Done is sent.
        field.setText(text);
        if (field instanceof EditText) ((EditText) field).setSelection(field.length());
        out.println("typed into #" + name);
    }

    /** The n-th (from 0) visible view with the id that "<id-name> [n]" names. */
    private View nth(String rest, String usage) throws UserError {
        String[] w = rest.trim().split("\\s+");
        if (w[0].isEmpty()) throw new UserError(usage);
        String name = w[0].replaceFirst("^#", "");
        int n = w.length > 1 ? Integer.parseInt(w[1]) : 0;
        List<View> found = findById(name);
        if (n < found.size()) return found.get(n);
        throw new UserError(found.isEmpty() ? "no visible view #" + name : "only " + found.size() + " visible views #" + name);
    }

    /** A long press on v, or on the nearest ancestor that takes one (list rows: the item's long click). */
    private void longpress(String rest) throws Exception {
        View v = nth(rest, "longpress <id-name> [n]");
        String what = "#" + rest.trim().replaceFirst("^#", "");
        for (View target = v; target != null; ) {
            ViewParent parent = target.getParent();
            if (!target.isEnabled()) throw new UserError(what + " is disabled");
            if (target.isLongClickable()) {
                // The long press goes straight to performLongClick, with no touch events.
                target.performLongClick();
            } else if (parent instanceof AdapterView && ((AdapterView<?>) parent).getOnItemLongClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int pos = list.getPositionForView(target);
                list.getOnItemLongClickListener().onItemLongClick(list, target, pos, list.getItemIdAtPosition(pos));
            } else {
                target = parent instanceof View ? (View) parent : null;
                continue;
            }
            out.println("long-pressed " + what + (target != v ? " (" + simpleName(target.getClass()) + (idName(target) != null ? " #" + idName(target) : "") + ")" : ""));
            return;
        }
        throw new UserError(what + " takes no long press");
    }

    /** Swipes open the swipe row (com.daimajia.swipe.SwipeLayout) that is or holds v: its hidden actions show. */
    private void swipe(String rest) throws Exception {
        View v = nth(rest, "swipe <id-name> [n]");
        String what = "#" + rest.trim().replaceFirst("^#", "");
        View row = v;
        while (row != null && !(row instanceof com.daimajia.swipe.SwipeLayout)) row = row.getParent() instanceof View ? (View) row.getParent() : null;
        if (row == null) {
            List<View> inside = new ArrayList<>();
            collect(v, x -> x instanceof com.daimajia.swipe.SwipeLayout, inside);
            if (inside.isEmpty()) throw new UserError(what + " is no swipe row");
            row = inside.get(0);
        }
        com.daimajia.swipe.SwipeLayout swipeRow = (com.daimajia.swipe.SwipeLayout) row;
        if (!swipeRow.isSwipeEnabled()) throw new UserError(what + " does not swipe");
        // as the user's drag ends: the row lies open and its swipe listeners hear of it
        swipeRow.open(false, true);
        out.println("swiped " + what + " open");
    }

    /** Scrolls the first visible view with that id down by its own height (a swipe up the screen). */
    private void scroll(String rest) throws Exception {
        String name = rest.trim().replaceFirst("^#", "");
        List<View> found = findById(name);
        if (found.isEmpty()) throw new UserError("no visible view #" + name);
        // One scrollBy jump of the view's height, with no touch events or fling, so scroll
        // listeners see a single step.
        found.get(0).scrollBy(0, found.get(0).getHeight());
        out.println("scrolled #" + name);
    }

    private void back() throws Exception {
        Activity top = top();
        if (top == null) throw new UserError("no activity open");
        // Only the newest dialog Robolectric recorded can take back; a pop-up or other window over
        // the activity never does, whereas on a phone the focused window takes it.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
            out.println("back: dialog");
            return;
        }
        // onBackPressed is called directly rather than through a key event, so key listeners and
        // dispatchKeyEvent overrides are skipped.
        top.onBackPressed();
        out.println("back");
    }

    private void waitFor(String rest) throws Exception {
        long ms;
        try { ms = Long.parseLong(rest.trim()); } catch (NumberFormatException e) { throw new UserError("wait <ms>"); }
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        long left = ms;
        // the wall clock (System.currentTimeMillis, which WorkManager's delays read) passes as much
        long wallStart = System.currentTimeMillis();
        while (left > 0) {
            long step = Math.min(100, left);
            // Looper time moves in steps of at most 100 ms, and the thread sleeps whenever the
            // wall clock is behind, so both clocks have moved about ms at the end. For example,
            // wait 250 runs steps of 100, 100 and 50.
            main.idleFor(Duration.ofMillis(step));
            noteSnackbars();
            left -= step;
            settle(SETTLE_MS, 40);
            long behind = (ms - left) - (System.currentTimeMillis() - wallStart);
            if (behind > 0) Thread.sleep(behind);
        }
        out.println("waited " + ms + " ms");
    }

    private void shot(String rest) throws Exception {
        if (rest.isEmpty()) throw new UserError("shot <file.png>");
        if (!(this instanceof NativePhoneSession)) {
            throw new UserError("no screenshot: Robolectric's native graphics runtime has no library for this machine");
        }
        Activity top = top();
        if (top == null) throw new UserError("no activity open");
        List<View> roots = windows();
        View decor = top.getWindow().getDecorView();
        // With no laid-out decor view the picture is 480 x 800 px.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480, h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            // Windows other than the activity's are drawn centred, not where the system placed
            // them, so a pop-up anchored to a view shows in the middle.
            canvas.translate(root == decor ? 0 : Math.max(0, (w - root.getWidth()) / 2f), root == decor ? 0 : Math.max(0, (h - root.getHeight()) / 2f));
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File(unquote(rest)).getAbsoluteFile();
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, os); }
        out.println("wrote " + file + " (" + w + "x" + h + ")");
    }

    /** Delivers a push message's data payload to the service handling com.google.firebase.MESSAGING_EVENT. */
    private void push(String rest) throws Exception {
        JSONObject json;
        try { json = new JSONObject(rest); } catch (Exception e) { throw new UserError("push <json object>: " + e.getMessage()); }
        Map<String, String> data = new LinkedHashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = json.get(k);
            // Only a data payload is delivered: each value becomes its string and a JSON null
            // becomes a null entry. A notification key is just one more data entry, so the
            // Firebase SDK never shows a notification of its own.
            data.put(k, v == JSONObject.NULL ? null : String.valueOf(v));
        }
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
        if (services.isEmpty()) throw new UserError("the manifest names no service for com.google.firebase.MESSAGING_EVENT");
        Class<? extends Service> cls = Class.forName(services.get(0).serviceInfo.name).asSubclass(Service.class);
        // The first service that takes the event gets a fresh instance for each push, created and
        // never destroyed, unlike a phone's service, which the system stops.
        Service service = Robolectric.buildService(cls).create().get();
        Method receive = null;
        for (Class<?> c = cls; c != null && receive == null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("onMessageReceived") && m.getParameterCount() == 1) { receive = m; break; }
            }
        }
        if (receive == null) throw new UserError(cls.getName() + " has no onMessageReceived");
        Class<?> type = receive.getParameterTypes()[0];
        Object message;
        if (Map.class.isAssignableFrom(type)) {
            message = data;
        } else {
            Bundle bundle = new Bundle();
            data.forEach(bundle::putString);
            Constructor<?> ctor = type.getDeclaredConstructor(Bundle.class);
            ctor.setAccessible(true);
            message = ctor.newInstance(bundle);
        }
        receive.setAccessible(true);
        try {
            // onMessageReceived runs on this thread, the main looper's, whereas Firebase calls it
            // on a background thread.
            receive.invoke(service, message);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        out.println("pushed to " + cls.getSimpleName() + ": " + data);
    }

    // ------------------------------------------------------------------ the system's part

    /** Runs the main looper and waits for the server until quiet for quietMs, at most maxMs. */
    private void settle(long maxMs, long quietMs) {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + maxMs;
        long quietSince = System.currentTimeMillis();
        while (true) {
            boolean busy = false;
            if (!main.isIdle()) { main.idle(); busy = true; noteSnackbars(); }
            if (manageActivities()) busy = true;
            if (announceNetwork()) busy = true;
            if (serverBusy()) busy = true;
            long now = System.currentTimeMillis();
            if (busy) quietSince = now;
            else if (now - quietSince >= quietMs) return;
            if (now >= end) return;
            try { Thread.sleep(10); } catch (InterruptedException e) { return; }
        }
    }

    /** A snackbar that shows, as a toast does, is reported once with its text (it goes away by itself). */
    private void noteSnackbars() {
        for (View w : windows()) findSnackbars(w);
    }

    private void findSnackbars(View v) {
        if (v.getVisibility() != View.VISIBLE || !(v instanceof ViewGroup)) return;
        ViewGroup g = (ViewGroup) v;
        if (g instanceof com.google.android.material.snackbar.Snackbar.SnackbarLayout) {
            StringBuilder text = new StringBuilder();
            collectTexts(g, text);
            String shown = text.toString().trim();
            if (!shown.isEmpty() && !shown.equals(snackbarsSeen.put(g, shown))) notes.add("snackbar: \"" + oneLine(shown) + "\"");
            return;
        }
        for (int i = 0; i < g.getChildCount(); i++) findSnackbars(g.getChildAt(i));
    }

    private static void collectTexts(View v, StringBuilder text) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) text.append(' ').append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), text);
        }
    }

    private static boolean serverBusy() {
        Object inflight = System.getProperties().get(stubserver.StubServer.INFLIGHT_KEY);
        Object last = System.getProperties().get(stubserver.StubServer.LAST_KEY);
        if (inflight instanceof AtomicInteger && ((AtomicInteger) inflight).get() > 0) return true;
        return last instanceof AtomicLong && System.currentTimeMillis() - ((AtomicLong) last).get() < 100;
    }

    private final java.util.Set<android.net.ConnectivityManager.NetworkCallback> callbacksTold =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /**
     * As a phone does, a network callback hears of the connected network when it registers
     * (Robolectric only records the callbacks); true when one was told.
     */
    private boolean announceNetwork() {
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.Network network = cm.getActiveNetwork();
        java.util.Set<android.net.ConnectivityManager.NetworkCallback> registered = Shadows.shadowOf(cm).getNetworkCallbacks();
        callbacksTold.retainAll(registered);
        if (network == null) return false;
        boolean told = false;
        for (android.net.ConnectivityManager.NetworkCallback cb : new ArrayList<>(registered)) {
            if (callbacksTold.add(cb)) {
                cb.onAvailable(network);
                told = true;
            }
        }
        return told;
    }

    /** Launches the activities the app started, closes the finished ones; true when anything changed. */
    /** The phone's messaging app (outside the app). */
    private static final ComponentName MESSAGING = new ComponentName("com.android.messaging", "com.android.messaging.ComposeMessage");

    private boolean manageActivities() {
        boolean changed = false;
        for (Intent intent; (intent = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            changed = true;
            Class<? extends Activity> cls = resolve(intent);
            if (cls == null && pickFromGallery(intent)) continue;
            if (cls == null) {
                notes.add("outside the app: " + describe(intent));
                // The text counts as sent at once, and RESULT_CANCELED goes back to the top
                // activity if it asked for a result. On a phone the user could change or drop the
                // text first.
                if (Intent.ACTION_SENDTO.equals(intent.getAction()) && intent.getData() != null
                        && "smsto".equals(intent.getData().getScheme()) && !stack.isEmpty()) {
                    // the messaging app: the text is sent and the user is back in the app
                    notes.add("text sent: \"" + intent.getStringExtra("sms_body") + "\"");
                    try {
                        Shadows.shadowOf(stack.get(stack.size() - 1).get()).receiveResult(intent, Activity.RESULT_CANCELED, null);
                    } catch (RuntimeException notForResult) {
                        // started without asking for a result: nothing comes back
                    }
                }
                continue;
            }
            int flags = intent.getFlags();
            // Only these three intent flags are honoured. Launch modes and task affinities from
            // the manifest, and other flags such as REORDER_TO_FRONT, are ignored, and every
            // activity goes on one stack.
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                int at = -1;
                for (int i = stack.size() - 1; i >= 0; i--) if (stack.get(i).get().getClass() == cls) { at = i; break; }
                boolean singleTopHit = at == stack.size() - 1 && at >= 0;
                if (at >= 0 && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || singleTopHit)) {
                    while (stack.size() - 1 > at) close(stack.remove(stack.size() - 1));
                    ActivityController<? extends Activity> c = stack.get(at);
                    // The found activity is kept and handed the intent even when the intent has
                    // CLEAR_TOP without SINGLE_TOP. Android finishes it and creates a new one in
                    // that case unless its launch mode is singleTop.
                    if (!singleTopHit) c.restart();
                    c.newIntent(intent).resume().windowFocusChanged(true);
                    continue;
                }
            }
            boolean clearTask = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
            start(cls, intent);
            if (clearTask) {
                while (stack.size() > 1) close(stack.remove(0));
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing() && !c.get().isDestroyed()) continue;
            changed = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (i > 0) {
                // what it set with setResult goes back to the activity below, if that one asked for it
                try {
                    // The result goes only to the activity directly below, whereas Android gives
                    // it to the activity that started this one for a result, which need not be
                    // just below.
                    Shadows.shadowOf(stack.get(i - 1).get()).receiveResult(c.getIntent(),
                            Shadows.shadowOf(c.get()).getResultCode(), Shadows.shadowOf(c.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without asking for a result: nothing comes back
                }
            }
            close(c);
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                below.restart().resume().windowFocusChanged(true);
            }
        }
        return changed;
    }

    /**
     * The phone's picture picker: for ACTION_PICK / ACTION_GET_CONTENT (or a chooser of one) of
     * image/* or video/*, the user picks the gallery's first picture or video of that kind (--media)
     * and the app gets it back; false when the intent is no such pick or the gallery has none.
     */
    private boolean pickFromGallery(Intent intent) {
        Intent pick = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        // The user always picks the first gallery item of the wanted kind. When there is none, or
        // the app asked for no result, nothing is picked and the intent is reported as outside the
        // app.
        if (pick == null || stack.isEmpty() || !Intent.ACTION_PICK.equals(pick.getAction()) && !Intent.ACTION_GET_CONTENT.equals(pick.getAction())) return false;
        String wanted = pick.getType() != null ? pick.getType()
                : pick.getData() != null && pick.getData().toString().contains("video") ? "video/*" : "image/*";
        String kind = wanted.substring(0, Math.max(0, wanted.indexOf('/')));
        if (!kind.equals("image") && !kind.equals("video") && !kind.equals("*")) return false;
        for (String[] media : gallery) {
            if (!kind.equals("*") && !media[1].startsWith(kind + "/")) continue;
            Intent result = new Intent().setData(Uri.parse(media[0])).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // The result comes back at once, with no picker screen in between.
                Shadows.shadowOf(stack.get(stack.size() - 1).get()).receiveResult(intent, Activity.RESULT_OK, result);
            } catch (RuntimeException notForResult) {
                return false;
            }
            notes.add("picked from the gallery: " + media[2]);
            return true;
        }
        return false;
    }

    private void start(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null && !previous.get().isFinishing()) previous.windowFocusChanged(false).pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        c.setup();
        if (!c.get().isFinishing()) c.windowFocusChanged(true);
        if (previous != null && !previous.get().isFinishing() && !previous.get().isDestroyed()) previous.stop();
    }

    private static void close(ActivityController<? extends Activity> c) {
        Activity a = c.get();
        if (a.isDestroyed()) return;
        try { c.pause(); } catch (RuntimeException ignored) { }
        try { c.stop(); } catch (RuntimeException ignored) { }
        c.destroy();
    }

    private Class<? extends Activity> resolve(Intent intent) {
        ComponentName component = intent.getComponent();
        String name = null;
        if (component != null) {
            // An explicit intent for another package is never started, only reported, as this
            // phone has no other apps.
            if (!component.getPackageName().equals(app.getPackageName())) return null;
            name = component.getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null && info.activityInfo.packageName.equals(app.getPackageName())) {
                name = info.activityInfo.name;
            }
        }
        if (name == null) return null;
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            notes.add("no such activity in the build: " + name);
            return null;
        }
    }

    private static String describe(Intent intent) {
        StringBuilder sb = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) sb.append(' ').append(intent.getData());
        if (intent.getType() != null) sb.append(" type=").append(intent.getType());
        if (intent.getComponent() != null) sb.append(' ').append(intent.getComponent().flattenToShortString());
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null) sb.append(" of ").append(describe(inner));
        }
        return sb.toString();
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    // ------------------------------------------------------------------ windows and views

    /** The top activity's window and the windows (dialogs, pop-ups) opened over it, bottom first. */
    private List<View> windows() {
        List<View> result = new ArrayList<>();
        Activity top = top();
        if (top == null) return result;
        View decor = top.getWindow().getDecorView();
        result.add(decor);
        List<View> all = new ArrayList<>();
        try {
            Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
            List<View> views = ReflectionHelpers.getField(global, "mViews");
            all.addAll(views);
        } catch (Exception e) {
            return result;
        }
        List<View> decors = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) decors.add(c.get().getWindow().getDecorView());
        int from = all.indexOf(decor);
        for (int i = from + 1; i < all.size() && from >= 0; i++) {
            View v = all.get(i);
            if (!decors.contains(v) && v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) result.add(v);
        }
        return result;
    }

    private static String windowTitle(View root) {
        Object lp = root.getLayoutParams();
        if (lp instanceof android.view.WindowManager.LayoutParams) {
            int type = ((android.view.WindowManager.LayoutParams) lp).type;
            if (type == android.view.WindowManager.LayoutParams.TYPE_APPLICATION) return "dialog";
            if (type >= android.view.WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && type <= android.view.WindowManager.LayoutParams.LAST_SUB_WINDOW) return "pop-up";
            CharSequence t = ((android.view.WindowManager.LayoutParams) lp).getTitle();
            if (t != null && t.length() > 0) return t.toString();
        }
        return root.getClass().getSimpleName();
    }

    private static final java.util.Set<String> SHELL_IDS = java.util.Set.of(
            "android:content", "android:statusBarBackground", "android:navigationBarBackground",
            "action_bar_root", "decor_content_parent", "action_bar_container", "action_context_bar",
            "android:parentPanel", "android:topPanel", "android:contentPanel", "android:customPanel",
            "android:buttonPanel", "android:scrollView", "parentPanel", "topPanel", "contentPanel",
            "customPanel", "buttonPanel", "scrollView", "spacer", "android:titleDividerNoCustom",
            "textSpacerNoButtons", "textSpacerNoTitle", "scrollIndicatorUp", "scrollIndicatorDown",
            "title_template", "titleDividerNoCustom", "action_bar", "action_mode_bar_stub", "action_mode_bar");

    private void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        boolean shell = id != null && (SHELL_IDS.contains(id)
                || id.startsWith("android:") && SHELL_IDS.contains(id.substring(8)) && !id.equals("android:content"));
        boolean show;
        if (v instanceof TextView || v instanceof android.webkit.WebView) show = true;
        else if (shell) show = false;
        else if (id != null) show = true;
        else show = !(v instanceof ViewGroup) ? v.isClickable() || v.getContentDescription() != null : v.isClickable();
        if (show) out.println("  ".repeat(depth) + describe(v, id));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), show ? depth + 1 : depth);
        }
    }

    private static String describe(View v, String id) {
        StringBuilder sb = new StringBuilder(simpleName(v.getClass()));
        if (id != null) sb.append(" #").append(id);
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText();
            if (text != null && text.length() > 0) sb.append(" \"").append(oneLine(text)).append('"');
            else if (t.getHint() != null && t.getHint().length() > 0) sb.append(" hint \"").append(oneLine(t.getHint())).append('"');
            if (t.getError() != null) sb.append(" error \"").append(oneLine(t.getError())).append('"');
        } else if (v.getContentDescription() != null && v.getContentDescription().length() > 0) {
            sb.append(" desc \"").append(oneLine(v.getContentDescription())).append('"');
        }
        if (v instanceof android.webkit.WebView) {
            String url = Shadows.shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
            if (url != null) sb.append(" url \"").append(oneLine(url)).append('"');
        }
        if (isTextInputLayout(v)) {
            CharSequence err = ReflectionHelpers.callInstanceMethod(v, "getError");
            if (err != null && err.length() > 0) sb.append(" error \"").append(oneLine(err)).append('"');
        }
        if (!v.isEnabled()) sb.append(" [disabled]");
        if (v instanceof Checkable && ((Checkable) v).isChecked()) sb.append(" [checked]");
        if (v.isSelected()) sb.append(" [selected]");
        return sb.toString();
    }

    private static boolean isTextInputLayout(View v) {
        for (Class<?> c = v.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals("com.google.android.material.textfield.TextInputLayout")) return true;
        }
        return false;
    }

    private static String simpleName(Class<?> c) {
        while (c.isAnonymousClass() && c.getSuperclass() != null) c = c.getSuperclass();
        return c.getSimpleName();
    }

    private static String idName(View v) {
        int id = v.getId();
        if (id == View.NO_ID || id == 0) return null;
        try {
            String pkg = v.getResources().getResourcePackageName(id);
            String name = v.getResources().getResourceEntryName(id);
            return "android".equals(pkg) ? "android:" + name : name;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String oneLine(CharSequence s) {
        return s == null ? "" : s.toString().replace("\n", "\\n").replace("\"", "\\\"");
    }

    /** Visible views with that id name, topmost window first, then in layout order. */
    private List<View> findById(String name) {
        List<View> found = new ArrayList<>();
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) collect(roots.get(i), v -> {
            String id = idName(v);
            return id != null && (id.equals(name) || id.equals("android:" + name));
        }, found);
        return found;
    }

    private View findByText(String text) {
        List<View> found = new ArrayList<>();
        List<View> roots = windows();
        java.util.function.Predicate<View> exact = v -> text.contentEquals(shown(v));
        java.util.function.Predicate<View> loose = v -> shown(v).trim().equalsIgnoreCase(text.trim());
        for (java.util.function.Predicate<View> p : List.of(exact, loose)) {
            for (int i = roots.size() - 1; i >= 0; i--) collect(roots.get(i), p, found);
            if (!found.isEmpty()) return found.get(0);
        }
        return null;
    }

    private static String shown(View v) {
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) return t.toString();
        }
        CharSequence d = v.getContentDescription();
        return d == null ? "" : d.toString();
    }

    private static void collect(View v, java.util.function.Predicate<View> p, List<View> into) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (p.test(v)) into.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), p, into);
        }
    }

    private static TextView firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = firstEditText(g.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks v, or the nearest ancestor that takes clicks (list rows: the item click). */
    private void click(View v, String what) throws UserError {
        View target = v;
        while (target != null) {
            ViewParent parent = target.getParent();
            if (parent instanceof AdapterView && !(target.isClickable() && target.hasOnClickListeners())) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int pos = list.getPositionForView(target);
                if (!target.isEnabled()) throw new UserError(what + " is disabled");
                list.performItemClick(target, pos, list.getItemIdAtPosition(pos));
                out.println("tapped " + what);
                return;
            }
            if (target.isClickable() || target.hasOnClickListeners()) break;
            target = parent instanceof View ? (View) parent : null;
        }
        if (target == null) target = v;
        if (!target.isEnabled()) throw new UserError(what + " is disabled");
        target.performClick();
        out.println("tapped " + what + (target != v ? " (" + simpleName(target.getClass()) + (idName(target) != null ? " #" + idName(target) : "") + ")" : ""));
    }

    /** Menu items not shown as views (overflow, options menu): by id name or title. */
    private boolean tapMenu(String idName, String title) {
        Activity top = top();
        if (top == null) return false;
        List<View> toolbars = new ArrayList<>();
        for (View root : windows()) collect(root, v -> v instanceof androidx.appcompat.widget.Toolbar || v instanceof android.widget.Toolbar, toolbars);
        for (View tb : toolbars) {
            Menu menu = tb instanceof androidx.appcompat.widget.Toolbar ? ((androidx.appcompat.widget.Toolbar) tb).getMenu()
                    : ((android.widget.Toolbar) tb).getMenu();
            MenuItem item = findItem(menu, idName, title);
            if (item != null) {
                if (!item.isEnabled()) return false;
                // The item runs through performIdentifierAction without opening the overflow
                // pop-up a user would open first.
                menu.performIdentifierAction(item.getItemId(), 0);
                out.println("tapped menu item " + item.getTitle());
                return true;
            }
        }
        Menu options = Shadows.shadowOf(top).getOptionsMenu();
        MenuItem item = options == null ? null : findItem(options, idName, title);
        if (item != null && item.isEnabled()) {
            top.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            out.println("tapped menu item " + item.getTitle());
            return true;
        }
        return false;
    }

    private MenuItem findItem(Menu menu, String idName, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            if (idName != null) {
                try {
                    if (app.getResources().getResourceEntryName(item.getItemId()).equals(idName)) return item;
                } catch (RuntimeException ignored) { }
            }
            if (title != null && item.getTitle() != null && item.getTitle().toString().trim().equalsIgnoreCase(title.trim())) return item;
            if (item.hasSubMenu()) {
                MenuItem sub = findItem(item.getSubMenu(), idName, title);
                if (sub != null) return sub;
            }
        }
        return null;
    }

    /** The current destination of the first NavHostFragment: id name and label. */
    private String destination(Activity a) {
        if (!(a instanceof FragmentActivity)) return "-";
        NavHostFragment host = findNavHost(((FragmentActivity) a).getSupportFragmentManager().getFragments());
        if (host == null) return "-";
        NavController nav = host.getNavController();
        NavDestination d = nav.getCurrentDestination();
        if (d == null) return "-";
        String name;
        try { name = a.getResources().getResourceEntryName(d.getId()); } catch (RuntimeException e) { name = String.valueOf(d.getId()); }
        // a label with {argument} placeholders shows filled in the toolbar
        return d.getLabel() != null && d.getLabel().length() > 0 && d.getLabel().toString().indexOf('{') < 0
                ? name + " \"" + d.getLabel() + "\"" : name;
    }

    private static NavHostFragment findNavHost(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof NavHostFragment && f.isVisible()) return (NavHostFragment) f;
        }
        for (Fragment f : fragments) {
            if (!f.isAdded()) continue;
            NavHostFragment h = findNavHost(f.getChildFragmentManager().getFragments());
            if (h != null) return h;
        }
        return null;
    }

    private static String unquote(String s) {
        s = s.trim();
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) s = s.substring(1, s.length() - 1).replace("\\\"", "\"");
        return s;
    }

    /** Gives the phone a front camera "0" and a back camera "1" (Robolectric's phone has none). */
    public static void phoneCameras(Application app) {
        org.robolectric.shadows.ShadowCameraManager cameras =
                Shadows.shadowOf(app.getSystemService(android.hardware.camera2.CameraManager.class));
        int[] facings = {android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT,
                android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK};
        for (int i = 0; i < facings.length; i++) {
            android.hardware.camera2.CameraCharacteristics characteristics =
                    org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
            // Each camera gets only its lens facing; sizes, orientation and the other
            // characteristics a phone reports are not set.
            Shadows.shadowOf(characteristics).set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, facings[i]);
            try {
                cameras.addCamera(String.valueOf(i), characteristics);
            } catch (IllegalArgumentException alreadyThere) {
                // the same phone, set up again
            }
        }
    }
}
