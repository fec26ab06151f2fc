package net.calrorex.compass.utils;

import android.content.Context;

/**
 * 屏幕工具类
 */
public class ScreenUtils {
    /**
     * dp to pixels at the screen's density, rounded: 70dp is 210px at density 3.0.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
