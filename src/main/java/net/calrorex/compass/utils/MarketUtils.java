/*
 * Opens store pages and web links through ACTION_VIEW intents. gotoAppDetailsOnGooglePlay is the
 * shared path: it appends a query to a market URL prefix and prefers the Google Play Store app.
 * Without that app, it falls back to the matching play.google.com web address, opened by any
 * handler. The other helpers choose the prefix and query: this app's own page, after recording the
 * user as having commented; a fixed app id; a developer-name search; or a coupon web URL.
 */
package net.calrorex.compass.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.List;

import net.calrorex.compass.constant.AppConfig;
import net.calrorex.compass.constant.PreferenceKey;

/**
 * Market工具类,跳转应用市场的方法
 */
public class MarketUtils {
    public static final void gotoAppDetailsOnGooglePlay(Context context, String marketUrlPrefix, String queryName){
        String url = marketUrlPrefix + queryName;
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(url));
        // Flag 0 lists every activity able to view the URL; the loop only looks for the Play Store
        // package.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(marketIntent, 0);
        boolean openedInPlayStore = false;
        // 使用Google Play打开程序
        for (ResolveInfo info : resolveInfos) {
            if (info.activityInfo.packageName.equals("com.android.vending")) {
                // Setting the package makes the Play Store open the link directly, with no app
                // chooser.
                marketIntent.setPackage("com.android.vending");
                context.startActivity(marketIntent);
                openedInPlayStore = true;
                break;
            }
        }
        if (!openedInPlayStore) {
            // 若无Google Play,跳转至Google Play Web界面
            url = url.replace("market://details", "https://play.google.com/store/apps/details")
                    .replace("market://search", "https://play.google.com/store/search");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    }
    public static void gotoAppMarketDetailsForComment(Activity act) {
        SharedPreferences ps = PreferenceManager.getDefaultSharedPreferences(act);
        SharedPreferences.Editor editor = ps.edit();
        // The flag is written before the store opens, so CommentChecker.verifyStartCheck returns
        // false from then on, whether or not the page actually opens.
        editor.putBoolean(PreferenceKey.KEY_IS_COMMENTED, true);
        editor.commit();
        gotoAppDetailsOnGooglePlay(act, AppConfig.APP_MARKET_URL_PREFIX, act.getPackageName());
    }
    public static void gotoProDetail(Context ctx) {
        String proAppId = "com.mvtrail.pro.compass";
        gotoAppDetailsOnGooglePlay(ctx, AppConfig.APP_MARKET_URL_PREFIX, proAppId);
    }
    public static void gotoCouponDetail(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(AppConfig.APP_COUPON_URL));
        ctx.startActivity(intent);
    }
    public static void gotoDevelopDetail(Context ctx) {
        String developerName = "MiKite";
        gotoAppDetailsOnGooglePlay(ctx, AppConfig.APP_MARKET_URL_PREFIX_SEARCH, developerName);
    }
    public static String getAppMarketURL(Context context) {
        // Builds the same URL as gotoAppMarketDetailsForComment; ShareUtils embeds it in share
        // text.
        return AppConfig.APP_MARKET_URL_PREFIX + context.getPackageName();
    }
}
