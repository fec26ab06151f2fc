/*
 * Decides when MainActivity should prompt the user to rate the app, using flags in the default
 * SharedPreferences. verifyStartCheck is the gate: it passes only while the user has not commented
 * and the remaining no-comment count is zero or below. checkShow schedules the activity's comment
 * dialog and sets the hide flag so the prompt is not scheduled again. checkClear resets that flag
 * after the delay when the top task is the home launcher. The activity is held through a
 * WeakReference, so this object does not keep it from being collected.
 */
package net.calrorex.compass.listener;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.util.List;

import net.calrorex.compass.activity.MainActivity;
import net.calrorex.compass.constant.PreferenceKey;

public class CommentChecker {
    private WeakReference<MainActivity> mActivity;

    public CommentChecker(MainActivity act) {
        mActivity = new WeakReference<MainActivity>(act);
    }

    public boolean verifyStartCheck() {
        // Stays false when the activity is gone, so both check methods then do nothing.
        boolean result = false;

        Activity act = mActivity.get();
        if (act != null) {
            SharedPreferences ps = PreferenceManager.getDefaultSharedPreferences(act);
            boolean isCommented = ps.getBoolean(PreferenceKey.KEY_IS_COMMENTED, false);
            // A missing count reads as 0, so the gate passes until a positive count is stored.
            int count = ps.getInt(PreferenceKey.KEY_REMAIN_NO_COMMENT_COUNT, 0);
            // For example, a count of 3 gives false, while 0 or -1 gives true, provided the
            // commented flag is false.
            if (!isCommented && count <= 0) {
                result = true;
            }
        }


        return result;
    }

    public void checkClear() {
        if (verifyStartCheck()) {
            Activity act = mActivity.get();
            SharedPreferences ps = PreferenceManager.getDefaultSharedPreferences(act);
            boolean isCommented = ps.getBoolean(PreferenceKey.KEY_IS_COMMENTED, false);
            if (!isCommented) {
                // The application context is captured for the delayed task, so the task never
                // touches the activity itself.
                final Context appContext = act.getApplicationContext();
                final ActivityManager am = (ActivityManager) mActivity.get().getSystemService(Context.ACTIVITY_SERVICE);
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                // Resolving the HOME intent yields the default launcher's package, which is
                // compared later with the top task.
                ResolveInfo resolveInfo = mActivity.get().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                final String currentHomePackage = resolveInfo.activityInfo.packageName;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first, most recent task is read; a null or empty list leaves
                        // the flag unchanged.
                        final List<ActivityManager.RunningTaskInfo> rtis = am.getRunningTasks(2);
                        if (rtis == null || rtis.size() < 1) {
                            return;
                        }
                        ActivityManager.RunningTaskInfo rti = rtis.get(0);
                        String packageName = rti.topActivity.getPackageName();
                        // the user went back to the launcher: allow the comment dialog again
                        if (packageName.equals(currentHomePackage)) {
                            SharedPreferences ps = PreferenceManager.getDefaultSharedPreferences(appContext);
                            SharedPreferences.Editor editor = ps.edit();
                            editor.putBoolean(PreferenceKey.KEY_HIDE_GOTO_COMMENT_DLG, false);
                            // commit writes synchronously, so the cleared flag is on disk before
                            // the next checkShow reads it.
                            editor.commit();
                        }
                    }
                }, SHOW_GOTO_COMMENT_DELAY);
            }
        }
    }

    public void checkShow() {
        if (verifyStartCheck()) {
            final MainActivity act = mActivity.get();
            if (act != null) {
                SharedPreferences ps = PreferenceManager.getDefaultSharedPreferences(mActivity.get());
                boolean isCommented = ps.getBoolean(PreferenceKey.KEY_IS_COMMENTED, false);
                if (!isCommented) {
                    boolean hideDlg = ps.getBoolean(PreferenceKey.KEY_HIDE_GOTO_COMMENT_DLG, false);
                    if (!hideDlg) {
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // The activity is checked again because the dialog appears a full
                                // delay after scheduling.
                                if (act != null && !act.isDestroyedBySys()) {
                                    act.showCommentDialog();
                                }

                            }
                        };
                        act.postToUIThreadDelayed(myRunnable, SHOW_GOTO_COMMENT_DELAY);
                        // The flag is set right after scheduling, not when the dialog shows, so
                        // repeated checkShow calls in the meantime schedule nothing more.
                        SharedPreferences.Editor editor = ps.edit();
                        editor.putBoolean(PreferenceKey.KEY_HIDE_GOTO_COMMENT_DLG, true);
                        editor.commit();
                    }
                }
            }
        }
    }

    /**
     * Shared by both delayed tasks; Handler.postDelayed reads it as milliseconds, so checkClear
     * waits one second.
     */
    private final int SHOW_GOTO_COMMENT_DELAY = 1000;

}
