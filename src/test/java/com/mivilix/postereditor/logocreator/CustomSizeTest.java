/*
 * Drives the custom-format flow under Robolectric. storyFormat opens the format grid, taps the
 * story entry and builds the background screen from the intent that tap fired. Each test then
 * picks one background source and passes to editor(), which takes the next started
 * EditPosterActivity and checks its canvas proportions. The four tests cover a solid colour, a
 * gallery photo, a gradient and an image from the category tabs, and each ends with assertions on
 * the editor's posterBitmap or gradient.
 */
package com.mivilix.postereditor.logocreator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.adapter.BackgroundLauncherAdapter;
import com.mivilix.postereditor.logocreator.Activity.AddCustomBackgroundActivity;
import com.mivilix.postereditor.logocreator.Activity.CustomCatagoryActivity;
import com.mivilix.postereditor.logocreator.Activity.EditPosterActivity;
import com.mivilix.postereditor.logocreator.Activity.GradientColorActivity;

/** Custom formats: the Instagram story (1080 x 1920) with each of the four background choices. */
public class CustomSizeTest extends AppTest {

    /**
     * Returns the controller rather than the activity so galleryImage can deliver an activity
     * result to it; tests that need only the screen call get().
     */
    private ActivityController<AddCustomBackgroundActivity> storyFormat() {
        CustomCatagoryActivity formats = Robolectric.buildActivity(CustomCatagoryActivity.class).setup().get();
        // The grid holds 14 formats in 3 columns, so position 2 is the last cell of the first row,
        // where the story format is expected.
        assertEquals(14, formats.adapter.getItemCount());
        assertEquals(3, ((GridLayoutManager) formats.recyclerView.getLayoutManager()).getSpanCount());
        click(row(formats.recyclerView, 2));
        // The tap is only recorded, so the intent it carried, with any extras the format set, is
        // replayed into a newly built background screen.
        Intent intent = nextIntent();
        assertEquals(AddCustomBackgroundActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddCustomBackgroundActivity.class, intent).setup();
    }

    /** The editor the choice opened, with a canvas of the story's ratio. */
    private static EditPosterActivity editor() {
        EditPosterActivity editor = next(EditPosterActivity.class);
        ViewGroup.LayoutParams canvas = editor.photoEditorView.getLayoutParams();
        // The canvas height follows the 1080 x 1920 ratio less 50, in integer arithmetic: a width
        // of 1080 gives 1920 - 50 = 1870, and a width of 720 gives 1280 - 50 = 1230.
        assertEquals((1920 * canvas.width / 1080) - 50, canvas.height);
        assertTrue(canvas.height > canvas.width);
        return editor;
    }

    @Test
    public void solidColour() {
        AddCustomBackgroundActivity screen = storyFormat().get();
        click(screen.colorLayout);
        // The picker is found by the fragment tag the screen uses, "aaa"; with any other tag the
        // lookup returns null.
        me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog picker =
                (me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog) screen.getSupportFragmentManager().findFragmentByTag("aaa");
        // Each channel bar is set on its own: 0x12, 0x34 and 0x56 combine with full alpha into
        // 0xFF123456, the pixel expected at the corner of the editor's bitmap.
        picker.redBar.setProgress(0x12);
        picker.greenBar.setProgress(0x34);
        picker.blueBar.setProgress(0x56);
        click(picker.selectButton);

        EditPosterActivity editor = editor();
        assertEquals(0xFF123456, editor.posterBitmap.getPixel(0, 0));
    }

    @Test
    public void galleryImage() throws Exception {
        ActivityController<AddCustomBackgroundActivity> controller = storyFormat();
        click(controller.get().galleryLayout);
        File photo = image(temp.newFile("beach.png").getPath(), 50, 80, 0x00FFFF);
        result(controller, new Intent().setData(Uri.fromFile(photo)));
        // Picking a photo finishes the background screen, so the editor is the next activity
        // started.
        assertTrue(controller.get().isFinishing());

        EditPosterActivity editor = editor();
        // The same object, not an equal copy: the static customBitmap reaches the editor by
        // reference and is also the bitmap the canvas draws.
        assertSame(AddCustomBackgroundActivity.customBitmap, editor.posterBitmap);
        assertSame(editor.posterBitmap, ((BitmapDrawable) editor.photoEditorView.getSource().getDrawable()).getBitmap());
    }

    @Test
    public void gradient() {
        AddCustomBackgroundActivity screen = storyFormat().get();
        click(screen.gradientLayout);
        GradientColorActivity gradient = next(GradientColorActivity.class);
        // Lets the gradient screen's delayed work run before its colour cards are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        pickColour(gradient, gradient.cardStartColor, 0xFFFF0000);
        click(gradient.radioRadial);
        // Per the assertions below, seek bar progress 30 gives a gradient radius of 300.
        gradient.seekBarRadial.setProgress(30);
        // A colour picked afterwards keeps the chosen radius.
        pickColour(gradient, gradient.cardEndColor, 0xFF0000FF);
        assertArrayEquals(new int[] {0xFFFF0000, 0xFF0000FF}, gradient.gradientColors);
        assertEquals(300f, gradient.gradientDrawable.getGradientRadius(), 0f);
        click(gradient.doneButton);

        EditPosterActivity editor = editor();
        // Type, radius and both colours all survive the hand-off from the gradient screen to the
        // editor.
        assertEquals(GradientDrawable.RADIAL_GRADIENT, editor.gradientBackground.getGradientType());
        assertEquals(300f, editor.gradientBackground.getGradientRadius(), 0f);
        assertArrayEquals(new int[] {0xFFFF0000, 0xFF0000FF}, editor.gradientBackground.getColors());
        assertSame(editor.posterBitmap, ((BitmapDrawable) editor.photoEditorView.getSource().getDrawable()).getBitmap());
        // The background is the canvas's size, red at the centre and blue towards a corner.
        ViewGroup.LayoutParams canvas = editor.photoEditorView.getLayoutParams();
        assertEquals(canvas.width, editor.posterBitmap.getWidth());
        assertEquals(canvas.height, editor.posterBitmap.getHeight());
        // Red is the start colour at the centre and blue the end colour at radius 300, so the
        // corner at (0,0) is expected to lie past the radius and read mostly blue.
        int centre = editor.posterBitmap.getPixel(canvas.width / 2, canvas.height / 2);
        assertTrue(Integer.toHexString(centre), Color.red(centre) > 200 && Color.blue(centre) < 50);
        int corner = editor.posterBitmap.getPixel(0, 0);
        assertTrue(Integer.toHexString(corner), Color.blue(corner) > 200 && Color.red(corner) < 50);

        // A direction makes it linear again.
        click(gradient.imgLeftRight);
        // The gradient screen is still alive after the first Done, so the same instance can change
        // direction and start a second editor.
        click(gradient.doneButton);
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, editor().gradientBackground.getOrientation());
    }

    /** Chooses the colour on the colour picker and selects it. */
    private static void pickColour(GradientColorActivity gradient, android.view.View card, int colour) {
        // Tapping a colour card opens a ColorPickerDialog fragment; earlier pickers may linger in
        // the fragment list, so only one whose dialog is showing is used.
        click(card);
        for (Fragment fragment : gradient.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ColorPickerDialog && ((ColorPickerDialog) fragment).getDialog().isShowing()) {
                AlertDialog dialog = (AlertDialog) ((ColorPickerDialog) fragment).getDialog();
                ((ColorPickerView) dialog.findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_color_picker_view))
                        .setColor(colour, true);
                // The positive button commits the colour to the gradient screen, and the search
                // stops there.
                click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                return;
            }
        }
        // Reached when no picker fragment is showing, meaning the card tap opened nothing.
        throw new AssertionError("no colour picker");
    }

    @Test
    public void imageFromTheCategoryTabs() throws Exception {
        // Creates a 70 x 40 green image at an album path before the screen opens so the first tab
        // can list it; the same path later ends the chosen background's URL.
        image("albums/2001/hills.png", 70, 40, 0x00AA00);
        AddCustomBackgroundActivity screen = storyFormat().get();
        assertEquals(3, screen.tabLayout.getTabCount());
        Fragment tab = screen.getSupportFragmentManager().getFragments().get(0);
        // The first tab loads its album asynchronously and sets the list's adapter only when the
        // load is done.
        waitFor("album 2001", () -> ((RecyclerView) tab.getView().findViewById(R.id.recyle_backGround)).getAdapter() != null);
        // A page made again lists its album once.
        recreateView(tab);
        // The page's view was rebuilt, which loads it again; the count of 1 checks that the album
        // was not appended a second time.
        RecyclerView list = tab.getView().findViewById(R.id.recyle_backGround);
        waitFor("album 2001 again", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        click(row(list, 0).findViewById(R.id.picker_image));
        // Tapping the image stores its full URL in the adapter's static field, which the editor
        // then downloads.
        assertEquals("http://media.example/albums/2001/hills.png", BackgroundLauncherAdapter.selectedBackground);

        EditPosterActivity editor = editor();
        // posterBitmap stays null until the download finishes, so the pixel is read only after
        // waiting.
        waitFor("the background's download", () -> editor.posterBitmap != null);
        assertEquals(0xFF00AA00, editor.posterBitmap.getPixel(1, 1));
    }
}
