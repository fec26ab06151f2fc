package net.calrorex.compass;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.GridView;

import com.google.android.gms.analytics.Tracker;

import net.calrorex.compass.activity.SettingActivity;
import net.calrorex.compass.fragment.ShareDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

/** What the tests give the device: installed packages and intent resolvers; and what it sent. */
public final class TestApp {
    private TestApp() {
    }

    public static ShadowPackageManager packages() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** Lets an activity of that package resolve intents that match the filter. */
    public static void resolve(String packageName, IntentFilter filter) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        packages().addActivityIfNotPresent(component);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            packages().addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The last hit that the analytics tracker sent. */
    public static String lastHit() {
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag(Tracker.TAG);
        return hits.isEmpty() ? "" : hits.get(hits.size() - 1).msg;
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The share dialog, opened as the user does: the share icon on the settings screen. */
    public static ShareDialogFragment shareDialog() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.iv_share).performClick();
        idle();
        return (ShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment");
    }

    public static GridView shareGrid(ShareDialogFragment dialog) {
        return (GridView) dialog.getView().findViewById(R.id.grid_view);
    }

    /** Taps a platform in the share dialog; answers the activity that the tap started. */
    public static Intent share(int position) {
        shareGrid(shareDialog()).performItemClick(null, position, 0);
        return nextStarted();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
