/*
 * This is a runnable launcher rather than an assertion suite. It starts StubServer on the data
 * folder named by the "stub.data" property, or stubs/sample-data by default. It then resolves the
 * manifest's launcher activity through the package manager and runs it for five seconds of
 * main-looper time. Finally it draws the decor view into target/start-screen.png and prints the
 * path. The server is stopped in finally, even if launching or rendering fails.
 */
package com.mivilix.postereditor.logocreator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The README's start command: starts the app from the launcher activity that the manifest
 * declares, as Android would, with the remote services served from the sample data, and writes
 * the screen it shows to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The system property lets a different data folder be served without editing code.
        StubServer server = StubServer.start(new File(System.getProperty("stub.data", "stubs/sample-data")));
        try {
            Context context = RuntimeEnvironment.getApplication();
            // getLaunchIntentForPackage finds the activity declared with the MAIN action and
            // LAUNCHER category, so no activity class is hard-coded here.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // asSubclass throws ClassCastException if the declared component is not an Activity.
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Advancing the paused main looper by five seconds runs delayed posts and queued
            // callbacks, such as timers and loaded results, before the screen is captured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

            View screen = activity.getWindow().getDecorView();
            // The decor view has been measured by setup(). The qualifiers fix the screen size; for
            // example, 360 dp at xhdpi's 2× scale is 720 px wide.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory. FileOutputStream fails if the target
            // folder does not exist.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + launcher.getSimpleName() + "; its screen is in " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
