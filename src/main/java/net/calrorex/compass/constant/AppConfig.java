/*
 * Compile-time constants for ad units, store and search links, share icons, the coupon page and
 * analytics. AnalyticsApplication reads the tracking IDs and the channel, and NetworkConfig reads
 * the two protected share-icon URLs to build its default settings. The store prefixes take a
 * package name or publisher appended after them, the way PRO_VERSION_ID and APP_DEVELOPER fit.
 */
package net.calrorex.compass.constant;

public class AppConfig {
    //广告ID
    public static final String ADMOB_RELEASE_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID";
    /**
     * Paired with the banner release ID above; both need the test IDs below as their test-mode
     * counterparts.
     */
    public static final String INTERSTITIALAD_RELEASE_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_UNIT_ID";
    public static final String ADMOB_TEST_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTERSTITIALAD_TEST_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    //Pro版本包名
    public static final String PRO_VERSION_ID = "com.example.pro.compass";
    //Google play 链接前缀
    public static final String GOOGLE_PLAY_URL_PREFIX = "https://play.google.com/store/apps/details?id=";
    //Google play 链接前缀（手机端打开）
    public static final String APP_MARKET_URL_PREFIX = "market://details?id=";
    //Google play 更多应用点击时打开的链接前缀（手机端打开）
    public static final String APP_MARKET_URL_PREFIX_SEARCH = "market://search?q=pub:";
    //应用开发商
    public static final String APP_DEVELOPER = "ExampleDeveloper";
    //分享时附带的用于显示的应用图标地址
    protected static final String APP_SHARE_ICON_URL = "http://share.example:8180/compass/app_icon.png";
    /**
     * Protected, so only this package and subclasses can read it; NetworkConfig.getDefaultSetting
     * uses this pro URL for every flavor without the free prefix.
     */
    protected static final String APP_PRO_SHARE_ICON_URL = "http://share.example:8180/compass/app_icon_pro.png";
    //优惠券地址
    public static final String APP_COUPON_URL = "http://coupon.example/";
    //谷歌统计ID
    public static final String GA_TRACKINGID = "UA-XXXXXXXX-1";
    /**
     * AnalyticsApplication picks this ID for every non-free flavor; both IDs are sent with the
     * same channel constant below.
     */
    public static final String GA_PRO_TRACKINGID = "UA-XXXXXXXX-2";
    //应用渠道
    public static final String CHANNEL_GOOGLEPLAY = "CHANNEL_GOOGLEPLAY";
}
