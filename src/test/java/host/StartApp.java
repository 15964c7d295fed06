/*
 * start() launches the first launcher activity, then loops. runUntilNextStart() waits until the
 * current screen starts another activity, show() captures that screen, and the lifecycle winds it
 * down before the next intent is launched. Every wait goes through run(), which advances the main
 * looper and sleeps in real time in 50 ms steps, so the app's worker threads and network calls
 * progress alongside. The screens counter numbers the PNGs in the order they were shown.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of the start command (./run): launches the app as Android would, from the
 * manifest's launcher activity, and follows each activity the app starts until the target screen
 * (system property start.until, default MainActivity1) shows. Prints each screen with its texts
 * and saves a PNG of it under target/start/. Calls no app code: only the Android and Robolectric
 * APIs. Not a test of the suite: run it with -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * The step size of every wait, both for the looper clock and for real time.
     */
    private static final long STEP_MS = 50;
    /**
     * 30000 / 50 allows 600 polls per screen before giving up.
     */
    private static final long SCREEN_TIMEOUT_MS = 30000;
    /**
     * How long the target screen runs before its final capture; it can be changed with
     * -Dstart.settle.
     */
    private static final long SETTLE_MS = Long.getLong("start.settle", 3000);

    private final Application app = RuntimeEnvironment.getApplication();
    private final File out = new File("target/start");
    private int screens;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        System.out.println("magicmirror.http.root=" + System.getProperty("magicmirror.http.root"));
        // The greedy .* drops everything up to the last "BlobEndpoint="; a value without it prints
        // whole, and an unset one prints empty.
        System.out.println("magicmirror.blob.connection=..." + System.getProperty("magicmirror.blob.connection", "").replaceAll(".*BlobEndpoint=", "BlobEndpoint="));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new AssertionError("the manifest declares no launcher activity");
        }
        // The first match is used, and NEW_TASK is added as a launcher would do.
        launcher.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String until = System.getProperty("start.until", "MainActivity1");

        ActivityController<? extends Activity> current = launch(launcher);
        // When the launcher activity is itself the target, the loop is skipped and only the settle
        // and capture run.
        while (!current.get().getClass().getSimpleName().equals(until)) {
            // The screen is captured after it has started the next activity, so it shows its final
            // state.
            Intent next = runUntilNextStart(current.get());
            show(current.get());
            // The old screen is paused and stopped like a backgrounded activity; it is destroyed
            // only when it has called finish().
            current.pause().stop();
            if (current.get().isFinishing()) {
                current.destroy();
            }
            current = launch(next);
        }
        run(SETTLE_MS);
        show(current.get());
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("start " + type.getSimpleName());
        // setup() takes the activity through create, start, resume and becoming visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // One step lets work posted during startup begin.
        run(STEP_MS);
        return controller;
    }

    /** Runs the main looper in real time (worker threads and timers run meanwhile) until the app starts an activity. */
    private Intent runUntilNextStart(Activity activity) throws Exception {
        for (long waited = 0; waited < SCREEN_TIMEOUT_MS; waited += STEP_MS) {
            // An activity may be started from the application context or from the activity itself,
            // so both queues are polled.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            run(STEP_MS);
        }
        // The stuck screen is captured before failing, to show where the app stopped.
        show(activity);
        throw new AssertionError(activity.getClass().getSimpleName() + " started no activity in " + SCREEN_TIMEOUT_MS + " ms");
    }

    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += STEP_MS) {
            // idleFor moves the looper's clock forward and runs tasks that became due; the sleep
            // gives other threads real time. For example, 3000 ms takes 60 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(STEP_MS, TimeUnit.MILLISECONDS);
            Thread.sleep(STEP_MS);
        }
    }

    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(decor, texts);
        String name = activity.getClass().getSimpleName();
        // Names such as "2-MainActivity1.png" keep the files in the order they were shown.
        File png = new File(out, ++screens + "-" + name + ".png");
        // Before layout the decor can measure 0, and a bitmap needs at least 1×1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen " + name + " " + texts + " -> " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden views and their whole subtrees add no text.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped; children are then walked depth-first in drawing order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
