/*
 * Checks the progress tab of the exams screen: the overall average, the totals, two subject bar
 * charts and the per-exam report. It also checks that the selected tab survives the screen being
 * stopped and restarted. The waiting, reading and offline-refresh helpers come from
 * ResultsActivityTest, so changes to them affect these tests too.
 */
package com.teltetix.study.learning.ui.exams;

import static com.teltetix.study.learning.ui.results.ResultsActivityTest.bars;
import static com.teltetix.study.learning.ui.results.ResultsActivityTest.filled;
import static com.teltetix.study.learning.ui.results.ResultsActivityTest.refreshWhileOffline;
import static com.teltetix.study.learning.ui.results.ResultsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.teltetix.study.learning.R;
import com.google.android.material.tabs.TabLayout;
import com.teltetix.study.learning.customviews.circleprogress.CircularProgressIndicator;
import com.teltetix.study.learning.retrofit.ApiRequest;
import com.teltetix.study.learning.retrofit.RetrofitRequest;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.testing.InstituteServerRule;

import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExamsProgressTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    @Test
    public void theProgressTabChartsEachSubjectAndReportsEachOnlineExam() throws Exception {
        server.logIn("student1", "pass1234");
        Context c = RuntimeEnvironment.getApplication();
        // Submitting before the screen is built means the progress tab's first load already
        // includes exam 501.
        RetrofitRequest.getRetrofitInstance().create(ApiRequest.class).submit_exam(LocalStorage.getAccessToken(c), LocalStorage.getUserID(c),
                "501", "4.0", "[{\"question_id\":\"5001\",\"answer\":\"option2\"},{\"question_id\":\"5003\",\"answer\":\"N\"},"
                        + "{\"question_id\":\"5004\",\"answer\":\"option1\"}]").execute();   // 4 of 6 marks
        ExamsActivity screen = Robolectric.buildActivity(ExamsActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        RecyclerView report = filled(root, R.id.rvExams);
        // Advancing the main looper by half a second lets posted main-thread work run before the
        // values below are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // (66 + 100) / 2 = 83, shown as "83.0", while the circular indicator holds the whole
        // number 83.
        assertEquals("83.0", text(root, R.id.txtValue));            // mean of 66% (501) and 100% (502)
        assertEquals(83, ((CircularProgressIndicator) root.findViewById(R.id.circular_progress)).getCurrentProgress());
        RecyclerView totals = filled(root, R.id.rvTotals);
        assertEquals("Exams attempted", text(totals.getChildAt(0), R.id.txtTitle));
        assertEquals("2", text(totals.getChildAt(0), R.id.txtValue));
        // Each bar reads as label=value, and both charts end with an unlabelled bar of 0 after
        // their subjects.
        assertEquals(List.of("Mathematics=88", "Physics=78", "=0"), bars(root.findViewById(R.id.mChart1)));   // offline
        assertEquals(List.of("Chemistry=100", "Physics=66", "=0"), bars(root.findViewById(R.id.mChart2)));    // online

        // The three items are a header row followed by one row per online exam, 501 (Physics) and
        // then 502.
        assertEquals(3, report.getAdapter().getItemCount());
        assertEquals("Subject", text(report.getChildAt(0), R.id.txtSubject));
        assertEquals("Max. Marks", text(report.getChildAt(0), R.id.txtMM));
        assertEquals("Physics", text(report.getChildAt(1), R.id.txtSubject));
        assertEquals("66", text(report.getChildAt(1), R.id.txtPerc));      // 4 of 6, truncated
        assertEquals("100", text(report.getChildAt(2), R.id.txtPerc));
    }

    @Test
    public void theProgressTabStaysOnReturnAndAFailedRefreshDrawsOnce() throws Exception {
        server.logIn("student1", "pass1234");
        ActivityController<ExamsActivity> screen = Robolectric.buildActivity(ExamsActivity.class).setup();
        View root = screen.get().getWindow().getDecorView();
        filled(root, R.id.rvExams);
        ((TabLayout) root.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        screen.pause().stop().restart().start().resume();                  // back from another screen
        assertEquals(1, ((ViewPager) root.findViewById(R.id.view_pagerr)).getCurrentItem());
        assertEquals(1, ((TabLayout) root.findViewById(R.id.mTabLayout)).getSelectedTabPosition());

        filled(root, R.id.rvExams);
        // After resuming, the report is waited for again; then the pager adapter's item 1 is
        // handed to refreshWhileOffline together with mChart1.
        refreshWhileOffline(server, screen, screen.get().getMExamsPagerAdapter().getItem(1), R.id.mChart1);
    }
}
