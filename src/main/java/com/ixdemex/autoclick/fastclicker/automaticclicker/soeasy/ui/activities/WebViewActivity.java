package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdezo.ui.BaseActivity;

/**
 * Shows one web page, e.g. the privacy policy, inside the app.
 */
public class WebViewActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";
    public WebView webView;

    public static void jumpToWebview(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // Links open in this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setupWindow() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }
}
