package com.mivilix.postereditor.logocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.mivilix.postereditor.logocreator.Activity.MainActivity;
import com.mivilix.postereditor.logocreator.Activity.SplashActivity;

public class LaunchTest extends AppTest {

    @Test
    public void startOpensTheHomeScreenWithItsTwoTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, splash.startButton.getVisibility());

        click(splash.startButton);

        MainActivity main = next(MainActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(2, main.tabLayout.getTabCount());
        assertEquals("Template", main.tabLayout.getTabAt(0).getText());
        assertEquals("My Design", main.tabLayout.getTabAt(1).getText());
    }
}
