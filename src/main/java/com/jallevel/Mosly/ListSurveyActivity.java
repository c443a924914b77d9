/*
 * Shows the survey list layout as the activity's content when the screen is created and adds no
 * behaviour of its own.
 */
package com.jallevel.Mosly;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Survey list, opened from the drawer.
 */
public class ListSurveyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_survey);
    }
}
