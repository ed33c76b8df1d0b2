/*
 * Robolectric tests of the notification list against the test server, and of
 * AppGlobal.convertDateTimeFormat, which turns the server's date-time text into the form shown on
 * each row. The list test checks content and order. It also checks that pausing and resuming
 * fetches again into a new adapter. Finally, a tapped row must open the details screen with the
 * whole list and the tapped position.
 */
package com.teltetix.study.learning.ui.notification;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.notification.model.NotificationListData;
import com.teltetix.study.learning.utils.AppGlobal;
import com.teltetix.studyplanner.ui.staff.notification.NotificationDetails;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStudentsNotificationsNewestFirstReloadsOnResumeAndOpensARow() throws Exception {
        server.logIn("student1", "pass1234");
        // The controller is kept so that the same activity can be paused and resumed later in the
        // test.
        ActivityController<NotificationList> controller = Robolectric.buildActivity(NotificationList.class).setup();
        NotificationList screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);

        // the class's and her own notifications, not student2's "Library book due"
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Parent-teacher meeting", text(first, R.id.title));
        assertEquals("Asha, your parent-teacher meeting is on Saturday at 10:00 AM.", text(first, R.id.descr));
        assertEquals("21 Jun 2024, 08:00 AM", text(first, R.id.date_time));
        assertEquals("Mid-term results declared", text(list.getChildAt(2), R.id.title));

        // The current adapter is kept so the reload can be detected by identity. The screen is
        // expected to set a new adapter, not update the old one.
        RecyclerView.Adapter<?> before = list.getAdapter();
        controller.pause().resume();
        waitUntil(() -> list.getAdapter() != before);
        assertEquals(3, list.getAdapter().getItemCount());

        // The new adapter lays its rows out again, so the test waits for a second row before
        // tapping it.
        waitUntil(() -> list.getChildCount() > 1);
        list.getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(NotificationDetails.class.getName(), opened.getComponent().getClassName());
        // The intent carries the tapped position and the full list, so the details screen indexes
        // the list itself.
        assertEquals(1, opened.getIntExtra("position", -1));
        ArrayList<NotificationListData.InfoBean> data = opened.getParcelableArrayListExtra("data");
        assertEquals("New notes uploaded", data.get(1).getTitle());
    }

    @Test
    public void dateTimeFromTheServersFormatIsShownAsReadersExpect() {
        // Server text of the form yyyy-MM-dd HH:mm:ss becomes dd MMM yyyy, hh:mm a. On the 12-hour
        // clock, 00:05 becomes 12:05 AM and 21:15 becomes 09:15 PM.
        assertEquals("12 Mar 2026, 10:30 AM", AppGlobal.convertDateTimeFormat("2026-03-12 10:30:00"));
        assertEquals("01 Jan 2025, 12:05 AM", AppGlobal.convertDateTimeFormat("2025-01-01 00:05:00"));
        assertEquals("18 Jun 2024, 09:15 PM", AppGlobal.convertDateTimeFormat("2024-06-18 21:15:00"));
        // Text that does not parse with that pattern is returned unchanged.
        assertEquals("yesterday", AppGlobal.convertDateTimeFormat("yesterday"));
    }
}
