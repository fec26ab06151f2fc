/*
 * Starts sharing of app content to Twitter, Facebook or Google+ and logs each attempt to
 * analytics. share stores the content URL and image in static fields, then dispatches on the
 * platform constant. The builder methods read those fields later, so they reflect the last share
 * call. Facebook and Google+ open their own activities in a new task. Twitter uses the Twitter app
 * when it is installed, otherwise TwitterShareActivity with a web intent URL, and a plain
 * ACTION_VIEW of a tweet URL if starting an activity fails. SMS and EMAIL have no branch here.
 */
package net.calrorex.compass.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import net.calrorex.compass.R;
import net.calrorex.compass.activity.FacebookShareActivity;
import net.calrorex.compass.activity.GooglePlusShareActivity;
import net.calrorex.compass.activity.TwitterShareActivity;
import net.calrorex.compass.constant.DataAnalyticsConstant;
import net.calrorex.compass.constant.NetworkConfig;
import net.calrorex.compass.service.DataAnalyticsService;

/**
 * Share工具方式，只支持分享不支持接收
 */
public class ShareUtils {
    /**
     * Shared static state: null means there is no content URL, so the share text then holds only
     * the app link.
     */
    public static   String mContentUrl;
    public static String mImageUrl;
    public static final int SMS = 1;
    public static final int EMAIL = 2;
    public static final int FACEBOOK = 3;
    public static final int TWITTER = 4;
    public static final int GOOGLE_PLUS = 5;
    public static final int REQUEST_SHARE_BY_TWITTER = 11;

    public static void share(Context context, int shareType, String contentUrl, String contentImage) {
        mContentUrl = contentUrl;
        mImageUrl = contentImage;
        // Any other value, such as -1, matches no case, so nothing is started or logged.
        switch (shareType) {
            case TWITTER:
                shareByTwitter(context);
                break;
            case GOOGLE_PLUS:
                shareByGooglePlus(context);
                break;
            case FACEBOOK:
                shareByFacebook(context);
                break;
        }

    }
    /**
     * 创建分享内容,contentUrl为内容的网址
     */
    public static String buildShareContent(Context context, boolean containsAppLink) {
        // For example, with mContentUrl null and containsAppLink true, the result is the
        // share_content string, a newline, the market URL and a newline; with both absent it is an
        // empty string.
        StringBuffer sb = new StringBuffer();
        if (mContentUrl != null) {
            sb.append(context.getString(R.string.share_start)).append(mContentUrl).append("\n");
        }
        if(containsAppLink){
            sb.append(context.getString(R.string.share_content)).append("\n" + MarketUtils.getAppMarketURL(context)).append("\n");
        }
        return sb.toString();
    }
    public static Uri buildGooglePlusImageUri(Context context){
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon_pro);
        // Each call inserts a new copy of the icon into MediaStore. The returned string is parsed
        // as the Uri, and a null or empty result gives null.
        String imagePath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        // The bitmap is recycled once stored, freeing its pixels; it must not be used after this
        // line.
        bitmap.recycle();
        Uri imageUri = null;
        if(!TextUtils.isEmpty(imagePath)) {
            imageUri = Uri.parse(imagePath);
        }
        return imageUri;
    }

    public static String buildFacebookImageUri(Context context){
        // An image is returned only when there is no content URL: the configured share icon URL if
        // it is non-empty, else a MediaStore copy of the app icon. With a content URL, the result
        // is null.
        if(mContentUrl == null) {
//            logo
            String imageUrl = NetworkConfig.getAppShareIconUrl(context);
            String imagePath = imageUrl;
            if(TextUtils.isEmpty(imageUrl)){
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon_pro);
                imagePath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
                bitmap.recycle();
            }

            return imagePath;
        }else{
//            默认

            return null;
        }
    }
    private static String buildTwitterImageUri(Context context){
        // Like the Facebook variant, but the icon is also used when the image URL is missing; the
        // result is null only when both fields are set.
        if(mContentUrl == null || mImageUrl == null) {
//            logo
            String imageUrl = NetworkConfig.getAppShareIconUrl(context);
            String imagePath = imageUrl;
            if(TextUtils.isEmpty(imageUrl)){
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon_pro);
                imagePath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
                bitmap.recycle();
            }
            return imagePath;
        }else{
            return null;
        }
    }
    private static void shareByFacebook(Context context){
        Intent intent = new Intent(context, FacebookShareActivity.class);
        // NEW_TASK lets this start from a non-Activity context, which Android requires for such
        // starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        dataAnalytics(DataAnalyticsConstant.ACTION_SHARE_BY_FACEBOOK);


    }
    private static void shareByGooglePlus(Context context){
        Intent intent = new Intent(context, GooglePlusShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        dataAnalytics(DataAnalyticsConstant.ACTION_SHARE_BY_GOOGLE_PLUS);

    }
    private static void shareByTwitter(Context context){
        // This version includes the app link; it is used for the Twitter app and for the fallback
        // in the catch block.
        String content = buildShareContent(context, true);
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            boolean twitterAppFound = false;
            // Lists apps that handle plain-text SEND and picks the first whose lowercased package
            // equals Twitter's.
            List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo info : matches) {
                if (info.activityInfo.packageName.toLowerCase().equals("com.twitter.android")) {
                    // Targeting the exact activity sends the text straight to Twitter with no
                    // chooser.
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    twitterAppFound = true;
                    break;
                }
            }
            if(twitterAppFound){
                intent.putExtra(Intent.EXTRA_TEXT, content);
                context.startActivity(intent);
            }else{
                // The text is rebuilt without the app link, because the link travels in the url
                // parameter instead. For example, with no content URL the text is just
                // share_content appended to an empty string.
                content = buildShareContent(context, false);
                content = content + context.getString(R.string.share_content);
                String url = "https://twitter.com/intent/tweet?url=%s&text=%s";
                String shareUrl = String.format(url, MarketUtils.getAppMarketURL(context), content);
                Intent twitterShareIntent = new Intent(context, TwitterShareActivity.class);
                twitterShareIntent.putExtra(TwitterShareActivity.SHARE_URL, shareUrl);
                if(context instanceof FragmentActivity){
                    context.startActivity(twitterShareIntent);
                }else{
                    context.startActivity(twitterShareIntent);
                }
            }
        } catch (final ActivityNotFoundException e) {
            e.printStackTrace();
            final String url = "https://twitter.com/intent/tweet?text=%s";
            final String shareUrl = String.format(url, urlEncode(content));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
            context.startActivity(intent);
        }
        // The event is logged on every path, including the fallback, whether or not sharing
        // finished.
        dataAnalytics(DataAnalyticsConstant.ACTION_SHARE_BY_TWITTER);

    }

    /**
     * 网址URL编码
     *
     * @param str 字符串
     * @return 返回URL编码后的字符串
     */
    public static String urlEncode(String str) {
        try {
            // Uses form encoding, so spaces become '+' and non-ASCII characters become UTF-8
            // percent escapes.
            return URLEncoder.encode(str, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException("URLEncoder.encode() failed for "  + str);
        }
    }

    private static void dataAnalytics( String platform){
        // submitEvent uses the tracker created by DataAnalyticsService.init, so init must have run
        // first.
        DataAnalyticsService.getInstance().submitEvent(DataAnalyticsConstant.CATEGORY_SHARE, DataAnalyticsConstant.ACTION_SHARE, platform);
    }
}
