/*
 * Shows the settings layout and makes its back arrow act like the system Back key, which returns
 * to the previous screen.
 */
package com.mivilix.postereditor.logocreator.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mivilix.postereditor.logocreator.R;

/**
 * The settings screen, reached from the home screen's settings icon.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // If iv_back is missing from activity_setting, this call throws NullPointerException.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
