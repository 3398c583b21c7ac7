package app.adapter;

import android.content.Context;
import android.content.Intent;

import com.mivilix.postereditor.logocreator.Activity.EditPosterActivity;
import com.mivilix.postereditor.logocreator.R;

import java.util.ArrayList;

import app.model.Photo;

/**
 * The album images of the custom background screen. Tapping one keeps its url in
 * selectedBackground and opens the editor, which loads it as the canvas background.
 */
public class BackgroundLauncherAdapter extends PickerAdapter {
    public static String selectedBackground;

    public BackgroundLauncherAdapter(Context context, ArrayList<Photo> photos) {
        super(context, photos, R.layout.item_background_launcher_layout, null);
    }

    @Override
    public void onPicked(String url) {
        selectedBackground = url;
        context.startActivity(new Intent(context, EditPosterActivity.class));
    }
}
