/*
 * Hands share text to the Google Plus app after first checking that Google Play services is
 * available. onCreate either calls share() directly or shows the services dialog. onCreateDialog
 * picks the library's recoverable-error dialog or a generic cancelable message, and both send a
 * cancel to onCancel, which closes the activity. Any activity result that returns, whether from
 * the share screen or from the services resolution request, also finishes the activity, so it
 * closes after a single attempt.
 */
package net.calrorex.compass.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ShareCompat;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import net.calrorex.compass.R;
import net.calrorex.compass.utils.ShareUtils;

/**
 * 描述：Google Plus分享界面
 */
public class GooglePlusShareActivity extends FragmentActivity implements DialogInterface.OnCancelListener {

    private static final String TAG = "GooglePlusShareActivity";

    /**
     * REQ_START_SHARE is not used here: share() starts the share screen with request code 0, and
     * onActivityResult ignores the code.
     */
    private static final int REQ_START_SHARE = 1;
    private static final int DIALOG_GET_GOOGLE_PLAY_SERVICES = 1;
    private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            // showDialog calls onCreateDialog with this id to build the dialog.
            showDialog(DIALOG_GET_GOOGLE_PLAY_SERVICES);
        } else {
            share();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {
            case DIALOG_GET_GOOGLE_PLAY_SERVICES:
                // The status is checked again because the dialog may be created after onCreate has
                // run.
                int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
                if (errorCode == ConnectionResult.SUCCESS) {
                    // Services became available in the meantime, so no dialog is created.
                    return null;
                }
                // A recoverable error gets the library's dialog, which can start a resolution
                // using REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES, with this activity as its cancel
                // listener.
                if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
                    return GooglePlayServicesUtil.getErrorDialog(
                            errorCode, this, REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES, this);
                }
                // Errors the user cannot fix get a plain cancelable message, and cancelling it
                // also ends the activity.
                return new AlertDialog.Builder(this)
                        .setMessage(R.string.plus_generic_error)
                        .setCancelable(true)
                        .setOnCancelListener(this)
                        .create();
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    private void share() {
        try {
            // share
            String shareContent = ShareUtils.buildShareContent(this, true);
            // The intent is pinned to a fixed class in the Google Plus package, so if that
            // activity is missing an ActivityNotFoundException is raised, which is caught below
            // and shown as a long toast.
            Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                    .setText(shareContent)
                    .getIntent()
                    .setClassName("com.google.android.apps.plus",
                            "com.google.android.libraries.social.gateway.GatewayActivity");

            startActivityForResult(shareIntent, 0);
        } catch (ActivityNotFoundException e) {
            // If we got here, there is probably no Google Plus installed.
            Toast.makeText(getApplicationContext(), R.string.plus_generic_error,
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }
}
