/*
 * Shows a grid of fixed colour swatches and reports the tapped colour as an int to an optional
 * listener. Each swatch's hex string is parsed on every bind and again on every tap.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivilix.postereditor.logocreator.R;

/**
 * A grid of colour swatches for the editor's text colour.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorHolder> {
    /**
     * Twenty colours in #RRGGBB form, shown in this order in the grid.
     */
    public static final String[] SWATCHES = {"#000000", "#FFFFFF", "#9E9E9E", "#F44336", "#E91E63", "#9C27B0",
            "#673AB7", "#3F51B5", "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39",
            "#FFEB3B", "#FFC107", "#FF9800", "#FF5722", "#795548"};

    public interface ColorSelectionListener {
        void onColorSelected(int color);
    }

    public Context context;
    public ColorSelectionListener listener;

    public ColorPickerAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ColorSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_color_picker_layout, parent, false);
        return new ColorHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        // For example, "#F44336" becomes the opaque int 0xFFF44336.
        holder.swatch.setBackgroundColor(Color.parseColor(SWATCHES[position]));
    }

    @Override
    public int getItemCount() {
        return SWATCHES.length;
    }

    public class ColorHolder extends RecyclerView.ViewHolder {
        public ImageView swatch;

        public ColorHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.color_swatch);
            // Set once per holder. The position is read when the tap happens, so a recycled row
            // reports the colour it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before setListener is called are ignored.
                    if (listener != null) {
                        listener.onColorSelected(Color.parseColor(SWATCHES[getAdapterPosition()]));
                    }
                }
            });
        }
    }
}
