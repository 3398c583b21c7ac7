/*
 * Builds a template home screen with three parts: a horizontal grid of categories read from a
 * bundled JSON asset, a row of recommended posters fetched over HTTP, and about, share and rate
 * buttons. onCreateView inflates the layout and, only when a network connection is active, shows
 * the spinner and calls loadFlickrConfig. It then fills categories and albumIds from the asset,
 * builds one gradient per color, and wires the adapters and click listeners. When the config
 * response arrives, ConfigCallback stores the key, picks a random album id and calls loadPhotos.
 * PhotosCallback then fills photos and attaches the recommended adapter; request failures and JSON
 * parse errors in either callback hide the spinner.
 */
package app.gallery.ui;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.CategoryAdapter;
import app.adapter.RandomPosterAdapter;
import app.model.Category;
import app.model.Photo;
import app.util.AssetReader;

import com.mivilix.postereditor.logocreator.Activity.AboutUsActivity;
import com.mivilix.postereditor.logocreator.Activity.SplashActivity;
import com.mivilix.postereditor.logocreator.R;
import com.github.ybq.android.spinkit.SpinKitView;

import loading.style.ProgressDrawable;
import c.d.c.j.f_2;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateFragment extends Fragment {

    /**
     * Static, so the key from the config response is shared by every instance of this fragment and
     * outlives its view; it holds a single space until ConfigCallback overwrites it.
     */
    public static String flickrApiKey = " ";
    /**
     * Filled by loadCategories from the asset; ConfigCallback searches it for the name that
     * belongs to the randomly chosen album id.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    public CategoryAdapter categoryAdapter;
    public RecyclerView categoryRecycler;
    public RecyclerView recommendedRecycler;
    /**
     * Holds album ids in the same order as categories, since loadCategories adds to both in one
     * loop; ConfigCallback picks one at random.
     */
    public List<String> albumIds = new ArrayList<>();
    public RelativeLayout recommendLayout, scrollLayout;
    public f_2 adManager;
    public RandomPosterAdapter photoAdapter;
    public ArrayList<Photo> photos = new ArrayList<>();
    public SpinKitView spinKitView;
    /**
     * ConfigCallback stores a category name here, not an id, and PhotosCallback passes it to
     * RandomPosterAdapter.
     */
    public String albumId;
    /**
     * Drawable ids handed to CategoryAdapter together with categories, gradients and colors.
     */
    public int[] iconResIds = new int[]{
            R.drawable.icon_threed_flyer,
            R.drawable.icon_baby_milestone,
            R.drawable.icon_backsale,
            R.drawable.icon_branding,
            R.drawable.icon_business,
            R.drawable.icon_cartoon,
            R.drawable.icon_professional,
            R.drawable.icon_church,
            R.drawable.icon_club,
            R.drawable.icon_corporate,
            R.drawable.icon_cross_back,
            R.drawable.icon_dance,
            R.drawable.icon_education,
            R.drawable.icon_entertainment,
            R.drawable.icon_event,
            R.drawable.icon_festival,
            R.drawable.icon_fitness,
            R.drawable.icon_fruits,
            R.drawable.icon_gift_voucher,
            R.drawable.icon_grand_opening,
            R.drawable.icon_hair_salon,
            R.drawable.icon_holiday_event,
            R.drawable.icon_industrial,
            R.drawable.icon_infographic,
            R.drawable.icon_invoice,
            R.drawable.icon_iewellery,
            R.drawable.icon_kids,
            R.drawable.icon_law,
            R.drawable.icon_medical_health,
            R.drawable.icon_mobile,
            R.drawable.icon_music,
            R.drawable.icon_nature,
            R.drawable.icon_offer_sales,
            R.drawable.icon_party,
            R.drawable.icon_photography,
            R.drawable.icon_real_estate,
            R.drawable.icon_restaurant,
            R.drawable.icon_romantic,
            R.drawable.icon_service,
            R.drawable.icon_transpotation,
            R.drawable.icon_travel,
            R.drawable.icon_volunteers

    };
    public LinearLayout aboutLayout ,shareLayout,rateLayout;
    /**
     * Read from R.array.revcolors; each entry is the end color of the gradient that starts with
     * the same index in colors.
     */
    public String[] revColors;
    /**
     * Rebuilt in onCreateView, with one left-to-right gradient per entry of colors.
     */
    public ArrayList<GradientDrawable> gradients = new ArrayList<>();
    
    public String[] colors;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_template, container, false);
        categoryRecycler = v.findViewById(R.id.rv_catagory);
        recommendedRecycler = v.findViewById(R.id.rv_catagory_recommonded);
        recommendLayout = v.findViewById(R.id.linear_recommand);

        aboutLayout = v.findViewById(R.id.lAbout);
        shareLayout = v.findViewById(R.id.lShare);
        rateLayout = v.findViewById(R.id.lRate);


        scrollLayout = v.findViewById(R.id.scroll_linear);
        spinKitView = v.findViewById(R.id.spin_kit_view);
        // Offline, the recommendation and scroll sections are hidden and no request starts, but
        // categories still load from the bundled asset below.
        if (isNetworkAvailable()) {
            ArrayList<Object> cachedObjects = SplashActivity.cachedObjects;
            spinKitView.setVisibility(View.VISIBLE);
            recommendLayout.setVisibility(View.VISIBLE);
            scrollLayout.setVisibility(View.VISIBLE);
            ProgressDrawable progressDrawable = new ProgressDrawable();
            spinKitView.setIndeterminateDrawable(progressDrawable);
            spinKitView.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
            adManager = f_2.c();
            adManager.b();
            // The response is handled later by ConfigCallback, after onCreateView has returned, so
            // by then loadCategories below has filled albumIds, which that callback needs.
            loadFlickrConfig();

        } else {
            recommendLayout.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.GONE);

        }




        // Runs before CategoryAdapter is built below, so the adapter is given a filled list.
        loadCategories();

        // revColors must have at least as many entries as colors, because the loop below indexes
        // it by the length of colors.
        colors = getActivity().getApplicationContext().getResources().getStringArray(R.array.colors);
        revColors = getActivity().getApplicationContext().getResources().getStringArray(R.array.revcolors);

        gradients.clear();
        // Example: colors[0] as start and revColors[0] as end give gradients[0]; a string that
        // Color.parseColor cannot read throws IllegalArgumentException here.
        for (int i = 0; i < colors.length; i++) {

            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(colors[i]), Color.parseColor(revColors[i])});

            gradients.add(gradient);
        }


        // Three rows that scroll sideways, with items laid out in staggered columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
        categoryRecycler.setLayoutManager(staggeredGridLayoutManager);
        categoryAdapter = new CategoryAdapter(getActivity(), categories, gradients, colors, iconResIds);
        categoryRecycler.setAdapter(categoryAdapter);


        // The recommended row gets only its layout manager here; its adapter is set in
        // PhotosCallback once photos arrive.
        recommendedRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));


        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                // Scene transition animations need API 21, so older devices start the same
                // activity without options; the request code is 2 either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity());
                    startActivityForResult(intent, 2, options.toBundle());
                } else {
                    startActivityForResult(intent, 2);
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The subject and body go to whichever app the user picks in the chooser; any
                    // exception while building or starting it is swallowed, so a tap can do
                    // nothing.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "\nLet me recommend you this application\n\n";
                    shareBody = shareBody + "https://play.google.com/store/apps/details?id=" + "com.mivilix.postereditor.logocreator" + "\n\n";
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Flyer Maker");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Select One"));

                } catch (Exception e) {
                }
            }
        });
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The market scheme opens a store app if one is installed; when no activity
                // handles it, the catch opens the same page through a web address in a browser.
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY drops the store screen from the back stack once it is left, and
                // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);


                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }

            }
        });


        return v;

    }

    /**
     * Appends the id to the query string and sends a GET with no extra params; the result arrives
     * in PhotosCallback.
     */
    public void loadPhotos(String photosetId) {
        new AsyncHttpClient();
        String photoSetUrl = "http://albums.example/cdn/album_photos?album_id=" + photosetId;
        new AsyncHttpClient().get(photoSetUrl, null, new PhotosCallback());

    }

    /**
     * Fetches the JSON config; ConfigCallback handles both success and failure.
     */
    public final void loadFlickrConfig() {
        new AsyncHttpClient();
        String url = "https://app-config.example/.json";
        new AsyncHttpClient().get(url, null, new ConfigCallback());
    }

    /**
     * Expects an object whose "category" array holds objects with "name" and "albumid"; a missing
     * key throws JSONException, which is printed and leaves both lists with only the entries
     * parsed before it.
     */
    public final void loadCategories() {
        try {
            StringBuffer buffer = new StringBuffer();

            String jsonStr = AssetReader.readAssetFile(getContext(), "Category.json");

            JSONObject obj = new JSONObject(jsonStr);
            JSONArray jArray = obj.getJSONArray("category");

            // A recreated view loads again, so both lists start empty.
            categories.clear();
            albumIds.clear();
            for (int i = 0; i < jArray.length(); i++) {
                Category category = new Category();
                JSONObject country = jArray.getJSONObject(i);
                String name = country.getString("name");
                String albumid = country.getString("albumid");
                category.setName(name);
                category.setAlbumId(albumid);
                albumIds.add(albumid);
                buffer.append(category);
                categories.add(category);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected; the fragment
     * must be attached, because getActivity is dereferenced.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Handles the config response: it saves flickr_api_key, then chooses which album feeds the
     * recommended row.
     */
    public class ConfigCallback extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Decoded with the platform default charset.
            String jsonStr = new String(responseBody);
            try {
                JSONObject photosetObj = new JSONObject(jsonStr);
                flickrApiKey = photosetObj.getString("flickr_api_key");
                Random rand = new Random();
                // albumIds must be non-empty here, because Random.nextInt needs a positive bound.
                // Example: with 5 ids, each index from 0 through 4 is equally likely.
                int randomIndex = rand.nextInt(albumIds.size());
                String randomAlbumId = albumIds.get(randomIndex);
                // Compares with String.matches, so the chosen id is read as a regular expression;
                // if several categories match, the name of the last match is kept.
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).getAlbumId().matches(randomAlbumId)) {
                        albumId = categories.get(i).getName();

                    }
                }
                // Reached only when the key parsed, so a config without flickr_api_key skips the
                // photo request and just hides the spinner.
                loadPhotos(randomAlbumId);
            } catch (JSONException e) {
                e.printStackTrace();
                spinKitView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The recommended row keeps no adapter, because loadPhotos is never called.
            spinKitView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the album response and is the only place that sets an adapter on the recommended
     * row.
     */
    public class PhotosCallback extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String jsonStr = new String(responseBody);
            try {
                // Expects an object "photoset" holding a "photo" array whose entries each carry
                // "url_o" and "description"; a missing field jumps to the catch and leaves photos
                // partly refilled.
                JSONObject obj = new JSONObject(jsonStr).getJSONObject("photoset");
                JSONArray jArray = obj.getJSONArray("photo");
                StringBuffer buffer = new StringBuffer();
                // Each response replaces what earlier responses added.
                photos.clear();
                for (int i = 0; i < jArray.length(); i++) {
                    Photo photo = new Photo();
                    String source = jArray.getJSONObject(i).getString("url_o");
                    photo.setUrl(source);
                    photo.setDescription(jArray.getJSONObject(i).getString("description"));
                    buffer.append(photo);
                    photos.add(photo);
                }

                // The spinner is hidden after the whole photo array parses. A JSONException or a
                // failed request hides it too and sets no adapter.
                spinKitView.setVisibility(View.GONE);

                // A new adapter is built on each successful response, with albumId holding the
                // category name chosen in ConfigCallback.
                photoAdapter = new RandomPosterAdapter(getContext(), photos, albumId);
                recommendedRecycler.setAdapter(photoAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
                spinKitView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // As in ConfigCallback, a failed request only hides the spinner and leaves the
            // previous adapter, if any, in place.
            spinKitView.setVisibility(View.GONE);
        }
    }
}
