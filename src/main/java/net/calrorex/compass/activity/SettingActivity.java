/*
 * Displays the settings screen and logs a screen view to DataAnalyticsService every time the
 * screen starts. The public click method dispatches on the view id: back, the share dialog, and
 * three store links. Each share or store tap submits an analytics event before it acts.
 */
package net.calrorex.compass.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import net.calrorex.compass.R;
import net.calrorex.compass.constant.DataAnalyticsConstant;
import net.calrorex.compass.fragment.ShareDialogFragment;
import net.calrorex.compass.service.DataAnalyticsService;
import net.calrorex.compass.utils.MarketUtils;

/**
 * 类描述：设置界面
 */
public class SettingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent in onStart, so coming back to this screen from another activity logs the view
        // again.
        DataAnalyticsService.getInstance().screenView(DataAnalyticsConstant.GA_SCREENVIEW_SETTINGACTIVITY);
    }

    public void click(View v) {
        // A view whose id matches none of these cases is ignored.
        switch(v.getId()) {
            case R.id.iv_setting_back:
                onBackPressed();
                finish();
                break;
            case R.id.iv_share:
                DataAnalyticsService.getInstance().submitEvent(DataAnalyticsConstant.CATEGORY_SHARE, DataAnalyticsConstant.ACTION_SHARE, "");
                // The tag lets the fragment manager find this dialog fragment by name.
                ShareDialogFragment.newInstance().show(getSupportFragmentManager(), "ShareDialogFragment");
                break;
            case R.id.tv_coupon_code:
                DataAnalyticsService.getInstance().submitEvent(DataAnalyticsConstant.CATEGORY_CLICK, DataAnalyticsConstant.ACTION_GET_COUPON_CODE, "");
                MarketUtils.gotoCouponDetail(this);
                break;
            case R.id.tv_down_pro:
                DataAnalyticsService.getInstance().submitEvent(DataAnalyticsConstant.CATEGORY_CLICK, DataAnalyticsConstant.ACTION_BUY_PRO, "");
                MarketUtils.gotoProDetail(this);
                break;
            case R.id.tv_get_more:
                DataAnalyticsService.getInstance().submitEvent(DataAnalyticsConstant.CATEGORY_CLICK, DataAnalyticsConstant.ACTION_GET_MORE, "");
                MarketUtils.gotoDevelopDetail(this);
                break;
        }
    }
}
