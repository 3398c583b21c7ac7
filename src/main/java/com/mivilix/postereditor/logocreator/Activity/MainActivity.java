/*
 * Runs the home screen. It holds a two-tab pager of template and user-design fragments, a banner
 * ad with an interstitial shown at start, and buttons that open a custom category screen and
 * settings. onCreate sets up in a fixed order: the layout, the ads, the view lookups, the pager,
 * linking the tab bar to it, and finally the tab icon colors. Back does not close the screen
 * directly; it opens a confirmation dialog that initViews builds once.
 */
package com.mivilix.postereditor.logocreator.Activity;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.gallery.ui.MyCreationFragment;
import app.gallery.ui.TemplateFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.gms.ads.AdView;

import com.mivilix.postereditor.logocreator.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    public FrameLayout adViewContainer;
    public AdView adView;
    public AdManager adLoader;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * One icon per tab, in pager order. setupTabIcons reads index 0 and index 1.
     */
    public int[] tabIcons = {
            R.drawable.home_catagory,
            R.drawable.home_user
    };

    public Toolbar toolbar;
    public ImageView fabCustomCategory, iconSettings;
    public Dialog exitDialog;
    public Button btnExit, btnCancel;


    /**
     * Tab order follows the order of the addFragment calls: index 0 is the templates and index 1
     * the user's designs.
     */
    public final void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TemplateFragment(), "Template");
        adapter.addFragment(new MyCreationFragment(), "My Design");
        viewPager.setAdapter(adapter);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public final void initViews() {
        adViewContainer = findViewById(R.id.ad_view_container);
        tabLayout = findViewById(R.id.tabs_main);
        viewPager = findViewById(R.id.viewpager_main);
        fabCustomCategory = findViewById(R.id.fab_custom_catagory);
        iconSettings = findViewById(R.id.icon_setting_img);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // The exit dialog is built once here and only shown in onBackPressed. Its buttons are
        // looked up in the dialog's own content, not in the activity's.
        exitDialog = new Dialog(MainActivity.this, R.style.WideDialog);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCanceledOnTouchOutside(true);
        exitDialog.setCancelable(true);
        exitDialog.setContentView(R.layout.flyer_exit_dialog);
        // A transparent window background means only the inflated layout draws, without the
        // theme's dialog background.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnExit = exitDialog.findViewById(R.id.btn_exit);
        btnCancel = exitDialog.findViewById(R.id.btn_cancel);

    }

    @Override
    public void onBackPressed() {
        // Back always asks first instead of finishing. The button listeners are set again on each
        // press, each replacing the one before.
        exitDialog.show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity.
                finishAffinity();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransition();
        setContentView(R.layout.activity_main);

        adLoader = AdManager.getInstance(getApplicationContext(), 1);
        adLoader.showInterstitial();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.setStatusBarColor(getColor(R.color.white));
        }
        initViews();


        adViewContainer = findViewById(R.id.ad_view_container);
        // The banner view is created in code, added to the container from the layout, and then
        // handed to the ad helper to load.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_adid));
        adViewContainer.addView(adView);
        adLoader.loadBanner(this, adView);

        // A limit of 4 is above the two pages, so both fragments stay alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(4);
        setupViewPager(viewPager);
        // setupWithViewPager recreates the tabs from the adapter's page titles. So it must follow
        // setupViewPager, and setupTabIcons must come after it, or the rebuild would wipe the
        // icons.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        int tabIconColor = ContextCompat.getColor(getApplicationContext(), R.color.app_color);
        // Tab 0 is selected at start, so it gets the app color and tab 1 gets grey. The listener
        // below keeps this tinting up afterwards.
        tabLayout.getTabAt(0).getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);

        int tabIconGrey = ContextCompat.getColor(getApplicationContext(), R.color.grey);
        tabLayout.getTabAt(1).getIcon().setColorFilter(tabIconGrey, PorterDuff.Mode.SRC_IN);

        // Selected and reselected tabs use the app color, unselected ones grey.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The super calls keep the pager in step with the tab bar; each override only adds
                // the icon tint.
                super.onTabReselected(tab);
                int tabIconColor = ContextCompat.getColor(getApplicationContext(), R.color.app_color);
                tab.getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                int tabIconColor = ContextCompat.getColor(getApplicationContext(), R.color.grey);
                tab.getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                int tabIconColor = ContextCompat.getColor(getApplicationContext(), R.color.app_color);
                tab.getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
            }
        });

        fabCustomCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(MainActivity.this, CustomCatagoryActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation(MainActivity.this);
                    // Started for a result with request code 123, so the returned result arrives
                    // through onActivityResult with that code.
                    startActivityForResult(in, 123, optionsCompat.toBundle());
                } else {
                    startActivityForResult(in, 123);
                }


            }
        });

        iconSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(MainActivity.this, SettingActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation(MainActivity.this);
                    startActivity(in, optionsCompat.toBundle());
                } else {
                    startActivity(in);
                }
            }
        });

    }

    /**
     * The same left-edge Slide as on the gradient screen, but lasting 400 ms.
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
     * Assumes exactly the two tabs from setupViewPager; getTabAt returns null for an index with no
     * tab.
     */
    public final void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
    }

    /**
     * Keeps ready-made fragments and their titles in two parallel lists. addFragment adds to both,
     * so index i always pairs a fragment with its title.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than creating one. FragmentPagerAdapter calls
            // this only when the fragment manager holds no fragment for that position yet.
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


}
