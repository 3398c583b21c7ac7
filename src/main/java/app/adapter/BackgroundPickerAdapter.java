package app.adapter;

import android.content.Context;

import com.mivilix.postereditor.logocreator.R;

import java.util.ArrayList;

import app.model.Photo;

/**
 * The backgrounds picker: returns the tapped image's url to the editor as "bgData".
 */
public class BackgroundPickerAdapter extends PickerAdapter {

    public BackgroundPickerAdapter(Context context, ArrayList<Photo> photos) {
        super(context, photos, R.layout.item_background_picker_layout, "bgData");
    }
}
