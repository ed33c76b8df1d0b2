/*
 * Each test logs in, opens one or two list screens and waits until their RecyclerView has an
 * adapter and laid-out rows. Some tests then check what a row shows. appendsAsInserted then feeds
 * the adapter a copy of its own current rows as a next page and records the notifications the
 * adapter sends. The expected result is exactly one insertion that starts right after the old rows
 * and is as long as they are. A screen is built only after the login, because the rows come from
 * replies to its calls.
 */
package com.norletec.service.adapter;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.downloads.TabDownloadActivity;
import com.teltetix.study.learning.ui.downloads.ViewAllDownloadActivity;
import com.teltetix.study.learning.ui.exams.ExamDetailActivity;
import com.teltetix.study.learning.ui.exams.ExamsActivity;
import com.teltetix.study.learning.ui.gallery.GalleryActivity;
import com.teltetix.study.learning.ui.gallery.VideoPlayActivity;
import com.teltetix.study.learning.ui.notification.NotificationList;
import com.teltetix.study.learning.ui.results.ResultsActivity;
import com.teltetix.study.learning.ui.reviews.StaffListingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shared list adapters as the screens build them: what their rows show, and a further page appended. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    /**
     * Waits for both an adapter and at least one child view, because a screen may set its adapter
     * before the reply fills it with rows.
     */
    private static RecyclerView shown(Activity screen, int id) throws Exception {
        RecyclerView list = screen.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** Appends the list's rows once more, as a next page, and checks that they were reported as inserted after the old rows. */
    public static void appendsAsInserted(RecyclerView list, Runnable appendRowsAgain) {
        // The old row count is read before appending. It serves as both the expected start and the
        // expected count, for example 5 rows gives "inserted 5+5".
        int rows = list.getAdapter().getItemCount();
        List<String> seen = new ArrayList<>();
        // Only range inserts and range changes are recorded. A notifyDataSetChanged reaches
        // onChanged, which is not overridden, so it leaves seen empty and fails the check. A range
        // change produces an extra entry, which also fails.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { seen.add("inserted " + start + "+" + count); }
            @Override public void onItemRangeChanged(int start, int count) { seen.add("changed " + start + "+" + count); }
        });
        // Adapter notifications reach registered observers during the notify call itself, so seen
        // is complete as soon as run returns.
        appendRowsAgain.run();
        // Exactly one entry is expected. An adapter that reports the page as several smaller
        // inserts fails as well.
        assertEquals(List.of("inserted " + rows + "+" + rows), seen);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void examRowsShowTheirDescriptionAndExamAndAnswerPagesAppend() throws Exception {
        server.logIn("student1", "pass1234");
        RecyclerView exams = shown(Robolectric.buildActivity(ExamsActivity.class).setup().get(), R.id.rv_listing);
        View first = exams.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_desc).getVisibility());
        // Only the text before the first newline is compared, so anything the row shows on later
        // lines of the description view does not affect the check.
        assertEquals("Answer all questions. Each multiple-choice question has one correct option.",
                text(first, R.id.tv_desc).split("\n")[0]);
        ExamsListAdapter examRows = (ExamsListAdapter) exams.getAdapter();
        // The adapter receives a copy, never its own list, as the page to add, so appending cannot
        // read from the list that is growing.
        appendsAsInserted(exams, () -> examRows.addData(new ArrayList<>(examRows.getFeedData())));

        RecyclerView answers = shown(Robolectric.buildActivity(ExamDetailActivity.class,
                new Intent().putExtra("exam_id", "502")).setup().get(), R.id.rv_listing);
        AnswersSheetListAdapter answerRows = (AnswersSheetListAdapter) answers.getAdapter();
        appendsAsInserted(answers, () -> answerRows.addData(new ArrayList<>(answerRows.getFeedData())));
    }

    @Test
    public void resultRowsShowTheirStatusAndAPageAppends() throws Exception {
        server.logIn("student1", "pass1234");
        RecyclerView results = shown(Robolectric.buildActivity(ResultsActivity.class).setup().get(), R.id.rv_listing);
        View status = results.getChildAt(0).findViewById(R.id.tvStatus);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("Result : Declared", ((TextView) status).getText().toString());
        ResultsAdapter rows = (ResultsAdapter) results.getAdapter();
        appendsAsInserted(results, () -> rows.addData(new ArrayList<>(rows.getFeedData())));
    }

    @Test
    public void galleryPhotoVideoAndPlayerGridsAppendAPage() throws Exception {
        server.logIn("student1", "pass1234");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView photos = shown(gallery, R.id.rv_photos);
        PhotosItemListAdapter photoRows = (PhotosItemListAdapter) photos.getAdapter();
        appendsAsInserted(photos, () -> photoRows.addData(new ArrayList<>(photoRows.getFeedData())));
        // Clicking the videos tab is what makes the video grid load and show, so the second lookup
        // happens on the same gallery screen after the click.
        gallery.findViewById(R.id.ll_videos).performClick();
        RecyclerView videos = shown(gallery, R.id.rv_vieos);
        VideosItemListAdapter videoRows = (VideosItemListAdapter) videos.getAdapter();
        appendsAsInserted(videos, () -> videoRows.addData(new ArrayList<>(videoRows.getFeedData())));

        RecyclerView player = shown(Robolectric.buildActivity(VideoPlayActivity.class).setup().get(), R.id.rv_vdo_listing);
        RemaingVideosListAdapter playerRows = (RemaingVideosListAdapter) player.getAdapter();
        appendsAsInserted(player, () -> playerRows.addData(new ArrayList<>(playerRows.getFeedData())));
    }

    @Test
    public void downloadGroupAndDocumentListsAppendAPage() throws Exception {
        server.logIn("student1", "pass1234");
        RecyclerView groups = shown(Robolectric.buildActivity(TabDownloadActivity.class,
                new Intent().putExtra("mType", "2")).setup().get(), R.id.rv_listing);
        DownloadItemListAdapter groupRows = (DownloadItemListAdapter) groups.getAdapter();
        appendsAsInserted(groups, () -> groupRows.addData(new ArrayList<>(groupRows.getFeedData())));

        RecyclerView documents = shown(Robolectric.buildActivity(ViewAllDownloadActivity.class,
                new Intent().putExtra("download_id", "721").putExtra("title", "Mechanics notes")).setup().get(), R.id.rv_listing);
        ViewAllDownloadItemListAdapter documentRows = (ViewAllDownloadItemListAdapter) documents.getAdapter();
        appendsAsInserted(documents, () -> documentRows.addData(new ArrayList<>(documentRows.getFeedData())));
    }

    @Test
    public void notificationAndStaffListsAppendAPage() throws Exception {
        server.logIn("student1", "pass1234");
        RecyclerView notifications = shown(Robolectric.buildActivity(NotificationList.class).setup().get(), R.id.recyclerView);
        NotificationItemListAdapter notificationRows = (NotificationItemListAdapter) notifications.getAdapter();
        appendsAsInserted(notifications, () -> notificationRows.addData(new ArrayList<>(notificationRows.getFeedData())));

        RecyclerView staff = shown(Robolectric.buildActivity(StaffListingActivity.class,
                new Intent().setClassName("com.teltetix.study.learning", StaffListingActivity.class.getName())
                        .putExtra("subject_id", "11").putExtra("paper_id", "22")).setup().get(), R.id.rv_listing);
        StaffItemListAdapter staffRows = (StaffItemListAdapter) staff.getAdapter();
        appendsAsInserted(staff, () -> staffRows.addData(new ArrayList<>(staffRows.getFeedData())));
    }
}
