// A small stand-in written for this project that replaces the photo editor's view-type enum.
// It names the kinds of views the editor (l) adds.
package g.a.a;

public enum z {
    TEXT,
    IMAGE
}
