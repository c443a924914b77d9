package com.jallevel.Mosly;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * Shows a chat image full screen, loaded from the address in the extra linkimg.
 */
public class ExpandedImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expanded_image);
        ImageView expanded_image = findViewById(R.id.expanded_image);
        Picasso.get().load(getIntent().getStringExtra("linkimg")).into(expanded_image);
    }
}
