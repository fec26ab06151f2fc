/*
 * Loads the share URL passed in the SHARE_URL extra into a WebView and watches where it navigates.
 * MyWebViewClient shows a loading view while each page loads and hides it when loading ends. When
 * the page moves to the tweet-complete address, the client shows a success toast, sets RESULT_OK
 * and finishes. Without the extra, the activity closes at once.
 */
package net.calrorex.compass.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.calrorex.compass.R;
import net.calrorex.compass.utils.ToastUtils;

/**
 * 描述：Twitter分享界面
 */
public class TwitterShareActivity extends FragmentActivity {

    /**
     * Intent extra key the caller sets to the URL to open; a missing or empty value ends the
     * activity.
     */
    public static final String SHARE_URL = "SHARE_URL";

    private WebView mWebView;
    private View mProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String shareUrl = intent.getStringExtra(SHARE_URL);
        if(TextUtils.isEmpty(shareUrl)) {
            // In this branch no layout is set, so mWebView and mProgressBar stay null and no
            // client is attached.
            finish();
        } else {
            setContentView(R.layout.activity_twitter_share);
            mWebView = findViewById(R.id.web_view);

            // The client is set before loadUrl so that the first page start already shows the
            // loading view and later navigations pass through shouldOverrideUrlLoading.
            mWebView.setWebViewClient(new MyWebViewClient());

            mProgressBar = findViewById(R.id.loading_layout);

            mWebView.loadUrl(shareUrl);
        }
    }

    class MyWebViewClient extends WebViewClient {
        /**
         * 开始载入页面调用的，我们可以设定一个loading的页面，告诉用户程序在等待网络响应。
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        /**
         * 在页面加载结束时调用。我们可以关闭loading 条，切换程序动作。
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // INVISIBLE hides the loading view but keeps its layout space, unlike GONE.
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This is a substring test on the whole URL, so any address that contains the
            // tweet-complete path counts as success; all other URLs return false and load normally
            // in the WebView.
            if(url.contains("twitter.com/intent/tweet/complete")) {
                ToastUtils.showCenter(getApplicationContext(), getString(R.string.share_success));
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
            return false;
        }
    }
}
