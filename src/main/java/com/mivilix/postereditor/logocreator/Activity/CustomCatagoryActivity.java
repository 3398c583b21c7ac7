/*
 * Shows a three-column grid of social-media poster presets read from Social.json, each paired with
 * a thumbnail drawable. onCreate sets the slide transition and layout, and shows an interstitial
 * ad. It then fills socialItems and builds CustomCategoryAdapter from that list and the thumbnail
 * array. The back icon calls onBackPressed.
 */
package com.mivilix.postereditor.logocreator.Activity;

import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.CustomCategoryAdapter;
import app.ads.AdManager;
import app.poster.editor.core.model.CustomCategory;
import app.util.AssetReader;

import com.mivilix.postereditor.logocreator.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomCatagoryActivity extends AppCompatActivity {

    /**
     * Filled once by loadSocialItems, in the order the entries appear in the asset.
     */
    public ArrayList<CustomCategory> socialItems = new ArrayList<CustomCategory>();
    public CustomCategoryAdapter adapter;
    public RecyclerView recyclerView;
    public ImageView backButton;
    /**
     * Fourteen thumbnail drawables, passed to the adapter in this order together with socialItems.
     */
    public int[] thumbnailIds = new int[]{R.drawable.poster_insta_square, R.drawable.poster_insta_portarit, R.drawable.poster_instagram_story,

            R.drawable.poster_pinterest_post, R.drawable.poster_twitter_cover, R.drawable.poster_twitter_post,

            R.drawable.poster_snapchat, R.drawable.poster_facebook_square, R.drawable.poster_facebook_cover,

            R.drawable.poster_cidematic, R.drawable.poster_youtube_thumbnail, R.drawable.poster_google_cover,

            R.drawable.poster_linkedin_banner, R.drawable.poster_linkedin_cover};
    public AdManager adManager;

    /**
     * Expects a "Social" array whose entries each carry string fields type, text, size, width,
     * height and backgroundcolor. A missing field makes getString throw, which ends the loop and
     * keeps only the items parsed before it; width and height stay strings.
     */
    public final void loadSocialItems() {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            String json = AssetReader.readAssetFile(getApplicationContext(), "Social.json");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("Social");
            for (int i = 0; i < jsonArray.length(); i++) {
                CustomCategory customCategory = new CustomCategory();
                JSONObject job = jsonArray.getJSONObject(i);

                String type = job.getString("type");
                String text = job.getString("text");
                String size = job.getString("size");
                String width = job.getString("width");
                String height = job.getString("height");
                String backgroundcolor = job.getString("backgroundcolor");

                customCategory.setType(type);
                customCategory.setText(text);
                customCategory.setSize(size);
                customCategory.setWidth(width);
                customCategory.setHeight(height);
                customCategory.setBackgroundColor(backgroundcolor);
                stringBuffer.append(customCategory);
                socialItems.add(customCategory);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransition();
        setContentView(R.layout.activity_custom_catagory);

        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getColor(R.color.white));
        }

        // The interstitial is requested every time onCreate runs, including when the activity is
        // recreated.
        this.adManager = AdManager.getInstance(getApplicationContext(), 1);
        this.adManager.showInterstitial();

        recyclerView = findViewById(R.id.list_Catagory);
        backButton = findViewById(R.id.iv_back);
        // Runs before the adapter is built, so the adapter receives the filled list.
        loadSocialItems();

        // Three columns per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CustomCategoryAdapter(this, socialItems, thumbnailIds);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Same left-edge slide as the other screens, but lasting 700 ms.
     */
    public void setupTransition() {
        if (Build.VERSION.SDK_INT > 20) {
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.LEFT);
            slide.setDuration(700);
            slide.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(slide);
            getWindow().setEnterTransition(slide);
        }
    }
}
