/*
 * Walks the app from its launcher activity twice in a row, with native graphics so screens render
 * to real pixels. start builds each activity, and run drives that activity's looper and returns
 * the next explicit intent it started. show then prints the visible texts and saves the decor
 * view, plus any dialog still showing, as numbered PNGs. The screen counter is shared across both
 * launches, so file numbers keep rising.
 */
package cn.sydetia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches the manifest's launcher activity as a new user would, follows the
 * activities it starts, and prints and saves each screen. A second launch follows the first, as
 * the guide shows on the first launch only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Resolved against the test JVM's working directory.
     */
    private final File dir = new File("target/screens");
    private int screen;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        // Both launches run in the same application instance, so anything the first launch stored
        // is still present for the second.
        for (int launch = 1; launch <= 2; launch++) {
            System.out.println("== launch " + launch);
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("cn.sydetia");
            // The chain ends once an activity starts nothing with an explicit component; a null
            // launch intent would skip that launch entirely.
            while (intent != null) {
                // The component's class is loaded by name and must extend Activity, or asSubclass
                // throws ClassCastException.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // run comes before show so that each screen is captured after its three seconds of
                // work and the settle.
                intent = run(activity);
                show(activity);
            }
        }
    }

    /** Runs the main looper for 3 s of app time while the server answers; the next activity asked for, if any. */
    private Intent run(Activity activity) throws InterruptedException {
        // Thirty steps of 100 ms make 3 s of app time, and the 50 ms real sleep in each step gives
        // background threads time to post their responses to the looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // settle keeps idling until 400 ms pass with nothing queued, so late responses are drawn
        // before the screenshot.
        Screens.settle();
        Intent next;
        // Intents without a component, such as implicit system requests, are popped and printed;
        // the first explicit one is returned, and any later ones are left unread.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                return next;
            }
            System.out.println("   asks the system: " + next.getAction());
        }
        return null;
    }

    private void show(Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("-- " + name + ": " + Screens.texts(activity));
        save(activity.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only one still showing is printed and
        // saved.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- " + name + " dialog: " + Screens.texts(dialog.getWindow().getDecorView()));
            save(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private void save(View view, String name) throws IOException {
        // A view with no size would make createBitmap throw, so it is skipped, with no file
        // written and no counter step.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The counter is pre-incremented, so numbering starts at 01; for example, the third save
        // for an activity named Main becomes 03-Main.png.
        File file = new File(dir, String.format("%02d-%s.png", ++screen, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
