/*
 * Preference key names for the rate-the-app prompt: a hide flag, a commented flag and a
 * remaining-uses count. Each value equals its constant name.
 */
package net.calrorex.compass.constant;

public final class PreferenceKey {
    //用于控制提醒评论
    public static final String KEY_HIDE_GOTO_COMMENT_DLG = "KEY_HIDE_GOTO_COMMENT_DLG";
    public static final String KEY_IS_COMMENTED = "KEY_IS_COMMENTED";
    //剩余提醒评论使用次数
    public static final String KEY_REMAIN_NO_COMMENT_COUNT = "KEY_REMAIN_NO_COMMENT_COUNT";
}
