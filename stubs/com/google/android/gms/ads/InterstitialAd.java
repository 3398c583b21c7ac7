// Small stand-in written for this project that replaces the ads library's interstitial ad.
// No ad ever fills: loadAd reports "no fill" (3) to the listener, and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdFailedToLoad(AdView.ERROR_NO_FILL);
        }
    }

    /** Never: no ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Never: the load fails at once. */
    public boolean isLoading() {
        return false;
    }

    /** Nothing to show, since none is ever loaded. */
    public void show() {
    }
}
