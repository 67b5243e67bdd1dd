/*
 * Both answers end this screen; they differ only in whether anything of the app is left running.
 */
package com.jalvevia.poptoy.camera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jalvevia.poptoy.camera.R;

/**
 * Exit screen: yes closes it and the app with it; no opens Home again.
 */
public class BackScreen extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_screen);
        findViewById(R.id.btnExitYes).setOnClickListener(this);
        findViewById(R.id.btnExitNo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnExitYes:
                // finishAffinity finishes this activity and the ones beneath it in the task that
                // share its affinity, so there is nothing left to return to.
                ActivityCompat.finishAffinity(this);
                break;
            case R.id.btnExitNo:
                startActivity(new Intent(this, HomeActivity.class));
                // Finishing after starting Home keeps this screen off the back stack, so back from
                // Home does not ask the question again.
                finish();
                break;
        }
    }
}
