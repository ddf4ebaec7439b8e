/*
 * Launch helpers that the other tests reuse, plus the runnable start command itself. start follows
 * the chain of intents, launch builds one activity and lets it settle, and settle alternates
 * simulated main-looper time with real sleeps so that worker threads can post back. printTree
 * renders a view hierarchy as indented text for the console.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: starts the app as Android does (the manifest's Application, then
 * the launcher activity and each activity it opens), prints the last screen's view tree and writes
 * it as target/start-screen.png. Not part of the test run (surefire excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Starts the launcher activity and follows the activities it opens; returns the last one. */
    public static Activity start() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // This is null when the package has no launcher activity; the loop then does not run and
        // start returns null.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // A started intent without a component is the system's (a permission request, a chooser).
        for (int hop = 0; intent != null && intent.getComponent() != null && hop < 8; hop++) {
            activity = launch(intent);
            // This is null once the activity started nothing, which ends the loop and returns the
            // activity just launched.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** Builds the intent's activity through its whole start and lets its background work finish. */
    public static Activity launch(Intent intent) {
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start, postCreate, resume and visible
            // before it is returned.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper while the screens' worker threads post their results. */
    public static void settle() {
        // Twenty rounds of 50 ms looper time and a 25 ms sleep: about 1 s of simulated time and at
        // least 0.5 s of wall time per call.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep is needed because worker threads run on the wall clock, while
                // idleFor only advances the main looper's clock.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // The interrupt flag is set again, so later sleeps in this loop throw at once and
                // the looper is still idled every round.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Each line holds the class's simple name, then "#" with the id's entry name, any text in
     * quotes, and (gone) or (invisible); each level of depth adds two spaces.
     */
    public static void printTree(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                // An id with no resource entry, such as a generated one, is printed as its number.
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            out.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    @Test
    public void start_printsTheScreen() throws Exception {
        Activity activity = start();
        View root = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
        printTree(root, "", tree);
        System.out.println(tree);
        // The drawing step is skipped when the decor view has no size, since createBitmap rejects
        // a zero width or height.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must exist or
            // the stream fails to open.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG: " + png.getAbsolutePath());
        }
    }
}
