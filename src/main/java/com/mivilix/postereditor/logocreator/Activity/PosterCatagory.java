/*
 * Shows the posters of one category in a two-column grid, loaded over HTTP. onCreate reads the
 * category name and id from the intent. If a network is up, it either fetches an API key first,
 * storing it in a static field of TemplateFragment, or goes straight to the photo request. Both
 * requests are asynchronous; their callbacks stop the spinner and then either fill the grid
 * through PosterAdapter or show the empty message. With no network, nothing is requested and the
 * empty message shows at once.
 */
package com.mivilix.postereditor.logocreator.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PosterAdapter;
import app.ads.AdManager;
import app.gallery.ui.TemplateFragment;
import app.model.Photo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import loading.style.ProgressDrawable;
import com.google.android.gms.ads.AdView;
import c.d.c.j.f_2;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import com.mivilix.postereditor.logocreator.R;
import com.github.ybq.android.spinkit.SpinKitView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosterCatagory extends AppCompatActivity {

    public RecyclerView posterList;

    public PosterAdapter posterAdapter;
    /**
     * PhotoSetCallback fills this list and passes it to the adapter it creates.
     */
    public ArrayList<Photo> posters = new ArrayList<>();

    public TextView titleText, emptyText;
    public ImageView backButton;
    public String categoryName, categoryId;

    public SpinKitView loadingView;

    public f_2 dataHelper;
    public FrameLayout adContainer;
    public AdView adView;
    public AdManager adLoader;


    /**
     * PhotoSetCallback handles the response: it fills posters and sets the grid's adapter.
     */
    public void loadPhotoSet(String albumId) {
        new AsyncHttpClient();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://posters.example/media/album_photos?album_id=" + albumId,
                null, new PosterCatagory.PhotoSetCallback());
    }

    /**
     * Called only when the cached key is blank. ApiKeyCallback stores the key and then calls
     * loadPhotoSet itself.
     */
    public final void fetchApiKey() {
        new AsyncHttpClient();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("https://posters-data.example/.json",null, new PosterCatagory.ApiKeyCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_catagory);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.setStatusBarColor(getColor(R.color.white));
        }

        adLoader = AdManager.getInstance(getApplicationContext(), 1);
        adLoader.showInterstitial();

        initViews();
        dataHelper = f_2.c();
        dataHelper.b();

        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_adid));
        adContainer.addView(adView);
        adLoader.loadBanner(this, adView);

        Intent intent = getIntent();
        // Both extras come from the launching intent; an extra that is missing yields null.
        categoryName = intent.getStringExtra("Cname");
        categoryId = intent.getStringExtra("Cid");


        if (isNetworkAvailable()) {
            emptyText.setVisibility(View.GONE);
            ProgressDrawable progressDrawable = new ProgressDrawable();
            loadingView.setIndeterminateDrawable(progressDrawable);
            loadingView.setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

            // A blank key means it has not been fetched yet.
            if (TemplateFragment.flickrApiKey.equals(" ")) {
                fetchApiKey();
            } else {
                loadPhotoSet(categoryId);
            }

        } else {
            loadingView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }

        titleText.setText(categoryName);

        // The layout manager is set after the requests start. This works because the callbacks run
        // later on the main thread, after onCreate has returned.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        posterList.setLayoutManager(gridLayoutManager);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public final void initViews() {
        adContainer = findViewById(R.id.ad_view_container);
        titleText = findViewById(R.id.nameCatagory);
        backButton = findViewById(R.id.iv_back);
        posterList = findViewById(R.id.posterList);
        emptyText = findViewById(R.id.txtNotData);
        loadingView = findViewById(R.id.spin_kit_poster);
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so null counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * onSuccess stores the key and then loads the category. Malformed JSON, a missing
     * "flickr_api_key" or a failed request stop the spinner and show the empty message.
     */
    public class ApiKeyCallback extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The bytes are decoded with the platform's default charset.
            String response = new String(responseBody);
            try {
                JSONObject jsonResponse = new JSONObject(response);
                // The key goes into a static field, so it stays for the rest of the process, and
                // later visits skip this request.
                TemplateFragment.flickrApiKey = jsonResponse.getString("flickr_api_key");
                loadPhotoSet(categoryId);
            } catch (JSONException e) {
                e.printStackTrace();
                loadingView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            loadingView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Expects {"photoset":{"photo":[...]}}, where each item has "url_o" and "description". An item
     * without either field throws and aborts the rest. Items added before the throw stay in
     * posters, but no adapter is set; the spinner stops and the empty message shows, as on a
     * failed request.
     */
    public class PhotoSetCallback extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response = new String(responseBody);

            try {
                JSONObject jsonResponse = new JSONObject(response);
                // If either level is missing, a JSONException is thrown and handled by the catch.
                JSONArray array = jsonResponse.getJSONObject("photoset").getJSONArray("photo");

                StringBuffer buffer = new StringBuffer();

                for (int i = 0; i < array.length(); i++) {
                    Photo bgphotos = new Photo();
                    bgphotos.setUrl(array.getJSONObject(i).getString("url_o"));
                    bgphotos.setDescription(array.getJSONObject(i).getString("description"));
                    buffer.append(bgphotos);
                    // Nothing in this class clears posters, so each item is appended to what is
                    // already there. For example, a response with three photos adds three grid
                    // entries.
                    posters.add(bgphotos);
                }
                loadingView.setVisibility(View.GONE);
                // The adapter receives the category name along with the list.
                posterAdapter = new PosterAdapter(getApplicationContext(), posters, categoryName);
                posterList.setAdapter(posterAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
                loadingView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            loadingView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
