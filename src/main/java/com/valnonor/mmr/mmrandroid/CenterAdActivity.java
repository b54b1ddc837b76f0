/*
 * Loads the URL from the "link" extra into a WebView with JavaScript on. A progress bar shows when
 * each page starts loading and hides when it finishes.
 */
package com.valnonor.mmr.mmrandroid;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the web page of a tapped centre ad (extra "link"), with a progress bar while it loads.
 */
public class CenterAdActivity extends AppCompatActivity {
    private WebView mWebView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_ad);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mWebView = (WebView) findViewById(R.id.txt_abus_description);
        progressBar = (ProgressBar) findViewById(R.id.webview_progressBar);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With a WebViewClient set, links tapped in the page load inside this WebView rather than
        // opening another app.
        mWebView.setWebViewClient(new MyBrowser());
        // Shown before loadUrl, so the bar is visible even before the first onPageStarted arrives.
        progressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(getIntent().getStringExtra("link"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden when loading finishes, whether or not the page loaded without errors.
            progressBar.setVisibility(View.GONE);
        }
    }
}
