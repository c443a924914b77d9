package com.jallevel.Mosly;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Chat screen, opened from the home screen's chat button.
 */
public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
    }
}
