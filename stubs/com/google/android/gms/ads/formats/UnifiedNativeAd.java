// Small stand-in written for this project that replaces the ads library's native ad type.
// Only the type exists: the stand-in loader never delivers an ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    /** Body text, or null. */
    public abstract String getBody();

    /** Call to action, or null. */
    public abstract String getCallToAction();

    /** Icon, or null. */
    public abstract Image getIcon();

    /** Star rating, or null. */
    public abstract Double getStarRating();

    /** Advertiser, or null. */
    public abstract String getAdvertiser();

    public abstract void destroy();

    public abstract VideoController getVideoController();

    /** An ad image. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /** Hears loaded native ads. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
