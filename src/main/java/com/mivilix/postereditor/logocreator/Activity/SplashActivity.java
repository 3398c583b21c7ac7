/*
 * Runs a timed splash intro, then on the start button's click sends the user to MainActivity,
 * first requiring storage and camera permissions on API 23 and above. Delayed handlers reveal and
 * animate the card, the app name and the button in a fixed order. A click calls checkPermissions,
 * which either proceeds at once or asks the system for the missing permissions and returns false.
 * onRequestPermissionsResult then either opens MainActivity or shows a rationale dialog whose
 * Grant button asks again.
 */
package com.mivilix.postereditor.logocreator.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AdManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mivilix.postereditor.logocreator.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {

    public Button startButton;
    public Animation buttonStartAnim,bottomUpAnim;
    public TextView appNameText;
    public CardView flyerCard;

    public static ArrayList<Object> cachedObjects;

    public SplashActivity() {

        new com.google.gson.reflect.TypeToken<List<Object>>() {}.getType();
    }

    public final void warmUpLibraries() {
        com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
        com.loopj.android.http.AsyncHttpClient httpClient1 = new com.loopj.android.http.AsyncHttpClient();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.white));
        }

        AdManager.getInstance(getApplicationContext(), 1);

        appNameText = findViewById(R.id.app_nameTxt);
        startButton = findViewById(R.id.btnStart);
        flyerCard = findViewById(R.id.imageFlyer);
        buttonStartAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_start_anim);
        bottomUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);

        // The views start hidden so that each one first appears through its own slide-in, not in
        // its final place.
        appNameText.setVisibility(View.INVISIBLE);
        flyerCard.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        warmUpLibraries();

        // All delays count from onCreate, not from one another. The card slides for 700 ms from
        // 600 ms, so it finishes at 1300 ms, before the name starts at 1400 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flyerCard.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInUp).duration(700).repeat(0).playOn(findViewById(R.id.imageFlyer));
            }
        }, 600);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appNameText.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInUp).duration(700).repeat(0).playOn(findViewById(R.id.app_nameTxt));
            }
        }, 1400);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startButton.setVisibility(View.VISIBLE);
                startButton.startAnimation(bottomUpAnim);
            }
        }, 1800);

        // Starts 2000 ms after the button's slide-up began and replaces that animation on the
        // button.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startButton.startAnimation(buttonStartAnim);
            }
        }, 3800);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Below API 23, permissions are granted at install, so the button goes straight
                // on. A false from checkPermissions means a request is pending and navigation
                // resumes in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!checkPermissions()) {
                        return;
                    }else {
                        intent = new Intent(getApplicationContext(), MainActivity.class);
                    }
                }else {
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the request code 1 passed in checkPermissions.
        if (requestCode == 1) {
            Map<String, Integer> perms = new HashMap<>();
            // Pre-filling both entries as granted means a permission left out of this request
            // counts as granted. For example, if only CAMERA was requested, storage keeps GRANTED
            // from this step.
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

            // An empty result means the request was interrupted, and nothing happens.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                // When either permission is denied the rationale dialog is considered
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                    // When neither permission can show a rationale, no dialog appears and the user
                    // stays on the splash screen.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        showPermissionDialog("Service Permissions are required for this Application", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Grant runs the same check again, which requests only the
                                        // permissions still missing.
                                        checkPermissions();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        finish();
                                        break;
                                }
                            }
                        });
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            }
        }
    }

    /**
     * Returns true only when both permissions are already held. Otherwise it requests just the
     * missing ones and returns false.
     */
    public final boolean checkPermissions() {
        int storageResult = ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (storageResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraResult != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * Both buttons share one listener, which tells them apart by the "which" argument.
     */
    public final void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("Grant", listener);
        builder.setNegativeButton("Cancel", listener);
        builder.create().show();
    }
    
}
