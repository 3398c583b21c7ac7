/*
 * Lets the user pick a poster background and hands the choice to EditPosterActivity through the
 * static fields customColor and customBitmap. onCreate sets the window transition, inflates the
 * layout, and looks up the views. It then loads the background categories from bg_catagory.json
 * and builds one tab per category. The colour, gallery and gradient rows each get a click
 * listener. The colour path runs ColorPickerDialog, then onColorPicked, then the editor. The
 * gallery path runs a system chooser, then onActivityResult, which decodes the image, opens the
 * editor and finishes this screen. loadCategories must run before setupTabs, because populateTabs
 * iterates the list it fills.
 */
package com.mivilix.postereditor.logocreator.Activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.CategoryPagerAdapter;
import app.model.Category;
import app.util.AssetReader;

import com.mivilix.postereditor.logocreator.R;
import com.google.android.material.tabs.TabLayout;

import me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog;
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for picking a poster background as a solid colour, a gallery image, a gradient, or an
 * item from category tabs. It implements OnColorPickedListener so that it can be passed to the
 * ColorPickerDialog built in onCreate.
 */
public class AddCustomBackgroundActivity extends AppCompatActivity implements OnColorPickedListener<ColorPickerDialog> {

    /**
     * Category ids in tab order, handed to CategoryPagerAdapter, so entry i belongs to tab i.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Created in onCreate just before loadCategories; it must be non-null by the time populateTabs
     * iterates it.
     */
    public ArrayList<Category> categories;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    public LinearLayout colorLayout, galleryLayout, gradientLayout;
    /**
     * Passed unchanged as the last argument to CategoryPagerAdapter, identifying this screen's
     * pages.
     */
    public String backgroundType = "CustBack";
    /**
     * Both values are static, so they outlive this instance; the gallery path finishes the
     * activity right after setting customBitmap.
     */
    public static int customColor;
    public static Bitmap customBitmap;

    /**
     * The picked colour is kept in the static customColor.
     * Unlike the gallery path, this activity is not finished here, so Back returns to it.
     */
    @Override
    public void onColorPicked(ColorPickerDialog dialog, int selectedColor) {

        // Logs the chosen colour as its signed int ARGB value.
        Log.e("ColorChoose--)", selectedColor + "");
        customColor = selectedColor;
        Intent intent = new Intent(getApplicationContext(), EditPosterActivity.class);

        // ActivityOptions.makeSceneTransitionAnimation needs API 21, so older devices start the
        // editor without the transition bundle.
        if (Build.VERSION.SDK_INT >= 21) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * Connects pager and tabs in both directions: swiping updates the tab through
     * TabLayoutOnPageChangeListener, and tapping a tab moves the pager. populateTabs runs last
     * because it needs both views assigned.
     */
    public final void setupTabs() {

        viewPager = findViewById(R.id.viewpager_main);
        tabLayout = findViewById(R.id.tabs_main);
        // Keeps up to five pages on each side of the current one alive; with the pager on page 0,
        // pages 1 to 5 stay built.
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
                getViewPager(AddCustomBackgroundActivity.this).setCurrentItem(tab.getPosition());
            }
        });
        populateTabs();
    }

    /**
     * Static accessor for viewPager, used by the tab listener to reach the pager.
     */
    public static ViewPager getViewPager(AddCustomBackgroundActivity activity) {
        return activity.viewPager;
    }

    /**
     * Request code shared by the gallery chooser and the check in onActivityResult.
     */
    private static final int RESULT_LOAD_IMAGE = 123;

    @Override
    public void onActivityResult(int fromScreen, int resultCode, Intent data) {
        super.onActivityResult(fromScreen, resultCode, data);
        // Cancelled picks fall through without effect, and so does any request code other than
        // 123, including the gradient screen's 3.
        if (resultCode == RESULT_OK) {
            if (fromScreen == RESULT_LOAD_IMAGE && null != data) {
                try {
                    // Decodes the picked content URI into a full-size Bitmap, and throws
                    // IOException if the stream cannot be opened or read.
                    customBitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                    Intent intent = new Intent(getApplicationContext(), EditPosterActivity.class);
                    if(Build.VERSION.SDK_INT >= 21){
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                    }else {
                        startActivity(intent);
                    }
                    // finish() runs only after the bitmap has been decoded. On IOException the
                    // trace is printed, a toast says so, customBitmap keeps its previous value,
                    // and this screen stays open.
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Not Found", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the slide transitions are set on the window before the
        // layout is inflated.
        setupTransition();
        setContentView(R.layout.activity_add_custom_background);

        // Window.setStatusBarColor needs API 21 and Context.getColor(int) needs API 23, so the
        // check covers both.
        if (Build.VERSION.SDK_INT >= 23) {
           getWindow().setStatusBarColor(getColor(R.color.white));
        }

        // Must come before the listeners below, because it assigns backButton and the three option
        // layouts.
        findViews();

        categories = new ArrayList<>();
        loadCategories();
        setupTabs();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialog colorPicker = new ColorPickerDialog();
                // The dialog opens on this fixed orange, with alpha editing off and a 16-pixel
                // corner radius.
                colorPicker.withColor(Color.parseColor("#FF7E42"));
                colorPicker.withAlphaEnabled(false);
                colorPicker.withTitle("Choose a Color");
                colorPicker.withCornerRadius(16.0F);
                // The hex label is enabled whenever the clicked view's id is not R.id.normal.
                colorPicker.withHexLabel(v.getId() != R.id.normal);
                // Registers this activity as the listener whose onColorPicked method is defined
                // above.
                colorPicker.withListener(AddCustomBackgroundActivity.this);
                // "aaa" is only the fragment manager tag for the dialog.
                colorPicker.show(getSupportFragmentManager(), "aaa");
            }
        });

        galleryLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(i, "Select Picture"), RESULT_LOAD_IMAGE);
            }
        });

        gradientLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens GradientColorActivity for a result with request code 3, with the scene
                // transition on API 21 and above.
                Intent intent = new Intent(getApplicationContext(), GradientColorActivity.class);
                if(Build.VERSION.SDK_INT >= 21){
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(AddCustomBackgroundActivity.this);
                    startActivityForResult(intent, 3, options.toBundle());
                }else {
                    startActivityForResult(intent,3);
                }
            }
        });

    }

    /**
     * Reads bg_catagory.json, which must hold a "data" array of objects with string "name" and
     * "id" fields, and appends one Category per entry in file order. On JSONException the trace is
     * printed and the entries read before the bad one stay, so if the third entry lacks "id", two
     * tabs appear.
     */
    public final void loadCategories() {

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
     * Binds the back button and the colour, gradient and gallery rows from the layout.
     */
    public final void findViews() {
        backButton = findViewById(R.id.ic_backPress);
        TextView toolbarText = findViewById(R.id.toolbar_text);
        colorLayout = findViewById(R.id.choose_color);
        gradientLayout = findViewById(R.id.choose_gradient);
        galleryLayout = findViewById(R.id.choose_gallery);
    }

    /**
     * Slides the window from the left edge over 400 ms with deceleration, for both enter and exit;
     * SDK > 20 is the same test as >= 21.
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
     * Adds one tab per category, titled with its name, and records its id in tabTitles. Two
     * categories A and B give tabs A and B, tabTitles [idA, idB], and an adapter count of 2. An
     * empty list gives an adapter with zero pages.
     */
    public final void populateTabs() {
        for (int i = 0; i < categories.size(); i++) {
            tabTitles.add(categories.get(i).getId());
            TabLayout.Tab firstTab = tabLayout.newTab();
            firstTab.setText(categories.get(i).getName());
            tabLayout.addTab(firstTab);
        }

        CategoryPagerAdapter adapter = new CategoryPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), tabTitles, backgroundType);
        viewPager.setAdapter(adapter);
        // Opens on the first category.
        viewPager.setCurrentItem(0);
    }
}
