/*
 * Shows posters from a list of Photo records and loads each url with Glide under Glide's default
 * caching. The same placeholder drawable shows while an image loads and after a load error.
 * Tapping a poster opens SinglePosterActivity with the poster's url and id and the adapter-wide
 * posterName as extras.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivilix.postereditor.logocreator.Activity.SinglePosterActivity;
import com.mivilix.postereditor.logocreator.R;

import java.util.ArrayList;

import app.model.Photo;

public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterHolder> {
    public Context context;
    public ArrayList<Photo> posters;
    /**
     * One name for the whole list: every tapped poster sends it, rather than a name from its own
     * Photo.
     */
    public String posterName;

    public PosterAdapter(Context context, ArrayList<Photo> posters, String posterName) {
        this.context = context;
        this.posters = posters;
        this.posterName = posterName;
    }

    @Override
    public PosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster_layout, null);
        return new PosterHolder(view);
    }

    @Override
    public void onBindViewHolder(PosterHolder holder, final int position) {
        String url = posters.get(position).getUrl();
        Log.e("PoUrl--)",""+url);
        // Default caching applies here, unlike DeletePosterAdapter, so binding the same url again
        // can be served from Glide's cache.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.icon_img_placeholder)
                .error(R.drawable.icon_img_placeholder)
                .into(holder.posterImage);
        holder.posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SinglePosterActivity.class);
                // "Purl", "PID" and "Pname" must match the keys SinglePosterActivity reads;
                // "Pname" is the same for every row.
                intent.putExtra("Purl", posters.get(position).getUrl());
                intent.putExtra("PID", posters.get(position).getId());
                intent.putExtra("Pname", posterName);
                Log.e("nameIn--)",""+posterName);
                // NEW_TASK is needed if context is not an Activity, because startActivity is
                // called on it directly.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    public class PosterHolder extends RecyclerView.ViewHolder {
        public ImageView posterImage;

        public PosterHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.imgPoster);
        }
    }
}
