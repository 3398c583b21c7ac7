/*
 * Shows a grid of images, each loaded from its Photo's url, and calls onPicked with that url when
 * the image is tapped. By default onPicked returns the url to the calling activity under resultKey
 * and closes the screen. Subclasses supply the row layout and key. BackgroundLauncherAdapter
 * passes a null key and overrides onPicked instead.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivilix.postereditor.logocreator.R;

import java.util.ArrayList;

import app.model.Photo;

/**
 * A grid of album images of BackgroundToolActivity. Tapping one returns its url to the editor
 * under the result key of the picker's kind.
 */
public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.PickerHolder> {
    public Context context;
    public ArrayList<Photo> photos;
    public int layoutId;
    /**
     * May be null when a subclass overrides onPicked and never uses it.
     */
    public String resultKey;

    public PickerAdapter(Context context, ArrayList<Photo> photos, int layoutId, String resultKey) {
        this.context = context;
        this.photos = photos;
        this.layoutId = layoutId;
        this.resultKey = resultKey;
    }

    @Override
    public PickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new PickerHolder(view);
    }

    @Override
    public void onBindViewHolder(PickerHolder holder, final int position) {
        // The placeholder shows while the image loads and stays if the url fails to load.
        Glide.with(context)
                .load(photos.get(position).getUrl())
                .placeholder(R.drawable.icon_img_placeholder)
                .error(R.drawable.icon_img_placeholder)
                .into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPicked(photos.get(position).getUrl());
            }
        });
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. setResult comes
     * before finish so the caller receives RESULT_OK and the url when this screen closes.
     */
    public void onPicked(String url) {
        Activity activity = (Activity) context;
        Intent data = new Intent();
        data.putExtra(resultKey, url);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class PickerHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public PickerHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.picker_image);
        }
    }
}
