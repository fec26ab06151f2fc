/*
 * Opens a Facebook link-share dialog as soon as the activity is created and closes itself when
 * sharing ends or cannot start. onCreate creates a callback manager, registers result handling on
 * a ShareDialog, builds a ShareLinkContent from app strings, the configured share icon URL and
 * ShareUtils.mContentUrl, then shows the dialog. Results that come back through onActivityResult
 * are passed on to the same callback manager.
 */
package net.calrorex.compass.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import net.calrorex.compass.R;
import net.calrorex.compass.constant.NetworkConfig;
import net.calrorex.compass.utils.ShareUtils;
import net.calrorex.compass.utils.ToastUtils;

/**
 * 描述：facebook分享界面
 */
public class FacebookShareActivity extends FragmentActivity {

    /**
     * Created in onCreate before any dialog runs, so it is already set when onActivityResult
     * forwards results to it.
     */
    CallbackManager mCallbackManager = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCallbackManager = CallbackManager.Factory.create();
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                String postId = result.getPostId();
                // The success toast appears only when a post id comes back, but the activity
                // finishes either way.
                if(!TextUtils.isEmpty(postId)) {
                    ToastUtils.showCenter(getApplicationContext(), getString(R.string.share_success));
                }
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                ToastUtils.showCenter(getApplicationContext(), getString(R.string.share_failed));
                finish();
            }
        });
        // Stays null when no share icon URL is configured, so the link content is built without an
        // image.
        Uri uri = null;
        String iconUrl = NetworkConfig.getAppShareIconUrl(this);
        if(!TextUtils.isEmpty(iconUrl)) {
            uri = Uri.parse(iconUrl);
        }
        // The description falls back to the share_start string when ShareUtils.mContentUrl is
        // empty.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentDescription(TextUtils.isEmpty(ShareUtils.mContentUrl)? getString(R.string.share_start):ShareUtils.mContentUrl)
                .setContentTitle(getString(R.string.share_content))
                .setImageUrl(uri)
                .setContentUrl(Uri.parse("https://www.facebook.com/"))
                .build();
        // If link content cannot be shown, the activity finishes at once rather than staying open
        // as an empty screen.
        if(ShareDialog.canShow(ShareLinkContent.class)) {
            ShareDialog.show(this, content);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
