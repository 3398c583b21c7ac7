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

    /** Sets the listener. */
    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.a(AdView.ERROR_NO_FILL);
        }
    }

    /** Whether an ad is loaded: never. */
    public boolean b() {
        return false;
    }

    /** Whether an ad is loading: never, the load fails at once. */
    public boolean c() {
        return false;
    }

    /** Shows the ad: nothing to show, since none is ever loaded. */
    public void d() {
    }
}
