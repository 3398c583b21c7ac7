/*
 * Shows a tabbed browser of asset categories for one of four content kinds, chosen by the "From"
 * string extra: Background, Graphics, Shapes or TextArea. onCreate sets the slide transition and
 * layout, binds views, and adds a banner ad. It then reads the extra, uses it as the toolbar
 * title, and loads the matching JSON asset into categories. setupTabs then turns categories into
 * tabs and a CategoryPagerAdapter. fromScreen is passed to that adapter, so one adapter class
 * serves all four kinds. Each load branch creates the list before filling it, and the load must
 * finish before setupTabs runs.
 */
package com.mivilix.postereditor.logocreator.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.CategoryPagerAdapter;
import app.ads.AdManager;
import app.model.Category;
import app.util.AssetReader;

import com.google.android.gms.ads.AdView;

import com.mivilix.postereditor.logocreator.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundToolActivity extends AppCompatActivity {

    /**
     * Category ids in tab order, so entry i belongs to tab i in the adapter.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();
    public ArrayList<Category> categories;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AdView adView;
    public AdManager adManager;
    public FrameLayout adContainer;
    public ImageView backButton;
    public TextView toolbarText;
    /**
     * Value of the "From" extra; it sets the toolbar title, chooses the asset file, and is passed
     * to the pager adapter.
     */
    public String fromScreen;

    /**
     * Links swipes to tabs through TabLayoutOnPageChangeListener and taps to pages through the
     * listener below, then builds the tabs with populateTabs.
     */
    public final void setupTabs() {

        viewPager = findViewById(R.id.viewpager_main);

        tabLayout = findViewById(R.id.tabs_main);


        // Up to five pages on each side of the current one stay alive.
        viewPager.setOffscreenPageLimit(5);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));



        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Only onTabSelected acts, moving the pager to the item given by tab.getPosition(). The
            // reselect and unselect callbacks do nothing.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getViewPager(BackgroundToolActivity.this).setCurrentItem(tab.getPosition());
            }
        });
        populateTabs();
    }

    /**
     * Static accessor the tab listener uses to reach the pager.
     */
    public static ViewPager getViewPager(BackgroundToolActivity activity) {
        return activity.viewPager;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the window has its slide transitions before the layout is
        // inflated.
        setupTransition();
        setContentView(R.layout.activity_background_tool);

        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getColor(R.color.white));
        }
        findViews();
        // A new AdView takes its unit id from R.string.banner_adid, is added to ad_view_container,
        // and is handed to AdManager to load a banner.
        adManager = AdManager.getInstance(getApplicationContext(), 1);
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(BackgroundToolActivity.this);
        adView.setAdUnitId(this.getString(R.string.banner_adid));
        adContainer.addView(this.adView);
        adManager.loadBanner(this, this.adView);

        Intent intent = getIntent();
        fromScreen = intent.getStringExtra("From");
        toolbarText.setText(fromScreen);
        // String.matches tests the whole string as a regex, and these literals have no
        // metacharacters, so "Graphics" matches only "Graphics" and not "Graphics2".
        if (fromScreen.matches("Background")) {
            categories = new ArrayList<>();
            loadBackgroundCategories();
        } else if (fromScreen.matches("Graphics")) {
            categories = new ArrayList<>();
            loadGraphicsCategories();
        }
        else if (fromScreen.matches("Shapes")) {
            categories = new ArrayList<>();
            loadShapeCategories();
        }
        else if (fromScreen.matches("TextArea")) {
            categories = new ArrayList<>();
            loadTextAreaCategories();
        }
        // Runs after the branch so populateTabs sees the loaded list.
        setupTabs();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Reads bg_catagory.json as a "data" array of objects with string "name" and "id". On
     * JSONException the trace is printed and only entries before the bad one remain.
     */
    public final void loadBackgroundCategories() {

        try {
            StringBuffer stringBuffer = new StringBuffer();
            String json = AssetReader.readAssetFile(getApplicationContext(), "bg_catagory.json");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                Category category = new Category();
                JSONObject job = jsonArray.getJSONObject(i);
                String name = job.getString("name");
                String id = job.getString("id");
                category.setName(name);
                category.setId(id);
                stringBuffer.append(category);
                categories.add(category);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same format and error handling as the background loader, but reads graphics.json.
     */
    public final void loadGraphicsCategories() {

        try {
            StringBuffer stringBuffer = new StringBuffer();
            String json = AssetReader.readAssetFile(getApplicationContext(), "graphics.json");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                Category category = new Category();
                JSONObject job = jsonArray.getJSONObject(i);
                String name = job.getString("name");
                String id = job.getString("id");
                category.setName(name);
                category.setId(id);
                stringBuffer.append(category);
                categories.add(category);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same format and error handling, reading shapes.json.
     */
    public final void loadShapeCategories() {

        try {
            StringBuffer stringBuffer = new StringBuffer();
            String json = AssetReader.readAssetFile(getApplicationContext(), "shapes.json");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                Category category = new Category();
                JSONObject job = jsonArray.getJSONObject(i);
                String name = job.getString("name");
                String id = job.getString("id");
                category.setName(name);
                category.setId(id);
                stringBuffer.append(category);
                categories.add(category);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same format and error handling, reading textArea.json.
     */
    public final void loadTextAreaCategories() {

        try {
            StringBuffer stringBuffer = new StringBuffer();
            String json = AssetReader.readAssetFile(getApplicationContext(), "textArea.json");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                Category category = new Category();
                JSONObject job = jsonArray.getJSONObject(i);
                String name = job.getString("name");
                String id = job.getString("id");
                category.setName(name);
                category.setId(id);
                stringBuffer.append(category);
                categories.add(category);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Binds the ad container, back button and toolbar title; onCreate needs toolbarText assigned
     * before it sets the title.
     */
    public final void findViews() {
        adContainer = findViewById(R.id.ad_view_container);
        backButton = findViewById(R.id.iv_back);
        toolbarText = findViewById(R.id.toolbar_text);
    }

    /**
     * 400 ms deceleration slide from the left edge for both entering and leaving.
     */
    public void setupTransition() {
        if (Build.VERSION.SDK_INT > 20) {
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.LEFT);
            slide.setDuration(400);
            slide.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(slide);
            getWindow().setEnterTransition(slide);
        }
    }

    /**
     * One tab per category, titled with its name, with its id stored in tabTitles at the same
     * index. The adapter's page count is the tab count after the loop.
     */
    public final void populateTabs() {

        for (int i = 0; i < categories.size(); i++) {
            tabTitles.add(categories.get(i).getId());
            TabLayout.Tab firstTab = tabLayout.newTab();
            firstTab.setText(categories.get(i).getName());
            tabLayout.addTab(firstTab);
        }

        // fromScreen tells the adapter which content kind these pages show.
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), tabTitles, fromScreen);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }
}
