/*
 * Exercises the poster editor on a 360 x 640 dp xxhdpi screen; before every test, squareEditor
 * opens it with a blue background. addText and addGalleryImage go through the editor's own buttons
 * and dialogs and return the view they added, the last child of photoEditorView, whose margins
 * place() reads. Tests cover adding and editing text, the text style panel, gallery images with
 * undo, redo and drag, and the discard dialog on back. They also cover Done, which stores the
 * design rows and writes the canvas to a PNG that is decoded and sampled.
 */
package com.mivilix.postereditor.logocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.mivilix.postereditor.logocreator.Activity.AddCustomBackgroundActivity;
import com.mivilix.postereditor.logocreator.Activity.EditPosterActivity;
import com.mivilix.postereditor.logocreator.Activity.ShareImageActivity;
import ja.burhanrashid52.photoeditor.DesignStore;
import ja.burhanrashid52.photoeditor.TextRow;

/** The editor as a custom square format with a blue background opens it. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EditorTest extends AppTest {
    /**
     * Background colour passed to squareEditor, and expected again at pixel (20,20) of the saved
     * PNG.
     */
    private static final int BLUE = 0xFF2196F3;
    private ActivityController<EditPosterActivity> controller;
    private EditPosterActivity editor;

    /**
     * Runs before each test, so every test starts from a fresh editor; the controller is kept for
     * delivering activity results.
     */
    @Before
    public void openEditor() {
        controller = squareEditor(BLUE);
        editor = controller.get();
    }

    private TextView addText(String text) {
        click(editor.addTextLayout);
        assertTrue(editor.addTextDialog.isShowing());
        editor.addTextInput.setText(text);
        click(editor.addTextConfirm);
        // New items are appended, so the last child is the one just added.
        return (TextView) editor.photoEditorView.getChildAt(editor.photoEditorView.getChildCount() - 1);
    }

    private ImageView addGalleryImage(int rgb) throws Exception {
        click(editor.addGalleryLayout);
        File photo = image(temp.newFile("photo.png").getPath(), 60, 40, rgb);
        // result delivers the photo's URI to the pending request; the intent it returns is the
        // chooser the editor started, which wraps an ACTION_GET_CONTENT request.
        Intent chooser = result(controller, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        return (ImageView) editor.photoEditorView.getChildAt(editor.photoEditorView.getChildCount() - 1);
    }

    private static RelativeLayout.LayoutParams place(View view) {
        return (RelativeLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void addTextPlacesItAndCancelAddsNothing() {
        TextView text = addText("Grand Opening");
        assertEquals("Grand Opening", text.getText().toString());
        assertEquals(Color.parseColor("#FAFAFA"), text.getCurrentTextColor());
        // 30 sp at xxhdpi: scaledDensity is 3, so the size is about 90 px, and the 0.5 tolerance
        // absorbs rounding.
        assertEquals(30 * text.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.5f);
        // Every new text lands at the fixed 250,250 margin.
        assertEquals(250, place(text).leftMargin);
        assertEquals(250, place(text).topMargin);

        int views = editor.photoEditorView.getChildCount();
        // Cancel must close the dialog without adding a view, even though text was typed.
        click(editor.addTextLayout);
        editor.addTextInput.setText("Not this");
        click(editor.addTextCancel);
        assertFalse(editor.addTextDialog.isShowing());
        assertEquals(views, editor.photoEditorView.getChildCount());
    }

    @Test
    public void doubleTapEditsTheTextAndEmptyTextChangesNothing() {
        TextView text = addText("Sale");
        long time = SystemClock.uptimeMillis();
        // Two down/up pairs 60 ms apart, each press lasting 20 ms, fall well inside the platform's
        // double-tap timeout, so the gesture is reported as a double tap once the looper idles.
        for (long t : new long[] {time, time + 60}) {
            text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            text.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.addTextDialog.isShowing());
        assertEquals("Sale", editor.addTextInput.getText().toString());

        // An empty entry is ignored: Confirm leaves "Sale" in place.
        editor.addTextInput.setText("");
        click(editor.addTextConfirm);
        assertEquals("Sale", text.getText().toString());

        // Called directly to reopen the edit dialog for this view with its current text and
        // colour, so the next Confirm edits this text instead of adding a new one.
        editor.onEditTextChangeListener(text, "Sale", text.getCurrentTextColor(), null);
        editor.addTextInput.setText("Big Sale");
        click(editor.addTextConfirm);
        assertEquals("Big Sale", text.getText().toString());
    }

    @Test
    public void tappingATextOpensTheStylePanelWhoseControlsRestyleIt() {
        TextView text = addText("Party");
        click(text);
        assertEquals(View.VISIBLE, editor.fontEditLayout.getVisibility());
        // The panel lists 4 fonts; row 1 is expected to differ from the current typeface.
        assertEquals(4, editor.fontAdapter.getItemCount());

        Typeface before = text.getTypeface();
        click(row(editor.fontStyleRecycler, 1));
        assertNotEquals(before, text.getTypeface());

        click(editor.colorCardLayout);
        assertEquals(View.VISIBLE, editor.colorPickerRecycler.getVisibility());
        // Row 3 of the colour list is expected to be #F44336.
        click(row(editor.colorPickerRecycler, 3));
        assertEquals(Color.parseColor("#F44336"), text.getCurrentTextColor());

        // Bold must survive a later font change and a text edit.
        click(editor.boldButton);
        assertTrue(text.getTypeface().isBold());
        // A font chosen and the text edited afterwards stay bold.
        click(row(editor.fontStyleRecycler, 1));
        editor.onEditTextChangeListener(text, "Party", text.getCurrentTextColor(), null);
        editor.addTextInput.setText("Party!");
        click(editor.addTextConfirm);
        assertTrue(text.getTypeface().isBold());
        // Italic replaces bold rather than combining with it.
        click(editor.italicButton);
        assertTrue(text.getTypeface().isItalic());
        assertFalse(text.getTypeface().isBold());
        // Underline is a paint flag, not a typeface style, so it stays alongside italic; a font
        // chosen afterwards still must not turn bold.
        click(editor.underlineButton);
        assertTrue((text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertTrue(text.getTypeface().isItalic());
        click(row(editor.fontStyleRecycler, 2));
        assertFalse("underline does not make a new font bold", text.getTypeface().isBold());
        // Normal clears both italic and the underline flag, and must leave no bold style for the
        // next new text.
        click(editor.normalButton);
        assertFalse(text.getTypeface().isItalic());
        assertEquals(0, text.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        assertFalse("a text added after Normal is not bold", addText("Next").getTypeface().isBold());

        // A touch on the canvas outside the text hides the style panel.
        editor.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, editor.fontEditLayout.getVisibility());
        click(text);
        // With the panel open, back closes the panel instead of showing the discard dialog.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.fontEditLayout.getVisibility());
        assertFalse(editor.discardDialog.isShowing());
    }

    @Test
    public void galleryImageUndoRedoAndDrag() throws Exception {
        TextView text = addText("First");
        ImageView photo = addGalleryImage(0xFF0000);
        // Gallery images land at 150,200, with a layout width equal to their bitmap's width.
        assertEquals(150, place(photo).leftMargin);
        assertEquals(200, place(photo).topMargin);
        assertEquals(((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth(), place(photo).width);

        int views = editor.photoEditorView.getChildCount();
        // Undo removes the latest view, the photo, and detaches it; redo puts the same instance
        // back at its old index.
        click(editor.undoButton);
        assertEquals(views - 1, editor.photoEditorView.getChildCount());
        assertNull(photo.getParent());
        click(editor.redoButton);
        assertEquals(photo, editor.photoEditorView.getChildAt(views - 1));

        // A drag from (10,10) to (50,30) moves the photo by (40,20): margins become 150 + 40 = 190
        // and 200 + 20 = 220, while the text keeps its 250.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 30, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 30, 0));
        assertEquals(190, place(photo).leftMargin);
        assertEquals(220, place(photo).topMargin);
        assertEquals(250, place(text).leftMargin);
    }

    @Test
    public void backAsksBeforeDiscarding() {
        editor.onBackPressed();
        assertTrue(editor.discardDialog.isShowing());
        click(editor.noDiscardButton);
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        click(editor.yesDiscardButton);
        assertTrue(editor.isFinishing());
        // Discarding also resets AddCustomBackgroundActivity's static customColor to 0.
        assertEquals(0, AddCustomBackgroundActivity.customColor);
    }

    @Test
    public void doneSavesTheDesignAndWritesTheCanvasAsAnImage() throws Exception {
        addText("Flyer");
        // A red 40 x 40 graphic at an album path; the graphic picker's result passes its URL in
        // the stickData extra.
        image("albums/3001/star.png", 40, 40, 0xFF0000);
        click(editor.addGraphicsLayout);
        result(controller, new Intent().putExtra("stickData", "http://media.example/albums/3001/star.png"));
        // The graphic loads asynchronously, and the child count reaches 3 only once it joins the
        // text.
        waitFor("the graphic", () -> editor.photoEditorView.getChildCount() == 3);

        // The clock starts near 0 here; a device has been up for longer than the double-click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(editor.doneLayout);
        waitFor("the save dialog", () -> editor.saveDialog.isShowing());
        // Done stores one text row, keyed with the "MiviLiximg" prefix, and one sticker row in the
        // DesignStore.
        ArrayList<TextRow> rows = DesignStore.getTextRows(editor);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).getKey().startsWith("MiviLiximg"));
        assertEquals("Flyer", rows.get(0).getText());
        assertEquals(1, DesignStore.getStickerRows(editor).size());

        click(editor.savePosterButton);
        // The file name reuses the row key: a key "MiviLiximg42" gives "MiviLix_img42.png" in the
        // Flyer Maker folder.
        File saved = new File(Environment.getExternalStorageDirectory(), "Flyer Maker/MiviLix_"
                + rows.get(0).getKey().substring("MiviLix".length()) + ".png");
        Intent share = nextIntent();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), share.getStringExtra("savePathUrl"));
        // Saving starts the share screen with the file's absolute path and closes the editor.
        assertTrue(editor.isFinishing());

        Bitmap canvas = BitmapFactory.decodeFile(saved.getPath());
        // The PNG has the export width; (170,220) is expected to fall on the red graphic.
        assertEquals(editor.exportWidth, canvas.getWidth());
        assertEquals(BLUE, canvas.getPixel(20, 20));
        assertEquals(0xFFFF0000, canvas.getPixel(170, 220));
        boolean textDrawn = false;
        // Text pixels depend on font rendering, so the region right of and below the 250,250
        // placement is scanned for a near-white pixel; #FAFAFA has all channels at 0xFA, above the
        // 0xE0 bar.
        for (int x = 250; x < 400 && !textDrawn; x++) {
            for (int y = 250; y < 330 && !textDrawn; y++) {
                textDrawn = Color.red(canvas.getPixel(x, y)) > 0xE0 && Color.blue(canvas.getPixel(x, y)) > 0xE0
                        && Color.green(canvas.getPixel(x, y)) > 0xE0;
            }
        }
        assertTrue("the text is on the saved canvas", textDrawn);
    }
}
