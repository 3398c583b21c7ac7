package com.mivilix.postereditor.logocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.adapter.BackgroundLauncherAdapter;
import app.adapter.CustomCategoryAdapter;
import app.gallery.ui.TemplateFragment;
import com.mivilix.postereditor.logocreator.Activity.AddCustomBackgroundActivity;
import com.mivilix.postereditor.logocreator.Activity.EditPosterActivity;
import com.mivilix.postereditor.logocreator.Activity.GradientColorActivity;
import com.mivilix.postereditor.logocreator.Activity.SinglePosterActivity;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the remote-services stand-in, serving a data folder that
 * each test fills itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    protected File data;
    private StubServer server;

    @Before
    public void startApp() throws Exception {
        data = temp.newFolder("data");
        write(".json", "{\"flickr_api_key\":\"test-key\"}");
        server = StubServer.start(data);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The app's shared selections outlive a screen, as they do in one process.
        TemplateFragment.flickrApiKey = " ";
        CustomCategoryAdapter.selectedTitle = null;
        CustomCategoryAdapter.selectedCategoryId = null;
        BackgroundLauncherAdapter.selectedBackground = null;
        AddCustomBackgroundActivity.customBitmap = null;
        AddCustomBackgroundActivity.customColor = 0;
        GradientColorActivity.resultDrawable = null;
        SinglePosterActivity.categoryName = null;
        SinglePosterActivity.posterName = null;
        SinglePosterActivity.posterBitmap = null;
        // FileProvider keeps the storage roots it saw first; each test has storage of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected File write(String path, String text) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Writes a solid-colour PNG, in the data folder when the path is relative. */
    protected File image(String path, int width, int height, int rgb) throws Exception {
        File file = new File(path).isAbsolute() ? new File(path) : new File(data, path);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            ImageIO.write(image, "png", out);
        }
        return file;
    }

    /** An album of the photo service: one image per description (the template path of a poster). */
    protected void album(String id, String... descriptions) throws Exception {
        for (int i = 0; i < descriptions.length; i++) {
            image("albums/" + id + "/p" + i + ".png", 65, 80, 0x3366CC + i * 0x101010);
            write("albums/" + id + "/p" + i + ".png.description", descriptions[i]);
        }
    }

    /** Runs the main looper until the condition holds; network and AsyncTask work runs meanwhile. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The screen the app started last, started as Android would start it. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent nextIntent() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /**
     * The screen the activity started for a result answers with data: the activity stops while the
     * other screen shows and gets the result before it resumes, as on Android. Returns the request.
     */
    protected static Intent result(ActivityController<? extends Activity> controller, Intent data) {
        Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        controller.pause().stop();
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, data);
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    /** The editor as the app opens it for a custom square format on a solid colour. */
    protected static ActivityController<EditPosterActivity> squareEditor(int colour) {
        CustomCategoryAdapter.selectedTitle = "1080";
        CustomCategoryAdapter.selectedCategoryId = "1080";
        AddCustomBackgroundActivity.customColor = colour;
        return Robolectric.buildActivity(EditPosterActivity.class).setup();
    }

    /** Lays the list out and returns the row at the position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Destroys the page's view and makes it again, as a pager does with a page it left far behind. */
    protected static void recreateView(Fragment page) {
        FragmentManager manager = page.getFragmentManager();
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets requests whose failure changes nothing on the screen end. */
    protected static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
