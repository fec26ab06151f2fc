/*
 * Checks the rating prompt that MainActivity shows through CommentChecker. Each test sets up the
 * activity, confirms no dialog exists yet, advances the main looper by one second so the prompt
 * appears, then taps or dismisses it. It then reads the default shared preferences, the next
 * started activity and the last analytics hit. The third test fakes the top running task through
 * the ActivityManager shadow, showing the prompt returns only after the app was left for a
 * home-screen package.
 */
package net.calrorex.compass.activity;

import static net.calrorex.compass.TestApp.lastHit;
import static net.calrorex.compass.TestApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import net.calrorex.compass.R;
import net.calrorex.compass.TestApp;
import net.calrorex.compass.constant.PreferenceKey;
import net.calrorex.compass.view.CustomAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CommentPromptTest {
    /**
     * Given a MAIN/HOME filter in the third test, so it counts as the home screen.
     */
    private static final String LAUNCHER = "com.example.launcher";

    /**
     * The same default preferences the prompt code writes, so flags such as KEY_IS_COMMENTED can
     * be read straight back.
     */
    private final SharedPreferences mPrefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static void waitForTheDelay() {
        // Moves the main looper's clock forward one second and runs whatever falls due; a longer
        // prompt delay would leave the dialog unshown and fail the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static CustomAlertDialog promptAfterTheDelay() {
        // Proves the prompt does not appear before the delay has passed.
        assertNull(ShadowDialog.getLatestDialog());
        waitForTheDelay();
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rateMarksTheAppCommentedAndOpensTheStore() {
        Robolectric.setupActivity(MainActivity.class);
        CustomAlertDialog dialog = promptAfterTheDelay();

        dialog.findViewById(R.id.btn_positive).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(mPrefs.getBoolean(PreferenceKey.KEY_IS_COMMENTED, false));
        assertEquals("https://play.google.com/store/apps/details?id=net.calrorex.compass",
                nextStarted().getDataString());
        // The last hit must carry the rate action that the positive button logs.
        assertTrue(lastHit().contains("action=\u8bc4\u5206"));
    }

    @Test
    public void laterOnlyClosesThePrompt() {
        Robolectric.setupActivity(MainActivity.class);
        CustomAlertDialog dialog = promptAfterTheDelay();

        dialog.findViewById(R.id.btn_negative).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(mPrefs.getBoolean(PreferenceKey.KEY_IS_COMMENTED, false));
        assertNull(nextStarted());
    }

    @Test
    public void promptsAgainOnlyAfterTheUserWentBackToTheLauncher() {
        // The double-brace filter adds the HOME category; TestApp.resolve adds DEFAULT, so the
        // launcher resolves like a real home app.
        TestApp.resolve(LAUNCHER, new IntentFilter(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_HOME);
        }});
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        promptAfterTheDelay().dismiss();
        // Dismissing the prompt stores the hide flag, which keeps it from showing on the next
        // start.
        assertTrue(mPrefs.getBoolean(PreferenceKey.KEY_HIDE_GOTO_COMMENT_DLG, false));

        // With this app still on top, stopping keeps the flag, so after restart and the delay the
        // count stays at one.
        topTask(RuntimeEnvironment.getApplication().getPackageName());
        controller.pause().stop();
        waitForTheDelay();
        controller.restart().start().resume();
        waitForTheDelay();
        // getShownDialogs counts every dialog shown during this test, including dismissed ones.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        topTask(LAUNCHER);
        controller.pause().stop();
        waitForTheDelay();
        // The default of true means only a stored false passes; a removed key would fail.
        assertFalse(mPrefs.getBoolean(PreferenceKey.KEY_HIDE_GOTO_COMMENT_DLG, true));
        controller.restart().start().resume();
        waitForTheDelay();
        // After a trip to the launcher, the flag is false and the prompt shows a second time.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Replaces the running-task list with one task whose top activity belongs to the given
     * package.
     */
    private static void topTask(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, "Top");
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }
}
