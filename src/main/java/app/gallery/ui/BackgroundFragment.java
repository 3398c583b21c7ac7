/*
 * Shows a 4-column grid of album images for one category, and picks the grid adapter from the
 * category type passed in the fragment's arguments. When a network is connected, onCreateView
 * either fetches a key through ApiKeyHandler or goes straight to loadPhotos. ApiKeyHandler calls
 * loadPhotos once its response parses. BackgroundPhotosHandler then fills the photos list from the
 * JSON, hides the spinner and installs the chosen adapter. Every HTTP or JSON failure in either
 * handler ends by hiding the spinner.
 */
package app.gallery.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BackgroundPickerAdapter;
import app.adapter.ShapePickerAdapter;
import app.adapter.StickerPickerAdapter;
import app.adapter.TextAreaPickerAdapter;

import app.model.Photo;
import loading.style.ProgressDrawable;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import com.mivilix.postereditor.logocreator.R;
import com.github.ybq.android.spinkit.SpinKitView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Filled by BackgroundPhotosHandler and handed to whichever adapter the category type selects;
     * the same list object is kept for the fragment's lifetime.
     */
    private ArrayList<Photo> photos = new ArrayList<>();
    BackgroundPickerAdapter backgroundAdapter;
    StickerPickerAdapter graphicsAdapter;
    ShapePickerAdapter shapesAdapter;
    TextAreaPickerAdapter textAreaAdapter;
    /**
     * Holds either the shared value read from TemplateFragment or the value parsed later by
     * ApiKeyHandler.
     */
    private String apiKey;
    private String categoryId;
    /**
     * Decides the adapter in BackgroundPhotosHandler.onSuccess, which calls matches on it, so the
     * "whichCatagory" argument must be present.
     */
    String categoryType;
    private SpinKitView spinner;

    public BackgroundFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_background, container, false);
        recyclerView = rootView.findViewById(R.id.recyle_backGround);

        spinner = rootView.findViewById(R.id.spin_kit_dilaog);
        // Activity.getColor exists only from API 23, which is why this runs behind the M check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().setStatusBarColor(getActivity().getColor(R.color.white));
        }
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        categoryId = getArguments().getString("catagoryID");
        categoryType = getArguments().getString("whichCatagory");

        // Offline, no request is made and the grid never gets an adapter.
        if (isNetworkAvailable()) {
            apiKey = TemplateFragment.flickrApiKey;
            // A blank key means it still has to be fetched
            if (apiKey.equals(" ")) {
                fetchApiKey();
            } else {
                loadPhotos(categoryId);
            }

            // The spinner is styled only on the online path. It is hidden once a request ends.
            ProgressDrawable doubleBounce = new ProgressDrawable();
            spinner.setIndeterminateDrawable(doubleBounce);
            spinner.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        } else {
            Toast.makeText(getContext(), "Please Check Internet", Toast.LENGTH_SHORT).show();
        }

        // The requests above only start here. Their handlers deliver callbacks later through the
        // main looper, so this layout manager is in place before any adapter is set.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(manager);
        return rootView;
    }

    public void loadPhotos(String albumId) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        AsyncHttpClient client = new AsyncHttpClient();
        String url = "http://media.example/album_photos?album_id=" + albumId;
        // Returns at once, and the result arrives in BackgroundPhotosHandler.
        client.get(url,
                null, new BackgroundPhotosHandler());
    }

    /**
     * Expects photoset.photo[].url_o. Any missing key throws JSONException, which discards the
     * whole response and stops the spinner.
     */
    public class BackgroundPhotosHandler extends AsyncHttpResponseHandler {

        /**
         * A failure stops the spinner and leaves the grid empty.
         */
        @Override
        public void onFailure(int responseCode, Header[] headerField, byte[] responseBody, Throwable throwable) {
            spinner.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(int responseCode, Header[] headerField, byte[] responseBody) {
            // Decodes the body with the platform default charset.
            String response = new String(responseBody);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject photoset = jsonObject.getJSONObject("photoset");
                JSONArray jsonArray = photoset.getJSONArray("photo");
                StringBuffer sb = new StringBuffer();
                // A recreated view loads again, so the list starts empty on every response.
                photos.clear();
                // An empty photo array still reaches the adapter step, so the grid is set up with
                // nothing in it rather than failing.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Photo photo = new Photo();
                    JSONObject photoObj = jsonArray.getJSONObject(i);
                    photo.setUrl(photoObj.getString("url_o"));
                    sb.append(photo);
                    photos.add(photo);
                }
                spinner.setVisibility(View.GONE);

                // String.matches needs the whole string to match, so only these exact type names
                // pick an adapter, and a type can match at most one of them. Graphics uses the
                // sticker adapter. Any other type leaves the spinner hidden and the grid without
                // an adapter.
                if (categoryType.matches("Background")) {
                    backgroundAdapter = new BackgroundPickerAdapter(getContext(), photos);
                    recyclerView.setAdapter(backgroundAdapter);
                } else if (categoryType.matches("Graphics")) {
                    graphicsAdapter = new StickerPickerAdapter(getContext(), photos);
                    recyclerView.setAdapter(graphicsAdapter);
                }

                if (categoryType.matches("Shapes")) {
                    shapesAdapter = new ShapePickerAdapter(getContext(), photos);
                    recyclerView.setAdapter(shapesAdapter);
                }
                if (categoryType.matches("TextArea")) {
                    textAreaAdapter = new TextAreaPickerAdapter(getContext(), photos);
                    recyclerView.setAdapter(textAreaAdapter);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                spinner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs only when the shared key holds the blank marker; its handler chains into loadPhotos.
     */
    private void fetchApiKey() {

        AsyncHttpClient httpClient = new AsyncHttpClient();
        AsyncHttpClient client = new AsyncHttpClient();
        String url = "https://your-project-id.firebaseio.com/.json";
        client.get(url,
                null, new ApiKeyHandler());
    }

    public class ApiKeyHandler extends AsyncHttpResponseHandler {

        @Override
        public void onFailure(int responseCode, Header[] headerField, byte[] responseBody, Throwable throwable) {
            spinner.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(int responseCode, Header[] headerField, byte[] responseBody) {
            String response = new String(responseBody);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A response without flickr_api_key throws here before loadPhotos, so no album
                // request is made and the catch hides the spinner.
                apiKey = jsonObject.getString("flickr_api_key");
                loadPhotos(categoryId);
            } catch (JSONException e) {
                e.printStackTrace();
                spinner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
