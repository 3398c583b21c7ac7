// Small stand-in written for this project that replaces the ads library's native ad loader.
// No ad ever fills: a(AdRequest) reports "no fill" (3) to the AdListener and never calls the
// native-ad listener.
package c.d.b.a.a;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import c.d.b.a.a.p.j_2;

public class c_2 {
    private final AdListener listener;

    private c_2(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: always fails with "no fill". */
    public void a(AdRequest request) {
        if (listener != null) {
            listener.a(AdView.ERROR_NO_FILL);
        }
    }

    /** Builder of the loader. */
    public static class a_2 {
        private AdListener listener;

        public a_2(Context context, String adUnitId) {
        }

        /** Sets the native-ad listener (never called). */
        public a_2 a(j_2.b_2 nativeAdListener) {
            return this;
        }

        /** Sets the native ad options. */
        public a_2 a(c.d.b.a.a.p.c_2 options) {
            return this;
        }

        /** Sets the listener that hears load failures. */
        public a_2 a(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the loader. */
        public c_2 a() {
            return new c_2(listener);
        }
    }
}
