/*
 * Stand-in for the Facebook SDK's ShareDialog (with no Facebook here): show hands the link
 * content to the device's share sheet (ACTION_SEND), started for a result under REQUEST_CODE,
 * which registerCallback registers on the CallbackManager.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 0xface;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback);
    }

    /** Whether the SDK was initialised and a share target resolves. */
    public static boolean canShow(Class<? extends ShareLinkContent> contentType) {
        Context context = FacebookSdk.getApplicationContext();
        return context != null && sendIntent().resolveActivity(context.getPackageManager()) != null;
    }

    public static void show(Activity activity, ShareLinkContent content) {
        Intent intent = sendIntent()
                .putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle())
                .putExtra(Intent.EXTRA_TEXT, content.getContentDescription() + "\n" + content.getContentUrl());
        if (content.getImageUrl() != null) {
            intent.putExtra(Intent.EXTRA_STREAM, content.getImageUrl());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private static Intent sendIntent() {
        return new Intent(Intent.ACTION_SEND).setType("text/plain");
    }
}
