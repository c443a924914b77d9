package com.jallevel.Mosly;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Registration screen, opened by BeforeRegisterActivity with the customer's name (tv_name) and
 * address (tv_alamat).
 */
public class RegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("tv_name"));
        ((TextView) findViewById(R.id.tv_alamat)).setText(getIntent().getStringExtra("tv_alamat"));
    }
}
