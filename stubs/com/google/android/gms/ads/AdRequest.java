// Small stand-in written for this project that replaces the ads library's ad request.
// It carries no data; the stand-in ad views never fill.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
