// Small stand-in written for this project that replaces the ads library's native ad type.
// Only the type exists: the stand-in loader never delivers an ad.
package c.d.b.a.a.p;

import android.graphics.drawable.Drawable;

import c.d.b.a.a.m;

public abstract class j_2 {
    /** Headline. */
    public abstract String e();

    /** Body text, or null. */
    public abstract String c();

    /** Call to action, or null. */
    public abstract String d();

    /** Icon, or null. */
    public abstract Image f();

    /** Star rating, or null. */
    public abstract Double i();

    /** Advertiser, or null. */
    public abstract String b();

    /** Destroys the ad. */
    public abstract void a();

    /** Video controller. */
    public abstract m k();

    /** An ad image. */
    public abstract static class Image {
        public abstract Drawable a();
    }

    /** Hears loaded native ads. */
    public interface b_2 {
        void a(j_2 ad);
    }
}
