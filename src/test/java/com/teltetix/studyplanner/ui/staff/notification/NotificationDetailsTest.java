/*
 * Checks the notification details screen, once opened from the live list by tapping its first row,
 * and once from a hand-built list of three notifications: an image URL, a PDF URL and no file. The
 * details screen reads a "position" and a parcelable "data" list and shows the entry at that
 * position. What it shows for the entry's file depends on the image field, and the view-more link
 * depends on the action field.
 */
package com.teltetix.studyplanner.ui.staff.notification;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.notification.NotificationList;
import com.teltetix.study.learning.ui.notification.model.NotificationListData;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationDetailsTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void aTappedRowShowsItsNotificationAndTheViewMoreLinkOpensTheAction() throws Exception {
        server.logIn("student1", "pass1234");
        NotificationList list = Robolectric.buildActivity(NotificationList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Rows arrive after setup, so the test waits for at least one before tapping.
        waitUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.card_view).performClick();

        // The details screen is built from the very intent the list started, so this also checks
        // what the list passes along.
        NotificationDetails screen = Robolectric.buildActivity(NotificationDetails.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        assertEquals("Notification Details", text(screen, R.id.tv_heading));
        assertEquals("Parent-teacher meeting", text(screen, R.id.tv_title));
        assertEquals("Asha, your parent-teacher meeting is on Saturday at 10:00 AM.", text(screen, R.id.descr));
        assertEquals("21 Jun 2024, 08:00 AM", text(screen, R.id.date_time));
        // This notification has an action, so the link is shown; tapping it opens the action URL
        // with ACTION_VIEW.
        assertEquals(View.VISIBLE, shown(screen, R.id.tv_view_more));
        screen.findViewById(R.id.tv_view_more).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://lakeside-study.example/ptm", link.getDataString());
    }

    /**
     * Title, description and date are fixed; only the image and action differ between entries.
     */
    private static NotificationListData.InfoBean notification(String image, String action) {
        NotificationListData.InfoBean bean = new NotificationListData.InfoBean();
        bean.setTitle("Notice");
        bean.setDescription("Details");
        bean.setSend_date("2026-03-12 10:30:00");
        bean.setImage(image);
        bean.setAction(action);
        return bean;
    }

    private static NotificationDetails open(int position) {
        ArrayList<NotificationListData.InfoBean> data = new ArrayList<>();
        // The upper-case .JPG extension is still treated as an image.
        data.add(notification("http://127.0.0.1/files/photo.JPG", ""));
        data.add(notification("https://127.0.0.1/files/notes.pdf", ""));
        data.add(notification("", ""));
        // The same three-entry list is passed every time, and "position" picks which entry is
        // shown.
        Intent intent = new Intent().putExtra("position", position).putParcelableArrayListExtra("data", data);
        return Robolectric.buildActivity(NotificationDetails.class, intent).setup().get();
    }

    @Test
    public void anImageIsShownAnotherFileSitsBehindTheDownloadRowAndNoneShowsNeither() {
        NotificationDetails image = open(0);
        assertEquals(View.VISIBLE, shown(image, R.id.iv_img));
        assertEquals(View.GONE, shown(image, R.id.llDownload));
        // An empty action hides the view-more link.
        assertEquals(View.GONE, shown(image, R.id.tv_view_more));

        NotificationDetails file = open(1);
        assertEquals(View.GONE, shown(file, R.id.iv_img));
        assertEquals(View.VISIBLE, shown(file, R.id.llDownload));
        // The download row opens the file's URL with ACTION_VIEW.
        file.findViewById(R.id.llDownload).performClick();
        Intent download = shadowOf(file).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://127.0.0.1/files/notes.pdf", download.getDataString());

        // An empty image field hides both the image and the download row.
        NotificationDetails none = open(2);
        assertEquals(View.GONE, shown(none, R.id.iv_img));
        assertEquals(View.GONE, shown(none, R.id.llDownload));
    }
}
