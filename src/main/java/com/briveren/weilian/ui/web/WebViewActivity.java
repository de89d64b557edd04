/*
 * Opens a URL from the launching intent in an in-app WebView with JavaScript and DOM storage on,
 * and exposes a BaseJSInterface to page scripts under the name "android". lanuch stores the URL
 * under the TAG extra. initView builds the WebView and its two clients, and initData then reads
 * that extra and loads it, or closes the screen if it is empty. Links starting with "http" stay in
 * the WebView and every other scheme goes to ActivitySkipUtils. Page titles become the header
 * title, and back walks the page history before leaving.
 */
package com.briveren.weilian.ui.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briveren.weilian.R;
import com.briveren.weilian.base.app.BaseCustomActivity;

/**
 * 内置网页,页面可通过BaseJSInterface调起客户端;非http(s)链接交给ActivitySkipUtils
 */
public class WebViewActivity extends BaseCustomActivity {
    /**
     * Intent extra key for the URL: lanuch writes it and initData reads it.
     */
    public static final String TAG = "WebViewActivity.Tag.key";
    private WebView webView;

    public static void lanuch(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(TAG, url);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_web_view;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initView() {
        setHeaderLeftLogo(R.mipmap.ic_back_left_black, v -> onBackPressed());
        webView = findViewById(R.id.wv_act_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new BaseJSInterface(this), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // The "http" prefix also matches https; returning false lets the WebView load the
                // link itself.
                if (url.startsWith("http")) {
                    return false;
                }
                // Any other scheme, such as a custom app scheme, is passed to ActivitySkipUtils,
                // and true keeps the WebView from trying to load it.
                ActivitySkipUtils.onInterceptUrl(WebViewActivity.this, url, false);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setHeaderTitle(title);
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra(TAG);
        // A null or empty URL closes the screen at once; webView must already have been assigned
        // by initView when this runs.
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first and only leaves the screen when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
