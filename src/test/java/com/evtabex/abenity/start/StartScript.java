/*
 * Drives the app from a script of text steps inside Robolectric and prints what each screen shows.
 * play() starts StandInServer, launches MainActivity_ with a launcher intent, and for every
 * non-blank line not starting with # calls step(), then settle(), then print(). The class keeps
 * its own back stack of activity controllers, whose top is the screen that steps act on. follow(),
 * which settle() calls, pushes the activities the app starts, pops finished ones and sends their
 * results back using requests, tracks covered screens in stopped, and creates or destroys services
 * kept by class name. find(), back and print() look only at windows that the top activity owns.
 */
package com.evtabex.abenity.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.abenity.ui.activity.main.MainActivity_;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.StandInServer;

/**
 * The host's part of the start command (not a test: surefire runs it only when named): starts the
 * stand-in server, launches MainActivity_ as the launcher would, then plays the steps file named by
 * -Dsteps, one step a line, printing each screen:
 *   type ID TEXT | enter ID | click ID-or-TEXT | scroll ID | back | rotate | wait | print | screenshot FILE.png
 *   intent [action=A] [data=URI] [KEY=VALUE ...]   (opens MainActivity_ as a link or notification would)
 *   permission grant|deny   (answers the app's last permission request) | location LAT LON   (the device moves there)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScript {

    /**
     * Activity controllers with the newest at the head (push, peek, pop); play() puts the launch
     * screen at the bottom, and follow() pops finished screens only while more than one remains.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * The start request that created each pushed activity, kept so that when the activity
     * finishes, its result can go to the screen below if the request code is 0 or more.
     */
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    /**
     * One controller per service class name: a second start of the same service reuses it and only
     * runs startCommand again, and a stop removes and destroys it.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Controllers that were paused and stopped because another screen covered them; they are
     * restarted before they resume or take a new intent, and are destroyed without a second stop.
     */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /**
     * The last orientation the top activity requested, compared in follow() so that a request is
     * acted on only when it changes.
     */
    private int requested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /**
     * The notification listing printed last. Because it starts empty, a run with no notifications
     * prints no shade line until one appears.
     */
    private String lastShade = "";

    @Test
    public void play() throws Exception {
        StandInServer.start();
        // Registered before the launch, so outside intents the app resolves find a handler from
        // its first screen on.
        deviceApps();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume before the first settle.
        stack.push(Robolectric.buildActivity(MainActivity_.class, launch).setup());
        settle();
        print("start");
        // The path comes from the steps system property; if the property is missing, Paths.get
        // fails before any step runs.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")), StandardCharsets.UTF_8)) {
            line = line.trim();
            // Skipped lines are neither settled nor printed.
            if (line.isEmpty() || line.startsWith("#")) continue;
            step(line);
            settle();
            print(line);
        }
    }

    private void step(String line) throws Exception {
        // Splitting into at most three words keeps the TEXT of a type step whole, spaces included:
        // "type search hot soup" gives words[2] = "hot soup".
        String[] words = line.split("\\s+", 3);
        // Everything after the first space, for a click on text with spaces or an intent with
        // several parts; empty for one-word steps.
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        switch (words[0]) {
            case "type":
                ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                // The text may belong to a label inside a row, so the loop climbs to the nearest
                // clickable ancestor, as a finger on the label would hit the row; it stops at the
                // window's root view.
                View view = find(rest);
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                view.performClick();
                break;
            case "back":
                // roots() keeps the window manager's order, and the last entry is treated as the
                // topmost window.
                List<View> roots = roots();
                View top = roots.get(roots.size() - 1);
                // When the topmost window is the activity's own, the activity handles back;
                // otherwise a dialog or other window is on top.
                if (top == top().getWindow().getDecorView()) {
                    top().onBackPressed();
                } else {
                    // A dialog's window takes the key as the device's back button sends it.
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            // Masking imeOptions with IME_MASK_ACTION leaves only the action id, such as
            // IME_ACTION_SEARCH, without flag bits, which is the value that editor-action
            // listeners compare against.
            case "enter":
                // The keyboard's action key (search, done) on that field.
                ((TextView) find(words[1])).onEditorAction(((TextView) find(words[1])).getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            case "rotate":
                rotate();
                break;
            case "intent":
                // Always addressed to MainActivity_ by component, whatever the action; it is
                // started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity_.class));
                for (String part : rest.split("\\s+")) {
                    // Each part must be KEY=VALUE: without '=' indexOf gives -1 and substring
                    // throws. The value starts after the first '=', so a data URI may hold more
                    // '=' but no spaces. A value of digits, optionally negative, becomes a long
                    // extra, so "BUNDLE_PROVIDER_ID=101" puts 101L; any other value becomes a
                    // String extra.
                    String key = part.substring(0, part.indexOf('=')), value = part.substring(part.indexOf('=') + 1);
                    if (key.equals("action")) intent.setAction(value);
                    else if (key.equals("data")) intent.setData(Uri.parse(value));
                    else if (value.matches("-?\\d+")) intent.putExtra(key, Long.parseLong(value));
                    else intent.putExtra(key, value);
                }
                RuntimeEnvironment.getApplication().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "scroll":
                // Scrolls a list by half its height, bringing later rows on screen.
                View list = find(words[1]);
                // getHeight() is 0 before layout, so a list that has not been laid out does not
                // move.
                list.scrollBy(0, list.getHeight() / 2);
                break;
            case "permission":
                // The answer goes to the last request that the top activity made.
                ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
                // A new int array is all zeros, which equals PERMISSION_GRANTED, so a grant leaves
                // it unchanged and only a deny fills it. A grant also records the permissions on
                // the application, so later permission checks pass.
                int[] results = new int[asked.requestedPermissions.length];
                if (words[1].equals("grant")) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                break;
            case "location":
                Location location = new Location(LocationManager.NETWORK_PROVIDER);
                location.setLatitude(Double.parseDouble(words[1]));
                location.setLongitude(Double.parseDouble(words[2]));
                // Stamped with the current time, then handed to the top activity's LocationManager
                // shadow, which passes it to the listeners registered there.
                location.setTime(System.currentTimeMillis());
                shadowOf((LocationManager) top().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
                break;
            case "screenshot":
                screenshot(words[1]);
                break;
            // wait and print do nothing themselves; the settle and print that play() runs after
            // every step give them their effect.
            case "wait":
            case "print":
                break;
            default:
                // An unknown first word stops the run, with the whole line in the message.
                throw new IllegalArgumentException("Unknown step: " + line);
        }
    }

    /** The phone's own apps (browser, dialer, maps, mail, share) that take the links and texts the app hands out. */
    private static void deviceApps() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A single made-up activity takes every filter below, so any of these outside intents
        // resolves to a handler instead of to none.
        ComponentName apps = new ComponentName("device.apps", "device.apps.Links");
        pm.addActivityIfNotPresent(apps);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW), dial = new IntentFilter(Intent.ACTION_DIAL), send = new IntentFilter(Intent.ACTION_SEND);
        // One VIEW filter covers all the web, phone, map, text and mail schemes; DIAL takes only
        // tel, and SEND takes any MIME type.
        for (String scheme : new String[] {"http", "https", "tel", "geo", "sms", "smsto", "mms", "mmsto", "mailto"}) view.addDataScheme(scheme);
        dial.addDataScheme("tel");
        send.addDataType("*/*");
        for (IntentFilter filter : new IntentFilter[] {view, dial, send, new IntentFilter(Intent.ACTION_CHOOSER)}) {
            // An implicit intent passed to startActivity matches only filters that carry
            // CATEGORY_DEFAULT.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(apps, filter);
        }
    }

    private void rotate() {
        // Flips between portrait and landscape based on the top activity's current orientation.
        // The "+port" or "+land" qualifier is added to those from @Config rather than replacing
        // them, and configurationChange() applies the new configuration to the top controller
        // only.
        boolean land = top().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
        stack.peek().configurationChange();
    }

    private Activity top() {
        // The stack is never left empty, because follow() keeps at least one screen and never
        // removes the top in its sweep.
        return stack.peek().get();
    }

    /**
     * Runs the main looper, its clock going on as a device's would (animations end, delayed posts run), until the
     * app's background requests and their callbacks are done, following started activities.
     */
    private void settle() throws InterruptedException {
        // Loops until 1.5 s pass with the looper idle and follow() changing nothing, or 20 s in
        // all. Each round advances the looper clock by 50 ms and sleeps 50 ms so background
        // threads can post. A reply that arrives after 300 ms resets quietSince, so settle returns
        // no sooner than about 1.8 s after it started.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
            // || short-circuits: while the looper is busy, follow() is skipped and the queue is
            // drained first, and activity changes are followed only on an idle round.
            if (!shadowOf(Looper.getMainLooper()).isIdle() || follow()) quietSince = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The host draws no frames: one drawn here lets what slides on frames (the drawer) end as on a device.
        View decor = top().getWindow().getDecorView();
        // The decor view must have been laid out, because createBitmap throws on a zero width or
        // height.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs what the draw posted, such as the end of the drawer's slide.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activities the app asked for and closes the finished ones, as the system would. */
    private boolean follow() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult next;
        // Drains every start that the shadow reports; a plain startActivity call shows up here
        // with a negative request code.
        while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            changed = true;
            Intent intent = next.intent;
            ComponentName component = intent.getComponent();
            // Intents with no component or another package's component are only printed; nothing
            // is pushed, so the app stays on the same screen.
            if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                System.out.println("-> started outside the app: " + intent.toUri(0));
                continue;
            }
            Class<? extends Activity> type;
            try {
                // asSubclass throws ClassCastException if the named class is not an Activity.
                type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // With CLEAR_TOP, the stack is searched from the top down for a living instance of the
            // started type, and every screen above the first one found is popped and destroyed; if
            // none is found, nothing is popped.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                    if (c.get().getClass() == type && !c.get().isFinishing()) {
                        while (stack.peek() != c) stack.pop().pause().stop().destroy();
                        break;
                    }
                }
            }
            // && binds tighter than ||: a top that is not finishing takes the intent itself when
            // it is of the started type and SINGLE_TOP is set, or whenever both it and the target
            // are MainActivity_, so a link or notification never stacks a second main screen.
            if (!top().isFinishing() && (top().getClass() == type && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                    || top().getClass() == MainActivity_.class && type == MainActivity_.class)) {
                // A screen that was covered starts again before it takes the intent, as on a device
                if (stopped.remove(stack.peek())) stack.peek().restart().newIntent(intent).resume();
                else stack.peek().newIntent(intent);
            } else {
                // A screen that finished as it started this one goes once its pending work has run
                ActivityController<? extends Activity> finished = top().isFinishing() ? stack.pop() : null;
                // A living top is covered rather than finished: it is paused, stopped and
                // remembered so that it can be restarted when it is on top again.
                if (finished == null) stopped.add(stack.peek().pause().stop());
                ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
                // Only a start made for a result (request code 0 or more) gives the new screen a
                // calling activity. top() here is still the starter, because the push comes on the
                // next line.
                shadowOf(started.get()).setCallingActivity(next.requestCode >= 0 ? top().getComponentName() : null);
                stack.push(started);
                // Keyed by the new activity, so its result can be routed back when it finishes.
                requests.put(started.get(), next);
                if (finished != null) {
                    // One second of looper time lets the finished screen's pending posts run
                    // before it is destroyed.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    finished.pause().stop().destroy();
                }
            }
        }
        // Pops finished screens from the top but never the last one. A screen uncovered this way
        // is restarted if it was stopped, receives the popped screen's result only if that screen
        // was started for a result, and is then resumed.
        while (stack.size() > 1 && top().isFinishing()) {
            changed = true;
            ActivityController<? extends Activity> done = stack.pop();
            ShadowActivity finished = shadowOf(done.get());
            ShadowActivity.IntentForResult request = requests.remove(done.get());
            done.pause().stop().destroy();
            if (stopped.remove(stack.peek())) stack.peek().restart();
            if (request != null && request.requestCode >= 0)
                shadowOf(top()).receiveResult(request.intent, finished.getResultCode(), finished.getResultIntent());
            stack.peek().resume();
        }
        // Finished activities under the top are gone too, as the system destroys them.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c != stack.peek() && c.get().isFinishing()) {
                // changed takes remove's result, which is true because c came from the stack. A
                // screen that was not already stopped is stopped first, so destroy always follows
                // a stop.
                changed = stack.remove(c);
                requests.remove(c.get());
                (stopped.remove(c) ? c : c.stop()).destroy();
            }
        }
        // Turns the screen when the app asks for landscape, as the system would.
        if (top().getRequestedOrientation() != requested && (requested = top().getRequestedOrientation()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && top().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // requested is updated inside the condition whenever the request changes, so a
            // landscape request rotates once; a later change to another value is recorded without
            // rotating.
            changed = true;
            rotate();
        }
        // Runs the services the app starts and ends those it stops
        Intent service;
        // Each class name gets a controller once, built with its first start intent; every start,
        // including the first, then runs startCommand with flags 0 and start id 0.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            changed = true;
            String name = service.getComponent().getClassName();
            System.out.println("-> service started: " + name);
            try {
                if (!services.containsKey(name))
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.get(name).startCommand(0, 0);
        }
        // A stop for a service that was never started here is printed, but there is nothing to
        // destroy.
        while ((service = shadowOf(app).getNextStoppedService()) != null) {
            changed = true;
            System.out.println("-> service stopped: " + service.getComponent().getClassName());
            ServiceController<? extends Service> ended = services.remove(service.getComponent().getClassName());
            if (ended != null) ended.destroy();
        }
        // True when anything was started, finished, rotated or stopped; settle() treats that as
        // activity and restarts its quiet period.
        return changed;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // Every attached window's root, kept only if it is shown and owned by the top screen, in
        // the window manager's order.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root != null && root.isShown() && ownedByTop(root)) roots.add(root);
        }
        return roots;
    }

    /** Whether a window is the top activity's own, or one of its dialogs, rather than a screen below it. */
    private boolean ownedByTop(View root) {
        for (ActivityController<? extends Activity> c : stack) {
            // Decor views of activities on the stack count only for the top one, so a covered
            // screen's window is dropped even when isShown() holds.
            if (root == c.get().getWindow().getDecorView()) return c == stack.peek();
        }
        Context context = root.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context == top() || !(context instanceof Activity);
    }

    /** The shown view with that id name, or else with that visible text (or an image's label), topmost window first. */
    private View find(String idOrText) {
        // 0 when no id resource has that name, in which case only the text search below is used.
        int id = top().getResources().getIdentifier(idOrText, "id", top().getPackageName());
        List<View> roots = roots();
        // Splits only at a colon followed by digits up to the end: "tvTitle:2" gives ["tvTitle",
        // "2"], while "Save: 10% off" stays whole because its colon is followed by a space.
        String[] nth = idOrText.split(":(?=\\d+$)");
        if (nth.length == 2) {
            // "ID:N": the Nth shown view with that id in the topmost window, as a list's rows share their ids.
            List<View> found = new ArrayList<>();
            withId(roots.get(roots.size() - 1), top().getResources().getIdentifier(nth[0], "id", top().getPackageName()), found);
            // N counts from 1 in depth-first order over the shown views of the topmost window
            // only; an N larger than the count throws IndexOutOfBoundsException.
            return found.get(Integer.parseInt(nth[1]) - 1);
        }
        // Ids are tried in every window, topmost first, before any text, so an id name wins over
        // the same words shown as text.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = id != 0 ? roots.get(i).findViewById(id) : null;
            // findViewById can return a hidden view, so visibility is checked again.
            if (found != null && found.isShown()) return found;
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = findText(roots.get(i), idOrText);
            if (found != null) return found;
        }
        throw new IllegalArgumentException("Nothing on screen has the id or text: " + idOrText);
    }

    private void withId(View view, int id, List<View> found) {
        // A hidden view hides its whole subtree, so the recursion stops there.
        if (!view.isShown()) return;
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) withId(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private View findText(View view, String text) {
        if (!view.isShown()) return null;
        // TextViews match on their trimmed text, ignoring case; other views, such as images, match
        // on their content description. The search is depth-first and the first match wins.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())) return view;
        if (!(view instanceof TextView) && text.equalsIgnoreCase(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void print(String step) {
        // A header such as "=== back -> MainActivity_ (2 screens)"; the screen count appears only
        // when more than one screen is stacked.
        System.out.println("\n=== " + step + " -> " + top().getClass().getSimpleName()
                + (stack.size() > 1 ? " (" + stack.size() + " screens)" : ""));
        for (View root : roots()) {
            // Every window other than the top activity's own is set apart by a marker line.
            if (root != top().getWindow().getDecorView()) System.out.println("  --- window ---");
            printTexts(root);
        }
        // The posted notifications, whenever they change
        StringBuilder shade = new StringBuilder();
        NotificationManager notifications = (NotificationManager) top().getSystemService(Context.NOTIFICATION_SERVICE);
        // One line per notification: its title, its text, and the intent its content PendingIntent
        // would send, as a URI.
        for (Notification n : shadowOf(notifications).getAllNotifications())
            shade.append("  --- notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(": ")
                    .append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append(" -> ")
                    .append(shadowOf(n.contentIntent).getSavedIntent().toUri(0)).append('\n');
        // When all notifications go away after some were shown, "none" is printed once.
        if (!shade.toString().equals(lastShade)) System.out.print(shade.length() > 0 ? shade : "  --- notifications: none\n");
        lastShade = shade.toString();
    }

    private void printTexts(View view) {
        if (!view.isShown()) return;
        // A shown web page is the URL its WebView loaded.
        if (view instanceof WebView) System.out.println("  [web page: " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim().replace('\n', ' ');
            // Ids are printed as their resource entry names; a view with no positive id prints an
            // empty name.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            // Fields always print, even when empty, as [id: text]; checkable views print [x] or [
            // ] before their text; other text views print only when not empty.
            if (view instanceof EditText) System.out.println("  [" + id + ": " + text + "]");
            else if (view instanceof Checkable) System.out.println("  " + (((Checkable) view).isChecked() ? "[x] " : "[ ] ") + text);
            else if (!text.isEmpty()) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Draws the activity and, centred over it, each other window, into a PNG file. */
    private void screenshot(String file) throws Exception {
        // The bitmap has the size of the activity's window, and other windows are drawn centred on
        // it: a 300 px wide dialog on a 720 px screen is shifted right by (720 - 300) / 2 = 210
        // px.
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A video's TextureView shows no frames here and would blank the window under it: it is left out.
        List<View> videos = new ArrayList<>();
        for (View root : roots()) videos(root, videos);
        // Hidden only while drawing and made visible again afterwards, so later steps see the
        // screen unchanged.
        for (View video : videos) video.setVisibility(View.INVISIBLE);
        for (View root : roots()) {
            canvas.save();
            // Only the activity's own window stays at the top edge; other windows are also centred
            // vertically.
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, root == decor ? 0 : (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        for (View video : videos) video.setVisibility(View.VISIBLE);
        // A relative file name is resolved against the working directory of the run.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void videos(View view, List<View> found) {
        // Only shown TextureViews are collected, so ones that were already hidden are not made
        // visible after the screenshot.
        if (view instanceof TextureView && view.isShown()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) videos(((ViewGroup) view).getChildAt(i), found);
        }
    }
}
