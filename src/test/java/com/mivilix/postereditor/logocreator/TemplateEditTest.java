/*
 * These tests cover opening a downloaded template in the editor. template() writes the poster
 * service's JSON for "t/flyer1.json" and a zip of folder "Flyer1" holding the background, an
 * optional sticker and a font. preview() opens SinglePosterActivity and taps edit. editTemplate()
 * waits for the preview to finish, takes the editor it started and idles 600 ms so layout
 * completes. The tests then check the background, sticker and text placement, the
 * category-dependent text size, the copied font, and the toasts for templates that cannot be
 * fetched or are missing a sticker.
 */
package com.mivilix.postereditor.logocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.mivilix.postereditor.logocreator.Activity.EditPosterActivity;
import com.mivilix.postereditor.logocreator.Activity.SinglePosterActivity;

/**
 * The xxhdpi qualifier sets scaledDensity, which the text-size assertions multiply by.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TemplateEditTest extends AppTest {

    /**
     * The default template has an image background and an empty colour.
     */
    private void template(boolean withSticker) throws Exception {
        template(withSticker, "\"background_image\":\"bg.png\",\"background_color\":\"\"");
    }

    /** A template as the poster service serves it: its JSON and the zip of its folder "Flyer1". */
    private void template(boolean withSticker, String background) throws Exception {
        // Template positions and sizes are in a 650×800 layout. The assertions scale them to the
        // canvas, for example a sticker width of 65 becomes canvasWidth*65/650.
        write("s/t/flyer1.json", "{\"zipfile\":\"abc/Flyer1.zip\",\"data\":{"
                + "\"background_json\":{" + background + "},"
                + "\"sticker_json\":[{\"xPos\":\"130\",\"yPos\":\"200\",\"width\":\"65\",\"height\":\"80\",\"sticker_image\":\"star.png\"}],"
                + "\"text_json\":[{\"xPos\":\"325\",\"yPos\":\"400\",\"width\":\"300\",\"height\":\"100\",\"color\":\"#FF0000\","
                + "\"text\":\"Grand Sale\",\"size\":\"40\",\"fontName\":\"Serif\",\"fontPath\":\"fonts/serif.ttf\"}]}}");
        // The "s/" root serves both the JSON ("t/flyer1.json") and the zip that its "zipfile"
        // field names ("abc/Flyer1.zip").
        File zip = new File(data, "s/abc/Flyer1.zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The background is 130×160, which is why the editor's source bitmap is expected to be
            // 130 wide.
            add(out, "Flyer1/bg.png", image(temp.newFile("bg.png").getPath(), 130, 160, 0x00AA00));
            // Leaving out star.png keeps the JSON's sticker reference, so the editor must report
            // the missing file.
            if (withSticker) {
                add(out, "Flyer1/star.png", image(temp.newFile("star.png").getPath(), 20, 20, 0xFFFF00));
            }
            add(out, "Flyer1/serif.ttf", new File("src/main/assets/DejaVuSerif.ttf"));
        }
    }

    private static void add(ZipOutputStream out, String name, File file) throws Exception {
        out.putNextEntry(new ZipEntry(name));
        out.write(Files.readAllBytes(file.toPath()));
        out.closeEntry();
    }

    private static SinglePosterActivity preview(String category, String templatePath) {
        // "Purl" is the preview image URL, "PID" is the template path on the server, and "Pname"
        // is the category. The category decides text scaling and the folder the template is
        // unpacked into.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePosterActivity.class)
                .putExtra("Purl", "http://media.example/albums/1005/p0.png")
                .putExtra("PID", templatePath)
                .putExtra("Pname", category);
        SinglePosterActivity preview = Robolectric.buildActivity(SinglePosterActivity.class, intent).setup().get();
        click(preview.editPosterLayout);
        return preview;
    }

    private EditPosterActivity editTemplate(String category) {
        SinglePosterActivity preview = preview(category, "t/flyer1.json");
        // The preview finishes only after the template has downloaded and the editor has been
        // started.
        waitFor("the template's download", preview::isFinishing);
        EditPosterActivity editor = next(EditPosterActivity.class);
        // This extra idle time lets the editor lay out the canvas and then add the sticker and
        // text views sized from it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return editor;
    }

    @Test
    public void editOpensTheTemplateInTheEditor() throws Exception {
        template(true);
        EditPosterActivity editor = editTemplate("Business");

        BitmapDrawable background = (BitmapDrawable) editor.photoEditorView.getSource().getDrawable();
        assertEquals(130, background.getBitmap().getWidth());
        // Expected children are the source, the sticker and the text view.
        assertEquals(3, editor.photoEditorView.getChildCount());
        ImageView sticker = (ImageView) editor.photoEditorView.getChildAt(1);
        assertEquals(0xFFFFFF00, ((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(5, 5));
        // The sticker's width is its 65 units scaled by canvasWidth/650, using integer division.
        assertEquals(editor.canvasWidth * 65 / 650, sticker.getLayoutParams().width);

        TextView text = (TextView) editor.photoEditorView.getChildAt(2);
        assertEquals("Grand Sale", text.getText().toString());
        assertEquals(0xFFFF0000, text.getCurrentTextColor());
        // Business scales the size with the text box's height on the canvas.
        int size = 40 * (editor.canvasHeight * 100 / 800) / 100 - 40;
        // The size is only positive when canvasHeight exceeds about 800. For example, canvasHeight
        // 1600 gives 1600*100/800 = 200, then 40*200/100 - 40 = 40.
        assertTrue(size > 0);
        // Text size is set in sp, so the pixel size is the value times scaledDensity. The
        // half-pixel tolerance absorbs rounding.
        assertEquals(size * text.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.5f);
        // The zip's font must be unpacked under Pictures/<category>/Flyer1.
        assertTrue(new File(android.os.Environment.getExternalStoragePublicDirectory("Pictures"),
                "Business/Flyer1/serif.ttf").isFile());
    }

    @Test
    public void aColourBackgroundFillsTheCanvas() throws Exception {
        // An empty image name and a set colour make the background a solid fill.
        template(true, "\"background_image\":\"\",\"background_color\":\"#3366CC\"");
        EditPosterActivity editor = editTemplate("Nature");

        BitmapDrawable background = (BitmapDrawable) editor.photoEditorView.getSource().getDrawable();
        // The colour "#3366CC" is parsed as opaque, so the first pixel reads 0xFF3366CC.
        assertEquals(0xFF3366CC, background.getBitmap().getPixel(0, 0));
        // The sticker and text are laid out as usual on a colour background.
        assertEquals(3, editor.photoEditorView.getChildCount());
    }

    @Test
    public void aTemplateThatCannotBeHadClosesTheDialogAndSaysWhy() throws Exception {
        template(true);
        // "noinfo" has no template data fields, and "nozip" names a zip that is never written.
        write("s/t/noinfo.json", "{\"data\":{}}");
        write("s/t/nozip.json", "{\"zipfile\":\"abc/Gone.zip\",\"data\":{\"background_json\":{\"background_image\":\"bg.png\","
                + "\"background_color\":\"\"},\"sticker_json\":[],\"text_json\":[]}}");
        // Each case pairs a template path with its expected toast. An unreachable JSON or zip
        // gives "Please Check Internet", and JSON without template fields gives "Not Found".
        String[][] cases = {{"t/absent.json", "Please Check Internet"}, {"t/noinfo.json", "Not Found"},
                {"t/nozip.json", "Please Check Internet"}};
        for (String[] failing : cases) {
            SinglePosterActivity preview = preview("Nature", failing[0]);
            waitFor("the dialog to close for " + failing[0], () -> !preview.loadingDialog.isShowing());
            assertEquals(failing[1], ShadowToast.getTextOfLatestToast());
            // No editor may be started, and the preview must stay open so the user can try again.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse(preview.isFinishing());
        }
    }

    @Test
    public void aMissingStickerIsReportedAndTheRestLaidOut() throws Exception {
        template(false);
        EditPosterActivity editor = editTemplate("Nature");

        // The missing sticker is reported while the rest of the template still loads.
        assertEquals("Sticker Not Found", ShadowToast.getTextOfLatestToast());
        // Only the source and the text remain, so the text view moves to index 1.
        assertEquals(2, editor.photoEditorView.getChildCount());
        TextView text = (TextView) editor.photoEditorView.getChildAt(1);
        assertEquals("Grand Sale", text.getText().toString());
        // Other categories keep the template's size.
        assertEquals(40 * text.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.5f);
        // The background source stays visible after the sticker failure.
        assertEquals(View.VISIBLE, editor.photoEditorView.getSource().getVisibility());
    }
}
