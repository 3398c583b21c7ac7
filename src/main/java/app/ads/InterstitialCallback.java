package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * The interstitial's listener; AdManager overrides its callbacks.
 */
public class InterstitialCallback extends AdListener {
    public final Context context;

    public InterstitialCallback(Context context) {
        this.context = context;
    }
}
