/*
 * Lets the user pick an image through the system content picker and forwards its URI as a string
 * extra to CropActivity. On a fresh start it also counts the launch and may show the rate dialog.
 */
package com.fennolor.beauty.camera.plus.selfie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fennolor.beauty.camera.plus.selfie.R;
import com.fennolor.beauty.camera.plus.selfie.app.RateMe;
import com.fennolor.beauty.camera.plus.selfie.customlibs.rateme.RateMeDialogTimer;

/**
 * The start screen: picks a photo and hands it to the crop screen.
 */
public class MainActivity extends AppCompatActivity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        // Null only on a fresh creation, so a rotation or restore neither counts a launch nor asks
        // for a rating again.
        if (savedInstanceState == null) {
            // Counts this launch before RateUs checks the totals, so the check includes it.
            RateMeDialogTimer.onStart(this);
            RateMe.RateUs(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a URI, is ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("imageuri", data.getData().toString());
            startActivity(intent);
        }
    }
}
