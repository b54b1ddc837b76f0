/*
 * Shows a remote page in a WebView with JavaScript enabled and hides the WebView behind a progress
 * bar while each page loads. Links followed inside the page are handed to other apps through
 * ACTION_VIEW intents. When no app can open a link, a store page URL built from the link's host
 * and query is loaded in the WebView instead.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.valnonor.mmr.mmrandroid.R;

public class QmrSmsFragment extends Fragment {
    private Context mContext;
    private WebView mWebView;
    private ProgressBar progressBar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.center_ad, container,
                false);

        mContext = getActivity();
        setHasOptionsMenu(true);
        mWebView = (WebView) rootView.findViewById(R.id.txt_abus_description);
        progressBar = (ProgressBar) rootView.findViewById(R.id.webview_progressBar);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new MyBrowser());
        progressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl("http://sms.webhost.example/webservice/includes/sms-page.php");

        return rootView;
    }
    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start swaps to the spinner and onPageFinished swaps back, so these two
            // callbacks must stay paired or the page stays hidden.
            progressBar.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.INVISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the link was handled by the started activity, so it
            // does not load the link itself.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                ((Activity) view.getContext()).startActivity(intent);
                return true;
            } catch (ActivityNotFoundException anfe) {
                Uri uri = Uri.parse(url);
                view.loadUrl("http://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
                return false;

            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }
}
