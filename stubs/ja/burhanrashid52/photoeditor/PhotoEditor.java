// A small stand-in written for this project that replaces the photo editor engine.
// It adds draggable text and image views to a PhotoEditorView, restyles texts, undoes/redoes
// additions, saves the canvas as an image file and saves the design as rows in the store (DesignStore).
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoEditor {

    public static class Builder {
        private final Context context;
        private final PhotoEditorView parent;

        public Builder(Context context, PhotoEditorView parent) {
            this.context = context;
            this.parent = parent;
        }

        /** Pinch-scaling of texts: this stand-in moves views but does not scale them. */
        public Builder setPinchTextScalable(boolean pinchTextScalable) {
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    /** Result of saving the canvas as an image file. */
    public interface OnSaveListener {
        void onSuccess(String imagePath);

        void onFailure(Exception exception);
    }

    /** An added view and what the design rows need to know about it. */
    private static class Item {
        View view;
        ViewType type;
        Bitmap bitmap;
        String colour;
        String fontPath;
        float size;
        int maxWidth;
        int maxHeight;
    }

    private final Context context;
    private final PhotoEditorView parent;
    private final List<Item> added = new ArrayList<>();
    private final List<Item> undone = new ArrayList<>();
    private OnPhotoEditorListener listener;

    private PhotoEditor(Builder builder) {
        context = builder.context;
        parent = builder.parent;
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
    }

    /** Adds an image at x, y (left/top margins) with the given size. */
    public void addImage(Bitmap bitmap, int x, int y, int width, int height) {
        // The bare ImageView is added with no frame or close button, unlike the library, which
        // wraps each added view in a bordered frame with a delete icon.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageBitmap(bitmap);
        Item item = new Item();
        item.view = image;
        item.type = ViewType.IMAGE;
        item.bitmap = bitmap;
        attachTouch(item, null);
        add(item, x, y, width, height);
    }

    /** Adds a text at x, y. maxWidth/maxHeight apply when > 0. */
    public void addText(Typeface typeface, String text, int colour, int x, int y, float size, int maxWidth, int maxHeight,
                        Typeface styleTypeface, String colourString, String fontPath) {
        final TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(colour);
        textView.setTextSize(size);
        Typeface face = typeface != null ? typeface : styleTypeface;
        if (face != null) {
            textView.setTypeface(face);
        }
        if (maxWidth > 0) {
            textView.setMaxWidth(maxWidth);
        }
        if (maxHeight > 0) {
            textView.setMaxHeight(maxHeight);
        }
        Item item = new Item();
        item.view = textView;
        item.type = ViewType.TEXT;
        item.colour = colourString;
        item.fontPath = fontPath == null || fontPath.isEmpty() ? null : fontPath;
        item.size = size;
        item.maxWidth = maxWidth;
        item.maxHeight = maxHeight;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTextSelectListener(textView, textView.getText().toString(), textView.getCurrentTextColor(),
                            textView.getTypeface());
                }
            }
        });
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                textView.performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (listener != null) {
                    listener.onEditTextChangeListener(textView, textView.getText().toString(),
                            textView.getCurrentTextColor(), textView.getTypeface());
                }
                return true;
            }
        });
        attachTouch(item, detector);
        add(item, x, y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Restyles an added text. The colour argument wins over the style's colour. */
    public void editText(View view, String text, TextStyleBuilder style, int colour, String fontPath,
                         Typeface typeface, boolean underline, boolean bold, boolean italic) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        textView.setText(text);
        Typeface base = style != null && style.typeface != null ? style.typeface
                : typeface != null ? typeface : textView.getTypeface();
        int flags = bold && italic ? Typeface.BOLD_ITALIC : bold ? Typeface.BOLD : italic ? Typeface.ITALIC : Typeface.NORMAL;
        textView.setTypeface(Typeface.create(base, flags));
        textView.setTextColor(colour);
        if (underline) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
        Item item = find(view);
        if (item != null) {
            item.colour = String.valueOf(colour);
            if (fontPath != null) {
                item.fontPath = fontPath.isEmpty() ? null : fontPath;
            }
        }
    }

    /** Removes the last added view. */
    public boolean undo() {
        if (added.isEmpty()) {
            return false;
        }
        Item item = added.remove(added.size() - 1);
        parent.removeView(item.view);
        undone.add(item);
        if (listener != null) {
            listener.onRemoveViewListener(item.type, added.size());
        }
        return true;
    }

    /** Puts the last undone view back. */
    public boolean redo() {
        if (undone.isEmpty()) {
            return false;
        }
        Item item = undone.remove(undone.size() - 1);
        parent.addView(item.view);
        added.add(item);
        if (listener != null) {
            listener.onAddViewListener(item.type, added.size());
        }
        return true;
    }

    /** Draws the canvas with its views into imagePath (JPEG for .jpg/.jpeg, PNG otherwise). */
    public void saveAsFile(String imagePath, SaveSettings settings, OnSaveListener callback) {
        // Encoding and writing happen on the calling thread, and the callback runs before this
        // method returns; the library's saveAsFile does this work in a background task and reports
        // back afterwards.
        try {
            layoutIfNeeded();
            boolean jpeg = imagePath.toLowerCase(Locale.ROOT).endsWith(".jpg")
                    || imagePath.toLowerCase(Locale.ROOT).endsWith(".jpeg");
            Bitmap bitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (jpeg || (settings != null && !settings.transparency)) {
                canvas.drawColor(Color.WHITE);
            }
            parent.draw(canvas);
            FileOutputStream out = new FileOutputStream(imagePath);
            try {
                if (!bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Could not encode " + imagePath);
                }
            } finally {
                out.close();
            }
            if (settings == null || settings.clearViews) {
                clearAll();
            }
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(imagePath);
    }

    /** Saves the current design as rows keyed category + name, replacing that key's earlier rows. */
    public void saveDesign(String category, String name, Bitmap background, int posterWidth, int posterHeight) {
        String key = category + name;
        String bg = background == null ? "" : toBase64(background);
        List<TextRow> texts = new ArrayList<>();
        List<StickerRow> stickers = new ArrayList<>();
        for (Item item : new ArrayList<>(added)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.view.getLayoutParams();
            if (item.type == ViewType.TEXT) {
                texts.add(new TextRow(key, ((TextView) item.view).getText().toString(), item.colour, item.fontPath,
                        String.valueOf(item.size), String.valueOf(item.maxWidth), String.valueOf(item.maxHeight),
                        lp.leftMargin, lp.topMargin, bg, posterWidth, posterHeight));
            } else {
                stickers.add(new StickerRow(key, item.bitmap == null ? "" : toBase64(item.bitmap), String.valueOf(lp.width),
                        String.valueOf(lp.height), lp.leftMargin, lp.topMargin, bg, posterWidth, posterHeight));
            }
        }
        DesignStore.save(context, key, texts, stickers);
    }

    private void add(Item item, int x, int y, int width, int height) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.leftMargin = x;
        lp.topMargin = y;
        parent.addView(item.view, lp);
        added.add(item);
        undone.clear();
        if (listener != null) {
            listener.onAddViewListener(item.type, added.size());
        }
    }

    /** Dragging moves the view's margins; taps go to the detector when there is one. */
    private void attachTouch(Item item, final GestureDetector detector) {
        // Dragging only moves the view; there is no pinch scaling or rotation, unlike the
        // library's multi-touch listener, which also scales and rotates added views.
        item.view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private int startLeft;
            private int startTop;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (detector != null) {
                    detector.onTouchEvent(event);
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startLeft = lp.leftMargin;
                    startTop = lp.topMargin;
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    lp.leftMargin = startLeft + Math.round(event.getRawX() - downX);
                    lp.topMargin = startTop + Math.round(event.getRawY() - downY);
                    view.setLayoutParams(lp);
                }
                return true;
            }
        });
    }

    private Item find(View view) {
        for (Item item : added) {
            if (item.view == view) {
                return item;
            }
        }
        return null;
    }

    private void clearAll() {
        while (!added.isEmpty()) {
            Item item = added.remove(added.size() - 1);
            parent.removeView(item.view);
            if (listener != null) {
                listener.onRemoveViewListener(item.type, added.size());
            }
        }
        undone.clear();
    }

    /** A view that has not been laid out yet is measured and laid out at its layout params size. */
    private void layoutIfNeeded() {
        if (parent.getWidth() > 0 && parent.getHeight() > 0) {
            return;
        }
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        int widthSpec = lp != null && lp.width > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        parent.measure(widthSpec, heightSpec);
        parent.layout(parent.getLeft(), parent.getTop(), parent.getLeft() + parent.getMeasuredWidth(),
                parent.getTop() + parent.getMeasuredHeight());
    }

    private static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }
}
