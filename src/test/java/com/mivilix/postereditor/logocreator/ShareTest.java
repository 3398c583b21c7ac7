/*
 * These tests cover the share screen shown for a saved PNG. Setup writes a 40×50 image under
 * external storage's "Flyer Maker" folder and opens ShareImageActivity with its path in
 * "savePathUrl". The generic share button must send a chooser whose stream URI comes from the
 * app's FileProvider. A registered WhatsApp resolver makes its button send directly, and the other
 * app buttons must toast "not installed". Other tests cover a file deleted after the screen
 * opened, the home button, and a rating dialog that appears on the first back press only.
 */
package com.mivilix.postereditor.logocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.cardview.widget.CardView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.mivilix.postereditor.logocreator.Activity.MainActivity;
import com.mivilix.postereditor.logocreator.Activity.ShareImageActivity;

public class ShareTest extends AppTest {
    /**
     * The file is kept in a field so that one test can delete it after the screen has loaded it.
     */
    private File saved;
    private ShareImageActivity share;

    @Before
    public void openShareScreen() throws Exception {
        saved = image(new File(Environment.getExternalStorageDirectory(), "Flyer Maker/Party_img12.png").getPath(),
                40, 50, 0x884400);
        share = Robolectric.buildActivity(ShareImageActivity.class,
                new Intent().putExtra("savePathUrl", saved.getPath())).setup().get();
    }

    @Test
    public void showsTheImageAndSharesItThroughAChooser() {
        assertNotNull(share.finalImage.getDrawable());
        // No ad views are added to the placeholder in this environment.
        assertEquals(0, share.adPlaceholder.getChildCount());

        click(share.shareCard);
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must be a content URI under the app's FileProvider authority, not a
        // raw file path.
        assertEquals("com.mivilix.postereditor.logocreator.fileprovider", image.getAuthority());
        // The accompanying text must end with the app's store listing id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.mivilix.postereditor.logocreator"));
    }

    @Test
    public void eachAppButtonSendsToItsAppOrSaysItIsNotInstalled() {
        // With activity checking on, starting an intent that no registered activity resolves
        // throws ActivityNotFoundException. Only the WhatsApp send intent is registered below, so
        // every other app button hits that failure path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.Share";
        Intent toWhatsapp = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.whatsapp");
        // This registers a resolver for exactly this action, type and package, so WhatsApp counts
        // as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(toWhatsapp, whatsapp);

        click(share.whatsappCard);
        Intent sent = nextIntent();
        assertEquals("com.whatsapp", sent.getPackage());
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Cards and expected toasts are paired by index. The Google card's message is the generic
        // "Application not installed".
        CardView[] cards = {share.facebookCard, share.instagramCard, share.googleCard, share.twitterCard, share.messengerCard};
        String[] messages = {"Facebook not installed", "Instagram not installed", "Application not installed",
                "Twitter not installed", "Messenger not installed"};
        for (int i = 0; i < cards.length; i++) {
            click(cards[i]);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aFileGoneSinceSaysSo() {
        // The screen has already shown the image. Deleting the file now checks that sharing looks
        // at the file again on each tap.
        saved.delete();
        click(share.shareCard);
        assertEquals("File not Exist", ShadowToast.getTextOfLatestToast());
        // The per-app buttons make the same existence check as the generic share button.
        click(share.facebookCard);
        assertEquals("File not Exist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensTheHomeScreen() {
        click(share.homeButton);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    @Test
    public void firstBackAsksForARatingTheNextLeaves() {
        // The first close shows the rating dialog instead of leaving.
        click(share.closeButton);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Rating opens the store listing URL and dismisses the dialog, but the screen itself stays
        // open.
        click(rate.findViewById(R.id.btnStareRate));
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.mivilix.postereditor.logocreator"),
                nextIntent().getData());
        assertFalse(rate.isShowing());
        assertFalse(share.isFinishing());

        // Once the dialog has been shown, the next back press finishes the screen.
        share.onBackPressed();
        assertTrue(share.isFinishing());
    }

    @Test
    public void noThanksClosesTheRatingDialog() {
        // A plain back press triggers the rating dialog just as the close button does.
        share.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        click(rate.findViewById(R.id.btnNoThanks));
        assertFalse(rate.isShowing());
        assertFalse(share.isFinishing());
        // Declining closes only the dialog. The screen and its image stay visible.
        assertEquals(View.VISIBLE, share.finalImage.getVisibility());
    }
}
