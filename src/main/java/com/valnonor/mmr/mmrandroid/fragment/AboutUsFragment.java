/*
 * Shows a web page inside a WebView that has JavaScript and built-in zoom enabled, with a progress
 * bar visible while it loads. The nested client decides what each tapped link does: phone links
 * open the dialer, mail links open an email chooser, web links load in the same WebView, and any
 * other scheme is not loaded. The fragment and its client share one progress bar, so onCreateView
 * must assign it before any page callback can run.
 */
package com.valnonor.mmr.mmrandroid.fragment;

import android.annotation.SuppressLint;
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
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;

public class AboutUsFragment extends Fragment {

	View rootView;
	Context mContext;
	/**
	 * Shared with myWebClient, which shows it when a link is tapped and hides it when a page
	 * finishes or after a phone or mail hand-off.
	 */
	ProgressBar progressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.about_us, container, false);
		mContext = getActivity();
		setHasOptionsMenu(true);

		WebView webView = (WebView) rootView.findViewById(R.id.txt_abus_description);
		progressBar = (ProgressBar) rootView.findViewById(R.id.webview_progressBar);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new myWebClient());
		// Made visible before the load starts; onPageFinished hides it again.
		progressBar.setVisibility(View.VISIBLE);
		webView.loadUrl(MMRConstant.ABOUT_US_URL);
		return rootView;

	}

	public class myWebClient extends WebViewClient
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);

		}

		@SuppressLint("LongLogTag")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Shown for every intercepted link; web links are hidden again by onPageFinished,
			// while tel and mailto links hide it themselves below.
			progressBar.setVisibility(View.VISIBLE);
			// ACTION_DIAL only fills in the number in the dialer, so no call-phone permission is
			// needed; devices with no dialer get a toast instead.
			if (url.startsWith("tel:")) {
				try {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity().getApplicationContext(),
							"Your device doesn't support phone call", Toast.LENGTH_LONG).show();
				}
				progressBar.setVisibility(View.GONE);
			} else if (url.startsWith("http:") || url.startsWith("https:")) {
				view.loadUrl(url);
			} else if (url.startsWith("mailto:")) {
				String email= url.substring(7);
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				String[] to = {email};
				emailIntent.setData(Uri.parse("mailto:"));
				emailIntent.setType("message/rfc822");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
				try {
					startActivity(Intent.createChooser(emailIntent, "Send mail..."));
					Log.i("Finished sending email...", "");
				}
				catch (android.content.ActivityNotFoundException ex) {
					Toast.makeText(mContext, "There is no email client installed.", Toast.LENGTH_SHORT).show();
				}
				progressBar.setVisibility(View.GONE);
			}
			// Returning true tells the WebView the URL is handled here, so it never navigates on
			// its own; web links load only through the view.loadUrl call above.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
		}

	}

}
