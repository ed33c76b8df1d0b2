/*
 * Drives the results list, the result detail screen and the progress tab under Robolectric against
 * the server the rule runs, asserting on what each screen draws for a logged-in student. Shared
 * helpers read a TextView's text, wait until a RecyclerView has an adapter and laid-out rows, and
 * turn a bar chart's first data set into "label=value" strings. They also pump the main looper
 * between short sleeps so replies posted from network threads get handled. Each test logs in
 * before building an activity because the screens fetch their data as they start.
 * refreshWhileOffline takes the controller, fragment and chart id as parameters rather than
 * building its own screen.
 */
package com.teltetix.study.learning.ui.results;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.customviews.circleprogress.CircularProgressIndicator;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.results.adapters.ExamReportAdapter;
import com.teltetix.study.learning.ui.results.fragment.OfflineProgressFragment;
import com.teltetix.study.learning.ui.results.model.ResultListData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    /**
     * The cast assumes the id names a TextView under root; a missing id gives a
     * NullPointerException and another view type a ClassCastException.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static RecyclerView filled(View root, int id) throws Exception {
        RecyclerView list = root.findViewById(id);
        // Both conditions are needed: an adapter can be set before the reply fills it, and a zero
        // child count means no rows have been laid out yet.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** Each bar's label and value, top row first as the fragments order them. */
    public static List<String> bars(HorizontalBarChart chart) {
        List<String> bars = new ArrayList<>();
        IBarDataSet set = chart.getData().getDataSets().get(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            // The x value goes through the chart's own x-axis formatter, so the label is what the
            // axis shows; y is cast to int, so 99.6 would read "99". An entry whose x formats as
            // "Chemistry" with y 100 gives "Chemistry=100".
            bars.add(chart.getXAxis().getValueFormatter().getFormattedValue(e.getX()) + "=" + (int) e.getY());
        }
        return bars;
    }

    /** Lets replies from the network threads arrive and be handled, a few rounds. */
    public static void settle() throws InterruptedException {
        // Each round sleeps so background threads can post their results, then idles the main
        // looper to run what was posted; work that posts further work is picked up in a later
        // round.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * With the server gone, a refresh draws once and stops its spinner; the failed report is not
     * asked for again and again, and a failure that arrives after the screen is left is ignored.
     */
    public static void refreshWhileOffline(InstituteServerRule server, ActivityController<?> screen, Fragment progress,
                                           int chartId) throws Exception {
        // Stopping the rule's server makes the refresh's request fail.
        server.server().stop();
        ((SwipeRefreshLayout.OnRefreshListener) progress).onRefresh();
        // The spinner stopping is taken as the sign that the failure has been handled.
        waitUntil(() -> !((SwipeRefreshLayout) progress.requireView().findViewById(R.id.mRefresh)).isRefreshing());
        settle();
        HorizontalBarChart chart = progress.requireView().findViewById(chartId);
        // The chart's data object is captured after the failure settles; assertSame after a second
        // settle fails if a later redraw replaced it, as repeated requests for the failed report
        // would.
        Object drawn = chart.getData();
        settle();
        assertSame(drawn, chart.getData());

        ((SwipeRefreshLayout.OnRefreshListener) progress).onRefresh();
        // A second refresh is started and the activity torn down before its failure arrives; the
        // last settle delivers that failure to the destroyed screen, and any exception from
        // handling it fails the test.
        screen.pause().stop().destroy();
        settle();
    }

    /**
     * Builds the detail screen from an intent carrying only an exam id under "mData", then waits
     * until the screen has its exam info from the server.
     */
    private static ResultDetailActivity detail(String examId) throws Exception {
        ResultListData.InfoBean exam = new ResultListData.InfoBean();
        exam.setId(examId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultDetailActivity.class).putExtra("mData", exam);
        ResultDetailActivity screen = Robolectric.buildActivity(ResultDetailActivity.class, intent).setup().get();
        waitUntil(() -> screen.getMExamInfo() != null);
        return screen;
    }

    @Test
    public void theResultsListOpensAResultWithMarksRankRingAndStudents() throws Exception {
        server.logIn("student1", "pass1234");
        ResultsActivity screen = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        RecyclerView list = filled(screen.getWindow().getDecorView(), R.id.rv_listing);
        assertEquals(4, list.getAdapter().getItemCount());       // one online exam taken, three offline ones
        assertEquals("Chemistry Quiz - Thermodynamics and Kinetics", text(list.getChildAt(0), R.id.tv_title));
        // Row 3 may lie below the visible rows; scrolling and idling 100 ms lets the RecyclerView
        // lay it out so findViewHolderForAdapterPosition returns a holder.
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View last = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Physics Mid-term Examination", text(last, R.id.tv_title));

        last.findViewById(R.id.card_view).performClick();
        // The click is captured as an intent instead of launching; building the detail from it
        // checks the extras the list row supplies.
        Intent open = shadowOf(screen).getNextStartedActivity();
        ResultDetailActivity detail = Robolectric.buildActivity(ResultDetailActivity.class, open).setup().get();
        waitUntil(() -> detail.getMExamInfo() != null);
        View root = detail.getWindow().getDecorView();
        // The marks text, the percentage text and the ring all read 78, which agrees with a
        // maximum of 100.
        assertEquals("78", text(root, R.id.tvObtainedMarks));
        assertEquals("1", text(root, R.id.tvRank));
        assertEquals("78", text(root, R.id.txtPerc));
        assertEquals(78, ((CircularProgressIndicator) root.findViewById(R.id.cpPerc)).getCurrentProgress());
        RecyclerView students = filled(root, R.id.rvStudents);
        assertEquals("Asha Verma", text(students.getChildAt(0), R.id.tvName));
        assertEquals("Absent", text(students.getChildAt(2), R.id.tvMarks));
    }

    @Test
    public void theServerRanksTwoStudentsAndAnAbsentStudentShowsAbsent() throws Exception {
        server.logIn("student2", "pass5678");
        // Exam 603 is read as student2 and then as student1; with scores 91, 88 and 72, the 72
        // ranks 3 and the 88 ranks 2.
        View second = detail("603").getWindow().getDecorView();       // 72 of 100; 91 and 88 above
        assertEquals("3", text(second, R.id.tvRank));
        assertEquals("72", text(second, R.id.txtPerc));

        // Logging in again changes the user the requests go out as; a new detail screen is built
        // so it fetches afresh.
        server.logIn("student1", "pass1234");
        View first = detail("603").getWindow().getDecorView();
        assertEquals("2", text(first, R.id.tvRank));
        assertEquals("88", text(first, R.id.txtPerc));

        // An absent result shows "Absent" as marks while the numeric fields read 0, so the
        // percentage is "0" rather than blank.
        View absent = detail("602").getWindow().getDecorView();
        assertEquals("Absent", text(absent, R.id.tvObtainedMarks));
        assertEquals("0", text(absent, R.id.txtObtainedMarks1));
        assertEquals("0", text(absent, R.id.txtPerc));
    }

    @Test
    public void theProgressTabShowsTotalsAverageChartAndTheOfflineReport() throws Exception {
        server.logIn("student1", "pass1234");
        ResultsActivity screen = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        RecyclerView report = filled(root, R.id.rvExams);
        // Gives the progress tab's other requests time to finish after the report list fills.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("83.0", text(root, R.id.txtValue));            // mean of 78% and 88%; 602 absent
        RecyclerView totals = filled(root, R.id.rvTotals);
        assertEquals("Exams appeared", text(totals.getChildAt(0), R.id.txtTitle));
        assertEquals("2", text(totals.getChildAt(0), R.id.txtValue));
        // Two exams appeared out of a ring maximum of 3, the third offline exam being 602, which
        // was missed.
        assertEquals(3, ((CircularProgressIndicator) totals.getChildAt(0).findViewById(R.id.circular_progress)).getMaxProgress());
        assertEquals(List.of("Chemistry=100", "=0"), bars(root.findViewById(R.id.mChart2)));   // the online exam taken

        // Four items: the column header at position 0 and the three offline exams.
        assertEquals(4, report.getAdapter().getItemCount());
        View header = report.getChildAt(0);
        assertEquals(List.of("Subject", "Date", "Max. Marks", "Marks", "%", "Rank"), List.of(text(header, R.id.txtSubject),
                text(header, R.id.txtDate), text(header, R.id.txtMM), text(header, R.id.txtOM), text(header, R.id.txtPerc), text(header, R.id.txtRank)));
        assertEquals("Chemistry", text(report.getChildAt(1), R.id.txtSubject));   // 602, absent
        assertEquals("0", text(report.getChildAt(1), R.id.txtPerc));
        assertEquals("88", text(report.getChildAt(2), R.id.txtPerc));
        assertEquals("2", text(report.getChildAt(2), R.id.txtRank));

        ExamReportAdapter adapter = (ExamReportAdapter) report.getAdapter();   // a result row's holder recycled
        // One holder of view type 0 is bound to a result row, then the header, then a result row
        // again, so each bind must overwrite what the previous one set: the percentage must not
        // stay "%" and the date colour must not stay white.
        ExamReportAdapter.MyViewHolder holder = adapter.createViewHolder(report, 0);
        adapter.bindViewHolder(holder, 2);
        adapter.bindViewHolder(holder, 0);                                      // as the header
        assertEquals("%", holder.txtPerc.getText().toString());
        // Edits the adapter's backing list directly; 29 marks of 100 must show as "29" on the next
        // bind.
        adapter.courseModalArrayList.get(2).setMarks_obtained("29");            // 29 of 100
        adapter.bindViewHolder(holder, 2);                                      // and as a result row again
        assertEquals("29", holder.txtPerc.getText().toString());
        assertNotEquals(Color.WHITE, holder.txtDate.getCurrentTextColor());
    }

    @Test
    public void aFailedProgressRefreshDrawsOnceAndALeftScreenIgnoresIt() throws Exception {
        server.logIn("student1", "pass1234");
        // The controller is kept, not just the activity, so refreshWhileOffline can pause, stop
        // and destroy the screen.
        ActivityController<ResultsActivity> screen = Robolectric.buildActivity(ResultsActivity.class).setup();
        filled(screen.get().getWindow().getDecorView(), R.id.rvExams);
        Fragment progress = null;
        // Picks the progress fragment out of the attached fragments; if none matches, progress
        // stays null and the cast in refreshWhileOffline throws.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof OfflineProgressFragment) progress = f;
        }
        refreshWhileOffline(server, screen, progress, R.id.mChart2);
    }
}
