package com.jallevel.Mosly;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Connect-with-us screen, opened from the drawer and the settings list.
 */
public class ConnectWithActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_with);
    }
}
