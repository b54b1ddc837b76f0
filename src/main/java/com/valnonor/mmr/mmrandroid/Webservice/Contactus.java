/*
 * Shows a web page in a WebView under a progress bar that hides once the page finishes loading.
 * onCreate reads both the heading and the address through the protected methods title() and url(),
 * so a subclass can change either one by overriding it.
 */
package com.valnonor.mmr.mmrandroid.Webservice;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;

/** The contact page (MMRConstant.CONTACT_US_URL) in a WebView; PrivacyPolicy shows its page the same way. */
public class Contactus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        getSupportActionBar().setTitle(title());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.webview_progressBar);
        WebView webView = (WebView) findViewById(R.id.txt_abus_description);
        // The client is set before loadUrl so that onPageFinished fires for this load; having a
        // WebViewClient also keeps clicked links inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url());
    }

    protected CharSequence title() {
        return "Contact Us";
    }

    protected String url() {
        return MMRConstant.CONTACT_US_URL;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
