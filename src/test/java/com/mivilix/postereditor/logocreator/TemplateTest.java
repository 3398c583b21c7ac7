/*
 * These tests cover the home screen's template tab, the per-category poster screen, and the about,
 * share and rate links. templateTab() builds MainActivity and takes the first fragment from its
 * pager adapter, which holds 42 category tiles and a recommended row. That row and the category
 * screen first get an API key and then list one album from the seeded data. Offline cases clear
 * the active network through the shadow ConnectivityManager before building any screen. Rebuilding
 * a view must not duplicate the listed categories or posters.
 */
package com.mivilix.postereditor.logocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.adapter.RandomPosterAdapter;
import app.gallery.ui.TemplateFragment;
import com.mivilix.postereditor.logocreator.Activity.AboutUsActivity;
import com.mivilix.postereditor.logocreator.Activity.MainActivity;
import com.mivilix.postereditor.logocreator.Activity.PosterCatagory;
import com.mivilix.postereditor.logocreator.Activity.SinglePosterActivity;

public class TemplateTest extends AppTest {

    /**
     * Each call builds a new MainActivity, so tests do not share fragment state.
     */
    private TemplateFragment templateTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (TemplateFragment) ((MainActivity.TabPagerAdapter) main.viewPager.getAdapter()).fragments.get(0);
    }

    /**
     * "Cname" and "Cid" are the category name and album id that PosterCatagory reads.
     */
    private Intent categoryIntent(String name, String albumId) {
        return new Intent(RuntimeEnvironment.getApplication(), PosterCatagory.class)
                .putExtra("Cname", name).putExtra("Cid", albumId);
    }

    @Test
    public void categoryTileOpensItsPosters() {
        TemplateFragment template = templateTab();
        assertEquals(42, template.categoryAdapter.getItemCount());
        assertEquals(3, ((StaggeredGridLayoutManager) template.categoryRecycler.getLayoutManager()).getSpanCount());

        // Row 29 is the "Mobile Apps" tile. The intent below must carry album id "1030" for it.
        View tile = row(template.categoryRecycler, 29);
        assertEquals("Mobile Apps", ((TextView) tile.findViewById(R.id.category_name)).getText().toString());
        assertTrue(tile.findViewById(R.id.category_layout).getBackground() instanceof GradientDrawable);
        click(tile.findViewById(R.id.category_layout));

        Intent intent = nextIntent();
        assertEquals(PosterCatagory.class.getName(), intent.getComponent().getClassName());
        assertEquals("Mobile Apps", intent.getStringExtra("Cname"));
        assertEquals("1030", intent.getStringExtra("Cid"));
    }

    @Test
    public void onlineTheRecommendedRowListsARandomCategory() throws Exception {
        // An album is seeded for every id from 1001 to 1042, so the randomly chosen category finds
        // its album whichever one it is.
        for (int i = 1001; i <= 1042; i++) {
            album(String.valueOf(i), "t/" + i + ".json");
        }
        TemplateFragment template = templateTab();
        // The recommended row's adapter is assigned only after the key and album requests return.
        waitFor("the recommended posters", () -> template.photoAdapter != null);

        assertEquals("test-key", TemplateFragment.flickrApiKey);
        assertEquals(View.GONE, template.spinKitView.getVisibility());
        assertEquals(1, template.photoAdapter.getItemCount());
        // The test takes the album id from characters 2 to 5 of the photo id and checks it against
        // the category list. albumId holds that category's name.
        String albumId = template.photos.get(0).getId().substring(2, 6);
        assertEquals(albumId, template.categories.get(template.albumIds.indexOf(albumId)).getAlbumId());
        assertEquals(template.categories.get(template.albumIds.indexOf(albumId)).getName(), template.albumId);

        // A view made again lists each category and recommended poster once.
        RandomPosterAdapter first = template.photoAdapter;
        recreateView(template);
        // The wait is for a new adapter instance. Matching counts afterwards show that neither
        // list was appended to twice.
        waitFor("the recommended posters again", () -> template.photoAdapter != first);
        assertEquals(42, template.categoryAdapter.getItemCount());
        assertEquals(1, template.photoAdapter.getItemCount());
    }

    @Test
    public void offlineTheRecommendedRowIsHidden() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app treats itself as offline before it makes any request.
        shadowOf(manager).setActiveNetworkInfo(null);
        TemplateFragment template = templateTab();

        // The recommended row is hidden, but the 42 local category tiles are still listed.
        assertEquals(View.GONE, template.recommendLayout.getVisibility());
        assertEquals(42, template.categoryAdapter.getItemCount());
    }

    @Test
    public void aboutShareAndRate() {
        TemplateFragment template = templateTab();
        click(template.aboutLayout);
        assertEquals(AboutUsActivity.class.getName(), nextIntent().getComponent().getClassName());

        click(template.shareLayout);
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.mivilix.postereditor.logocreator"));

        // No store app answers: the web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only this http listing URL has a resolver, so the store intent fails and the rate link
        // falls back to it.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.mivilix.postereditor.logocreator"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        click(template.rateLayout);
        assertEquals(web.getData(), nextIntent().getData());
    }

    @Test
    public void categoryScreenListsItsAlbumAndOpensAPoster() throws Exception {
        // Album 1002 holds two templates, so the grid shows two posters.
        album("1002", "t/baby1.json", "t/baby2.json");
        PosterCatagory screen = Robolectric.buildActivity(PosterCatagory.class,
                categoryIntent("Baby Milestones", "1002")).setup().get();
        assertEquals("Baby Milestones", screen.titleText.getText().toString());
        waitFor("the album", () -> screen.posterAdapter != null);

        assertEquals("test-key", TemplateFragment.flickrApiKey);
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        // The poster grid has two columns.
        assertEquals(2, ((GridLayoutManager) screen.posterList.getLayoutManager()).getSpanCount());
        assertEquals(2, screen.posterAdapter.getItemCount());
        // Tapping row 1 opens the second poster. Its extras carry that poster's URL, its template
        // path and the category name.
        click(row(screen.posterList, 1).findViewById(R.id.imgPoster));

        Intent intent = nextIntent();
        assertEquals(SinglePosterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(screen.posters.get(1).getUrl(), intent.getStringExtra("Purl"));
        assertEquals("t/baby2.json", intent.getStringExtra("PID"));
        assertEquals("Baby Milestones", intent.getStringExtra("Pname"));

        click(screen.backButton);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void categoryWhoseAlbumTheServerLacksShowsNoPosters() {
        PosterCatagory screen = Robolectric.buildActivity(PosterCatagory.class,
                categoryIntent("Nature", "9999")).setup().get();
        // The key starts as a single space. Waiting for it to change ensures the album request has
        // been made before settle() drains it.
        waitFor("the key", () -> !TemplateFragment.flickrApiKey.equals(" "));
        settle();

        // Album 9999 is not served, so no adapter is created and the poster list stays empty.
        assertNull(screen.posterAdapter);
        assertTrue(screen.posters.isEmpty());
    }

    @Test
    public void offlineTheCategoryScreenSaysThereIsNoData() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        PosterCatagory screen = Robolectric.buildActivity(PosterCatagory.class,
                categoryIntent("Nature", "1032")).setup().get();

        // Offline, the category screen shows its empty-data text and hides the spinner.
        assertEquals(View.VISIBLE, screen.emptyText.getVisibility());
        assertEquals(View.GONE, screen.loadingView.getVisibility());
    }
}
