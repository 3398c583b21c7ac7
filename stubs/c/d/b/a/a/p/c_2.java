// Small stand-in written for this project that replaces the ads library's native ad options.
// It only records the video options.
package c.d.b.a.a.p;

import c.d.b.a.a.n;

public class c_2 {
    private final n videoOptions;

    private c_2(n videoOptions) {
        this.videoOptions = videoOptions;
    }

    /** Builder of the options. */
    public static class a_2 {
        private n videoOptions;

        /** Sets the video options. */
        public a_2 a(n videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public c_2 a() {
            return new c_2(videoOptions);
        }
    }
}
