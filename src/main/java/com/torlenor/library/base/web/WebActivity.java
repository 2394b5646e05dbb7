package com.torlenor.library.base.web;

import android.webkit.WebView;

import com.torlenor.library.base.BaseActivity;
import com.torlenor.wypz.R;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.library_activity_web;
    }

    @Override
    protected void initData() {
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.library_web_view);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
