// Small stand-in written for this project that replaces the ads library's ad listener.
// Every callback is empty; subclasses override the ones they need.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    /** The ad failed to load; errorCode 3 means no fill. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
