/*
 * Drives the app under Robolectric as a scripted phone session. It reads step lines from the file
 * named by the start.steps property and launches activities into its own stack of
 * ActivityControllers. It sends synthesized touches and keys to the top window and, after each
 * step, runs the main looper and prints a report. The stack and requestCodes lists stay paired by
 * index, as do dying and dyingAt, and outside holds an intent started for a result outside the
 * app's package. Each step is followed by settle, which applies starts and finishes, and then by
 * report. find, tap and report all work on the top window that windows() reads by reflection from
 * WindowManagerGlobal.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone for the start command: Robolectric creates the app's Application; this class starts
 * activities as the system would (a stack, results, CLEAR_TOP / single-top), and follows the steps:
 *
 * <pre>
 *   start ACTIVITY [key=value | key:i=1 | key:b=true ...]   first step only; default: the launcher
 *   click ID-NAME|TEXT        tap the view (by id name, else by its text) in the top window
 *   longclick ID-NAME|TEXT    long-press it
 *   type ID-NAME TEXT         put TEXT into the text field
 *   swipe ID-NAME left|right|up|down   drag across the view
 *   grant PERMISSION ...      allow the app these permissions; an open permission prompt then answers
 *   notification              tap the app's latest notification in the shade
 *   back                      press the back key
 *   wait MS                   let MS milliseconds pass (the main looper runs, background work finishes)
 *   shot FILE.png             draw the top window with the windows under it
 * </pre>
 * After each step it prints the top window's visible texts and the id names of its clickable views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class AppRun {
    /**
     * Used for resource id lookup, the launcher query, the in-app check in launch and the short
     * class names of start steps.
     */
    private static final String PACKAGE = "com.wx.calendar.lightand";
    /**
     * Bottom to top; the last entry is the top activity, and every entry has its request code at
     * the same index in requestCodes.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * -1 for an activity not started for a result; remove takes both entries at the same index so
     * the pairing holds.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * Finished activities waiting to be stopped and destroyed; dyingAt holds each one's due time
     * on the uptime clock at the same index.
     */
    private final List<ActivityController<? extends Activity>> dying = new ArrayList<>();
    private final List<Long> dyingAt = new ArrayList<>();
    /**
     * Compared by identity in report, so each request object is printed once.
     */
    private ShadowActivity.PermissionsRequest lastPermissions;
    /**
     * Set only for a start for a result whose target is not an activity of this package; back
     * cancels it and grant answers it when it is the permission prompt.
     */
    private Intent outside;
    private CharSequence lastToast;

    @Test
    public void run() throws Exception {
        // System.getProperty gives null when start.steps is unset, and new File(null) then throws
        // NullPointerException, so StartApp must set it first.
        List<String> steps = new ArrayList<>(Files.readAllLines(new File(System.getProperty("start.steps")).toPath(), StandardCharsets.UTF_8));
        // The phone is set to China's time, as the app and its sample data assume.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        // A phone's shared storage is mounted (Robolectric's default is "removed").
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Trimming before the filter lets an indented "#" line count as a comment and drops lines
        // of only spaces.
        steps.replaceAll(String::trim);
        steps.removeIf(line -> line.isEmpty() || line.startsWith("#"));
        // Without a leading start step, the launcher activity opens and is reported before any
        // step runs.
        if (steps.isEmpty() || !steps.get(0).startsWith("start ")) {
            launch(launcherIntent(), -1);
            settle(300);
            report("(launch)");
        }
        for (String line : steps) {
            if (line.startsWith("start ")) {
                // A later start step opens another activity on top of the stack; the words after
                // the class name become extras.
                launch(startIntent(line.substring(6).trim().split("\\s+")), -1);
            } else {
                // With no activity there is no top window, so every step but start is skipped
                // rather than failing.
                if (stack.isEmpty()) {
                    System.out.println("== the app has no screen open; step skipped: " + line);
                    continue;
                }
                try {
                    // find throws IllegalArgumentException when no shown view matches, and type
                    // throws ClassCastException on a view that is not a TextView; both are printed
                    // and the run goes on.
                    step(line);
                } catch (IllegalArgumentException | ClassCastException wrongStep) {
                    System.out.println("== step not done: " + wrongStep.getMessage());
                }
            }
            // A wait step spends its time here, since step does nothing for it; for example "wait
            // 2000" settles for 2000 ms, and every other step settles for 300 ms.
            settle(line.startsWith("wait ") ? Long.parseLong(line.substring(5).trim()) : 300);
            report(line);
        }
    }

    // ---------------------------------------------------------------- steps

    private void step(String line) throws Exception {
        // A limit of 3 keeps the text of a type step whole: "type note hello world" gives "type",
        // "note" and "hello world".
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "click":
                // The key is everything after "click ", so a text with spaces still matches; parts
                // is not used here.
                tap(find(line.substring(6).trim()), false);
                break;
            case "longclick":
                // "longclick " is ten characters long; the rest of the line is the key.
                tap(find(line.substring(10).trim()), true);
                break;
            case "type": {
                View view = find(parts[1]);
                // Focus moves to the field as a tap would give it, and then the text is replaced
                // whole, not typed key by key; a missing text gives an empty field.
                view.requestFocus();
                ((TextView) view).setText(parts.length > 2 ? parts[2] : "");
                break;
            }
            case "swipe":
                // In swipe, any direction word other than left, right or up drags down.
                swipe(find(parts[1]), parts[2]);
                break;
            case "back":
                back();
                break;
            case "wait":
                break;
            case "notification": {
                android.app.NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
                List<android.app.Notification> shown = shadowOf(manager).getAllNotifications();
                if (shown.isEmpty()) {
                    System.out.println("== no notification is shown");
                    break;
                }
                // The last entry of getAllNotifications is taken as the latest one.
                android.app.Notification notification = shown.get(shown.size() - 1);
                System.out.println("== tapping the notification: " + notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                        + " / " + notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
                // Sends the content PendingIntent as a tap in the shade would.
                notification.contentIntent.send();
                break;
            }
            case "grant":
                // The words after "grant " are the permission names.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(line.substring(6).trim().split("\\s+"));
                // The grant also closes the outside screen, but only when that screen is the
                // permission prompt.
                if (outside != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(outside.getAction())) {
                    // The prompt closes and answers with the state of each permission it asked for.
                    String[] names = outside.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    int[] results = new int[names.length];
                    // Each answer is read after the grant, so a name that was asked for but not
                    // granted comes back denied.
                    for (int i = 0; i < names.length; i++) results[i] = top().checkSelfPermission(names[i]);
                    Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
                    // outside is cleared before the answer goes out, so a later report no longer
                    // marks it and back does not cancel it a second time.
                    Intent prompt = outside;
                    outside = null;
                    // Hands the answer to the top activity for the request that started the
                    // prompt.
                    shadowOf(top()).receiveResult(prompt, Activity.RESULT_OK, answer);
                }
                break;
            case "shot":
                shot(new File(line.substring(5).trim()));
                break;
            default:
                // An unknown step is only printed; the run carries on with the next line.
                System.out.println("== unknown step: " + line);
        }
    }

    /**
     * Looks for the key as an id name in the app's package first, then as a TextView's exact text.
     * getIdentifier gives 0 for an unknown name, and then only the text match runs. The first pass
     * needs a non-empty visible rect on screen, and the second accepts any view in a VISIBLE
     * chain. For example, a "save" button scrolled out of view is missed by the first pass and
     * returned by the second, and tap then scrolls it into sight.
     */
    private View find(String key) {
        View root = topWindow();
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(key, "id", PACKAGE);
        // What is on the screen first, as a person sees it; else a view that can be scrolled to.
        for (boolean onScreen : new boolean[] {true, false}) {
            Predicate<View> visible = v -> !onScreen || v.getGlobalVisibleRect(new android.graphics.Rect());
            View view = id == 0 ? null : findShown(root, v -> v.getId() == id && visible.test(v));
            // contentEquals compares the whole text, case included, so "Save" does not match the
            // key "save".
            if (view == null) view = findShown(root, v -> v instanceof TextView && key.contentEquals(((TextView) v).getText()) && visible.test(v));
            if (view != null) return view;
        }
        throw new IllegalArgumentException("no shown view with id name or text '" + key + "'");
    }

    /**
     * Depth-first in child order, returning the first match. A subtree under an INVISIBLE or GONE
     * view is skipped whole, even when its children are VISIBLE themselves.
     */
    private static View findShown(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger on the view's centre: the touch goes through the window as on a phone. */
    public static void tap(View view, boolean longPress) {
        // A view with no width or height has no centre to touch. The walk goes up to the nearest
        // clickable (or long-clickable) ancestor, falls back to the view itself, and calls
        // performClick or performLongClick directly.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            View target = view;
            while (target != null && !(longPress ? target.isLongClickable() : target.isClickable())) {
                target = target.getParent() instanceof View ? (View) target.getParent() : null;
            }
            if (target == null) target = view;
            if (longPress) target.performLongClick();
            else target.performClick();
            return;
        }
        // requestRectangleOnScreen with immediate set asks the scrolling parents to bring the
        // whole view in. Idling the looper lets the scroll and the layout apply before the centre
        // is read.
        if (!view.getGlobalVisibleRect(new android.graphics.Rect())) {
            // Scroll it into sight first, as a person would.
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int[] at = centre(view);
        long down = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Dispatching at the root, not the view, lets parents intercept and the view under the
        // point receive the touch, as with a real finger.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Advances the looper so the long-press delay that the down posted has passed before the
        // up arrives.
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    /**
     * Drags from the view's centre by 40% of its size. For example, a 360-px-wide view swiped left
     * goes from x 180 to x 36. Ten moves, each after 10 ms of looper time, make a steady 100 ms
     * drag, and the last move lands at the full offset before the up.
     */
    private void swipe(View view, String direction) {
        int[] at = centre(view);
        float dx = 0, dy = 0;
        float w = view.getWidth() * 0.4f, h = view.getHeight() * 0.4f;
        switch (direction) {
            case "left": dx = -w; break;
            case "right": dx = w; break;
            case "up": dy = -h; break;
            default: dy = h; break;
        }
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    at[0] + dx * i / 10, at[1] + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + dx, at[1] + dy, 0));
    }

    /** The view's centre in its window; getLocationInWindow gives where its own transform (rotation, scale) puts its corner. */
    private static int[] centre(View view) {
        // getLocationInWindow already holds the parents' offsets and where the view's own matrix
        // puts its top-left corner.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float[] corner = {0, 0, view.getWidth() / 2f, view.getHeight() / 2f};
        view.getMatrix().mapPoints(corner);
        // Mapping (0,0) and the half size through the view's matrix gives the transformed centre
        // offset. For an untransformed 100x40 view at (20,300), the offsets are (0,0) and (50,20),
        // so the centre is (70,320).
        return new int[] {Math.round(at[0] + corner[2] - corner[0]), Math.round(at[1] + corner[3] - corner[1])};
    }

    private void back() {
        // While an outside screen is open, back cancels it with RESULT_CANCELED and no data, and
        // no key reaches the app.
        if (outside != null) {
            shadowOf(top()).receiveResult(outside, Activity.RESULT_CANCELED, null);
            outside = null;
            return;
        }
        View root = topWindow();
        long now = SystemClock.uptimeMillis();
        boolean handled = root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        handled |= root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        // When neither key event is handled, the top activity gets onBackPressed directly; if it
        // finishes, settle then removes it.
        if (!handled) top().onBackPressed();
    }

    /** The windows from the bottom (the activity) to the top, each drawn where it sits. */
    private void shot(File file) throws Exception {
        // The list starts with the activity's decor, so the bitmap takes its size, and the windows
        // above it are drawn over it in order.
        List<View> roots = windows();
        View first = roots.get(0);
        int width = first.getWidth(), height = first.getHeight();
        // Math.max keeps a window that was not laid out from giving a zero size, which
        // createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            WindowManager.LayoutParams lp = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) root.getLayoutParams() : null;
            // Before a window with FLAG_DIM_BEHIND is drawn, everything below it is darkened; a
            // dimAmount of 0.5 gives black at alpha 127.
            if (root != first && lp != null && (lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            int x = 0, y = 0;
            if (root != first) {
                int gravity = lp == null ? Gravity.CENTER : lp.gravity;
                // Upper windows are always centred across, and their horizontal gravity is not
                // read. On a 360x760 screen, a centred 300x200 dialog lands at (30,280), and one
                // with bottom gravity at (30,560).
                x = (width - root.getWidth()) / 2;
                y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? height - root.getHeight()
                        : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? 0 : (height - root.getHeight()) / 2;
            }
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        // A bare file name has no parent and is written in the working folder.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote " + file.getAbsolutePath());
    }

    // ---------------------------------------------------------------- the system's part

    private Intent launcherIntent() {
        // The first activity that answers MAIN with the LAUNCHER category in this package is used.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("the manifest names no launcher activity: give a start step");
        return main.setClassName(PACKAGE, found.get(0).activityInfo.name);
    }

    private static Intent startIntent(String[] words) {
        // "MainActivity" and ".MainActivity" both become PACKAGE + ".MainActivity", and a name
        // that already starts with the package stays as it is.
        String name = words[0].startsWith(PACKAGE + ".") ? words[0] : PACKAGE + (words[0].startsWith(".") ? "" : ".") + words[0];
        Intent intent = new Intent().setClassName(PACKAGE, name);
        for (int i = 1; i < words.length; i++) {
            // Splitting at the first "=" only lets a value hold "=". "n:i=3" gives an int, and
            // "f:b=yes" gives false, since parseBoolean accepts only "true" in any case. A bare
            // "key" gives an empty string.
            String[] kv = words[i].split("=", 2);
            if (kv[0].endsWith(":i")) intent.putExtra(kv[0].substring(0, kv[0].length() - 2), Integer.parseInt(kv[1]));
            else if (kv[0].endsWith(":b")) intent.putExtra(kv[0].substring(0, kv[0].length() - 2), Boolean.parseBoolean(kv[1]));
            else intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return intent;
    }

    private Activity top() {
        // The caller must make sure the stack is not empty.
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo info;
        try {
            info = component == null ? null : pm.getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        // info is null whenever component is null, so the short-circuit keeps getPackageName from
        // being called on null.
        if (info == null || !PACKAGE.equals(component.getPackageName())) {
            System.out.println("== started outside the app: " + intent);
            // An outside screen that is to answer stays open until 'back', which cancels it.
            if (requestCode >= 0) outside = intent;
            return;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        // Any manifest launch mode other than standard counts as single-top, and singleTask also
        // clears the top.
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        int existing = -1;
        // Searches from the top, so the most recent instance of the class is the one reused.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass() == type) {
                existing = i;
                break;
            }
        }
        // Activities above the found one are removed as finished, with no result delivered. A
        // single-top instance that is not finishing then gets onNewIntent and is resumed;
        // otherwise the old instance is destroyed at once and a new one is built. With A, B, C on
        // the stack, starting B with only CLEAR_TOP under the standard mode removes C, destroys B
        // and builds a new B over A.
        if (existing >= 0 && (clearTop || (singleTop && existing == stack.size() - 1))) {
            while (stack.size() - 1 > existing) remove(stack.size() - 1, true, false);
            if (singleTop) {
                ActivityController<? extends Activity> controller = stack.get(existing);
                if (!controller.get().isFinishing()) {
                    controller.newIntent(intent);
                    bringBack(controller);
                    return;
                }
            }
            remove(existing, false, false);
        }
        // The old top is paused, the new one is created and resumed by setup, and only then is the
        // old one stopped, in Android's own order.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (!stack.isEmpty()) stack.get(stack.size() - 1).stop();
        stack.add(controller);
        // The code is pushed with the controller so the two lists keep the same indices.
        requestCodes.add(requestCode);
    }

    private void bringBack(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        // Only an activity that is not resumed is brought back. restart fits one that was stopped,
        // and for one that is only paused the thrown exception is ignored before it is resumed.
        if (!activity.isResumed()) {
            try {
                controller.restart();
            } catch (RuntimeException alreadyStarted) {
                // started but not resumed: resume below
            }
            controller.resume().topActivityResumed(true);
        }
    }

    /**
     * Takes an activity off the stack. One that finished (or was cleared off by CLEAR_TOP) is
     * stopped and destroyed half a second later, as Android does once the next one is shown; one
     * replaced by a new instance of itself goes at once. A finished one's result goes to its caller.
     */
    private void remove(int index, boolean finished, boolean deliverResult) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        Activity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        // Only a resumed activity is paused here; a paused or stopped one goes straight on.
        if (activity.isResumed()) controller.pause();
        if (finished) {
            dying.add(controller);
            // The 500 ms is on the uptime clock, which settle's looper idling moves forward;
            // settle destroys the activity once that time is reached.
            dyingAt.add(SystemClock.uptimeMillis() + 500);
        } else {
            destroy(controller);
        }
        // A result goes only to the activity just below, and only when the removed one was the top
        // and was started for a result. For example, with A and B where B has code 7, B finishing
        // gives index 1 and a new size of 1, so A gets onActivityResult(7, ...). Removing a middle
        // activity delivers nothing.
        if (deliverResult && requestCode >= 0 && index > 0 && index == stack.size()) {
            shadowOf(stack.get(index - 1).get()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    private static void destroy(ActivityController<? extends Activity> controller) {
        // stop throws for an activity that was already stopped when it was covered; that exception
        // is ignored so destroy still runs.
        if (controller.get().isDestroyed()) return;
        try {
            controller.stop();
        } catch (RuntimeException alreadyStopped) {
            // stopped when it was covered
        }
        controller.destroy();
    }

    /** Runs the main looper for ms (background threads get the real time too), then applies starts and finishes. */
    private void settle(long ms) throws Exception {
        // Each turn advances the looper's clock by 10 ms but sleeps only 5 ms of real time, so the
        // app's clock can move ahead of the wall clock. The do-while makes even "wait 0" run one
        // turn.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
            // Walking backwards lets entries be removed by index without skipping any.
            for (int i = dying.size() - 1; i >= 0; i--) {
                if (SystemClock.uptimeMillis() >= dyingAt.get(i)) {
                    dyingAt.remove(i);
                    destroy(dying.remove(i));
                }
            }
            boolean changed = true;
            // Repeats until a pass changes nothing, because a launch can lead to a finish and a
            // finish can expose a new start. For example, if A starts B for a result and B
            // finishes in onCreate, the next pass removes B, gives A the result and resumes A.
            while (changed) {
                changed = false;
                // Only the top activity's queue is read, and each call takes one start off it; a
                // code below zero is treated as not for a result.
                ShadowActivity.IntentForResult next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
                if (next != null) {
                    launch(next.intent, next.requestCode);
                    changed = true;
                }
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).get().isFinishing()) {
                        boolean wasTop = i == stack.size() - 1;
                        remove(i, true, true);
                        // The activity below resumes only when the removed one was the top.
                        if (wasTop && !stack.isEmpty()) bringBack(stack.get(stack.size() - 1));
                        changed = true;
                    }
                }
            }
        } while (System.currentTimeMillis() < end);
    }

    @SuppressWarnings("unchecked")
    private List<View> windows() throws Exception {
        // WindowManagerGlobal's private mViews list of window roots is copied so later changes do
        // not disturb the loop; its order is taken as bottom to top.
        Field field = WindowManagerGlobal.class.getDeclaredField("mViews");
        field.setAccessible(true);
        List<View> all = new ArrayList<>((List<View>) field.get(WindowManagerGlobal.getInstance()));
        List<View> shown = new ArrayList<>();
        View activityRoot = stack.isEmpty() ? null : top().getWindow().getDecorView();
        if (activityRoot != null) shown.add(activityRoot);
        // With no activity, every attached VISIBLE root counts as above.
        boolean above = activityRoot == null;
        for (View v : all) {
            if (v == activityRoot) {
                above = true;
                continue;
            }
            // Windows opened after the activity's, and its own dialogs opened before it showed;
            // not those of a finished activity that is still going away.
            Activity owner = activityOf(v);
            boolean goingAway = (owner != null && owner.isFinishing());
            for (ActivityController<? extends Activity> d : dying) goingAway |= d.get().getWindow().getDecorView() == v;
            // A root is kept when it comes after the activity's decor or belongs to the top
            // activity, which covers dialogs added before the decor. It must also not belong to a
            // finishing or dying activity, and it must be attached and VISIBLE.
            if ((above || owner == (stack.isEmpty() ? null : top())) && !goingAway
                    && v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE) shown.add(v);
        }
        return shown;
    }

    private static Activity activityOf(View view) {
        android.content.Context context = view.getContext();
        // Unwraps ContextWrapper layers such as a dialog's themed context until it reaches an
        // Activity or a plain context, and gives null when there is none.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private View topWindow() {
        try {
            // The last window is the one on top; a reflection error is rethrown unchecked so
            // callers need not declare it.
            List<View> roots = windows();
            return roots.get(roots.size() - 1);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void report(String step) {
        StringBuilder out = new StringBuilder("== after '" + step + "': ");
        if (stack.isEmpty()) {
            System.out.println(out.append("no screen open (the app has finished)"));
            return;
        }
        out.append(top().getClass().getSimpleName());
        if (outside != null) out.append(" (under a screen outside the app; 'back' leaves it)");
        View root = topWindow();
        // Adds the class of a window above the activity, such as a dialog's root, so the report
        // shows that it covers the screen.
        if (root != top().getWindow().getDecorView()) out.append(" + window ").append(root.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        List<String> clickable = new ArrayList<>();
        collect(root, texts, clickable);
        out.append("\n   texts: ").append(String.join(" | ", texts));
        out.append("\n   clickable: ").append(String.join(" ", clickable));
        ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        // Permissions and toasts are printed only when the object differs by identity from the one
        // last reported.
        if (asked != null && asked != lastPermissions) {
            out.append("\n   asks for permissions: ").append(String.join(" ", asked.requestedPermissions));
            lastPermissions = asked;
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            out.append("\n   toast: ").append(toast);
            lastToast = toast;
        }
        System.out.println(out);
    }

    /**
     * Collects in pre-order. Newlines in a text become spaces so each text stays on one line of
     * the report. A VISIBLE view with zero width skips the on-screen test and is kept.
     */
    private static void collect(View view, List<String> texts, List<String> clickable) {
        // Only what shows: a page beside the pager's current one, or a row scrolled away, does not.
        if (view.getVisibility() != View.VISIBLE || (view.getWidth() > 0 && !view.getGlobalVisibleRect(new android.graphics.Rect()))) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString().replace('\n', ' '));
        }
        if ((view.isClickable() || view.isLongClickable()) && view.getId() != View.NO_ID) {
            try {
                clickable.add(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                // An id with no resource name is listed in hex, so id 5 shows as "#5".
                clickable.add("#" + Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts, clickable);
        }
    }
}
