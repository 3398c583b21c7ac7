// A small stand-in written for this project that replaces the photo editor's view-type enum.
// It names the kinds of views the editor (PhotoEditor) adds.
package ja.burhanrashid52.photoeditor;

public enum ViewType {
    TEXT,
    IMAGE
}
