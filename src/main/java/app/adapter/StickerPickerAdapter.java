package app.adapter;

import android.content.Context;

import com.mivilix.postereditor.logocreator.R;

import java.util.ArrayList;

import app.model.Photo;

/**
 * The graphics picker: returns the tapped image's url to the editor as "stickData".
 */
public class StickerPickerAdapter extends PickerAdapter {

    public StickerPickerAdapter(Context context, ArrayList<Photo> photos) {
        super(context, photos, R.layout.item_sticker_picker_layout, "stickData");
    }
}
