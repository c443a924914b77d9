/*
 * Shows six fixed survey questions in a RecyclerView through SurveyAdapter. The confirm button
 * makes sure a notification channel exists, posts a "Survey Completed" notification that opens
 * MainActivity when tapped, and then starts MainActivity directly in a cleared task. The back
 * button hands off to the normal back handling.
 */
package com.jallevel.Mosly;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallevel.Mosly.adapter.SurveyAdapter;
import com.jallevel.Mosly.model.SurveyModel;

import java.util.ArrayList;

public class SurveyActivity extends AppCompatActivity {

    /**
     * The same ID must be used when creating the channel and when building the notification, so
     * the notification is posted to that channel.
     */
    private final String CHANNEL_ID = "personal_notifications";
    /**
     * A fixed ID, so confirming again replaces a survey notification that is still showing instead
     * of adding another.
     */
    private final int NOTIFICATION_ID = 1;
    /**
     * The first value is a delay, then vibrate and pause times alternate, in milliseconds: wait
     * 100, vibrate 300, pause 300, vibrate 300.
     */
    private final long[] pattern = {100, 300, 300, 300};
    /**
     * Set in onCreate, before the confirm button can be tapped.
     */
    private static Uri alarmSound;
    Button btn_conf_survey;
    ImageButton btn_back;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        ArrayList<SurveyModel> samplelistdata = new ArrayList<>();
        samplelistdata.add(new SurveyModel("1", "Masukkan nama anda :"));
        samplelistdata.add(new SurveyModel("2", "Masukkan umur anda :"));
        samplelistdata.add(new SurveyModel("3", "Masukkan tempat/tgl lahir :"));
        samplelistdata.add(new SurveyModel("4", "Jenis kelamin :"));
        samplelistdata.add(new SurveyModel("5", "Bagaimana menurut anda tentang aplikasi ini :"));
        samplelistdata.add(new SurveyModel("6", "Kritik dan Saran :"));

        recyclerView = findViewById(R.id.recviewsurvey);
        // Tells RecyclerView that item changes do not change its own size, so it can skip some
        // layout passes.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        adapter = new SurveyAdapter(samplelistdata);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        btn_conf_survey = findViewById(R.id.btn_conf_survey);
        btn_conf_survey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 26 and above a notification posted to a channel that does not exist is
                // not shown, so the channel is created first.
                createNotificationChannel();


                Intent intent = new Intent(SurveyActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK clears the existing task, so MainActivity becomes its
                // only activity and Back from it does not return to the survey.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ONE_SHOT lets the pending intent be used once; request code 0 identifies it
                // among the app's pending intents.
                PendingIntent pendingintent = PendingIntent.getActivity(SurveyActivity.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(SurveyActivity.this, CHANNEL_ID);
                builder.setSmallIcon(R.drawable.logoaja);
                builder.setContentTitle("Survey Completed");
                builder.setContentText("Thank you for your answer");
                builder.setTicker("New Message");
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                builder.setAutoCancel(true);
                builder.setContentIntent(pendingintent);
                // Sound and vibration set on the builder apply only below API 26; from API 26 the
                // channel's settings decide them.
                builder.setSound(alarmSound);
                builder.setVibrate(pattern);


                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(SurveyActivity.this);
                notificationManagerCompat.notify(NOTIFICATION_ID, builder.build());
                // The same intent is started directly, so the user reaches MainActivity without
                // having to tap the notification.
                startActivity(intent);
            }
        });

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26. Creating one whose ID already exists does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Personal Notifications";
            String Description = "Include all the personal notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(Description);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

}
