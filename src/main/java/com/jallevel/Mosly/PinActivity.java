/*
 * Shows the change-PIN layout as the activity's content when the screen is created and adds no
 * behaviour of its own.
 */
package com.jallevel.Mosly;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Change-PIN screen, opened from the settings list.
 */
public class PinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
    }
}
