/*
 * Displays a saved image and lets the user share it, either through the system chooser or aimed at
 * one named app, while showing an interstitial on open and a native ad in a top placeholder.
 * onCreate reads the image path from the intent, builds a content URI through FileProvider, and
 * attaches click listeners that each recheck the file before sending it. loadNativeAd fetches an
 * ad asynchronously, and its callback passes the ad to bindNativeAdView and swaps it into the
 * placeholder; onDestroy releases the same nativeAd field. onBackPressed and showRateAppDialog
 * share the showRateDialog flag, so the rating prompt interrupts only the first back press.
 */
package com.mivilix.postereditor.logocreator.Activity;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;


import com.mivilix.postereditor.logocreator.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;

public class ShareImageActivity extends AppCompatActivity {
    public ImageView finalImage, homeButton, closeButton;
    public FrameLayout adPlaceholder;
    public String savePath;
    public CardView facebookCard, instagramCard, whatsappCard,
            googleCard, shareCard, twitterCard, messengerCard;
    public UnifiedNativeAd nativeAd;
    public AdManager adManager;
    /**
     * Starts true so the first back press opens the rating dialog; showRateAppDialog sets it to
     * false, and after that back presses leave normally.
     */
    public boolean showRateDialog =true;//Flag to show Rate Dialog


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configures the slide animation used when this screen enters and exits.
        setupWindowTransitions();
        setContentView(R.layout.activity_share_image);

        adManager = AdManager.getInstance(getApplicationContext(),1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window w = getWindow();
            w.setStatusBarColor(getColor(R.color.white));
        }

        adManager.showInterstitial();
        // Views must be bound before loadNativeAd runs, because its load callback writes into
        // adPlaceholder.
        findViews();
        loadNativeAd();
        Intent intent = getIntent();
        // The caller must supply "savePathUrl"; a null path makes the File constructor below throw
        // NullPointerException.
        savePath = intent.getStringExtra("savePathUrl");

        // This one File object is captured by every share listener, and each tap rechecks it.
        File file = new File(savePath);
        Uri imageUri = Uri.fromFile(file);
        finalImage.setImageURI(imageUri);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 21 and up the home screen opens with a scene transition. finish() then
                // closes this screen so it does not stay underneath the new home screen.
                Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions
                            .makeSceneTransitionAnimation(ShareImageActivity.this);
                    startActivity(homeIntent, options.toBundle());
                } else {
                    startActivity(homeIntent);

                }
                finish();

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // The authority is the package name plus ".fileprovider" and must match the provider
        // declared for the app. getUriForFile throws IllegalArgumentException if the file lies
        // outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", file);
        // One intent is shared by all six app-specific buttons. Each click calls setPackage, which
        // replaces the package set by any earlier click, so the intent always targets the app last
        // tapped.
        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The generic share button builds a fresh intent on each tap rather than reusing
                // the shared one, so it carries no package restriction. It also adds the store
                // link as text.
                if (checkFileExists(file)) {

                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", file);

                    Intent shareIntent2 = new Intent();
                    shareIntent2.setAction(Intent.ACTION_SEND);
                    shareIntent2.setType("image/*");
                    shareIntent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent2.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    shareIntent2.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The store link is built from this app's package name, so it always points at
                    // the installed app's own listing.
                    shareIntent2.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent2.setType("image/*");
                    // The chooser lets the user pick any app that accepts the image, so this path
                    // needs no ActivityNotFoundException handling.
                    startActivity(Intent.createChooser(shareIntent2, "Share Image Using"));




                } else {
                    Toast.makeText(ShareImageActivity.this, "File not Exist", Toast.LENGTH_SHORT).show();
                }
            }
        });

        facebookCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkFileExists(file)) {

                    // setPackage restricts the send to one app. If that package is not installed,
                    // startActivity throws ActivityNotFoundException, which the catch below turns
                    // into a toast.
                    shareIntent.setPackage("com.facebook.katana");

                    try {

                        startActivity(shareIntent);

                    } catch (ActivityNotFoundException ex) {

                        Toast.makeText(ShareImageActivity.this, "Facebook not installed", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(ShareImageActivity.this, "File not Exist", Toast.LENGTH_SHORT).show();
                }
            }
        });

        instagramCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkFileExists(file)) {

                    // Same pattern as the button above, aimed at a different package.
                    shareIntent.setPackage("com.instagram.android");

                    try {

                        startActivity(shareIntent);

                    } catch (ActivityNotFoundException ex) {

                        Toast.makeText(ShareImageActivity.this, "Instagram not installed", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(ShareImageActivity.this, "File not Exist", Toast.LENGTH_SHORT).show();
                }


            }
        });

        whatsappCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkFileExists(file)) {

                    // Same package-restricted send; a missing app ends in the toast below.
                    shareIntent.setPackage("com.whatsapp");

                    try {

                        startActivity(shareIntent);

                    } catch (ActivityNotFoundException ex) {

                        Toast.makeText(ShareImageActivity.this, "WhatsApp not installed", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(ShareImageActivity.this, "File not Exist", Toast.LENGTH_SHORT).show();
                }

            }
        });
        googleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (checkFileExists(file)) {

                    // Same package-restricted send; the toast below gives a generic message
                    // instead of naming the app.
                    shareIntent.setPackage("com.google.android.apps.plus");

                    try {

                        startActivity(shareIntent);

                    } catch (ActivityNotFoundException ex) {

                        Toast.makeText(ShareImageActivity.this, "Application not installed", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(ShareImageActivity.this, "File not Exist", Toast.LENGTH_SHORT).show();
                }
            }
        });

        twitterCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkFileExists(file)) {

                    // Same package-restricted send through the shared intent.
                    shareIntent.setPackage("com.twitter.android");

                    try {

                        startActivity(shareIntent);

                    } catch (ActivityNotFoundException ex) {

                        Toast.makeText(ShareImageActivity.this, "Twitter not installed", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(ShareImageActivity.this, "File not Exist", Toast.LENGTH_SHORT).show();
                }
            }
        });

        messengerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkFileExists(file)) {
                    // Same package-restricted send through the shared intent.
                    shareIntent.setPackage("com.facebook.orca");

                    try {

                        startActivity(shareIntent);

                    } catch (ActivityNotFoundException ex) {

                        Toast.makeText(ShareImageActivity.this, "Messenger not installed", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(ShareImageActivity.this, "File not Exist", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Returns file.exists(). Listeners call it at tap time, so a file removed after the screen
     * opened produces the "File not Exist" toast instead of a share attempt.
     */
    public final boolean checkFileExists(File file) {
        boolean fileExists = false;

        if (file.exists()) {
            fileExists = true;
        } else {
            fileExists = false;
        }

        return fileExists;
    }

    public final void findViews() {

        finalImage = findViewById(R.id.final_image);
        homeButton = findViewById(R.id.ic_home_img);
        // The view looked up here is stored only in a local variable, so this method gives it no
        // listener.
        ImageView shareButton = findViewById(R.id.ic_share);
        closeButton = findViewById(R.id.iv_close);
        adPlaceholder = findViewById(R.id.fl_adplaceholder_top);

        facebookCard = findViewById(R.id.card_facebook);
        instagramCard = findViewById(R.id.card_instagram);
        whatsappCard = findViewById(R.id.card_whatsapp);
        googleCard = findViewById(R.id.card_google);
        shareCard = findViewById(R.id.card_share);
        twitterCard = findViewById(R.id.card_twitter);
        messengerCard = findViewById(R.id.card_messenger);
    }

    //bind native ad view
    public final void bindNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // media view
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // Each asset view is registered with the ad view before its content is filled in below.
        adView.setMediaView(mediaView);

        // set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline is set without a check.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // The remaining assets may be missing, so each is checked before it is shown.
        if (nativeAd.getBody() == null) {
            // A missing body, call to action, star rating or advertiser is hidden with INVISIBLE,
            // so it keeps its layout space. A missing icon uses GONE and gives up its space.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            // With no icon, the view is hidden and no drawable is set.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Attach the populated native ad to its view.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController mVideoController = nativeAd.getVideoController();

        // Register video lifecycle callbacks only when the ad has video content.
        if (mVideoController.hasVideoContent()) {

            // The callback only calls the default onVideoEnd, so the end of a video triggers
            // nothing extra here.
            mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {


                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Builds an ad loader for the unit id in R.string.advance_native, asks for a native ad with
     * muted video, and starts an asynchronous load. The builder is prepared in three separate try
     * blocks, so a failure in one step does not crash the screen.
     */
    public final void loadNativeAd() {

        AdLoader.Builder builder = null;
        try {
            // If the builder throws IllegalStateException, the return below stops the method,
            // because the later steps would call methods on a null builder.
            builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.advance_native));

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAppInstallAd) {

                    // The field holds only the latest loaded ad, and any earlier one goes through
                    // destroy() before it is replaced.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }

                    nativeAd = nativeAppInstallAd;
                    // The layout is inflated with no parent, so it takes the placeholder's default
                    // layout params when added below.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(ShareImageActivity.this.getApplicationContext())
                            .inflate(R.layout.ad_unified_video, null);
                    bindNativeAdView(nativeAppInstallAd, adView);
                    // Clearing the placeholder first means it only ever shows the newest ad view.
                    adPlaceholder.removeAllViews();
                    adPlaceholder.addView(adView);

                }
            });

        } catch (IllegalStateException e) {
            return;
        }
        try {
            // Asks for video ads to start muted. Any exception here is ignored, so the load still
            // goes ahead without these options.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            builder.withNativeAdOptions(new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build());
        } catch (Exception e) {

        }

        try {


            // The failure callback is empty, so after a failed load the placeholder keeps whatever
            // it already showed.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            }).build();
            // The request is asynchronous; the listener above runs later, on success.
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (IllegalStateException e) {

        }

    }


    public void setupWindowTransitions() {
        // A value above KITKAT_WATCH means API 21 or newer, where Slide and window transitions
        // exist.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            Slide slide = new Slide();
            // The screen slides in and out from the left edge over 400 ms, slowing as it finishes.
            slide.setSlideEdge(Gravity.LEFT);
            slide.setDuration(400);
            slide.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(slide);
            getWindow().setEnterTransition(slide);

        }
    }


    //Rate App Dialog
    public final void showRateAppDialog(){
        // Builds a borderless, cancelable dialog that a touch outside it does not close.
        Dialog rateAppDialog = new Dialog(this,R.style.WideDialog);
        rateAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateAppDialog.setCancelable(true);
        rateAppDialog.setContentView(R.layout.dialog_rate_app);
        rateAppDialog.setCanceledOnTouchOutside(false);
        rateAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView rateMeButton = rateAppDialog.findViewById(R.id.btnStareRate);
        TextView noThanksButton = rateAppDialog.findViewById(R.id.btnNoThanks);

        rateMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's store page with ACTION_VIEW, then closes the dialog.
                Uri pUri=Uri.parse("https://play.google.com/store/apps/details?id="
                        +getApplicationContext().getPackageName());
                Intent pIntent=new Intent(Intent.ACTION_VIEW,pUri);
                startActivity(pIntent);

                rateAppDialog.dismiss();

            }
        });

        noThanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateAppDialog.dismiss();

            }
        });

        // The flag is cleared before the dialog shows, so the prompt appears at most once per
        // instance of this screen. Example: the first back press opens the dialog; after it is
        // dismissed, the second back press reaches super.onBackPressed and leaves.
        showRateDialog = false;
        rateAppDialog.show();
    }
    @Override
    public void onBackPressed() {
        // While the flag is set, this back press only opens the dialog and does not close the
        // screen.
        if (showRateDialog)
        {
            showRateAppDialog();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The loaded native ad is destroyed with the screen, as an earlier one is when replaced.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }


}
