// Small stand-in written for this project that replaces the ads library's video controller.
// It never has video content.
package c.d.b.a.a;

public class m {
    private a_2 callbacks;

    /** Whether the ad has video content: never. */
    public boolean a() {
        return false;
    }

    /** Sets the video lifecycle callbacks. */
    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** Video lifecycle callbacks. */
    public abstract static class a_2 {
        /** The video ended. */
        public void a() {
        }
    }
}
