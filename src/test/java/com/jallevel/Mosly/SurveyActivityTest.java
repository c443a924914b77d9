/*
 * Robolectric tests of SurveyActivity's question list, its confirm button and its back button.
 * Confirming posts a notification and restarts MainActivity as the root of a new task; back only
 * finishes the survey.
 */
package com.jallevel.Mosly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    @Test
    public void confirmPostsTheNotificationAndOpensHomeInAFreshTask() {
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        RecyclerView questions = survey.findViewById(R.id.recviewsurvey);
        // The list holds six questions; row 5 is tapped and then checked for its question text.
        assertEquals(6, questions.getAdapter().getItemCount());
        Backend.tap(questions, 5);
        assertEquals("Kritik dan Saran :", ((TextView) questions.getLayoutManager().findViewByPosition(5)
                .findViewById(R.id.survey_question)).getText().toString());

        // Confirm posts notification id 1 titled "Survey Completed" and starts MainActivity.
        survey.findViewById(R.id.btn_conf_survey).performClick();
        NotificationManager nm = (NotificationManager) survey.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getNotification(1);
        assertEquals("Survey Completed", shadowOf(posted).getContentTitle().toString());
        Intent home = shadowOf(survey).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Both flags must be set, so the new MainActivity begins a fresh task with the old one
        // cleared.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void backReturns() {
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        // The back button finishes the activity without starting another.
        survey.findViewById(R.id.btn_back).performClick();
        assertTrue(survey.isFinishing());
    }
}
