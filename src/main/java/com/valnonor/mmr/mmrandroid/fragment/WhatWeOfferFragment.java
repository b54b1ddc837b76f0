/*
 * Shows a web page from MMRConstant.WHAT_WE_OFFER_URL in a WebView with JavaScript and zoom
 * enabled. A progress bar is shown while pages load. myWebClient routes tapped links by scheme:
 * tel to the dialer, http and https inside the same WebView, mailto to an email chooser, and
 * contact: to the Contactus screen. Links with any other scheme are not opened.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnonor.mmr.mmrandroid.R;
import com.valnonor.mmr.mmrandroid.Webservice.Contactus;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;

public class WhatWeOfferFragment extends Fragment {
	Context mcontext;
	View rootView;
	ProgressBar progressBar;
	public WhatWeOfferFragment(){}
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
							 Bundle savedInstanceState) {
		final WebView txt_description;
		rootView = inflater.inflate(R.layout.whatweoffer_us, container,
				false);
		mcontext=getActivity();
		txt_description=(WebView)rootView.findViewById(R.id.txt_whatweoffer_description);
		progressBar=(ProgressBar)rootView.findViewById(R.id.webview_progressBar);
		// enable javascript
		txt_description.getSettings().setJavaScriptEnabled(true);
		// enable zoom option
		txt_description.getSettings().setBuiltInZoomControls(true);
		txt_description.setWebViewClient(new myWebClient());
		// Shown before the first load and hidden by onPageFinished.
		progressBar.setVisibility(View.VISIBLE);
		txt_description.loadUrl(MMRConstant.WHAT_WE_OFFER_URL);
		setHasOptionsMenu(true);
		return rootView;
	}
/*web view methods*/
	// webView client to load the pages within webview
	public class myWebClient extends WebViewClient {
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		// overriding url
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent;

			// Shown for every tapped link. Only the tel and mailto branches hide it right away,
			// because they open no page in the WebView.
			progressBar.setVisibility(View.VISIBLE);
			if (url.startsWith("tel:")) {
				try{
					intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
				}catch (ActivityNotFoundException activityException) {
					Toast.makeText(getActivity().getApplicationContext(),"Your device doesn't support phone call",Toast.LENGTH_LONG).show();
				}
				progressBar.setVisibility(View.GONE);
			}else if (url.startsWith("http:") || url.startsWith("https:")) {

				view.loadUrl(url);
			} else if(url.startsWith("mailto:")){
				// Removes the seven characters of "mailto:", leaving only the address as the
				// single recipient.
				String to=url.substring(7);
				String[] recipients = new String[]{to,};
				Intent email = new Intent(Intent.ACTION_SEND);
				email.setData(Uri.parse("mailto:"));
				// The message/rfc822 type limits the chooser to apps that accept email messages.
				email.setType("message/rfc822");

				email.putExtra(Intent.EXTRA_EMAIL, recipients);
				try {
					startActivity(Intent.createChooser(email,"Send mail..."));
					Log.i("Finished sending email", "");
				} catch (android.content.ActivityNotFoundException ex) {
					Toast.makeText(mcontext,"There is no email client installed.", Toast.LENGTH_SHORT).show();
				}
				progressBar.setVisibility(View.GONE);
			}else if(url.startsWith("contact:")){
				intent = new Intent(mcontext,Contactus.class);
				startActivity(intent);
			}
			// Returning true stops the WebView from loading the URL by itself. This is why http
			// and https links are loaded explicitly above, and every other scheme stays on the
			// current page.
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			progressBar.setVisibility(View.GONE);

		}

	}
}
