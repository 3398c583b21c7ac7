/*
 * Lists the poster formats, showing each one's type and text, its size, and a thumbnail from a
 * parallel array at the same index. Tapping a format stores its width and height text in two
 * static fields and opens AddCustomBackgroundActivity. The statics are written before the screen
 * starts, so the next screens read the last tapped format.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivilix.postereditor.logocreator.Activity.AddCustomBackgroundActivity;
import com.mivilix.postereditor.logocreator.R;

import java.util.ArrayList;

import app.poster.editor.core.model.CustomCategory;

/**
 * The poster formats of Social.json with their thumbnails. Tapping one records its width in
 * selectedTitle and its height in selectedCategoryId, which EditPosterActivity reads as the canvas
 * ratio, and opens AddCustomBackgroundActivity to choose the background.
 */
public class CustomCategoryAdapter extends RecyclerView.Adapter<CustomCategoryAdapter.CustomCategoryHolder> {
    /**
     * These statics outlive the adapter and every screen, and stay null until the first tap.
     */
    public static String selectedTitle;
    public static String selectedCategoryId;

    public Activity activity;
    public ArrayList<CustomCategory> socialItems;
    /**
     * Needs at least socialItems.size() entries, or binding a later row throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] thumbnailIds;

    public CustomCategoryAdapter(Activity activity, ArrayList<CustomCategory> socialItems, int[] thumbnailIds) {
        this.activity = activity;
        this.socialItems = socialItems;
        this.thumbnailIds = thumbnailIds;
    }

    @Override
    public CustomCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_category_layout, parent, false);
        return new CustomCategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomCategoryHolder holder, final int position) {
        final CustomCategory item = socialItems.get(position);
        // For example, type "Post" and text "Square" show "Post Square". A null part shows as
        // "null".
        holder.typeText.setText(item.getType() + " " + item.getText());
        holder.sizeText.setText(item.getSize());
        Glide.with(activity).load(thumbnailIds[position]).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are copied as they appear in Social.json, for example "1080", with no
                // parsing.
                selectedTitle = item.getWidth();
                selectedCategoryId = item.getHeight();
                activity.startActivity(new Intent(activity, AddCustomBackgroundActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from socialItems only.
        return socialItems.size();
    }

    public class CustomCategoryHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView typeText, sizeText;

        public CustomCategoryHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.custom_thumbnail);
            typeText = itemView.findViewById(R.id.custom_type);
            sizeText = itemView.findViewById(R.id.custom_size);
        }
    }
}
