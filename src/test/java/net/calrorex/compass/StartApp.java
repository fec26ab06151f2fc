/*
 * Runs the app's launcher screen under Robolectric from a plain main method and reports what it
 * displays. main runs the nested Host class through JUnitCore, prints the trace of each failure
 * and exits with 0 on success or 1 otherwise. Host resolves the launch intent from the package
 * manager, takes the activity through its lifecycle to resume, and drains pending main-looper
 * work. It then walks the view tree, printing visible texts, and draws the decor view into a PNG.
 */
package net.calrorex.compass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as the host: the manifest's application and
 * launcher activity. Prints the screen's visible texts and saves it to target/main-screen.png.
 * Not a test: `mvn -q test-compile exec:java` runs it.
 */
public class StartApp {
    public static void main(String[] args) {
        // Robolectric reads this property when its runner starts, so it has to be set before
        // runClasses.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status reflects the single test, so a script can check whether the screen came
        // up.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes draw produce real pixels, so the saved PNG shows the screen
     * rather than a blank image.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        @SuppressWarnings("unchecked")
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Class.forName returns Class<?>, so this cast is unchecked; the suppression on start
            // covers it.
            Class<? extends Activity> launcher =
                    (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and makes the window visible.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // idle runs only tasks due now; work posted with a delay, such as the prompt
            // CommentPromptTest waits a second for, stays queued.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            System.out.println(app.getClass().getSimpleName() + " started " + launcher.getSimpleName() + ":");
            printTexts(screen);
            // createBitmap throws for zero width or height, so the window must have been laid out.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // FileOutputStream fails when the target directory is missing, which fails the test.
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved target/main-screen.png");
        }

        private static void printTexts(View view) {
            // INVISIBLE and GONE both end the walk here, so a hidden group hides the texts of all
            // its children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // TextView subclasses such as buttons are printed too, one line each with a two-space
            // indent.
            if (view instanceof TextView) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
