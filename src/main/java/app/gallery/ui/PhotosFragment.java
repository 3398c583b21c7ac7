/*
 * Shows a 4-column grid of images from one album, chosen by the category id in the fragment's
 * arguments, using BackgroundLauncherAdapter. When a network is connected it styles the spinner,
 * then either fetches a key through ApiKeyFetchHandler or calls loadPhotos directly.
 * ApiKeyFetchHandler calls loadPhotos once its response parses. PhotosHandler turns the response
 * into the photos list and installs the adapter. Every HTTP or JSON failure hides the spinner and
 * leaves the grid without an adapter.
 */
package app.gallery.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BackgroundLauncherAdapter;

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

public class PhotosFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Cleared and refilled on each response, then handed to a new adapter.
     */
    private ArrayList<Photo> photos = new ArrayList<>();
    BackgroundLauncherAdapter photosAdapter;
    private String apiKey;
    private String categoryId;
    private SpinKitView spinner;

    public PhotosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_custom_background, container, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Activity.getColor needs API 23, hence the M check.
            getActivity().getWindow().setStatusBarColor(getActivity().getColor(R.color.white));
        }
        recyclerView = rootView.findViewById(R.id.recyle_backGround);
        spinner = rootView.findViewById(R.id.spin_kit_dilaog);
        // Only the category id is read here, and getArguments() must not be null.
        categoryId = getArguments().getString("catagoryID");
        if (isNetworkAvailable()) {
            // Styled before any request starts, so it is ready while the call is pending.
            ProgressDrawable doubleBounce = new ProgressDrawable();
            spinner.setIndeterminateDrawable(doubleBounce);
            spinner.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
            apiKey = TemplateFragment.flickrApiKey;
            // A blank key means it still has to be fetched
            if (apiKey.equals(" ")) {
                fetchApiKey();
            } else {

                loadPhotos(categoryId);
            }
        } else {
            // Offline, nothing is requested and no adapter is ever set.
            Toast.makeText(getContext(), "Please Check Internet", Toast.LENGTH_SHORT).show();
        }

        // The request callbacks arrive later through the main looper, so this layout manager is
        // set before any adapter.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(manager);

        return rootView;
    }

    public void loadPhotos(String albumId) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        AsyncHttpClient client = new AsyncHttpClient();
        String url = "http://media.example/album_photos?album_id=" + albumId;
        // Returns immediately, and the response is handled in PhotosHandler.
        client.get(url,
                null, new PhotosHandler());
    }

    public class PhotosHandler extends AsyncHttpResponseHandler {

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
            // The full body is logged at error level on every success.
            Log.e("Response--)", response + "");


            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject photoset = jsonObject.getJSONObject("photoset");
                JSONArray jsonArray = photoset.getJSONArray("photo");
                StringBuffer sb = new StringBuffer();
                // A recreated view loads again, so the list starts empty on every response.
                photos.clear();
                // An empty array still reaches the adapter step, so an adapter over an empty list
                // is installed.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Photo photo = new Photo();
                    JSONObject photoObj = jsonArray.getJSONObject(i);
                    photo.setUrl(photoObj.getString("url_o"));
                    sb.append(photo);
                    photos.add(photo);
                }
                // Reached only if every entry had photoset.photo[].url_o. Otherwise the catch
                // below runs and stops the spinner.
                spinner.setVisibility(View.GONE);
                // A new adapter is created for every response.
                photosAdapter = new BackgroundLauncherAdapter(getContext(), photos);
                recyclerView.setAdapter(photosAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("Error--)", e.getMessage() + "");
                spinner.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Called only when the shared key holds the blank marker.
     */
    private void fetchApiKey() {

        AsyncHttpClient httpClient = new AsyncHttpClient();
        AsyncHttpClient client = new AsyncHttpClient();
        String url = "https://your-project-id.firebaseio.com/.json";
        client.get(url,
                null, new ApiKeyFetchHandler());
    }

    public class ApiKeyFetchHandler extends AsyncHttpResponseHandler {

        @Override
        public void onFailure(int responseCode, Header[] headerField, byte[] responseBody, Throwable throwable) {
            spinner.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(int responseCode, Header[] headerField, byte[] responseBody) {
            String response = new String(responseBody);

            try {
                JSONObject jsonObject = new JSONObject(response);
                // The parsed value is stored first, then the album request starts. A body without
                // this field throws here and skips loadPhotos.
                apiKey = jsonObject.getString("flickr_api_key");

                loadPhotos(categoryId);
            } catch (JSONException e) {
                e.printStackTrace();
                spinner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * False when there is no active network or it is not connected.
     */
    protected boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
