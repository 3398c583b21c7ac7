package app.adapter;

import android.content.Context;

import com.mivilix.postereditor.logocreator.R;

import java.util.ArrayList;

import app.model.Photo;

/**
 * The shapes picker: returns the tapped image's url to the editor as "shapeData".
 */
public class ShapePickerAdapter extends PickerAdapter {

    public ShapePickerAdapter(Context context, ArrayList<Photo> photos) {
        super(context, photos, R.layout.item_shape_picker_layout, "shapeData");
    }
}
