/*
 * Checks the home screen's My Design tab, which lists images from the Flyer Maker folder in
 * external storage. Posters are either saved through the editor or written by poster() as
 * zero-filled files of a chosen size and modification time. openMyDesign reaches the tab through
 * the pager adapter, and myDesignTab also waits for the asynchronous load to set the list's
 * adapter. Tests cover re-editing a saved design, ordering and size filtering, the empty state,
 * pull-to-refresh, overlapping loads, deletion and sharing; listed() joins the fragment's file
 * names with spaces for comparison.
 */
package com.mivilix.postereditor.logocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.gallery.ui.MyCreationFragment;
import com.mivilix.postereditor.logocreator.Activity.EditPosterActivity;
import com.mivilix.postereditor.logocreator.Activity.MainActivity;
import com.mivilix.postereditor.logocreator.Activity.RepeatEditActivity;

@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyDesignTest extends AppTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Flyer Maker");

    /** The My Design tab of a new home screen; its first load may still be running. */
    private static MyCreationFragment openMyDesign() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 1 of the adapter's fragment list is the My Design page; its list may still be
        // loading, so nothing waits here.
        return (MyCreationFragment) ((MainActivity.TabPagerAdapter) main.viewPager.getAdapter()).fragments.get(1);
    }

    private MyCreationFragment myDesignTab() {
        MyCreationFragment tab = openMyDesign();
        waitFor("the saved posters", () -> list(tab).getAdapter() != null);
        return tab;
    }

    private static RecyclerView list(MyCreationFragment tab) {
        return tab.getView().findViewById(R.id.list_myTemplate);
    }

    private File poster(String name, int size, long modified) throws Exception {
        File file = new File(folder, name);
        folder.mkdirs();
        // Only the length counts for the size filter, and only the timestamp for the order.
        Files.write(file.toPath(), new byte[size]);
        // Set after writing, since the write itself updates the modification time.
        file.setLastModified(modified);
        return file;
    }

    private String listed(MyCreationFragment tab) {
        StringBuilder names = new StringBuilder();
        // Reads the fragment's files field rather than the adapter, so the order checked is the
        // one the fragment built.
        for (int i = 0; i < tab.files.size(); i++) {
            names.append(i == 0 ? "" : " ").append(tab.files.get(i).getName());
        }
        return names.toString();
    }

    @Test
    public void savedDesignIsListedAndEditedAgain() throws Exception {
        // Saves a design with a text and a graphic the same way EditorTest does, idling a second
        // so Done passes the double-click guard.
        ActivityController<EditPosterActivity> controller = squareEditor(0xFF2196F3);
        EditPosterActivity editor = controller.get();
        click(editor.addTextLayout);
        editor.addTextInput.setText("Summer Fest");
        click(editor.addTextConfirm);
        image("albums/3001/sun.png", 48, 48, 0xFFCC00);
        click(editor.addGraphicsLayout);
        result(controller, new Intent().putExtra("stickData", "http://media.example/albums/3001/sun.png"));
        waitFor("the graphic", () -> editor.photoEditorView.getChildCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(editor.doneLayout);
        waitFor("the save dialog", () -> editor.saveDialog.isShowing());
        click(editor.savePosterButton);
        // Only the name is kept, since the tab's file list is compared by name.
        String saved = new File(nextIntent().getStringExtra("savePathUrl")).getName();

        MyCreationFragment tab = myDesignTab();
        assertEquals(saved, listed(tab));
        // Tapping the poster opens a preview that reports the saved image's export size.
        click(row(list(tab), 0).findViewById(R.id.imgPoster));
        RepeatEditActivity preview = next(RepeatEditActivity.class);
        assertEquals(editor.exportWidth, preview.posterWidth);
        assertEquals(editor.exportHeight, preview.posterHeight);

        click(preview.editButton);
        EditPosterActivity again = next(EditPosterActivity.class);
        // Lets the reopened editor restore its items before they are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(editor.exportWidth, again.photoEditorView.getLayoutParams().width);
        assertEquals(0xFF2196F3, ((BitmapDrawable) again.photoEditorView.getSource().getDrawable()).getBitmap().getPixel(0, 0));
        // Three children: the graphic comes back at index 1 and the text at index 2, with its
        // #FAFAFA colour restored.
        assertEquals(3, again.photoEditorView.getChildCount());
        ImageView sun = (ImageView) again.photoEditorView.getChildAt(1);
        assertEquals(0xFFFFCC00, ((BitmapDrawable) sun.getDrawable()).getBitmap().getPixel(2, 2));
        TextView text = (TextView) again.photoEditorView.getChildAt(2);
        assertEquals("Summer Fest", text.getText().toString());
        assertEquals(0xFFFAFAFA, text.getCurrentTextColor());
    }

    @Test
    public void listsNewestFirstWithinEachTypeAndNothingUnderOneKilobyte() throws Exception {
        // Expected order b_2.jpg d_4.jpg c_3.png a_1.png: .jpg files before .png, each group
        // newest first (b at 2,000,000 before d at 500,000; c at 3,000,000 before a at 1,000,000).
        // e_5.png at 1023 bytes is dropped while a_1.png at exactly 1024 stays.
        poster("a_1.png", 1024, 1_000_000);
        poster("b_2.jpg", 5000, 2_000_000);
        poster("c_3.png", 5000, 3_000_000);
        poster("d_4.jpg", 5000, 500_000);
        poster("e_5.png", 1023, 4_000_000);

        MyCreationFragment tab = myDesignTab();
        assertEquals("b_2.jpg d_4.jpg c_3.png a_1.png", listed(tab));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void emptyShowsTheNoDataImageAndPullingRefreshes() throws Exception {
        MyCreationFragment tab = myDesignTab();
        // With the folder empty, the no-data image is shown.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.noData).getVisibility());

        poster("e_1.png", 5000, 1_000_000);
        // A file added after the first load appears only after a refresh, and the spinner stops
        // once that load finishes.
        SwipeRefreshLayout swipe = refresh(tab);
        waitFor("the refreshed list", () -> tab.files.size() == 1 && list(tab).getAdapter().getItemCount() == 1);
        assertFalse(swipe.isRefreshing());
    }

    /** Pulls the list down. */
    private static SwipeRefreshLayout refresh(MyCreationFragment tab) throws Exception {
        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipe_container);
        // SwipeRefreshLayout keeps its listener in the private mListener field, and setRefreshing
        // does not call it, so onRefresh is invoked through reflection, as a pull would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    @Test
    public void pullingWhileALoadRunsListsEachFileOnce() throws Exception {
        poster("r_1.png", 5000, 1_000_000);
        List<Runnable> loads = new ArrayList<>();
        // Queues AsyncTask work instead of running it, so the initial load and the refresh's load
        // are both started before either runs.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        MyCreationFragment tab = openMyDesign();
        refresh(tab);
        // The first load runs only once the pull has started the second.
        for (Runnable load : loads) {
            load.run();
        }
        // Delivers both loads' results; r_1.png must still appear once, not twice.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("r_1.png", listed(tab));
        assertEquals(1, list(tab).getAdapter().getItemCount());
    }

    @Test
    public void deleteAsksFirst() throws Exception {
        File kept = poster("f_1.png", 5000, 1_000_000);
        File deleted = poster("g_2.png", 5000, 2_000_000);
        MyCreationFragment tab = myDesignTab();

        // Row 0 is g_2.png, the newer file; No leaves it on disk.
        click(row(list(tab), 0).findViewById(R.id.icon_delete_img));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        click(ask.findViewById(R.id.btn_no_delete));
        assertTrue(deleted.exists());

        click(row(list(tab), 0).findViewById(R.id.icon_delete_img));
        // Yes deletes the file, and the list reloads to just f_1.png.
        click(ask.findViewById(R.id.btn_yes_delete));
        assertFalse(deleted.exists());
        waitFor("the list without it", () -> "f_1.png".equals(listed(tab)));
        assertTrue(kept.exists());
    }

    @Test
    public void shareSendsTheFileAndAMissingFileSaysSo() throws Exception {
        File file = poster("h_1.png", 5000, 1_000_000);
        MyCreationFragment tab = myDesignTab();

        click(row(list(tab), 0).findViewById(R.id.icon_share_img));
        // Sharing starts a chooser around a send intent whose stream is a content URI from the
        // app's FileProvider authority, not a file URI.
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.mivilix.postereditor.logocreator.fileprovider", uri.getAuthority());

        // The row is still listed, but sharing a file that no longer exists shows the "File not
        // Exist" toast instead.
        file.delete();
        click(row(list(tab), 0).findViewById(R.id.icon_share_img));
        assertEquals("File not Exist", ShadowToast.getTextOfLatestToast());
    }
}
