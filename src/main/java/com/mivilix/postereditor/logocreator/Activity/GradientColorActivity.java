/*
 * Lets the user build a two-color gradient, preview it, and pass its settings on. gradientColors
 * holds the start and end colors. gradientDrawable is the one preview drawable: the click
 * handlers, the seek bar and the color picker each replace or change it, then set it as
 * resultView's background. The two radio buttons swap which option panel is visible, and
 * onColorSelected reads that visibility to decide how to rebuild. The done button copies the
 * current drawable's settings into static fields and then opens EditPosterActivity.
 */
package com.mivilix.postereditor.logocreator.Activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mivilix.postereditor.logocreator.R;

public class GradientColorActivity extends AppCompatActivity implements ColorPickerDialogListener {

    public ImageView backButton, doneButton;
    public ImageView imgStartColor, imgEndColor, imgTopBottom, imgLeftRight, imgDiagonal, imgDiagonalAlt;
    public ImageView resultView;

    public RadioButton radioLinear, radioRadial;
    public LinearLayout layLinear, layRadius;
    public CardView cardStartColor, cardEndColor;
    public SeekBar seekBarRadial;

    /**
     * Index 0 is the start color and index 1 the end color. Every new drawable is built from this
     * array, and the color picker writes into it in place, so the next rebuild picks up the
     * change.
     */
    public int[] gradientColors = {Color.parseColor("#FF7E42"), Color.parseColor("#ff812727")};
    /**
     * The current preview. Most clicks replace it with a new drawable, but the seek bar changes it
     * in place.
     */
    public GradientDrawable gradientDrawable;

    /**
     * These are static, so the values from the last done click outlive this activity instance and
     * need no intent extra to travel.
     */
    public static int[] resultColors;
    public static int resultGradientType;
    public static GradientDrawable.Orientation resultOrientation;
    public static float resultRadius, resultCenterX, resultCenterY;
    public static Drawable resultDrawable;

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    // Color picker result: dialog id 0 is the start color, 1 the end color.
    @Override
    public void onColorSelected(int dialogId, int color) {
        // The two picker builders in onCreate set these ids. Any other id leaves the colors
        // unchanged but still rebuilds the preview below.
        switch (dialogId) {
            case 0:
                imgStartColor.setBackgroundColor(color);
                gradientColors[0] = color;
                break;
            case 1:
                imgEndColor.setBackgroundColor(color);
                gradientColors[1] = color;
                break;
        }

        // The visible option panel decides linear or radial. A linear rebuild here always uses
        // TOP_BOTTOM, whichever direction button was tapped before; a radial one keeps the radius
        // the seek bar shows.
        if (layLinear.getVisibility() == View.VISIBLE) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        } else if (layRadius.getVisibility() == View.VISIBLE) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColors);
            gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            // The radius is progress × 10, the same scale the seek bar listener uses, so a
            // progress of 14 gives 140.
            gradientDrawable.setGradientRadius(seekBarRadial.getProgress() * 10);
            gradientDrawable.setGradientCenter(0.5f, 0.5f);
        } else {
            // The picked color is already stored in gradientColors, so the next rebuild from any
            // button still uses it.
            return;
        }
        resultView.setBackground(gradientDrawable);
    }

    /**
     * Only looks views up. It must run after setContentView, because findViewById searches the
     * inflated layout and returns null before it exists.
     */
    public final void initViews() {
        backButton = findViewById(R.id.ic_backPress);
        doneButton = findViewById(R.id.ic_done_gradient);
        imgStartColor = findViewById(R.id.img_start);
        imgTopBottom = findViewById(R.id.img_1);
        imgLeftRight = findViewById(R.id.img_2);
        imgDiagonal = findViewById(R.id.img_3);
        imgDiagonalAlt = findViewById(R.id.img_4);

        doneButton = findViewById(R.id.ic_done_gradient);
        imgEndColor = findViewById(R.id.img_end);
        resultView = findViewById(R.id.img_result_gradient);
        radioLinear = findViewById(R.id.radio_linear);
        radioRadial = findViewById(R.id.radio_radial);
        layLinear = findViewById(R.id.lay_linear);
        layRadius = findViewById(R.id.lay_radius);
        cardStartColor = findViewById(R.id.cardStartColor);
        cardEndColor = findViewById(R.id.cardEndColor);
        seekBarRadial = findViewById(R.id.seek_radial);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransition();
        setContentView(R.layout.activity_gradient_color);
        initViews();

        // Context.getColor(int) needs API 23, which is why the check is for M rather than the API
        // 21 that setStatusBarColor needs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.setStatusBarColor(getColor(R.color.white));
        }

        // The first preview matches the linear default, TOP_BOTTOM, before either panel is shown.
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        gradientDrawable.setCornerRadius(0f);
        resultView.setBackground(gradientDrawable);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The linear panel slides in 500 ms after creation. Until then onColorSelected leaves the
        // preview alone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layLinear.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInUp).duration(500).repeat(0).playOn(findViewById(R.id.lay_linear));
            }
        }, 500);

        radioLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layRadius.setVisibility(View.INVISIBLE);
                layLinear.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInUp).duration(500).repeat(0).playOn(findViewById(R.id.lay_linear));

                // Switching back to linear resets the orientation to TOP_BOTTOM and drops any
                // radial settings, because a new drawable replaces the old one.
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
                gradientDrawable.setCornerRadius(0f);
                resultView.setBackground(gradientDrawable);
            }
        });

        radioRadial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layLinear.setVisibility(View.INVISIBLE);
                layRadius.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInUp).duration(500).repeat(0).playOn(findViewById(R.id.lay_radius));

                // The radial preview starts at radius 140, with its center at the middle of the
                // view's bounds (0.5 of the width and of the height).
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColors);
                gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                gradientDrawable.setGradientRadius(140);
                gradientDrawable.setGradientCenter(0.5f, 0.5f);
                resultView.setBackground(gradientDrawable);
            }
        });

        cardStartColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens preset to black rather than the current color. Its alpha slider
                // lets the picked color be translucent. The result comes back through
                // onColorSelected with dialog id 0.
                ColorPickerDialog.Builder colorPickerDialogBuilder = ColorPickerDialog.newBuilder();
                colorPickerDialogBuilder.setDialogType(0);
                colorPickerDialogBuilder.setAllowPresets(false);
                colorPickerDialogBuilder.setDialogId(0);
                colorPickerDialogBuilder.setColor(Color.BLACK);
                colorPickerDialogBuilder.setShowAlphaSlider(true);
                colorPickerDialogBuilder.show(GradientColorActivity.this);
            }
        });


        cardEndColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog.Builder colorPickerDialogBuilder = ColorPickerDialog.newBuilder();
                colorPickerDialogBuilder.setDialogType(0);
                colorPickerDialogBuilder.setAllowPresets(false);
                // This is the same dialog as the start picker, but id 1 routes the result to the
                // end color.
                colorPickerDialogBuilder.setDialogId(1);
                colorPickerDialogBuilder.setColor(Color.BLACK);
                colorPickerDialogBuilder.setShowAlphaSlider(true);
                colorPickerDialogBuilder.show(GradientColorActivity.this);
            }
        });


        // Each of the four direction buttons builds a new linear drawable from the current colors,
        // whichever panel is visible.
        imgTopBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
                resultView.setBackground(gradientDrawable);
            }
        });


        imgLeftRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
                resultView.setBackground(gradientDrawable);
            }
        });


        imgDiagonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColors);
                resultView.setBackground(gradientDrawable);
            }
        });


        imgDiagonalAlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TR_BL runs the gradient from the top-right corner to the bottom-left corner, the
                // mirror of TL_BR above.
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, gradientColors);
                resultView.setBackground(gradientDrawable);
            }
        });

        seekBarRadial.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Updates the current drawable in place and then sets it as the background again.
                // Progress × 10 becomes the radius, so a progress of 20 gives 200.
                gradientDrawable.setGradientRadius(i * 10);
                resultView.setBackground(gradientDrawable);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GradientDrawable.getCurrent returns the drawable itself, so resultDrawable is
                // the same object as the preview.
                resultDrawable = gradientDrawable.getCurrent();
                resultColors = gradientDrawable.getColors();
                resultGradientType = gradientDrawable.getGradientType();
                resultOrientation = gradientDrawable.getOrientation();
                resultRadius = gradientDrawable.getGradientRadius();
                resultCenterX = gradientDrawable.getGradientCenterX();
                resultCenterY = gradientDrawable.getGradientCenterY();

                // On API 21 and above, the scene transition options make the Slide from
                // setupTransition play as this window exits.
                Intent in = new Intent(GradientColorActivity.this.getApplicationContext(), EditPosterActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation(GradientColorActivity.this);
                    startActivity(in, optionsCompat.toBundle());
                } else {
                    startActivity(in);
                }
            }
        });


    }

    /**
     * SDK_INT > 20 means API 21 or later, where Slide and window transitions exist. One Slide from
     * the left edge, lasting 500 ms and decelerating, serves both entering and leaving.
     */
    public void setupTransition() {
        if (Build.VERSION.SDK_INT > 20) {
            Slide slide = new Slide();
            slide.setSlideEdge(Gravity.LEFT);
            slide.setDuration(500);
            slide.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(slide);
            getWindow().setEnterTransition(slide);
        }
    }
}
