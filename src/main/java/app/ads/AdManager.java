/*
 * Manages one interstitial ad and loads adaptive banners. The constructor creates the
 * interstitial, registers a callback and starts the first load. The callback reloads after every
 * close. When a load finishes, it shows the ad if the static pending flag is set, then clears the
 * flag. getInstance keeps one lazily created instance in a static field. showInterstitial shows an
 * ad that is ready, or else starts a load if none is under way.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.mivilix.postereditor.logocreator.R;

public class AdManager {
    /**
     * Static and so shared by every instance. Code outside sets it through setAdShowPending; only
     * onAdLoaded clears it, whether or not an ad was shown then.
     */
    public static boolean adShowPending = false;
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    public static AdManager instance;
    public InterstitialAd interstitial;

    public AdManager(Context context) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getResources().getString(R.string.interstitial_adid));
        interstitial.setAdListener(new InterstitialCallback(context) {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Whenever the ad is closed, a fresh ad is requested.
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load leaves the pending flag as it is and makes no retry here.
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println(">>>> is is ad:::" + isAdShowPending());
                // show right away if a show was requested meanwhile
                if (isAdShowPending()) {
                    interstitial.show();
                }
                setAdShowPending(false);
            }
        });
        loadInterstitial();
    }

    /**
     * The context from the first call builds the instance; later calls return the existing one
     * whatever arguments they pass.
     */
    public static AdManager getInstance(Context context, int screenWidth) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public final AdSize createAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels are converted to dp for the adaptive banner API: for example, 1080 px at density
        // 2.625 gives 411.43, which is cut to 411 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Returns the value it was just given, not the earlier one.
     */
    public static boolean setAdShowPending(boolean adShowPending) {
        AdManager.adShowPending = adShowPending;
        return adShowPending;
    }

    public static boolean isAdShowPending() {
        return adShowPending;
    }

    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    public void loadBanner(Activity activity, final AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The size has to be set before loadAd, because an AdView needs its size before its first
        // load.
        adView.setAdSize(createAdSize(activity));
        adView.loadAd(adRequest);
        // GONE takes no layout space, so the banner slot stays collapsed until onAdLoaded sets it
        // VISIBLE.
        adView.setVisibility(View.GONE);
        // The banner is shown only when an ad arrives; if loading fails it stays GONE.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });

    }

    /**
     * Shows the ad only when it is loaded. This method never sets the pending flag itself.
     */
    public void showInterstitial() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            // The isLoading check stops a second request from starting while one is in flight. An
            // ad loaded here is shown later only if the pending flag is set before the load
            // finishes.
            if (!interstitial.isLoading()) {
                loadInterstitial();
            }
        }
    }
}
