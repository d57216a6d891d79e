/*
 * Opens the task screen with the intent a notice's task action builds, then checks that the value
 * in the task_value bundle is shown as text and that back finishes this screen without starting
 * another.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zrspysz.dz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    @Test
    public void noticeHandsItsTaskValueAndBackClosesOnlyTheTasks() {
        // The intent NoticeActionListener builds for the task action.
        Intent intent = new Intent(GameApplication.getInstance(), TaskActivity.class);
        Bundle taskData = new Bundle();
        taskData.putInt("value", 3);
        intent.putExtra("task_value", taskData);
        // setup runs the full lifecycle, so the value is already on screen when it is read.
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_task_value)).getText().toString());

        activity.findViewById(R.id.btn_task_back).performClick();
        assertTrue(activity.isFinishing());
        // No next activity means back only closes the tasks and opens nothing else.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
