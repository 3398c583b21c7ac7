/*
 * Runs the poster editing screen. It sizes a PhotoEditorView canvas, fills its background, places
 * text and image items through PhotoEditor, and exports the result. onCreate chooses one of three
 * starts: rebuilding a design from the rows DesignStore returns, laying out a template from
 * SinglePosterActivity's lists (scaled from a 650 by 800 coordinate space), or opening a
 * custom-size canvas. The custom-size background is checked in order: a custom bitmap, then a
 * gradient, then a background URL, then a plain color. Editor callbacks open the text dialog or
 * the font, color and style panel, and they rebind those widgets' click listeners to the touched
 * view each time. The done button saves the design in the background, then the save dialog writes
 * the image file and clears the static selection state read from other screens before opening
 * ShareImageActivity.
 */
package com.mivilix.postereditor.logocreator.Activity;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.transition.Slide;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.adapter.BackgroundLauncherAdapter;
import app.adapter.ColorPickerAdapter;
import app.adapter.CustomCategoryAdapter;
import app.adapter.FontStyleAdapter;
import app.model.StickerItem;
import app.model.TextItem;
import com.bumptech.glide.Glide;
import loading.style.ProgressDrawable;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mivilix.postereditor.logocreator.R;
import com.github.ybq.android.spinkit.SpinKitView;

import ja.burhanrashid52.photoeditor.DesignStore;
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.StickerRow;
import ja.burhanrashid52.photoeditor.TextRow;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import ja.burhanrashid52.photoeditor.ViewType;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class EditPosterActivity extends AppCompatActivity implements OnPhotoEditorListener {

    public ImageView closeImage, posterImageView, undoButton, redoButton, italicButton, boldButton, normalButton, underlineButton;
    public LinearLayout editAllLayout, fontEditLayout, colorCardLayout, addGalleryLayout, addGraphicsLayout, addShapesLayout, addBackgroundLayout, addTextAreaLayout, doneLayout, styleLayout;
    public LinearLayout addTextLayout;
    public Dialog discardDialog, saveDialog, addTextDialog, loadingDialog;
    public Button yesDiscardButton, noDiscardButton, savePosterButton, addTextConfirm, addTextCancel;
    public PhotoEditorView photoEditorView;
    public PhotoEditor photoEditor;
    public FontStyleAdapter fontAdapter;
    public ColorPickerAdapter colorAdapter;
    /**
     * Last color picked in the color list. Only the color handler in onTextSelectListener passes
     * it to editText.
     */
    public int selectedColor;
    /**
     * Asset path of the font last picked in the font list, shared by every text item. It stays
     * null until a font is chosen and is passed to every editText call.
     */
    public String selectedFontPath;
    public InputMethodManager inputMethodManager;
    public EditText addTextInput;
    /**
     * enteredText is set only when the edit dialog is confirmed. currentText is recomputed before
     * each editText call, from enteredText if it is non-null and otherwise from the selected
     * view's default text.
     */
    public String enteredText, currentText;
    public RecyclerView fontStyleRecycler, colorPickerRecycler;
    public Typeface fontTypeface, textTypeface;
    public RadioButton jpgRadio, pngRadio;
    /**
     * Suffix appended to the saved file name. It starts as ".png" and the save dialog's radio
     * buttons switch it between ".jpg" and ".png".
     */
    public String fileExtension = ".png";
    public SpinKitView loadingSpinner;
    public Drawable backgroundDrawable;
    /**
     * Rebuilt from scratch by addTemplateTexts and addTemplateStickers on each call, holding the
     * parsed template items in load order.
     */
    public ArrayList<TextItem> loadedTexts;
    public ArrayList<StickerItem> loadedStickers;
    /**
     * Copied from CustomCategoryAdapter statics in onCreate. A null originalWidth selects the
     * template or saved-design start. When it is non-null, both strings are parsed as integers to
     * get the canvas aspect ratio.
     */
    public String originalWidth, originalHeight;
    /**
     * elapsedRealtime of the last accepted done click. Starting at 0 lets the first click through.
     */
    public long lastClickTime = 0;
    /**
     * Hex text of the custom color, without leading zeros. For example, 0xFF112233 gives
     * "ff112233" and 0 gives "0", so the string is never empty.
     */
    public String backgroundColorHex;

    public GradientDrawable gradientBackground;

    /**
     * Background decoded by loadMatchingBitmap from a saved row. It stays null if no row key
     * matches.
     */
    public Bitmap loadedBitmap;
    /**
     * The background bitmap that the done handler passes to saveDesign. Each start path in
     * onCreate sets it, and for URL backgrounds BackgroundLoadTask sets it.
     */
    public Bitmap posterBitmap;
    /**
     * Poster size read by matchSize from the matching saved row. Both stay 0 when no row matches.
     */
    public int matchedHeight, matchedWidth;

    public String backgroundUrl;
    /**
     * Text style flags shared by all text items and passed to every editText call. The style
     * buttons in onTextSelectListener set and clear them.
     */
    public boolean underlined = false, bold = false, italic = false;
    /**
     * stickerBitmap is written by StickerLoadTask on its worker thread and read by its
     * onPostExecute.
     */
    public Bitmap customBackgroundBitmap, stickerBitmap;
    /**
     * Canvas size passed to saveDesign. It is set in onCreate to whichever canvas size the chosen
     * start path lays out.
     */
    public int exportWidth;
    public int exportHeight;

    /**
     * Template canvas size, always computed from the screen width in onCreate. The template
     * methods scale stored coordinates by canvasWidth/650 and canvasHeight/800.
     */
    public int canvasWidth, canvasHeight;
    /**
     * Value of the "fromWhich" intent extra. When originalWidth is null, a non-null value selects
     * the saved-design start.
     */
    public String origin;


    /**
     * Rows returned by DesignStore, used only on the saved-design start by matchSize,
     * loadMatchingBitmap, addSavedStickers and addSavedTexts.
     */
    public ArrayList<StickerRow> stickerItems;
    public ArrayList<TextRow> textItems;

    /**
     * Turns any drawable into a bitmap for the preview and for saveDesign. A BitmapDrawable hands
     * back its own bitmap. Any other drawable is drawn into a new ARGB_8888 bitmap of its
     * intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size gets 1 pixel per side. For example, a ColorDrawable
        // reports -1 by -1, so it becomes a 1 by 1 bitmap of its color.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole bitmap so the drawable fills every pixel rather than drawing
        // at its default bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Reads the display metrics from the system Resources, so the result is the full display width
     * in pixels, not the activity window's width.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }


    /**
     * Decodes a Base64 string into a bitmap. Any exception, such as malformed Base64, yields null.
     * A valid Base64 string whose bytes are not an image also yields null, because BitmapFactory
     * returns null for undecodable data.
     */
    public Bitmap decodeBase64Bitmap(String base64Picture) {
        try {
            byte[] imageAsBytes = Base64.decode(base64Picture, Base64.DEFAULT);
            Bitmap bm = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            return bm;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Called by PhotoEditor when a text item asks to be edited. It reopens the shared add-text
     * dialog filled with the item's text and rebinds both dialog buttons, so a confirm edits this
     * rootView rather than a view bound by an earlier call.
     */
    @Override
    public void onEditTextChangeListener(View rootView, String defaultText, int colorCode, Typeface typeface) {
        addTextDialog.show();

        addTextInput.setText(defaultText);
        // The input is drawn in black whatever colorCode the item has.
        addTextInput.setTextColor(Color.parseColor("#000000"));

        // This builder carries only the color. The font path and style flags travel to editText as
        // separate arguments.
        TextStyleBuilder styleBuilder = new TextStyleBuilder();
        styleBuilder.withTextColor(colorCode);
        addTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                addTextDialog.dismiss();
                enteredText = addTextInput.getText().toString();
                // The typeface comes from the dialog's EditText and stays in the field, so later
                // style and font calls reuse it.
                textTypeface = addTextInput.getTypeface();
                // Empty input leaves the item's text as it was. The dialog is still dismissed.
                if (!TextUtils.isEmpty(enteredText)) {
                    photoEditor.editText(rootView, enteredText, styleBuilder, colorCode, selectedFontPath, textTypeface, underlined, bold, italic);
                }
            }
        });
        addTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                addTextDialog.dismiss();
            }
        });

    }

    /**
     * Called by PhotoEditor when a text item is selected. It swaps the bottom bar for the font
     * panel and rebinds the font adapter, the color adapter and the four style buttons to this
     * rootView. Each call replaces the previous bindings, so edits always go to the most recently
     * selected item.
     */
    @Override
    public void onTextSelectListener(View rootView, String defaultText, int colorCode, Typeface typeface) {
        editAllLayout.setVisibility(View.INVISIBLE);
        fontEditLayout.setVisibility(View.VISIBLE);
        // Slides the font panel in over 500 ms, once.
        YoYo.with(Techniques.SlideInUp).duration(500).repeat(0).playOn(findViewById(R.id.linear_edit_font));
        TextStyleBuilder styleBuilder = new TextStyleBuilder();
        styleBuilder.withTextColor(colorCode);
        fontAdapter.setListener(new FontStyleAdapter.FontSelectListener() {
            @Override
            public void onFontSelected(String fontPath) {

                // enteredText is a field filled by the last confirmed edit dialog. Once it is set,
                // it is used in preference to this view's defaultText.
                if (enteredText == null) {
                    currentText = defaultText;
                } else {
                    currentText = enteredText;
                }

                selectedFontPath = fontPath;
                // A null font path leaves the builder's font unchanged. Otherwise the asset font
                // is loaded and applied to the builder.
                if (selectedFontPath != null) {
                    Typeface typeface = Typeface.createFromAsset(getAssets(), selectedFontPath);
                    styleBuilder.withTextFont(typeface);
                }
                photoEditor.editText(rootView, currentText, styleBuilder, colorCode, selectedFontPath, textTypeface, underlined, bold, italic);
            }
        });
        colorAdapter.setListener(new ColorPickerAdapter.ColorSelectionListener() {
            @Override
            public void onColorSelected(int color) {
                if (enteredText == null) {
                    currentText = defaultText;
                } else {
                    currentText = enteredText;
                }
                // Only this handler passes selectedColor. The font and style handlers in this
                // method pass the colorCode captured when the item was selected.
                selectedColor = color;
                photoEditor.editText(rootView, currentText, styleBuilder, selectedColor, selectedFontPath, textTypeface, underlined, bold, italic);
            }
        });

        // Normal clears all three flags and resets the typeface to the default normal style.
        normalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                underlined = false;
                italic = false;
                bold = false;
                if (enteredText == null) {
                    currentText = defaultText;
                } else {
                    currentText = enteredText;
                }
                // Each style button also hides both the font and color lists.
                fontStyleRecycler.setVisibility(View.GONE);
                colorPickerRecycler.setVisibility(View.GONE);
                textTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                photoEditor.editText(rootView, currentText, styleBuilder, colorCode, selectedFontPath, textTypeface, underlined, bold, italic);

            }
        });
        // Bold clears underline and italic first, so these buttons never leave bold and italic set
        // together.
        boldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                underlined = false;
                italic = false;
                if (enteredText == null) {
                    currentText = defaultText;
                } else {
                    currentText = enteredText;
                }
                fontStyleRecycler.setVisibility(View.GONE);
                colorPickerRecycler.setVisibility(View.GONE);
                textTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
                bold = true;
                photoEditor.editText(rootView, currentText, styleBuilder, colorCode, selectedFontPath, textTypeface, underlined, bold, italic);
            }
        });
        // Italic mirrors bold: it clears underline and bold and then sets italic.
        italicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                underlined = false;
                bold = false;
                if (enteredText == null) {
                    currentText = defaultText;
                } else {
                    currentText = enteredText;
                }
                fontStyleRecycler.setVisibility(View.GONE);
                colorPickerRecycler.setVisibility(View.GONE);
                textTypeface = Typeface.defaultFromStyle(Typeface.ITALIC);
                italic = true;
                photoEditor.editText(rootView, currentText, styleBuilder, colorCode, selectedFontPath, textTypeface, underlined, bold, italic);
            }
        });
        // Underline keeps the current bold or italic flag and the last textTypeface, and only adds
        // the underline.
        underlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enteredText == null) {
                    currentText = defaultText;
                } else {
                    currentText = enteredText;
                }
                fontStyleRecycler.setVisibility(View.GONE);
                colorPickerRecycler.setVisibility(View.GONE);
                underlined = true;
                photoEditor.editText(rootView, currentText, styleBuilder, colorCode, selectedFontPath, textTypeface, underlined, bold, italic);
            }
        });

    }

    /**
     * Configures the four dialogs built in initViews, which must run first. requestWindowFeature
     * has to come before setContentView, because Android rejects window feature requests after
     * content is added. The button and input lookups work only after each dialog's layout is set.
     */
    public void initDialogs() {

        discardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        discardDialog.setCanceledOnTouchOutside(true);
        discardDialog.setCancelable(true);
        discardDialog.setContentView(R.layout.flyer_discard_dialog);
        // A transparent window background leaves only the dialog layout's own background visible.
        discardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDialog.setCanceledOnTouchOutside(true);
        saveDialog.setCancelable(true);
        saveDialog.setContentView(R.layout.flyer_save_dialog);
        saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(R.layout.loading_save);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        addTextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addTextDialog.setCanceledOnTouchOutside(true);
        addTextDialog.setCancelable(true);
        addTextDialog.setContentView(R.layout.flyer_addtext_dialog);
        addTextDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // These views live inside the dialog layouts, so they are looked up on the dialogs rather
        // than on the activity.
        yesDiscardButton = discardDialog.findViewById(R.id.btn_yes_discard);
        noDiscardButton = discardDialog.findViewById(R.id.btn_no_discard);
        savePosterButton = saveDialog.findViewById(R.id.btn_save_poster);
        jpgRadio = saveDialog.findViewById(R.id.radio_jpg);
        pngRadio = saveDialog.findViewById(R.id.radio_png);

        addTextConfirm = addTextDialog.findViewById(R.id.btnAddTextSDialog);
        addTextCancel = addTextDialog.findViewById(R.id.btnCancelDialog);
        addTextInput = addTextDialog.findViewById(R.id.auto_fit_edit_text);

    }


    /**
     * These four editor callbacks are required by OnPhotoEditorListener and do nothing here.
     */
    @Override
    public void onStopViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
    }


    /**
     * Binds the activity's views and creates the four dialogs with the WideDialog style. It must
     * run before initDialogs and before onCreate attaches any listener.
     */
    public final void initViews() {
        posterImageView = findViewById(R.id.singlePoster);
        undoButton = findViewById(R.id.ic_undo);
        redoButton = findViewById(R.id.ic_redo);
        doneLayout = findViewById(R.id.ic_done);
        editAllLayout = findViewById(R.id.linear_edit_all);
        fontEditLayout = findViewById(R.id.linear_edit_font);
        addGalleryLayout = findViewById(R.id.add_gallery);
        closeImage = findViewById(R.id.iv_close);
        addTextLayout = findViewById(R.id.add_text_custom);
        TextView textLayout = findViewById(R.id.textEdit);
        addGraphicsLayout = findViewById(R.id.add_graphics);
        addTextAreaLayout = findViewById(R.id.add_textArea);
        addShapesLayout = findViewById(R.id.add_shapes);
        photoEditorView = findViewById(R.id.photoEdit);
        addBackgroundLayout = findViewById(R.id.add_bground);
        loadingSpinner = findViewById(R.id.spin_kit_dilaog_edit);
        discardDialog = new Dialog(this, R.style.WideDialog);
        saveDialog = new Dialog(this, R.style.WideDialog);
        addTextDialog = new Dialog(this, R.style.WideDialog);
        loadingDialog = new Dialog(this, R.style.WideDialog);
        colorCardLayout = findViewById(R.id.cardChooseColor);
        styleLayout = findViewById(R.id.linear_style);
        boldButton = findViewById(R.id.text_bold);
        italicButton = findViewById(R.id.text_italik);
        normalButton = findViewById(R.id.text_normal);
        underlineButton = findViewById(R.id.text_underline);
        colorPickerRecycler = findViewById(R.id.add_text_color_picker_recycler_view);
        fontStyleRecycler = findViewById(R.id.add_text_font_style);
        // Used only to hide the soft keyboard when the text dialog closes.
        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Dispatches results by the request codes used in onCreate: 1 for background, 2 for graphics,
     * 3 for shapes, 4 for text area and 123 for the gallery. Results other than RESULT_OK are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == 1) {

                String backgroundUrl = data.getStringExtra("bgData");

                // Glide shows the new background in both the editor and the preview.
                // BackgroundLoadTask separately downloads the same URL into posterBitmap for
                // saving.
                Glide.with(getApplicationContext()).load(backgroundUrl).placeholder(R.drawable.flyer_app_icon).error(R.drawable.flyer_app_icon).into(photoEditorView.getSource());
                Glide.with(getApplicationContext()).load(backgroundUrl).placeholder(R.drawable.flyer_app_icon).error(R.drawable.flyer_app_icon).into(posterImageView);
                new BackgroundLoadTask().execute(backgroundUrl);


            } else if (requestCode == 2) {

                String stickerUrl = data.getStringExtra("stickData");
                // Graphics, shapes and text areas are all added through StickerLoadTask. They
                // differ only in the extra key that holds the URL.
                new StickerLoadTask().execute(stickerUrl);

            } else if (requestCode == 3) {

                String stickerUrl = data.getStringExtra("shapeData");
                new StickerLoadTask().execute(stickerUrl);

            } else if (requestCode == 4) {

                String stickerUrl = data.getStringExtra("textAreaData");
                new StickerLoadTask().execute(stickerUrl);

            } else if (requestCode == 123) {
                try {
                    if (data != null) {
                        // The picked image is loaded at full resolution through MediaStore and
                        // added at 150, 200 at its own pixel size. An IOException is only printed.
                        Bitmap photobitmap = MediaStore.Images.Media.getBitmap(this.getApplicationContext().getContentResolver(), data.getData());
                        photoEditor.addImage(photobitmap, 150, 200, photobitmap.getWidth(), photobitmap.getHeight());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Shows the save dialog and rebinds its radio and save listeners on each call. It also creates
     * the output folder if the folder is missing.
     */
    @SuppressLint("MissingPermission")
    public final void showSaveDialog() {

        saveDialog.show();

        jpgRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileExtension = ".jpg";
            }
        });

        pngRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileExtension = ".png";
            }
        });

        // The folder sits directly under the external storage root. The result of mkdirs is not
        // checked.
        File localImagePath = new File(Environment.getExternalStorageDirectory() + "/Flyer Maker/");

        if (!localImagePath.exists()) {

            localImagePath.mkdirs();

            System.out.println("Directory created");
        } else {

            System.out.println("Directory is not created");
        }

        savePosterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The file name joins SinglePosterActivity's static category and poster names,
                // which the done handler fills when they are null. For example, "Business",
                // "img23" and ".jpg" give .../Flyer Maker/Business_img23.jpg.
                String path = Environment.getExternalStorageDirectory() + "/Flyer Maker/" + SinglePosterActivity.categoryName + "_" + SinglePosterActivity.posterName + fileExtension;
                File file = new File(path);
                try {
                    // createNewFile returns false when the file already exists, and that does not
                    // stop the save.
                    file.createNewFile();
                    SaveSettings.Builder saveSettings = new SaveSettings.Builder();
                    saveSettings.setClearViewsEnabled(true);
                    saveSettings.setTransparencyEnabled(true);
                    SaveSettings options = saveSettings.build();
                    photoEditor.saveAsFile(file.getAbsolutePath(), options, new PhotoEditor.OnSaveListener() {
                        @Override
                        public void onSuccess(String imagePath) {

                            // Clears the statics that onCreate reads, so the next editor instance
                            // does not reopen this poster's background, size or names.
                            AddCustomBackgroundActivity.customBitmap = null;
                            AddCustomBackgroundActivity.customColor = 0;
                            BackgroundLauncherAdapter.selectedBackground = null;
                            GradientColorActivity.resultDrawable = null;
                            SinglePosterActivity.categoryName = null;
                            SinglePosterActivity.posterName = null;
                            originalWidth = null;
                            saveDialog.dismiss();
                            Intent imageShareIntent = new Intent(getApplicationContext(), ShareImageActivity.class);
                            imageShareIntent.putExtra("savePathUrl", imagePath);
                            // Scene transitions need API 21 or higher. Older devices get a plain
                            // start.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(EditPosterActivity.this);
                                startActivity(imageShareIntent, options.toBundle());
                            } else {
                                startActivity(imageShareIntent);
                            }
                            // Closes the editor after the share screen starts, so back from
                            // sharing does not return here.
                            finish();
                        }

                        @Override
                        public void onFailure(Exception exception) {
                        }
                    });

                } catch (IOException e) {
                    // If file creation fails, the trace is printed and the dialog closes with
                    // nothing written.
                    e.printStackTrace();
                    saveDialog.dismiss();
                }
            }

        });
    }

    /**
     * Back has two levels. An open font panel is closed first and the main bar returns. Otherwise
     * the discard dialog asks whether to leave.
     */
    @Override
    public void onBackPressed() {


        if (fontEditLayout.getVisibility() == View.VISIBLE) {
            fontEditLayout.setVisibility(View.GONE);
            editAllLayout.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInUp).duration(500).repeat(0).playOn(findViewById(R.id.linear_edit_all));
        } else {
            discardDialog.show();
        }

        // The discard buttons are rebound on every back press, even when only the panel was
        // closed.
        yesDiscardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discardDialog.dismiss();
                // Clears the same statics as a successful save, except SinglePosterActivity's
                // names, before finishing.
                AddCustomBackgroundActivity.customBitmap = null;
                AddCustomBackgroundActivity.customColor = 0;
                BackgroundLauncherAdapter.selectedBackground = null;
                GradientColorActivity.resultDrawable = null;
                originalWidth = null;
                finish();
            }
        });

        noDiscardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discardDialog.dismiss();
            }
        });
    }

    /**
     * On API 21 and above, enter and exit use the same 400 ms slide from the left with a
     * decelerating curve.
     */
    public void setupTransition() {
        if (Build.VERSION.SDK_INT > 20) {
            Slide explode = new Slide();
            explode.setSlideEdge(Gravity.LEFT);
            explode.setDuration(400);
            explode.setInterpolator(new DecelerateInterpolator());

            getWindow().setExitTransition(explode);
            getWindow().setEnterTransition(explode);
        }
    }

    /**
     * Downloads a background image into posterBitmap on a worker thread. It returns true even when
     * decodeStream yields null, and false only when opening or reading the URL throws.
     */
    public class BackgroundLoadTask extends AsyncTask<String, Long, Boolean> {

        @Override
        public Boolean doInBackground(String... strings) {

            try {

                URL url = new URL(strings[0]);
                // try-with-resources closes the connection's stream whether or not decoding
                // succeeds.
                try (InputStream in = url.openConnection().getInputStream()) {
                    posterBitmap = BitmapFactory.decodeStream(in);
                }

                return true;

            } catch (Exception exc) {
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if (aBoolean) {
            }
        }
    }

    /**
     * Downloads a sticker image. Only a download that completes without an exception and decodes
     * to an image adds it to the editor.
     */
    public class StickerLoadTask extends AsyncTask<String, Long, Boolean> {

        @Override
        public Boolean doInBackground(String... strings) {

            try {

                // A malformed or null URL makes this constructor throw, and the catch below turns
                // that into false.
                URL url = new URL(strings[0]);
                try (InputStream in = url.openConnection().getInputStream()) {
                    stickerBitmap = BitmapFactory.decodeStream(in);
                }
                return stickerBitmap != null;

            } catch (Exception exc) {
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if (aBoolean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stickers are placed at 150, 200 at their downloaded pixel size, the same
                        // as gallery images.
                        photoEditor.addImage(stickerBitmap, 150, 200, stickerBitmap.getWidth(), stickerBitmap.getHeight());
                    }
                });

            }
        }
    }

    /**
     * Builds the editor. In order, it sets the layout and transitions, binds views, creates
     * PhotoEditor, reads the selection statics, sets up dialogs, lays out one of the three start
     * paths, then attaches every click listener and the font and color adapters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_poster);
        setupTransition();
        // Context.getColor(int) and a white status bar are applied only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.white));
        }
        initViews();

        // Fixes a 650 by 800 aspect canvas. For example, a 1080 px screen gives a width of 1020
        // and a height of 1020*800/650 = 1255 after integer division.
        canvasWidth = getScreenWidth() - 60;
        canvasHeight = (canvasWidth * 800) / 650;
        // With pinch text scaling on, text items can be resized by pinching.
        PhotoEditor.Builder addingViews = new PhotoEditor.Builder(this, photoEditorView);
        addingViews.setPinchTextScalable(true);
        photoEditor = addingViews.build();
        photoEditor.setOnPhotoEditorListener(this);
        final Intent intent = getIntent();
        // The selection statics are read once here, so changes made to them later by other screens
        // do not affect this instance.
        originalWidth = CustomCategoryAdapter.selectedTitle;
        originalHeight = CustomCategoryAdapter.selectedCategoryId;
        customBackgroundBitmap = AddCustomBackgroundActivity.customBitmap;
        // Integer.toHexString always returns at least one digit, so the color branch at the end of
        // the custom-size chain is reached whenever no earlier background is set.
        backgroundColorHex = Integer.toHexString(AddCustomBackgroundActivity.customColor);
        origin = intent.getStringExtra("fromWhich");
        backgroundUrl = BackgroundLauncherAdapter.selectedBackground;
        backgroundDrawable = GradientColorActivity.resultDrawable;

        // initDialogs must follow initViews, which creates the dialogs it configures.
        initDialogs();
        if (originalWidth == null) {

            // Template and saved-design canvases are exported at the same size as the template
            // canvas.
            exportWidth = canvasWidth;
            exportHeight = canvasHeight;

            // A non-null origin rebuilds the canvas from the lists returned by
            // DesignStore.getTextRows and getStickerRows.
            // Otherwise the template from SinglePosterActivity is used.
            if (origin != null) {
                // These empty lists are replaced at once by the DesignStore results. matchSize and
                // loadMatchingBitmap need both lists set before they run.
                stickerItems = new ArrayList<>();
                textItems = new ArrayList<>();
                textItems = DesignStore.getTextRows(EditPosterActivity.this);
                stickerItems = DesignStore.getStickerRows(EditPosterActivity.this);
                // When no row key matches, matchSize leaves the size at 0 by 0 and
                // loadMatchingBitmap leaves loadedBitmap null.
                matchSize();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(matchedWidth, matchedHeight);
                photoEditorView.setLayoutParams(params);
                loadMatchingBitmap();
                // Only the on-screen images come from loadedBitmap. posterBitmap, which saveDesign
                // receives, still comes from SinglePosterActivity.
                posterBitmap = SinglePosterActivity.posterBitmap;
                Drawable drawable = new BitmapDrawable(getResources(), loadedBitmap);
                photoEditorView.getSource().setImageDrawable(drawable);
                posterImageView.setImageBitmap(drawableToBitmap(drawable));
                ProgressDrawable progressDrawable = new ProgressDrawable();
                loadingSpinner.setIndeterminateDrawable(progressDrawable);
                loadingSpinner.setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                // The handler is created on the main thread, so the runnable runs there about 500
                // ms after onCreate. Stickers are added before texts.
                Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        addSavedStickers();
                        addSavedTexts();
                    }
                };

                handler.postDelayed(r, 500);
            } else {

                // Template start: a fixed canvas showing SinglePosterActivity's poster bitmap,
                // with template items added after the same 500 ms delay.
                posterBitmap = SinglePosterActivity.posterBitmap;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(canvasWidth, canvasHeight);
                photoEditorView.setLayoutParams(params);

                Drawable d = new BitmapDrawable(getResources(), SinglePosterActivity.posterBitmap);

                photoEditorView.getSource().setImageDrawable(d);
                final Handler handler = new Handler();
                ProgressDrawable progressDrawable = new ProgressDrawable();
                loadingSpinner.setIndeterminateDrawable(progressDrawable);
                loadingSpinner.setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        addTemplateStickers();
                        addTemplateTexts();
                    }
                };
                handler.postDelayed(r, 500);
            }

        } else {
            // Custom-size start. These locals shadow the fields, so the fields keep the
            // screen-minus-60 template size. For example, a 1080 px screen with width "1080" and
            // height "1920" gives 1030 wide and 1920*1030/1080 = 1831, then 1781 after subtracting
            // 50.
            int canvasWidth = getScreenWidth() - 50;
            int canvasHeight = (Integer.parseInt(originalHeight) * canvasWidth) / Integer.parseInt(originalWidth);
            canvasHeight = canvasHeight - 50;

            exportWidth = canvasWidth;
            exportHeight = canvasHeight;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(canvasWidth, canvasHeight);
            photoEditorView.setLayoutParams(params);


            // Only the first available background is applied, checked in order: custom bitmap,
            // gradient drawable, background URL, then plain color.
            if (customBackgroundBitmap != null) {// add color Bitmap


                posterBitmap = customBackgroundBitmap;
                Drawable colorDrawable = new BitmapDrawable(getResources(), customBackgroundBitmap);
                photoEditorView.getSource().setImageDrawable(colorDrawable);
                posterImageView.setImageBitmap(customBackgroundBitmap);

            } else if (backgroundDrawable != null) { // add color gradient


                // A gradient type of 1 builds a radial gradient with the stored radius and center.
                // Any other value builds a linear gradient along the stored orientation with a
                // radius of 0.
                int gradientType = GradientColorActivity.resultGradientType;
                float radius = GradientColorActivity.resultRadius;
                float cX = GradientColorActivity.resultCenterX;
                float cY = GradientColorActivity.resultCenterY;
                gradientBackground = new GradientDrawable(GradientColorActivity.resultOrientation, GradientColorActivity.resultColors);

                if (gradientType == 1) {
                    gradientBackground.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    gradientBackground.setGradientRadius(radius);
                    gradientBackground.setGradientCenter(cX, cY);
                } else {
                    gradientBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    gradientBackground.setGradientRadius(0);
                }
                // Sized to the canvas, so drawableToBitmap draws the whole gradient at that size.
                gradientBackground.setSize(canvasWidth, canvasHeight);
                posterBitmap = drawableToBitmap(gradientBackground);
                Drawable gradientDrawable = new BitmapDrawable(getResources(), posterBitmap);
                photoEditorView.getSource().setImageDrawable(gradientDrawable);
                posterImageView.setImageBitmap(posterBitmap);

            } else if (backgroundUrl != null) { // add template url
                // In this branch posterBitmap stays unset until BackgroundLoadTask finishes
                // downloading.
                Glide.with(getApplicationContext()).load(backgroundUrl).placeholder(R.drawable.flyer_app_icon).error(R.drawable.flyer_app_icon).into(photoEditorView.getSource());
                Glide.with(getApplicationContext()).load(backgroundUrl).placeholder(R.drawable.flyer_app_icon).error(R.drawable.flyer_app_icon).into(posterImageView);
                new BackgroundLoadTask().execute(backgroundUrl);
            } else if (backgroundColorHex.length() > 0) {


                // A custom color of 0 gives a transparent ColorDrawable. As with any
                // ColorDrawable, it becomes a 1 by 1 bitmap because it has no intrinsic size.
                Drawable colorDrawable = new ColorDrawable(AddCustomBackgroundActivity.customColor);
                // The color is set as the view's background and also as its image, through the 1
                // by 1 bitmap.
                photoEditorView.getSource().setBackground(colorDrawable);
                posterBitmap = drawableToBitmap(colorDrawable);
                Drawable d = new BitmapDrawable(getResources(), posterBitmap);
                photoEditorView.getSource().setImageDrawable(d);
                posterImageView.setImageBitmap(posterBitmap);
            }
        }

        // The close icon follows the same two-level path as the system back key.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Saves the design and then opens the save dialog. Clicks within one second of the last
        // accepted click are dropped.
        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, an accepted click at 5000 ms followed by one at 5600 ms gives a gap
                // of 600, which is below 1000, so the second click is ignored. Only accepted
                // clicks update lastClickTime.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                loadingDialog.show();
                lastClickTime = SystemClock.elapsedRealtime();
                Random posterRandom = new Random();
                // nextInt(40) returns 0 to 39, so the fallback poster number runs from 10 to 49.
                int number = posterRandom.nextInt(40) + 10;
                // If either name is missing, both are replaced with fallbacks. showSaveDialog
                // later builds the file name from these same statics.
                if (SinglePosterActivity.categoryName == null || SinglePosterActivity.posterName == null) {
                    SinglePosterActivity.categoryName = "MiviLix";
                    SinglePosterActivity.posterName = "img" + String.valueOf(number);
                }

                // saveDesign runs on a worker thread with posterBitmap and the export size. The
                // task always reports true, so the loading dialog is always followed by the save
                // dialog.
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    public Boolean doInBackground(Void... voids) {
                        photoEditor.saveDesign(SinglePosterActivity.categoryName, SinglePosterActivity.posterName, posterBitmap, exportWidth, exportHeight);
                        return true;
                    }

                    @Override
                    public void onPostExecute(Boolean isSaved) {
                        loadingDialog.dismiss();
                        showSaveDialog();
                    }

                }.execute();
            }
        });

        // Adds a new text item. The shared dialog is reset and its confirm button is rebound here,
        // replacing any edit binding left by onEditTextChangeListener.
        addTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTextInput.setText("");
                addTextInput.setHint("Enter Text Here");
                addTextInput.setTextColor(Color.parseColor("#000000"));
                addTextDialog.show();
                addTextConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        addTextDialog.dismiss();

                        String enteredTextData = addTextInput.getText().toString();
                        // The color string passed below is the decimal int value of 0xFFFAFAFA,
                        // which is "-328966". This is the same signed form that addSavedTexts
                        // turns back into hex.
                        int selectedColor = Color.parseColor("#FAFAFA");

                        int selectedWidth = Integer.parseInt("600");
                        int selectedHeight = Integer.parseInt("0");
                        Float size = Float.parseFloat("30");
                        // New text starts at 250, 250 with size 30, a maximum width of 600 and a
                        // maximum height of 0, using the current fontTypeface and textTypeface
                        // fields.
                        photoEditor.addText(fontTypeface, enteredTextData, selectedColor, 250, 250, size, selectedWidth, selectedHeight, textTypeface, String.valueOf(selectedColor), "");
                    }
                });
                addTextCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        addTextDialog.dismiss();
                    }
                });
            }
        });

        // The four tool buttons all open BackgroundToolActivity. They differ only in the "From"
        // extra and in the request code that onActivityResult matches.
        addBackgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), BackgroundToolActivity.class);
                intent.putExtra("From", "Background");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(EditPosterActivity.this);
                    startActivityForResult(intent, 1, options.toBundle());
                } else {
                    startActivityForResult(intent, 1);
                }
            }
        });

        addGraphicsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), BackgroundToolActivity.class);
                intent.putExtra("From", "Graphics");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(EditPosterActivity.this);
                    startActivityForResult(intent, 2, options.toBundle());
                } else {
                    startActivityForResult(intent, 2);
                }
            }
        });

        addShapesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), BackgroundToolActivity.class);
                intent.putExtra("From", "Shapes");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(EditPosterActivity.this);
                    startActivityForResult(intent, 3, options.toBundle());
                } else {
                    startActivityForResult(intent, 3);
                }
            }
        });

        addTextAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), BackgroundToolActivity.class);
                intent.putExtra("From", "TextArea");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(EditPosterActivity.this);
                    startActivityForResult(intent, 4, options.toBundle());
                } else {
                    startActivityForResult(intent, 4);
                }
            }
        });

        // The system chooser lists any app that can return an image. Its result comes back under
        // request code 123.
        addGalleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent photoPickerIntent = new Intent();
                photoPickerIntent.setType("image/*");
                photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), 123);
            }
        });

        // Undo and redo are handled entirely by PhotoEditor's own history.
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoEditor.undo();
            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoEditor.redo();
            }
        });


        // Fonts appear in a two-column grid. The font adapter's listener is attached later, each
        // time a text is selected.
        GridLayoutManager fontLinearLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        fontStyleRecycler.setLayoutManager(fontLinearLayoutManager);
        fontStyleRecycler.setHasFixedSize(true);
        fontAdapter = new FontStyleAdapter(getApplicationContext());
        fontStyleRecycler.setAdapter(fontAdapter);

        // The color card and the style entry toggle which of the two lists is visible.
        colorCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontStyleRecycler.setVisibility(View.GONE);
                colorPickerRecycler.setVisibility(View.VISIBLE);
            }
        });

        styleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorPickerRecycler.setVisibility(View.GONE);
                fontStyleRecycler.setVisibility(View.VISIBLE);
            }
        });

        // Touching the canvas closes an open font panel. Returning false leaves the touch for the
        // editor view to handle as usual.
        photoEditorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (fontEditLayout.getVisibility() == View.VISIBLE) {
                    fontEditLayout.setVisibility(View.GONE);
                    editAllLayout.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInUp).duration(500).repeat(0).playOn(findViewById(R.id.linear_edit_all));
                }
                return false;
            }
        });

        // Colors appear in an eight-column grid. The color adapter's listener is likewise attached
        // when a text is selected.
        GridLayoutManager colorLinearLayoutManager = new GridLayoutManager(getApplicationContext(), 8);
        colorPickerRecycler.setLayoutManager(colorLinearLayoutManager);
        colorPickerRecycler.setHasFixedSize(true);
        colorAdapter = new ColorPickerAdapter(getApplicationContext());
        colorPickerRecycler.setAdapter(colorAdapter);

    }


    /**
     * Finds the saved background for the key built from RepeatEditActivity's prefix and suffix.
     * String.matches uses each row's stored key as a regular expression tested against that key.
     * Text rows are searched only when at least one exists; otherwise sticker rows are searched.
     * With no break, the last matching row wins.
     */
    public final void loadMatchingBitmap() {

        String matching = RepeatEditActivity.keyPrefix + RepeatEditActivity.keySuffix;

        if (textItems.size() > 0) {
            for (int ms = 0; ms < textItems.size(); ms++) {
                if (matching.matches(textItems.get(ms).getKey())) {
                    loadedBitmap = decodeBase64Bitmap(textItems.get(ms).getBackground());
                }
            }
        } else {
            for (int st = 0; st < stickerItems.size(); st++) {
                if (matching.matches(stickerItems.get(st).getKey())) {
                    loadedBitmap = decodeBase64Bitmap(stickerItems.get(st).getBackground());
                }
            }
        }
    }

    /**
     * Uses the same key, list choice and last-match rule as loadMatchingBitmap, and copies the
     * matching row's poster width and height.
     */
    public final void matchSize() {

        String matching = RepeatEditActivity.keyPrefix + RepeatEditActivity.keySuffix;

        if (textItems.size() > 0) {
            for (int ms = 0; ms < textItems.size(); ms++) {
                if (matching.matches(textItems.get(ms).getKey())) {
                    matchedWidth = textItems.get(ms).getPosterWidth();
                    matchedHeight = textItems.get(ms).getPosterHeight();
                }
            }
        } else {

            for (int st = 0; st < stickerItems.size(); st++) {
                if (matching.matches(stickerItems.get(st).getKey())) {
                    matchedWidth = stickerItems.get(st).getPosterWidth();
                    matchedHeight = stickerItems.get(st).getPosterHeight();
                }
            }
        }
    }

    /**
     * Re-adds saved text rows whose key matches and whose type is "Text". Everything runs in one
     * try, so one bad row stops all later rows and leaves the spinner visible.
     */
    public final void addSavedTexts() {

        String matching = RepeatEditActivity.keyPrefix + RepeatEditActivity.keySuffix;

        try {

            for (int ms = 0; ms < textItems.size(); ms++) {


                if (matching.matches(textItems.get(ms).getKey()) && textItems.get(ms).getType().matches("Text")) {

                    int textX = textItems.get(ms).getX();
                    int textY = textItems.get(ms).getY();

                    Typeface typeface = null;
                    // Font paths containing a slash are files, with an asset font used when the
                    // file is gone. Other paths are asset names. A null path leaves the typeface
                    // null.
                    if (textItems.get(ms).getFontPath() != null) {

                        if (textItems.get(ms).getFontPath().contains("/")) {

                            File file = new File(textItems.get(ms).getFontPath());

                            if (file.exists()) {
                                typeface = Typeface.createFromFile(file);
                            } else {
                                typeface = Typeface.createFromAsset(getAssets(), "AlteHaasGroteskRegular.ttf");
                            }
                        } else {
                            typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), textItems.get(ms).getFontPath());
                        }

                    }

                    // Colors stored as negative decimal ints are rewritten as #RRGGBB, dropping
                    // alpha. For example, "-16777216" (0xFF000000) becomes "#000000" and "-1"
                    // becomes "#FFFFFF". The row is updated in place, so the next getColor returns
                    // the hex form.
                    if (textItems.get(ms).getColor().startsWith("-")) {

                        String hexColor = String.format("#%06X", (0xFFFFFF & Integer.parseInt(textItems.get(ms).getColor())));

                        textItems.get(ms).setColor(hexColor);


                    }

                    // Color.parseColor, parseFloat and parseInt throw on malformed row values, and
                    // such a throw ends the whole loop.
                    photoEditor.addText(typeface, textItems.get(ms).getText(), Color.parseColor(textItems.get(ms).getColor()), textX, textY, Float.parseFloat(textItems.get(ms).getSize()), Integer.parseInt(textItems.get(ms).getMaxWidth()), Integer.parseInt(textItems.get(ms).getMaxHeight()), null, textItems.get(ms).getColor(), textItems.get(ms).getFontPath());

                }

            }

            // Reached only when every text row was added without an exception.
            loadingSpinner.setVisibility(View.GONE);
        } catch (Exception ex) {

        }
    }

    /**
     * Re-adds saved image rows whose key matches and whose type is "Sticker". Each row has its own
     * try, so a bad row is skipped and the rest still load.
     */
    public final void addSavedStickers() {

        try {

            String matching = RepeatEditActivity.keyPrefix + RepeatEditActivity.keySuffix;
            for (int st = 0; st < stickerItems.size(); st++) {


                try {

                    int x, y;
                    if (matching.matches(stickerItems.get(st).getKey()) && stickerItems.get(st).getType().matches("Sticker")) {

                        x = stickerItems.get(st).getX();
                        y = stickerItems.get(st).getY();
                        // A row whose image data fails to decode passes a null bitmap to addImage.
                        Bitmap stickerBitmap = decodeBase64Bitmap(stickerItems.get(st).getImage());
                        // The width and height are the row's stored pixel values, parsed from
                        // strings, and are not rescaled to the canvas.
                        photoEditor.addImage(stickerBitmap, x, y, Integer.parseInt(stickerItems.get(st).getWidth()), Integer.parseInt(stickerItems.get(st).getHeight()));

                    }


                } catch (Exception ex) {

                }
            }
        } catch (Exception ex) {

        }


    }

    /**
     * Adds the template texts from SinglePosterActivity.textList, scaled from 650 by 800 template
     * units to the canvas. Each item has its own try, so an item with bad numbers is skipped
     * without stopping the rest.
     */
    public final void addTemplateTexts() {

        loadedTexts = new ArrayList<>();

        try {


            for (int textCount = 0; textCount < SinglePosterActivity.textList.size(); textCount++) {


                try {

                    TextItem layoutData = new TextItem();

                    // Template fonts are looked up under Pictures/category/poster/. The bundled
                    // asset font is used when that file does not exist.
                    String sdCardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                    File file = new File(sdCardDir, "/" + SinglePosterActivity.categoryName + "/" + SinglePosterActivity.posterName + "/" + SinglePosterActivity.textList.get(textCount).getFontFile());

                    String externalPath = String.valueOf(file);
                    Typeface typeface = null;
                    if (file.exists()) {
                        typeface = Typeface.createFromFile(file);
                    } else {
                        typeface = Typeface.createFromAsset(getAssets(), "AlteHaasGroteskRegular.ttf");
                    }

                    String x = SinglePosterActivity.textList.get(textCount).getX();
                    String y = SinglePosterActivity.textList.get(textCount).getY();
                    String fontName = SinglePosterActivity.textList.get(textCount).getFontName();
                    String height = SinglePosterActivity.textList.get(textCount).getHeight();
                    String width = SinglePosterActivity.textList.get(textCount).getWidth();
                    String textColor = SinglePosterActivity.textList.get(textCount).getTextColor();
                    String textValue = SinglePosterActivity.textList.get(textCount).getText();

                    layoutData.setTypeface(typeface);
                    layoutData.setX(Integer.parseInt(x));
                    layoutData.setY(Integer.parseInt(y));
                    layoutData.setFontName(fontName);
                    layoutData.setHeight(height);
                    layoutData.setWidth(width);
                    layoutData.setTextColor(textColor);
                    layoutData.setText(textValue);
                    layoutData.setSize(SinglePosterActivity.textList.get(textCount).getTextSize());
                    // The external font path is stored even when the fallback font was used.
                    // addSavedTexts later applies the same exists check to this path.
                    layoutData.setFontPath(externalPath);
                    loadedTexts.add(layoutData);


                    // For example, with a 1020 by 1255 canvas, template x 325 maps to 1020*325/650
                    // = 510, and y 400 maps to 1255*400/800 - 20 = 607.
                    int attributeX = canvasWidth * Integer.parseInt(layoutData.getX()) / 650;
                    int attributeY = canvasHeight * Integer.parseInt(layoutData.getY()) / 800 - 20;

                    // The spinner is hidden as soon as the first text item gets past parsing.
                    loadingSpinner.setVisibility(View.GONE);

                    int maxWidth = canvasWidth * Integer.parseInt(layoutData.getWidth()) / 650;
                    int maxHeight = canvasHeight * Integer.parseInt(layoutData.getHeight()) / 800;

                    // these categories scale the text size with the scaled height of the text box
                    int textSize = SinglePosterActivity.categoryName.matches("Baby Milestones") || SinglePosterActivity.categoryName.matches("Restaurants") || SinglePosterActivity.categoryName.matches("Services") || SinglePosterActivity.categoryName.matches("Mobile Apps") || SinglePosterActivity.categoryName.matches("Infographic") || SinglePosterActivity.categoryName.matches("Cross Background") || SinglePosterActivity.categoryName.matches("Bake Sale") || SinglePosterActivity.categoryName.matches("Business") || SinglePosterActivity.categoryName.matches("Fruits") || SinglePosterActivity.categoryName.matches("Jewellery") || SinglePosterActivity.categoryName.matches("Offer & Sales") ? Math.round(Float.parseFloat(layoutData.getTextSize())) * maxHeight / Integer.parseInt(height) - Math.round(Float.parseFloat(layoutData.getTextSize())) : Math.round(Float.parseFloat(layoutData.getTextSize()));

                    // The template's color string must be a form Color.parseColor accepts, such as
                    // #RRGGBB or #AARRGGBB. Otherwise this item is skipped.
                    photoEditor.addText(layoutData.getTypeface(), layoutData.getText(), Color.parseColor(layoutData.getTextColor()), attributeX, attributeY, textSize, maxWidth, maxHeight, null, layoutData.getTextColor(), layoutData.getFontPath());

                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds the template images from SinglePosterActivity.stickerList, read from the same Pictures
     * folder and scaled like the texts. A missing file shows a toast, and a parse failure silently
     * skips only that item.
     */
    public final void addTemplateStickers() {

        loadedStickers = new ArrayList<>();
        try {

            for (int stickerCount = 0; stickerCount < SinglePosterActivity.stickerList.size(); stickerCount++) {

                try {

                    StickerItem loadedStickersItem = new StickerItem();

                    String sdCardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

                    File file = new File(sdCardDir, "/" + SinglePosterActivity.categoryName + "/" + SinglePosterActivity.posterName + "/" + SinglePosterActivity.stickerList.get(stickerCount).getFileName());
                    Bitmap loadedBitmap = null;
                    if (file.exists()) {
                        loadedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        String x = SinglePosterActivity.stickerList.get(stickerCount).getX();
                        String y = SinglePosterActivity.stickerList.get(stickerCount).getY();
                        String width = SinglePosterActivity.stickerList.get(stickerCount).getWidth();
                        String height = SinglePosterActivity.stickerList.get(stickerCount).getHeight();
                        loadedStickersItem.setBitmap(loadedBitmap);
                        loadedStickersItem.setX(Integer.parseInt(x));
                        loadedStickersItem.setY(Integer.parseInt(y));
                        loadedStickersItem.setWidth(width);
                        loadedStickersItem.setHeight(height);
                        loadedStickers.add(loadedStickersItem);
                        // With a 1020 by 1255 canvas, a sticker at 130, 160 sized 65 by 80 lands
                        // at 204, 231 with a box of 102 by 125.
                        int attributeX = canvasWidth * Integer.parseInt(loadedStickersItem.getX()) / 650;
                        int attributeY = canvasHeight * Integer.parseInt(loadedStickersItem.getY()) / 800 - 20;
                        int maxWidth = canvasWidth * Integer.parseInt(loadedStickersItem.getWidth()) / 650;
                        int maxHeight = canvasHeight * Integer.parseInt(loadedStickersItem.getHeight()) / 800;
                        photoEditor.addImage(loadedStickersItem.getBitmap(), attributeX, attributeY, maxWidth, maxHeight);

                    } else {

                        Toast.makeText(EditPosterActivity.this, "Sticker Not Found", Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception ex) {

                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
