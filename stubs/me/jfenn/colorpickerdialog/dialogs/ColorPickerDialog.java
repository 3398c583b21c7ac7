// Small stand-in written for this project that replaces a colour-picker library's dialog.
// A DialogFragment built in code: title, preview swatch, optional hex label, red/green/blue
// (and alpha, when enabled) SeekBars, and a "Select" button that reports the colour and closes.
package me.jfenn.colorpickerdialog.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener;

public class ColorPickerDialog extends DialogFragment {
    public SeekBar redBar;
    public SeekBar greenBar;
    public SeekBar blueBar;
    /** Null unless alpha is enabled. */
    public SeekBar alphaBar;
    public Button selectButton;
    public View preview;
    /** Null unless the hex flag is set. */
    public TextView hexText;

    private int colour = Color.BLACK;
    private boolean alphaEnabled;
    private String title = "";
    private float cornerRadiusDp;
    private boolean showHex;
    private OnColorPickedListener<ColorPickerDialog> listener;

    public ColorPickerDialog() {
    }

    public void withColor(int initialColour) {
        colour = initialColour;
    }

    public void withAlphaEnabled(boolean alphaEnabled) {
        this.alphaEnabled = alphaEnabled;
    }

    public void withTitle(String title) {
        this.title = title;
    }

    /** In dp. */
    public void withCornerRadius(float cornerRadiusDp) {
        this.cornerRadiusDp = cornerRadiusDp;
    }

    /** Whether the colour is also shown as a hex label. */
    public void withHexLabel(boolean showHex) {
        this.showHex = showHex;
    }

    public void withListener(OnColorPickedListener<ColorPickerDialog> listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle state) {
        Dialog dialog = super.onCreateDialog(state);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        Context ctx = requireContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(cornerRadiusDp * density);
        root.setBackground(background);

        TextView titleView = new TextView(ctx);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        root.addView(titleView);

        preview = new View(ctx);
        root.addView(preview, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        if (showHex) {
            hexText = new TextView(ctx);
            hexText.setTextColor(Color.BLACK);
            root.addView(hexText);
        }

        redBar = addBar(root, "Red", Color.red(colour));
        greenBar = addBar(root, "Green", Color.green(colour));
        blueBar = addBar(root, "Blue", Color.blue(colour));
        if (alphaEnabled) {
            alphaBar = addBar(root, "Alpha", Color.alpha(colour));
        }

        selectButton = new Button(ctx);
        selectButton.setText("Select");
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
        root.addView(selectButton);

        showColour();
        return root;
    }

    private SeekBar addBar(LinearLayout root, String label, int value) {
        TextView labelView = new TextView(root.getContext());
        labelView.setText(label);
        labelView.setTextColor(Color.BLACK);
        root.addView(labelView);
        SeekBar bar = new SeekBar(root.getContext());
        bar.setMax(255);
        bar.setProgress(value);
        bar.setTag(label);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showColour();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        root.addView(bar);
        return bar;
    }

    /** The colour the bars currently show; opaque unless alpha is enabled. */
    public int currentColour() {
        int alpha = alphaBar != null ? alphaBar.getProgress() : 255;
        return Color.argb(alpha, redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
    }

    private void showColour() {
        if (redBar == null || greenBar == null || blueBar == null) {
            return; // still building the bars
        }
        int c = currentColour();
        preview.setBackgroundColor(c);
        if (hexText != null) {
            hexText.setText(alphaEnabled
                    ? String.format("#%08X", c) : String.format("#%06X", c & 0xFFFFFF));
        }
    }

    private void select() {
        if (listener != null) {
            listener.onColorPicked(this, currentColour());
        }
        dismiss();
    }
}
