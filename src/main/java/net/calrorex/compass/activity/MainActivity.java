/*
 * The launcher screen: shows the heading of the DSensor 3D compass while it is resumed, opens the
 * settings screen, and lets CommentChecker ask for a rating once its delay has passed.
 */
package net.calrorex.compass.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.mivarel.dsensor_master.DProcessedSensor;
import com.mivarel.dsensor_master.DSensorEvent;
import com.mivarel.dsensor_master.DSensorManager;
import com.mivarel.dsensor_master.interfaces.DProcessedEventListener;

import net.calrorex.compass.R;
import net.calrorex.compass.constant.DataAnalyticsConstant;
import net.calrorex.compass.listener.CommentChecker;
import net.calrorex.compass.service.DataAnalyticsService;
import net.calrorex.compass.utils.MarketUtils;
import net.calrorex.compass.view.CustomAlertDialog;

/**
 * 类描述：指南针主界面
 */
public class MainActivity extends FragmentActivity implements DProcessedEventListener {

    /**
     * Bound to the main looper, so anything passed to postToUIThreadDelayed runs on the UI thread
     * whichever thread posts it; tests make such delayed work run by advancing the main looper's
     * clock.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mHeadingText;
    private CommentChecker mCommentChecker;
    /**
     * Stays false until onDestroy begins; isDestroyedBySys is the only reader.
     */
    private boolean mDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Shows either the latest heading or, when no compass can start, the no-sensor message.
        mHeadingText = findViewById(R.id.tv_heading);
        // Created once in onCreate so that checkShow in onStart and checkClear in onStop always
        // have an instance.
        mCommentChecker = new CommentChecker(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning from the settings screen logs the main screen view
        // again.
        DataAnalyticsService.getInstance().screenView(DataAnalyticsConstant.GA_SCREENVIEW_MAINACTIVITY);
        // Called on every start; CommentPromptTest shows the prompt coming back only after the
        // user has gone to the home screen, not after any stop.
        mCommentChecker.checkShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting here and stopping in onPause keeps the sensor listeners registered only while
        // the screen is in the foreground. DSensorManager keeps one static listener, so each start
        // replaces the previous one.
        int type = DSensorManager.startDProcessedSensor(this, DProcessedSensor.TYPE_3D_COMPASS, this);
        // Nothing is registered in this case, so the message stays until a later resume starts the
        // compass.
        if (type == DProcessedSensor.ERROR_UNSUPPORTED_TYPE) {
            mHeadingText.setText(R.string.no_compass_sensor);
        }
    }

    @Override
    protected void onPause() {
        // Safe to call when nothing was started: stopDProcessedSensor does nothing while its
        // manager is null.
        DSensorManager.stopDProcessedSensor();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mCommentChecker.checkClear();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so any check made during destruction already sees true.
        mDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onProcessedValueChanged(DSensorEvent changed) {
        // Math.round gives a long, and % 360 folds a rounded 360 back to 0: a heading of 359.6
        // rounds to 360 and is shown as "0°".
        mHeadingText.setText(Math.round(changed.values[0]) % 360 + "\u00b0");
    }

    /**
     * The settings control's click handler; MainActivityTest expects this event to be the last hit
     * once the tap has started SettingActivity.
     */
    public void click(View v) {
        DataAnalyticsService.getInstance().submitEvent(DataAnalyticsConstant.CATEGORY_CLICK, DataAnalyticsConstant.ACTION_SETTING, "");
        startActivity(new Intent(this, SettingActivity.class));
    }

    public void postToUIThreadDelayed(Runnable runnable, int delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    public boolean isDestroyedBySys() {
        return mDestroyed;
    }

    /**
     * Builds a new dialog on each call; after a Rate tap, CommentPromptTest expects the dialog
     * closed, the commented flag stored and the store page started.
     */
    public void showCommentDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle(R.string.comment_title);
        dialog.setMessage(R.string.comment_message);
        dialog.setPositiveButton(R.string.comment_rate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataAnalyticsService.getInstance().submitEvent(DataAnalyticsConstant.CATEGORY_CLICK, DataAnalyticsConstant.ACTION_RATE, "");
                MarketUtils.gotoAppMarketDetailsForComment(MainActivity.this);
            }
        });
        // The empty handler means Later only closes the dialog: no flag is written and nothing is
        // started.
        dialog.setNegativeButton(R.string.comment_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }
}
