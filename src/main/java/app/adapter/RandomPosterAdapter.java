/*
 * Shows a list of Photo records in the item_random_poster_layout row. Each url is loaded with
 * Glide, with one placeholder shown both while loading and on error. A tap opens
 * SinglePosterActivity with the poster's url and id plus the one posterName given at construction.
 * Apart from its row layout and its log tag, it behaves like PosterAdapter.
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

public class RandomPosterAdapter extends RecyclerView.Adapter<RandomPosterAdapter.RandomPosterHolder> {
    public Context context;
    public ArrayList<Photo> posters;
    /**
     * Fixed for the adapter's life and sent unchanged with every tapped poster.
     */
    public String posterName;

    public RandomPosterAdapter(Context context, ArrayList<Photo> posters, String posterName) {
        this.context = context;
        this.posters = posters;
        this.posterName = posterName;
    }

    @Override
    public RandomPosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_random_poster_layout, null);
        return new RandomPosterHolder(view);
    }

    @Override
    public void onBindViewHolder(RandomPosterHolder holder, final int position) {
        String url = posters.get(position).getUrl();
        Log.e("PoUrl--)", ""+url);
               // Glide's default memory and disk caching applies, so a url that was shown before
               // can load from cache.
               Glide.with(context)
                .load(url)
                .placeholder(R.drawable.icon_img_placeholder)
                .error(R.drawable.icon_img_placeholder)
                .into(holder.posterImage);
        holder.posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SinglePosterActivity.class);
                // These three extra keys are shared with PosterAdapter, so SinglePosterActivity
                // reads both the same way.
                intent.putExtra("Purl", posters.get(position).getUrl());
                intent.putExtra("PID", posters.get(position).getId());
                intent.putExtra("Pname", posterName);
                Log.e("nameOut--)",""+posterName);
                // NEW_TASK lets the launch succeed when the stored context is an application
                // context rather than an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    public class RandomPosterHolder extends RecyclerView.ViewHolder {
        public ImageView posterImage;

        public RandomPosterHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.imgPoster);
        }
    }
}
