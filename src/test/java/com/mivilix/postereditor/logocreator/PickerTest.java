/*
 * These tests cover the editor's four picker buttons: Background, Graphics, Shapes and Text area.
 * Each test seeds an album image, clicks an editor button and builds the picker from the exact
 * intent the editor started. It then finds the page fragment for one album, taps that page's first
 * image and passes the picker's result intent back to the same editor controller. Finally it
 * checks the editor's canvas: the background bitmap and source for Background, or one added image
 * view for the other three. The last test covers tab switching, a page whose view is rebuilt, and
 * an album the server does not have.
 */
package com.mivilix.postereditor.logocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.mivilix.postereditor.logocreator.Activity.BackgroundToolActivity;
import com.mivilix.postereditor.logocreator.Activity.EditPosterActivity;

/** The editor's Background, Graphics, Shapes and Text area pickers over the server stand-in. */
public class PickerTest extends AppTest {
    /**
     * The controller is kept as well as its activity, so that result() can deliver the picker's
     * answer to the same editor instance that asked for it.
     */
    private ActivityController<EditPosterActivity> controller;
    private EditPosterActivity editor;

    @Before
    public void openEditor() {
        // A fresh editor is made before each test, so its canvas starts with one child, the source
        // view. Both assertImageAdded (which expects 2) and the no-image test (which expects 1)
        // depend on this count.
        controller = squareEditor(0xFFFFFFFF);
        editor = controller.get();
    }

    /** Opens the picker from the editor's button and returns its first tab's list of album images. */
    private BackgroundToolActivity openPicker(View button, String kind, String... tabs) {
        click(button);
        // Peeking does not consume the request, and the picker is built from this exact intent, so
        // it sees the same "From" extra and category setup the editor sent.
        Intent request = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals(kind, request.getStringExtra("From"));
        // setup() runs create, start and resume, so the tab layout is populated before the tab
        // count and titles are checked.
        BackgroundToolActivity picker = Robolectric.buildActivity(BackgroundToolActivity.class, request).setup().get();
        assertEquals(tabs.length, picker.tabLayout.getTabCount());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(tabs[i], picker.tabLayout.getTabAt(i).getText().toString());
        }
        return picker;
    }

    /**
     * Pages are matched by their "catagoryID" argument rather than their position. A missing page
     * fails at once with the album id in the message, instead of giving a null view later.
     */
    private static Fragment fragment(BackgroundToolActivity picker, String albumId) {
        for (Fragment page : picker.getSupportFragmentManager().getFragments()) {
            // Glide's own fragment has no arguments.
            if (page.getArguments() != null && albumId.equals(page.getArguments().getString("catagoryID"))) {
                return page;
            }
        }
        throw new AssertionError("no page for album " + albumId);
    }

    private static RecyclerView page(BackgroundToolActivity picker, String albumId) {
        // getView() is non-null only for pages the pager has already created. The tab test
        // captures album 3002's page only after switching to tab 1.
        return fragment(picker, albumId).getView().findViewById(R.id.recyle_backGround);
    }

    /** Taps the first image of the album's page and hands the picker's answer to the editor. */
    private void pick(BackgroundToolActivity picker, String albumId) {
        RecyclerView list = page(picker, albumId);
        // The grid's adapter is set only once the album listing arrives asynchronously, so the
        // test polls for it before it touches any row.
        waitFor("album " + albumId, () -> list.getAdapter() != null);
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        click(row(list, 0).findViewById(R.id.picker_image));
        // Picking an image ends the picker. Its result intent is what the editor's result handling
        // receives on the next line.
        assertTrue(picker.isFinishing());
        result(controller, shadowOf(picker).getResultIntent());
    }

    private void assertImageAdded(int rgb) {
        // Child 0 is the canvas source, so a picked image shows up as child 1 and the count
        // becomes 2.
        waitFor("the picked image", () -> editor.photoEditorView.getChildCount() == 2);
        ImageView added = (ImageView) editor.photoEditorView.getChildAt(1);
        // image() is given colours without alpha, so OR-ing in 0xFF000000 yields the opaque pixel
        // that is read back; for example, 0x00FF00 becomes 0xFF00FF00. Pixel (1,1) stays clear of
        // the edges.
        assertEquals(0xFF000000 | rgb, ((BitmapDrawable) added.getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void backgroundReplacesTheCanvasSource() throws Exception {
        image("albums/2001/sky.png", 90, 60, 0x0000FF);
        BackgroundToolActivity picker = openPicker(editor.addBackgroundLayout, "Background", "Nature", "Abstract", "Texture");
        pick(picker, "2001");

        // The seeded sky is 90 pixels wide. Waiting for that width means the downloaded image, not
        // an earlier bitmap, is the one being checked.
        waitFor("the background's download", () -> editor.posterBitmap != null && editor.posterBitmap.getWidth() == 90);
        assertEquals(0xFF0000FF, editor.posterBitmap.getPixel(1, 1));
        // The canvas source is updated separately from posterBitmap, so it gets its own wait on
        // the same blue pixel.
        waitFor("the canvas source", () -> editor.photoEditorView.getSource().getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) editor.photoEditorView.getSource().getDrawable()).getBitmap().getPixel(1, 1) == 0xFF0000FF);
    }

    @Test
    public void graphicIsAddedAsAnImage() throws Exception {
        image("albums/3001/badge.png", 30, 30, 0x00FF00);
        pick(openPicker(editor.addGraphicsLayout, "Graphics", "Icons", "Badges"), "3001");
        assertImageAdded(0x00FF00);
    }

    @Test
    public void aGraphicThatIsNoImageAddsNothing() throws Exception {
        // The bytes are not a decodable image, so decoding the picked file fails.
        write("albums/3001/broken.png", "not an image");
        pick(openPicker(editor.addGraphicsLayout, "Graphics", "Icons", "Badges"), "3001");
        // Pending work is allowed to finish first, so a late addition would still be caught by the
        // count check.
        settle();
        assertEquals(1, editor.photoEditorView.getChildCount());
    }

    @Test
    public void shapeIsAddedAsAnImage() throws Exception {
        image("albums/4001/circle.png", 30, 30, 0xFF00FF);
        pick(openPicker(editor.addShapesLayout, "Shapes", "Basic", "Frames"), "4001");
        assertImageAdded(0xFF00FF);
    }

    @Test
    public void textAreaIsAddedAsAnImage() throws Exception {
        image("albums/5001/banner.png", 30, 30, 0xFFAA00);
        pick(openPicker(editor.addTextAreaLayout, "TextArea", "Banners", "Bubbles"), "5001");
        assertImageAdded(0xFFAA00);
    }

    @Test
    public void tabsMoveThePagerAPageMadeAgainListsItsAlbumOnceAndAnAlbumTheServerLacksLeavesItsPageEmpty() throws Exception {
        image("albums/3001/badge.png", 30, 30, 0x00FF00);
        BackgroundToolActivity picker = openPicker(editor.addGraphicsLayout, "Graphics", "Icons", "Badges");
        // Tapping the second tab must move the pager to page index 1.
        click(picker.tabLayout.getTabAt(1).view);
        assertEquals(1, picker.viewPager.getCurrentItem());

        // Only album 3001 is seeded, so the page for 3002 never gets an adapter. The reference is
        // captured now and checked after everything settles.
        RecyclerView missing = page(picker, "3002");
        waitFor("album 3001", () -> page(picker, "3001").getAdapter() != null);
        // Rebuilding the page's view makes it load its album again. The count of 1 below proves
        // the single image was not appended a second time.
        recreateView(fragment(picker, "3001"));
        waitFor("album 3001 again", () -> page(picker, "3001").getAdapter() != null);
        assertEquals(1, page(picker, "3001").getAdapter().getItemCount());
        settle();
        assertNull(missing.getAdapter());
        // The page's loading spinner must be hidden even though its album never loaded.
        assertEquals(View.GONE, ((View) missing.getParent()).findViewById(R.id.spin_kit_dilaog).getVisibility());
    }
}
