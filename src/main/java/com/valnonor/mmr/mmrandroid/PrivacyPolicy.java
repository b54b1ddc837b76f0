/*
 * Reuses the Contactus screen unchanged and supplies only its own action bar title and page
 * address through the two overridden hooks.
 */
package com.valnonor.mmr.mmrandroid;

import com.valnonor.mmr.mmrandroid.Webservice.Contactus;
import com.valnonor.mmr.mmrandroid.utils.MMRConstant;

/** The privacy policy page (MMRConstant.PRIVACY_POLICY_URL) in a WebView. */
public class PrivacyPolicy extends Contactus {

    @Override
    protected CharSequence title() {
        return getString(R.string.start_privacy_policy);
    }

    @Override
    protected String url() {
        return MMRConstant.PRIVACY_POLICY_URL;
    }
}
