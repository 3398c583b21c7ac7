/*
 * Shows one tile per category on the home screen, with its name, gradient and icon. The name comes
 * from categories, and the gradient and icon come from the gradients list and the icon array at
 * the same position. The tile's click listener is set at bind time and opens PosterCatagory. The
 * row count comes only from categories, so the other two collections must keep pace with it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivilix.postereditor.logocreator.Activity.PosterCatagory;
import com.mivilix.postereditor.logocreator.R;

import java.util.ArrayList;

import app.model.Category;

/**
 * The category tiles of the home screen: name, icon and gradient at the same index. Tapping one
 * opens PosterCatagory with the category's name ("Cname") and album id ("Cid").
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    public Activity activity;
    public ArrayList<Category> categories;
    /**
     * Indexed by adapter position, like iconResIds, so each needs at least categories.size()
     * entries. For example, with 10 categories and 9 gradients, binding row 9 throws
     * IndexOutOfBoundsException.
     */
    public ArrayList<GradientDrawable> gradients;
    public String[] colors;
    public int[] iconResIds;

    public CategoryAdapter(Activity activity, ArrayList<Category> categories, ArrayList<GradientDrawable> gradients,
                           String[] colors, int[] iconResIds) {
        this.activity = activity;
        this.categories = categories;
        this.gradients = gradients;
        this.colors = colors;
        this.iconResIds = iconResIds;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the XML layout params apply, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_layout, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        holder.nameText.setText(categories.get(position).getName());
        holder.tileLayout.setBackground(gradients.get(position));
        // Glide loads the drawable resource id and ties the request to the activity, so the load
        // stops when the activity is destroyed.
        Glide.with(activity).load(iconResIds[position]).into(holder.iconImage);
        // Each bind replaces the listener of a recycled holder, so a tile opens the category at
        // the position it was last bound to.
        holder.tileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PosterCatagory.class);
                // The name and album id are read from the list when the tile is tapped, not when
                // it is bound.
                intent.putExtra("Cname", categories.get(position).getName());
                intent.putExtra("Cid", categories.get(position).getAlbumId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Looks the three views up once per created row, so binding only sets their contents.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        public RelativeLayout tileLayout;
        public ImageView iconImage;
        public TextView nameText;

        public CategoryHolder(View itemView) {
            super(itemView);
            tileLayout = itemView.findViewById(R.id.category_layout);
            iconImage = itemView.findViewById(R.id.category_icon);
            nameText = itemView.findViewById(R.id.category_name);
        }
    }
}
