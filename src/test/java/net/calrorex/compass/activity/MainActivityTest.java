/*
 * Checks the launcher wiring and MainActivity's analytics. The first test resolves the launch
 * intent the way Android would and confirms it targets MainActivity. It also checks the
 * application class, the Facebook SDK's context and the main screen-view hit with the tracker's
 * fields. The second test taps the settings control.
 */
package net.calrorex.compass.activity;

import static net.calrorex.compass.TestApp.lastHit;
import static net.calrorex.compass.TestApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.facebook.FacebookSdk;

import net.calrorex.compass.R;
import net.calrorex.compass.application.AnalyticsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsWithTheApplicationsTrackerAndLogsTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Guards the manifest: the launcher entry must stay MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, launch).setup();

        assertTrue(app instanceof AnalyticsApplication);
        // By the time setup returns, the SDK holds this very application as its context.
        assertSame(app, FacebookSdk.getApplicationContext());
        String hit = lastHit();
        // Passing the hit as the message prints the whole hit when an assertion fails.
        assertTrue(hit, hit.contains("hitType=screenview") && hit.contains("screenName=\u4e3b\u754c\u9762"));
        assertTrue(hit, hit.contains("trackingId=UA-XXXXXXXX-1") && hit.contains("appName=Compass")
                && hit.contains("appInstallerId=CHANNEL_GOOGLEPLAY"));
    }

    @Test
    public void settingsControlLogsItsClickAndOpensSettings() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.btn_setting).performClick();

        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(lastHit().contains("action=\u8bbe\u7f6e"));
    }
}
