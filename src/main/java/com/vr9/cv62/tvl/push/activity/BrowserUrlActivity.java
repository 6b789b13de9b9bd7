/*
 * Loads the url from the intent extra into a WebView with JavaScript on. The plain WebViewClient
 * keeps link navigation inside this WebView rather than handing it to another app. The back icon
 * closes the screen.
 */
package com.vr9.cv62.tvl.push.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * 推送链接页：在 WebView 中打开 extra "url"
 */
public class BrowserUrlActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_browser_url;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        addClick(new int[]{R.id.ivBack}, v -> finish());
    }
}
