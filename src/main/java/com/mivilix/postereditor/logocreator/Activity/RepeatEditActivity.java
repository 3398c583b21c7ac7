/*
 * Shows a preview of one poster, sized from stored poster records, and lets the user go on to edit
 * it. onCreate reads the image URL and file name from the intent. parsePosterName splits the file
 * name into two static key parts, and findPosterSize uses them to find the poster's width and
 * height. The image view is sized from that result before Glide loads the image into it.
 */
package com.mivilix.postereditor.logocreator.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.RequestOptions;
import app.adapter.CustomCategoryAdapter;
import app.data.LegacyPoster;
import app.data.Poster;
import app.data.PosterStore;

import com.mivilix.postereditor.logocreator.R;

import java.util.ArrayList;

public class RepeatEditActivity extends AppCompatActivity {
    public Dialog loadingDialog;
    public String posterUrl, posterName;
    public ImageView posterImage, closeButton;

    public LinearLayout editButton;
    public int posterWidth, posterHeight;
    /**
     * Set by parsePosterName and read by findPosterSize; because they are static, they keep their
     * values after this screen closes.
     */
    public static String keyPrefix, keySuffix;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_poster);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window w = getWindow();
            w.setStatusBarColor(getColor(R.color.white));
        }


        // Must run before the dialog setup below, because bindViews is what creates loadingDialog.
        bindViews();
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(R.layout.loading_alert);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Intent intent = getIntent();
        posterUrl = intent.getStringExtra("Purl");
        posterName = intent.getStringExtra("pName");

        // Order matters: findPosterSize builds its lookup key from the two fields this call sets.
        parsePosterName();
        findPosterSize();

        // If no stored poster matched, both sizes are still 0 and the view gets zero width and
        // height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(posterWidth, posterHeight);
        posterImage.setLayoutParams(params);

        // Memory and disk caching are both turned off, so the poster is fetched from the URL every
        // time; the app icon shows while loading and on failure.
        com.bumptech.glide.Glide.with(getApplicationContext())
                .load(posterUrl)
                .placeholder(R.drawable.flyer_app_icon)
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                .error(R.drawable.flyer_app_icon)
                .into(posterImage);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected category title is cleared before the editor starts, and finish()
                // removes this screen so going back from the editor skips it.
                CustomCategoryAdapter.selectedTitle = null;
                Intent editIntent = new Intent(getApplicationContext(), EditPosterActivity.class);
                editIntent.putExtra("fromWhich","Repeat");
                startActivity(editIntent);
                finish();
            }
        });

    }

    public ArrayList<LegacyPoster> legacyPosterList = new ArrayList<>();
    public ArrayList<Poster> posterList = new ArrayList<>();

    // Looks up the stored width and height of the current poster by its name.
    public final void findPosterSize() {
        posterList = PosterStore.getPosters(this);

        legacyPosterList = PosterStore.getLegacyPosters(this);

        // For the file name "abc_12.png" the key is "abc12".
        String poster = keyPrefix + keySuffix;

        // Legacy records are searched only when the current poster list is empty.
        if(posterList.size() > 0 ) {
            for (int i = 0; i<posterList.size(); i++) {

                // The loop does not stop on a hit, so the last matching record wins; matches
                // treats each stored name as a regular expression that must cover the whole key.
                if (poster.matches(posterList.get(i).getName())) {
                    posterWidth = posterList.get(i).getWidth();
                    posterHeight = posterList.get(i).getHeight();

                }
            }
        }else {
            for (int i = 0; i<legacyPosterList.size(); i++) {
                if (poster.matches(legacyPosterList.get(i).getName())) {
                    posterWidth = legacyPosterList.get(i).getWidth();
                    posterHeight = legacyPosterList.get(i).getHeight();
                }
            }
        }
    }

    /**
     * Splits the file name on underscores and then dots, so "abc_12.png" gives keyPrefix "abc" and
     * keySuffix "12". The name must contain an underscore, or nameArray[1] throws
     * ArrayIndexOutOfBoundsException; text after a second underscore is dropped.
     */
    public final void parsePosterName() {

        String[] nameArray = posterName.split("_");
        keyPrefix = nameArray[0];

        String[] indexArray = nameArray[1].split("\\.");
        keySuffix = indexArray[0];

    }


    public final void bindViews() {

        posterImage = findViewById(R.id.singlePoster);
        closeButton = findViewById(R.id.iv_close);
        editButton = findViewById(R.id.editPoster);
        LinearLayout linearLayout = findViewById(R.id.linear_single_poster);
        loadingDialog = new Dialog(this, R.style.WideDialog);
    }
}
