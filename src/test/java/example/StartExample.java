/*
 * Plays the app's start as a scripted scenario and prints a log instead of asserting. run launches
 * the splash, moves the looper one second and brings up MainActivity with the splash's intent. It
 * waits for the install id, then runs each script line. call sends a MethodCall as Dart, open
 * brings up an activity, tap clicks a view in the front screen, and wait sleeps and moves the
 * looper. After every step idle brings up the activities the app started, hands results from
 * finished for-result screens to their starters and prints new toasts. screens, starters and
 * toasts carry state from one step to the next.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.main.MainActivity;
import com.module.main.SplashActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app's start under its host: launches the splash as the launcher would, lets MainActivity
 * come up, then plays the Dart side from the script named by -Dexample (examples/start.txt) and
 * taps the screens the app opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    /**
     * How many shown toasts have already been printed; idle prints only those past it.
     */
    private int toasts;
    /**
     * Every screen brought up, in order and never removed. The splash is built directly and is not
     * in it, so the first entry is MainActivity.
     */
    private final List<ActivityController<? extends Activity>> screens = new java.util.ArrayList<>();
    /** Screens started for result, each with its starter. */
    private final java.util.Map<Activity, Activity> starters = new java.util.HashMap<>();

    /** The screen in front: the latest one started that is still open. */
    private Activity top() {
        // Scans from the newest entry; if every screen is finishing, it falls back to the first
        // one brought up.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isFinishing()) return screens.get(i).get();
        }
        return screens.get(0).get();
    }

    /** Brings up a screen as the host would; a single-task screen that is up gets the intent as a new intent. */
    private Activity bringUp(Class<? extends Activity> type, Intent intent) throws Exception {
        // Read from the manifest on each call, so the decision follows the declared launch mode.
        int launchMode = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new android.content.ComponentName(RuntimeEnvironment.getApplication(), type), 0).launchMode;
        for (ActivityController<? extends Activity> screen : screens) {
            // Only an open single-task screen of this type takes the intent through newIntent;
            // otherwise a new instance is built and set up, even when one of the same type is
            // open.
            if (type.isInstance(screen.get()) && !screen.get().isFinishing() && launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                screen.newIntent(intent);
                return screen.get();
            }
        }
        screens.add(Robolectric.buildActivity(type, intent).setup());
        return screens.get(screens.size() - 1).get();
    }

    /** The view with this id name, shown text or class name. */
    private static View find(View view, String name) {
        // Hidden views and their whole subtree are skipped, so a tap only reaches something on
        // screen.
        if (!view.isShown()) return null;
        // getIdentifier gives 0 when no id has that name, and then only the class name or the text
        // can match.
        int id = view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
        // Each view is tried by id, simple class name, then text; the search is depth-first, and
        // the first match wins.
        if ((id != 0 && view.getId() == id) || view.getClass().getSimpleName().equals(name)
                || (view instanceof TextView && name.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void run() throws Exception {
        // Every line is read up front from the path in -Dexample, or examples/start.txt when the
        // property is unset.
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("example", "examples/start.txt")));
        // Every call the app makes toward Dart is printed with its channel, method and arguments.
        FlutterEngine.dartSide = (channel, call) ->
                System.out.println("app -> dart  " + channel + " " + call.method + " " + call.arguments);
        // The install SDK's server, on this machine (the manifest's com.openinstall.API_URL).
        host.openinstall.InstallServer server = host.openinstall.InstallServer.start("modulemain");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("started  " + splash.getClass().getName());
        // One second of looper time lets the splash's delayed start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("started  " + next.getComponent().getClassName());
        // Going through bringUp puts MainActivity in screens, so later taps and single-task
        // intents find it.
        MainActivity main = (MainActivity) bringUp(MainActivity.class, next);
        FlutterEngine engine = main.getFlutterEngine();
        System.out.println("plug-ins " + engine.getAttachedPlugins().size() + " registered");
        // Polls up to 100 times 50 ms for the install id and goes on either way; the print shows
        // null if it never came.
        for (int i = 0; i < 100 && com.fm.openinstall.OpenInstall.getInstallId() == null; i++) Thread.sleep(50);
        System.out.println("install SDK initialised, install id " + com.fm.openinstall.OpenInstall.getInstallId());
        for (String line : lines) {
            // Split into at most four parts: the verb, two words, then the rest kept whole so JSON
            // arguments may hold spaces.
            String[] parts = line.trim().split("\\s+", 4);
            // A blank line trims to "" and splits to one empty part, so it is skipped like a #
            // comment.
            if (parts[0].isEmpty() || parts[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            switch (parts[0]) {
                case "call":
                    // The rest is wrapped as the value of key "a" so that any JSON value parses.
                    // For example `call ch m {"x":[1,2]}` sends a Map with x mapped to the List
                    // [1, 2]; with no rest the arguments are null.
                    Object args = parts.length > 3 ? toJava(new JSONObject("{\"a\":" + parts[3] + "}").get("a")) : null;
                    engine.callFromDart(parts[1], new MethodCall(parts[2], args), printer());
                    break;
                case "open":
                    // Format is open <class> [uri]; without a URI the intent has no data.
                    Intent intent = new Intent(Intent.ACTION_VIEW, parts.length > 2 ? Uri.parse(parts[2]) : null);
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(parts[1]);
                    bringUp(type, intent);
                    break;
                case "tap":
                    // Searched in the decor view of the front screen, so taps follow whatever
                    // screen the last step brought forward.
                    View view = find(top().getWindow().getDecorView(), parts[1]);
                    System.out.println(view == null ? "no view " + parts[1] : "tapped   " + view.getClass().getSimpleName());
                    if (view != null) view.performClick();
                    break;
                case "wait":
                    // Sleeps real time for background threads, then moves the looper by the same
                    // number of milliseconds.
                    Thread.sleep(Long.parseLong(parts[1]));
                    idle(Long.parseLong(parts[1]));
                    break;
                default:
                    System.out.println("unknown step " + parts[0]);
            }
            // Every step ends with idle(0), so screens it started and toasts it showed appear
            // before the next step.
            idle(0);
        }
    }

    private void idle(long ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        // Takes each intent recorded on the application's shadow once; one without a component is
        // only printed.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("started  " + started.getComponent() + " " + started.getData());
            // Started screens come up as the host would bring them; the shell is already up.
            if (started.getComponent() != null && !started.getComponent().getClassName().equals(MainActivity.class.getName())) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                    // The starter is the front screen before the new one comes up. The pairing is
                    // kept only if its pending for-result request has a non-negative code and an
                    // intent that filterEquals the started one.
                    Activity starter = top();
                    ShadowActivity.IntentForResult request = shadowOf(starter).getNextStartedActivityForResult();
                    Activity screen = bringUp(type, started);
                    if (request != null && request.requestCode >= 0 && request.intent.filterEquals(started)) {
                        starters.put(screen, starter);
                    }
                } catch (ClassNotFoundException e) {
                    System.out.println("no screen " + e.getMessage());
                }
            }
        }
        // A screen started for result hands its result back to its starter when it finishes.
        for (Activity screen : new java.util.ArrayList<>(starters.keySet())) {
            if (screen.isFinishing()) {
                // The finished screen's result code and intent go to its starter, tagged with the
                // screen's own intent; removing the pair delivers each result once.
                shadowOf(starters.remove(screen)).receiveResult(screen.getIntent(),
                        shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            }
        }
        // Drains work that the delivered results queued.
        shadowOf(Looper.getMainLooper()).idle();
        List<android.widget.Toast> shown = shadowOf(app).getShownToasts();
        // toasts moves up to the number shown, so no toast is counted twice across steps.
        for (; toasts < shown.size(); toasts++) {
            System.out.println("toast    " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Prints the answer to a scripted call, whichever of the three kinds it is.
     */
    private static MethodChannel.Result printer() {
        return new MethodChannel.Result() {
            public void success(Object result) {
                System.out.println("reply    success " + result);
            }

            public void error(String code, String message, Object details) {
                System.out.println("reply    error " + code + " " + message + " " + details);
            }

            public void notImplemented() {
                System.out.println("reply    not implemented");
            }
        };
    }

    /**
     * Turns parsed JSON into plain Java for the channel: objects become HashMap and arrays
     * ArrayList, both recursively. JSONObject.NULL becomes null, and any other value is returned
     * as parsed.
     */
    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            java.util.Map<String, Object> map = new java.util.HashMap<>();
            JSONObject o = (JSONObject) json;
            for (java.util.Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(o.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            java.util.List<Object> list = new java.util.ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(toJava(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
