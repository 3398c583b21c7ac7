package app.adapter;

import android.content.Context;

import com.mivilix.postereditor.logocreator.R;

import java.util.ArrayList;

import app.model.Photo;

/**
 * The text areas picker: returns the tapped image's url to the editor as "textAreaData".
 */
public class TextAreaPickerAdapter extends PickerAdapter {

    public TextAreaPickerAdapter(Context context, ArrayList<Photo> photos) {
        super(context, photos, R.layout.item_text_area_picker_layout, "textAreaData");
    }
}
