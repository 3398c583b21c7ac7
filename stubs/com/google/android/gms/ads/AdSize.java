// Small stand-in written for this project that replaces the ads library's banner size.
// It only records the requested width in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int widthDp;

    private AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    /** Adaptive banner size for the given width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp);
    }
}
