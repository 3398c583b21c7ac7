// Small stand-in written for this project that replaces the ads library's ad listener.
// Every callback is empty; subclasses override the ones they need.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load; errorCode 3 means no fill. */
    public void a(int errorCode) {
    }

    /** The ad was loaded. */
    public void d() {
    }

    /** The ad was opened. */
    public void e() {
    }
}
