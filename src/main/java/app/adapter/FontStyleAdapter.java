/*
 * Lists font asset paths from the fontStyle string array and draws each row's label in its font.
 * Each Typeface is built from the app's assets when the row is bound. Tapping a row sends that
 * row's font path to the FontSelectListener, if one is set. The one-argument constructor loads the
 * list from resources and hands it to the two-argument constructor.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivilix.postereditor.logocreator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.FontStyleHolder> {
    public Context context;
    public List<String> fontNames;
    public LayoutInflater inflater;
    public FontSelectListener listener;


    public interface FontSelectListener {
        void onFontSelected(String fontPath);
    }

    public FontStyleAdapter(Context context) {
        // Every entry from loadFontNames must be an asset path that Typeface.createFromAsset can
        // open.
        this(context, loadFontNames(context));
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public FontStyleAdapter(Context context, List<String> fontNames) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.fontNames = fontNames;
    }

    /**
     * The resource array is copied into a new ArrayList, so callers get a list they can change
     * without touching the array.
     */
    public static List<String> loadFontNames(Context context) {
        String[] fontStyles = context.getApplicationContext().getResources().getStringArray(R.array.fontStyle);
        return new ArrayList<>(Arrays.asList(fontStyles));
    }

    @Override
    public FontStyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.font_style_picker, parent, false);
        return new FontStyleHolder(view);
    }

    @Override
    public void onBindViewHolder(FontStyleHolder holder, int position) {
        // Only the typeface is set here; the label text comes from the layout. A new Typeface is
        // made on every bind, and an entry naming a missing asset makes createFromAsset throw.
        holder.fontLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), fontNames.get(position)));
    }

    @Override
    public int getItemCount() {
        return fontNames.size();
    }

    public void setListener(FontSelectListener listener) {
        this.listener = listener;
    }

    public class FontStyleHolder extends RecyclerView.ViewHolder {
        public TextView fontLabel;

        public FontStyleHolder(View itemView) {
            super(itemView);
            fontLabel = itemView.findViewById(R.id.textStyle);
            // The whole row is the tap target, and the font path is looked up by
            // getAdapterPosition when the row is clicked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFontSelected(fontNames.get(getAdapterPosition()));
                    }
                }
            });

        }

    }
}
