// Stand-in for the device that hosts the app: starts the manifest's launcher activity in Robolectric
// as Android would, lets the main looper run (network answers arrive on it) while drawing frames,
// keeps the activities the app starts as a stack (a finished one hands its result to the one that
// asked and resumes the one beneath; only the top one's window is visible and has focus), turns the
// device, and reads or saves what the screen shows. Used by the start command and the tests.
package ecnethost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowInstrumentation;

public final class AppHost {
    /** The activities shown, the top one last. */
    private static final List<Screen> stack = new ArrayList<>();
    private static Bitmap frame;

    static {
        // On a device Retrofit hands Call callbacks to the main thread: it picks that platform when the VM reads as Dalvik.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** An activity with the intent that started it and the activity that asked for its result (or null). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Activity requester;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Activity requester) {
            this.controller = controller;
            this.intent = intent;
            this.requester = requester;
        }
    }

    private AppHost() {
    }

    /** Starts the MAIN/LAUNCHER activity that the manifest names, then lets it run until the screen settles. */
    public static Activity launch() throws Exception {
        // As the device does before the app runs: create the content providers the manifest declares.
        PackageInfo pkg = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo p : pkg.providers == null ? new ProviderInfo[0] : pkg.providers) {
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        stack.clear();
        // A phone is used by touch: its windows are in touch mode (a tapped field keeps its focus).
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // Frames come at the display's pace as the clock runs, not all at once: a view that keeps
        // animating (a shown window's scroll bars, a focused field) is drawn frame by frame, as on a device.
        ShadowChoreographer.setPaused(true);
        start(main, null);
        settle(4000);
        return current();
    }

    /** Runs the main looper, its clock keeping pace with real time, for that long: background requests answer meanwhile. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            current();
            drawFrame();
            sleep(20);
        }
    }

    /** Runs the main looper until the condition holds (or the time is up); returns the condition. */
    public static boolean await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            current();
            drawFrame();
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /**
     * The activity on top, whose window shows and has focus. Each activity that it started is created
     * on top of it (it is paused and hidden meanwhile); a finished top one is closed, its result goes
     * to the activity that asked for it, and the one beneath is resumed and shown again.
     */
    public static Activity current() {
        while (!stack.isEmpty()) {
            Screen top = stack.get(stack.size() - 1);
            Activity activity = top.controller.get();
            IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                // The same start is read off the plain list too: that list keeps what the host leaves (views, dials, shares).
                if (shadowOf(activity).peekNextStartedActivity() == next.intent) {
                    shadowOf(activity).getNextStartedActivity();
                }
                top.controller.pause();
                show(top.controller, false);
                start(next.intent, next.requestCode >= 0 ? activity : null);
                if (activity.isFinishing()) {
                    stack.remove(top);
                    close(top);
                }
            } else if (next == null && activity.isFinishing() && stack.size() > 1) {
                stack.remove(top);
                Screen below = stack.get(stack.size() - 1);
                top.controller.pause();
                show(top.controller, false);
                if (top.requester == below.controller.get()) {
                    shadowOf(below.controller.get()).receiveResult(top.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                below.controller.resume().topActivityResumed(true);
                show(below.controller, true);
                shadowOf(Looper.getMainLooper()).idle();
                close(top);
            } else if (next == null) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Creates the intent's activity on top and shows it. As on a device, the window is laid out
     * before any answer that came meanwhile reaches it: a sync barrier holds the main looper's
     * messages (but the frame's own) over the first frame. Then its window shows and gets focus.
     */
    private static void start(Intent intent, Activity requester) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            MessageQueue queue = Looper.getMainLooper().getQueue();
            int barrier = queue.postSyncBarrier();
            ActivityController<? extends Activity> controller;
            try {
                controller = Robolectric.buildActivity(type, intent).setup();
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
                show(controller, true);
            } finally {
                queue.removeSyncBarrier(barrier);
            }
            stack.add(new Screen(controller, intent, requester));
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device turns: as Android does for an activity that does not handle the change itself, the top one is recreated. */
    public static Activity rotate() {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1).controller;
        RuntimeEnvironment.setQualifiers(top.get().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? "+port" : "+land");
        top.configurationChange().visible();
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        show(top, true);
        shadowOf(Looper.getMainLooper()).idle();
        return current();
    }

    /** As a device's window manager does: the window of the activity on top is visible and has focus, a covered one neither. */
    private static void show(ActivityController<? extends Activity> controller, boolean top) {
        controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(top);
        controller.windowFocusChanged(top);
    }

    private static void close(Screen screen) {
        screen.controller.stop().destroy();
    }

    /** Draws the top window as a device's frame does, so running scrolls and animations go on. */
    private static void drawFrame() {
        if (stack.isEmpty()) {
            return;
        }
        View root = stack.get(stack.size() - 1).controller.get().getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(frame));
        }
    }

    /** The texts the screen shows, top to bottom: each shown TextView's text, or an empty field's hint. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                out.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
