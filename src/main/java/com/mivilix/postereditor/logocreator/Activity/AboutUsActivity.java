/*
 * Shows the About layout and gives its back arrow the same action as the system Back key, which
 * closes this screen.
 */
package com.mivilix.postereditor.logocreator.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mivilix.postereditor.logocreator.R;

/**
 * The app's About screen.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The layout must contain iv_back, or findViewById returns null and this line throws.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
