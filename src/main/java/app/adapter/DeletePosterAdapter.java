/*
 * Shows saved posters from a list of Photo records and loads each one with Glide from its stored
 * path. Tapping a poster opens RepeatEditActivity with the poster's url and name. The delete and
 * share icons pass the poster's url to whichever DeleteListener or ShareListener has been set, and
 * do nothing while that listener is null. The adapter keeps the list object the caller passed in,
 * so changes to that list change what the rows read.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mivilix.postereditor.logocreator.Activity.RepeatEditActivity;
import com.mivilix.postereditor.logocreator.R;

import java.io.File;
import java.util.ArrayList;

import app.model.Photo;

public class DeletePosterAdapter extends RecyclerView.Adapter<DeletePosterAdapter.DeletePosterHolder> {
    public Context context;
    /**
     * Positions index straight into this list, and getItemCount reports its size.
     */
    public ArrayList<Photo> posters;

    public interface DeleteListener {
        void onDelete(String path);
    }

    public interface ShareListener {
        void onShare(String path);
    }

    public DeletePosterAdapter(Context context, ArrayList<Photo> posters) {
        this.context = context;
        this.posters = posters;
    }

    /**
     * Stays null until setDeleteListener is called; the click handlers check each listener for
     * null before calling it.
     */
    public DeleteListener deleteListener;
    public ShareListener shareListener;

    @Override
    public DeletePosterAdapter.DeletePosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delete_poster_layout, null);
        return new DeletePosterAdapter.DeletePosterHolder(view);
    }

    @Override
    public void onBindViewHolder(DeletePosterAdapter.DeletePosterHolder holder, final int position) {
        // The file URI is built only for this log line; Glide below loads the raw path string.
        Log.e("PoUrl--)",
        ""+ Uri.fromFile(new File(posters.get(position).getUrl())));
       // Memory and disk caching are both skipped, so each bind reads the file again and a file
       // rewritten at the same path is not served from a cache entry. The same icon shows while
       // the image loads and if it fails to load.
       Glide.with(context).load(posters.get(position).getUrl())
                .placeholder(R.drawable.flyer_app_icon)
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .error(R.drawable.flyer_app_icon)
                .into(holder.posterImage);
        holder.posterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RepeatEditActivity.class);
                // The keys "Purl" and "pName" must match the keys the receiving activity reads.
                intent.putExtra("Purl", posters.get(position).getUrl());
                intent.putExtra("pName", posters.get(position).getName());
                // NEW_TASK lets startActivity run from a context that is not an Activity, such as
                // an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * The delete and share listeners are attached once, when the holder is created. They look up
     * the poster through getAdapterPosition at click time, so each click uses the row the holder
     * currently shows.
     */
    public class DeletePosterHolder extends RecyclerView.ViewHolder {
        public ImageView deleteIcon;
        public ImageView posterImage;
        public ImageView shareIcon;

        public DeletePosterHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.imgPoster);
            deleteIcon = itemView.findViewById(R.id.icon_delete_img);
            shareIcon = itemView.findViewById(R.id.icon_share_img);
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onDelete(posters.get(getAdapterPosition()).getUrl());
                    }
                }
            });

            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) {
                        shareListener.onShare(posters.get(getAdapterPosition()).getUrl());
                    }

                }
            });
        }
    }
}
