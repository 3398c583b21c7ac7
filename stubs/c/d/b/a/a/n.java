// Small stand-in written for this project that replaces the ads library's video options.
// It only records the "start muted" flag.
package c.d.b.a.a;

public class n {
    private final boolean startMuted;

    private n(boolean startMuted) {
        this.startMuted = startMuted;
    }

    /** Builder of the options. */
    public static class a_2 {
        private boolean startMuted = true;

        /** Sets whether videos start muted. */
        public a_2 a(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public n a() {
            return new n(startMuted);
        }
    }
}
