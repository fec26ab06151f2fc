/*
 * Checks SettingActivity's controls through the intents they start and the last analytics hit.
 * open() sets up a fresh activity, clicks one control and returns the data of the activity that
 * click started. Store links go through the market scheme, pinned to the store app's package, only
 * when a test registers a handler for market URIs; otherwise they open https pages. Share tests
 * reach the dialog through TestApp.shareDialog; its Google Plus item depends on the Play Services
 * package being installed.
 */
package net.calrorex.compass.activity;

import static net.calrorex.compass.TestApp.lastHit;
import static net.calrorex.compass.TestApp.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentFilter;
import android.widget.GridView;

import net.calrorex.compass.R;
import net.calrorex.compass.TestApp;
import net.calrorex.compass.fragment.ShareDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static String open(int control) {
        Robolectric.setupActivity(SettingActivity.class).findViewById(control).performClick();
        // A control that starts nothing makes nextStarted return null and fails here.
        return nextStarted().getDataString();
    }

    @Test
    public void logsItsScreenViewAndBackClosesIt() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertTrue(lastHit().contains("screenName=\u8bbe\u7f6e\u754c\u9762"));

        activity.findViewById(R.id.iv_setting_back).performClick();

        // The back control finishes the activity instead of starting another one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void couponOpensItsAddressAndLogsAnEventWithoutLabel() {
        assertEquals("http://coupon.example/", open(R.id.tv_coupon_code));
        assertTrue(lastHit().contains("action=\u7533\u8bf7\u4f18\u60e0\u7801"));
        // An event logged without a label carries no label field at all.
        assertFalse(lastHit().contains("label="));
    }

    @Test
    public void proAndMoreAppsOpenThePlayStoreAppWhenItResolvesTheMarketLink() {
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        // Registers an activity in the store's package that handles VIEW intents with the market
        // scheme, so both controls target it.
        TestApp.resolve("com.android.vending", market);

        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.tv_down_pro).performClick();
        Intent pro = nextStarted();
        activity.findViewById(R.id.tv_get_more).performClick();
        Intent more = nextStarted();

        // Pinned to the store package, so only the store app handles the link.
        assertEquals("com.android.vending", pro.getPackage());
        assertTrue(pro.getDataString().startsWith("market://details?id="));
        assertEquals("market://search?q=pub:MiKite", more.getDataString());
        assertEquals("com.android.vending", more.getPackage());
        assertTrue(lastHit().contains("action=\u83b7\u53d6\u66f4\u591a"));
    }

    @Test
    public void storeLinksOpenTheWebPageWithoutThePlayStoreApp() {
        // With no market handler, the same controls open the https store pages instead.
        assertEquals("https://play.google.com/store/apps/details?id=com.mvtrail.pro.compass", open(R.id.tv_down_pro));
        assertTrue(lastHit().contains("action=\u4e0b\u8f7dPro\u7248"));
        assertEquals("https://play.google.com/store/search?q=pub:MiKite", open(R.id.tv_get_more));
    }

    @Test
    public void shareIconShowsTwitterAndFacebookWithoutPlayServices() {
        GridView grid = TestApp.shareGrid(TestApp.shareDialog());

        // Without Play Services, the grid holds only the Twitter and Facebook icons, in that
        // order.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(R.drawable.share_twitter_icon, grid.getAdapter().getItem(0));
        assertEquals(R.drawable.share_facebook_icon, grid.getAdapter().getItem(1));
        assertTrue(lastHit().contains("action=\u5206\u4eab"));
    }

    @Test
    public void shareIconAddsGooglePlusWithPlayServicesAndATapStartsItsShare() {
        // Installing this package makes the grid gain a third item.
        TestApp.packages().addPackage("com.google.android.gms");
        ShareDialogFragment dialog = TestApp.shareDialog();
        GridView grid = TestApp.shareGrid(dialog);
        assertEquals(R.drawable.share_google_plus_icon, grid.getAdapter().getItem(2));

        grid.performItemClick(null, 2, 0);
        // Runs the posted dismiss transaction, so isAdded can turn false.
        TestApp.idle();

        assertEquals(GooglePlusShareActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(dialog.isAdded());
        assertTrue(lastHit().contains("label=\u901a\u8fc7google+\u5206\u4eab"));
    }
}
