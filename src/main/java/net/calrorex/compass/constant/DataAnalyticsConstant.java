/*
 * Shared analytics labels in Chinese: two screen-view names, plus event categories for clicks and
 * shares with the action strings that go with them.
 */
package net.calrorex.compass.constant;

public class DataAnalyticsConstant {
    //页面浏览
    public final static String GA_SCREENVIEW_MAINACTIVITY = "主界面";
    /**
     * Each screen name is a display string rather than a class name, and the same text is what
     * gets reported.
     */
    public final static String GA_SCREENVIEW_SETTINGACTIVITY = "设置界面";

    //界面事件
    //点击
    public final static String CATEGORY_CLICK = "点击";
    //设置
    public final static String ACTION_SETTING = "设置";
    //获取优惠码
    public final static String ACTION_GET_COUPON_CODE = "申请优惠码";
    //购买Pro版
    public final static String ACTION_BUY_PRO = "下载Pro版";
    //点击广告
    public final static String ACTION_AD = "广告";
    //校准
    public final static String ACTION_ADJUST = "校准";
    //分享
    public final static String ACTION_SHARE = "分享";
    /**
     * Category for the per-network share actions below; the generic share action above goes under
     * the click category instead.
     */
    public final static String CATEGORY_SHARE = "点击分享";
    //用facebook分享
    public final static String ACTION_SHARE_BY_FACEBOOK = "通过Facebook分享";
    //用google+分享
    public final static String ACTION_SHARE_BY_GOOGLE_PLUS = "通过google+分享";
    //用Twitter分享
    public final static String ACTION_SHARE_BY_TWITTER = "通过Twitter分享";
    //关于评分
    public final static String ACTION_GET_MORE = "获取更多";
    /**
     * Rating and more-apps are both plain actions that can go under the click category.
     */
    public final static String ACTION_RATE = "评分";

}
