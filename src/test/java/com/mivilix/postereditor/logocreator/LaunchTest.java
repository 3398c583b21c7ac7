/*
 * Covers launch: the splash screen's staged reveal of its card, name and Start button, and the
 * storage and camera permission request behind Start, with its rationale and refusal dialogs. It
 * also covers the home screen: its two tabs and their tinting, the ad slot, the settings and
 * custom-format buttons, and the exit dialog. Each test builds its activity with Robolectric and
 * advances the paused main looper to release delayed work.
 */
package com.mivilix.postereditor.logocreator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AdManager;
import com.mivilix.postereditor.logocreator.Activity.CustomCatagoryActivity;
import com.mivilix.postereditor.logocreator.Activity.MainActivity;
import com.mivilix.postereditor.logocreator.Activity.SettingActivity;
import com.mivilix.postereditor.logocreator.Activity.SplashActivity;

public class LaunchTest extends AppTest {
    /**
     * Both permissions are requested together in this order, and the result arrays passed to
     * onRequestPermissionsResult match it position by position.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Test
    public void startOpensTheHomeScreenWithItsTwoTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of idling passes the 1900 ms at which Start appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, splash.startButton.getVisibility());

        click(splash.startButton);

        MainActivity main = next(MainActivity.class);
        // With permissions already granted, Start goes straight to the home screen and finishes
        // the splash.
        assertTrue(splash.isFinishing());
        assertEquals(2, main.tabLayout.getTabCount());
        assertEquals("Template", main.tabLayout.getTabAt(0).getText());
        assertEquals("My Design", main.tabLayout.getTabAt(1).getText());
    }

    @Test
    public void splashShowsItsCardNameAndStartInTurn() {
        // Animations take no time here, so the clock moves only as the test idles.
        ValueAnimator.setDurationScale(0);
        // Taken before the activity is built, so the delays below are measured from when the
        // splash posts its work.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.INVISIBLE, splash.flyerCard.getVisibility());
        // Card at 700 ms, name at 1500 ms, Start at 1900 ms; each check just before a step
        // confirms that view is still invisible.
        idleUntil(start + 700);
        assertEquals(View.VISIBLE, splash.flyerCard.getVisibility());
        assertEquals(View.INVISIBLE, splash.appNameText.getVisibility());
        idleUntil(start + 1500);
        assertEquals(View.VISIBLE, splash.appNameText.getVisibility());
        assertEquals(View.INVISIBLE, splash.startButton.getVisibility());
        idleUntil(start + 1900);
        assertEquals(View.VISIBLE, splash.startButton.getVisibility());
    }

    private static void idleUntil(long uptime) {
        // Idles for the time left until an absolute uptime, so calls do not add up: after idling
        // to start + 700, idleUntil(start + 1500) idles only 800 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - SystemClock.uptimeMillis()));
    }

    @Test
    public void startAsksForStorageAndCameraThenOpensHomeWhenGranted() {
        // With both permissions denied, Start requests them instead of opening home.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash.startButton);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        assertFalse(splash.isFinishing());

        // Request code 1 with both results granted opens the home screen.
        splash.onRequestPermissionsResult(1, PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        next(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRefusalExplainsWhyGrantAsksAgainAndCancelCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        // The camera's rationale flag makes a denial show an explanation dialog rather than
        // closing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        click(splash.startButton);
        // Storage granted is not enough: the camera is asked for again.
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(splash.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        // Granting from the dialog issues a new request object for both permissions.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);

        // Refusing both again shows another dialog, whose negative button closes the splash.
        splash.onRequestPermissionsResult(1, PERMISSIONS, refused);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(splash.isFinishing());
    }

    private static void assertTint(TabLayout.Tab tab, int colorRes) {
        int color = ContextCompat.getColor(RuntimeEnvironment.getApplication(), colorRes);
        // Tab icons are tinted through a SRC_IN PorterDuffColorFilter, which compares equal when
        // colour and mode match.
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN), tab.getIcon().getColorFilter());
    }

    @Test
    public void homeTabsExitDialogSettingsAndCustomButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The selected tab takes app_color and the other grey; selecting tab 1 swaps them once the
        // looper idles.
        assertTint(main.tabLayout.getTabAt(0), R.color.app_color);
        assertTint(main.tabLayout.getTabAt(1), R.color.grey);
        main.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertTint(main.tabLayout.getTabAt(1), R.color.app_color);
        assertTint(main.tabLayout.getTabAt(0), R.color.grey);

        // No ad fills: the banner slot stays collapsed and nothing shows.
        assertEquals(View.GONE, main.adView.getVisibility());
        // No interstitial has loaded on the shared ad manager either.
        assertFalse(AdManager.getInstance(main, 1).interstitial.isLoaded());

        click(main.iconSettings);
        assertEquals(SettingActivity.class.getName(), nextIntent().getComponent().getClassName());
        click(main.fabCustomCategory);
        // The custom-format button starts CustomCatagoryActivity for a result, so it is read from
        // the result queue rather than through nextIntent.
        assertEquals(CustomCatagoryActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Back shows the exit dialog; Cancel dismisses it and keeps the activity, while Exit
        // finishes it.
        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        click(main.btnCancel);
        assertFalse(main.exitDialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        click(main.btnExit);
        assertTrue(main.isFinishing());
    }
}
