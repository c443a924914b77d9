package com.jallevel.Mosly;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Login screen, opened from the registration form's link.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}
