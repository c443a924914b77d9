package com.jallevel.Mosly;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * PIN entry; BeforeRegisterActivity and the drawer open it and store in KEY_id why.
 */
public class MainSetPIN extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_set_pin);
    }
}
