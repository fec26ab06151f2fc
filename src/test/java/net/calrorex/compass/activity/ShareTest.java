/*
 * Checks each platform in the share dialog end to end: which activity a tap starts and what that
 * activity does with the text, page or result it gets. Twitter and Google Plus send the share text
 * followed by the store link, each ending in a newline. Twitter without its app loads the tweet
 * page in a WebView. Facebook goes through an activity that starts a share for result and toasts
 * by outcome. The position constants are adapter positions in the grid; Google Plus exists only
 * while the Play Services package is installed.
 */
package net.calrorex.compass.activity;

import static net.calrorex.compass.TestApp.lastHit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.CallbackManager;

import net.calrorex.compass.R;
import net.calrorex.compass.TestApp;
import net.calrorex.compass.constant.NetworkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Grid positions match the icon order SettingActivityTest checks: Twitter, Facebook, then
     * Google Plus.
     */
    private static final int TWITTER = 0;
    private static final int FACEBOOK = 1;
    private static final int GOOGLE_PLUS = 2;
    /**
     * The market link of this package, expected in the Twitter and Google Plus texts and the tweet
     * URL.
     */
    private static final String STORE_LINK = "market://details?id=net.calrorex.compass";

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Registers a package that accepts text/plain SEND intents; addDataType throws only for a
     * malformed type, so that becomes an AssertionError.
     */
    private static void shareTarget(String packageName) {
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        try {
            send.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        TestApp.resolve(packageName, send);
    }

    @Test
    public void twitterSendsTheTextToTheTwitterAppWhenInstalled() {
        shareTarget("com.twitter.android");

        Intent sent = TestApp.share(TWITTER);

        // With the app present, the share is sent straight to its component.
        assertEquals("com.twitter.android", sent.getComponent().getPackageName());
        assertEquals(string(R.string.share_content) + "\n" + STORE_LINK + "\n", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(lastHit().contains("label=\u901a\u8fc7Twitter\u5206\u4eab"));
    }

    @Test
    public void twitterWithoutTheAppLoadsTheTweetPageUntilItCompletes() {
        Intent started = TestApp.share(TWITTER);
        String url = started.getStringExtra(TwitterShareActivity.SHARE_URL);
        assertEquals("https://twitter.com/intent/tweet?url=" + STORE_LINK + "&text=" + string(R.string.share_content), url);

        // Built from the very intent the tap started, so it receives the same SHARE_URL.
        TwitterShareActivity activity = Robolectric.buildActivity(TwitterShareActivity.class, started).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        View loading = activity.findViewById(R.id.loading_layout);
        // Calling the client's callbacks directly stands in for page loading: the loading layout
        // shows on start and turns INVISIBLE on finish.
        client.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        client.onPageFinished(web, url);
        assertEquals(View.INVISIBLE, loading.getVisibility());

        // Other pages are not intercepted and the activity keeps running.
        assertFalse(client.shouldOverrideUrlLoading(null, "https://twitter.com/login"));
        assertFalse(activity.isFinishing());
        // The completion URL is intercepted: it toasts success, sets RESULT_OK and finishes.
        assertTrue(client.shouldOverrideUrlLoading(null, "https://twitter.com/intent/tweet/complete?latest_status_id=1"));
        assertEquals(string(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twitterPageWithoutUrlFinishesAtOnce() {
        // Without the SHARE_URL extra, the activity finishes during onCreate.
        assertTrue(Robolectric.buildActivity(TwitterShareActivity.class).create().get().isFinishing());
    }

    /**
     * Registers a text/plain SEND handler, taps Facebook, checks the logged label, then builds the
     * share activity from the started intent.
     */
    private static FacebookShareActivity facebook() {
        shareTarget("com.example.share");
        Intent started = TestApp.share(FACEBOOK);
        assertTrue(lastHit().contains("label=\u901a\u8fc7Facebook\u5206\u4eab"));
        return Robolectric.buildActivity(FacebookShareActivity.class, started).setup().get();
    }

    @Test
    public void facebookSharesTheLinkAndASuccessWithAPostIdToasts() {
        FacebookShareActivity activity = facebook();
        // The share the activity started for result; its extras carry the subject, text and icon.
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();

        assertEquals(string(R.string.share_content), share.intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(string(R.string.share_start) + "\nhttps://www.facebook.com/", share.intent.getStringExtra(Intent.EXTRA_TEXT));
        // The stream extra is the share icon URL from NetworkConfig, as a Uri.
        assertEquals(Uri.parse(NetworkConfig.getAppShareIconUrl(RuntimeEnvironment.getApplication())),
                share.intent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The activity waits for the share result before finishing.
        assertFalse(activity.isFinishing());

        // A result holding a post id counts as success.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, new Intent().putExtra(CallbackManager.EXTRA_POST_ID, "42"));

        assertEquals(string(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookCancelFinishesAndAnErrorToastsTheFailure() {
        FacebookShareActivity cancelled = facebook();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        // Cancelling finishes without any toast; no toast has been shown in this test yet, so the
        // latest is null.
        assertNull(ShadowToast.getTextOfLatestToast());

        // A second activity in the same test; an error extra turns the result into a failure
        // toast.
        FacebookShareActivity failed = facebook();
        shadowOf(failed).receiveResult(shadowOf(failed).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(CallbackManager.EXTRA_ERROR, "no network"));
        assertEquals(string(R.string.share_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
    }

    @Test
    public void googlePlusHandsTheTextToTheGooglePlusAppOrSaysItIsMissing() {
        // The Play Services package must be present for the grid to have a third item.
        TestApp.packages().addPackage("com.google.android.gms");
        Intent started = TestApp.share(GOOGLE_PLUS);

        // On setup, the Google Plus activity at once starts the gateway activity with the share
        // text.
        Intent sent = shadowOf(Robolectric.buildActivity(GooglePlusShareActivity.class, started).setup().get())
                .getNextStartedActivity();
        assertEquals("com.google.android.libraries.social.gateway.GatewayActivity", sent.getComponent().getClassName());
        assertEquals(string(R.string.share_content) + "\n" + STORE_LINK + "\n", sent.getStringExtra(Intent.EXTRA_TEXT));

        // From here, starting an activity nothing resolves throws, as on a device without the app;
        // the activity then shows the generic error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Robolectric.buildActivity(GooglePlusShareActivity.class, started).setup();
        assertEquals(string(R.string.plus_generic_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googlePlusWithoutPlayServicesShowsTheErrorDialogWhoseCancelFinishes() {
        // Without Play Services, the activity shows an error dialog instead of sharing.
        GooglePlusShareActivity activity = Robolectric.setupActivity(GooglePlusShareActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.cancel();
        // Runs the work posted by the cancel, after which the activity is finishing.
        TestApp.idle();

        assertTrue(activity.isFinishing());
    }
}
