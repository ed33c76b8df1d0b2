/*
 * Robolectric tests that drive the exam-taking screen against the test server from
 * InstituteServerRule. Each test logs in, opens an exam through openExam or startExam, and then
 * works its question pages, tab strip, question grid, pause sheet and countdown clock. openExam
 * only waits for the question fragments to exist, while startExam also waits until the loader
 * layout is hidden, so the test about destroying the screen during the loader uses openExam.
 * Outcomes are checked both on screen and on the server, through storedAnswers, and the countdown
 * is stepped by idling the main looper for set durations.
 */
package com.teltetix.study.learning.ui.exams;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.retrofit.ApiRequest;
import com.teltetix.study.learning.retrofit.RetrofitRequest;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.exams.fragments.ExamQuestionFragment;
import com.teltetix.study.learning.ui.exams.model.GetExamsListData;
import com.teltetix.study.learning.ui.results.OnlineResultDetailActivity;
import com.teltetix.study.learning.ui.results.model.OnlineResultDetailData;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartExamActivityTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    /** Opens the exam as the instructions' "start exam" does and waits for its questions. */
    static ActivityController<StartExamActivity> openExam(String id, String duration) throws Exception {
        // The bean carries the same id and duration as the separate extras. The duration is in
        // minutes: "30" is expected to show as 00:30:00 and "15" as 00:15:00.
        GetExamsListData.InfoBean exam = new GetExamsListData.InfoBean();
        exam.setId(id);
        exam.setTitle("Exam " + id);
        exam.setExam_duration(duration);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartExamActivity.class)
                .putExtra("data", exam).putExtra("exam_id", id).putExtra("exam_duration", duration);
        // setup() takes the activity through create, start and resume, but the questions arrive
        // later. The controller is therefore returned only once at least one question fragment
        // exists.
        ActivityController<StartExamActivity> screen = Robolectric.buildActivity(StartExamActivity.class, intent).setup();
        waitUntil(() -> screen.get().getMListFragments().size() > 0);
        return screen;
    }

    /** Opens the exam and waits out the loader. */
    static StartExamActivity startExam(String id, String duration) throws Exception {
        StartExamActivity exam = openExam(id, duration).get();
        // Advances the main looper clock by 5900 ms before polling so delayed work on it can run.
        // The wait below then confirms the loader layout is GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        waitUntil(() -> exam.findViewById(R.id.loaderLayout).getVisibility() == View.GONE);
        return exam;
    }

    static void idle() {
        // Gives a page change or dialog half a second of looper time to settle after a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The answers the server stored for student1, in question order. */
    static List<String> storedAnswers(String examId) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // A synchronous call with the stored token and user id; a null body would throw below and
        // fail the calling test.
        OnlineResultDetailData result = RetrofitRequest.getRetrofitInstance().create(ApiRequest.class)
                .getOnlineExamResultRestApi(LocalStorage.getAccessToken(c), LocalStorage.getUserID(c), examId).execute().body();
        List<String> answers = new ArrayList<>();
        // Answers keep the server's order, which the assertions treat as question order, and an
        // unanswered question is expected back as an empty string.
        for (OnlineResultDetailData.InfoBean a : result.getAnswers()) answers.add(a.getMyAnswer());
        return answers;
    }

    @Test
    public void everyAnswerReachesTheServerWhicheverWayTheStudentMoved() throws Exception {
        server.logIn("student1", "pass1234");
        StartExamActivity exam = startExam("501", "30");
        List<ExamQuestionFragment> pages = exam.getMListFragments();
        assertEquals(4, ((TabLayout) exam.findViewById(R.id.mTabLayout)).getTabCount());
        assertEquals(View.GONE, exam.findViewById(R.id.loaderLayout).getVisibility());
        // The clock may tick during the loader wait, so either the full 30 minutes or up to ten
        // seconds less is accepted.
        assertTrue(((TextView) exam.findViewById(R.id.tvTimeRemaining)).getText().toString().matches("00:(29:5\\d|30:00)"));

        pages.get(0).iv_image.performClick();                     // the question's image, full screen
        // getNextStartedActivity removes the intent it returns. The full-screen activity is built
        // here from that intent, since Robolectric records the start instead of launching it.
        Intent image = shadowOf(exam).getNextStartedActivity();
        assertEquals(server.server().baseUrl() + "files/question.png", image.getStringExtra("img_path"));
        FullScreenImageActivity full = Robolectric.buildActivity(FullScreenImageActivity.class, image).setup().get();
        full.findViewById(R.id.iv_close).performClick();
        assertTrue(full.isFinishing());

        pages.get(0).optionB.performClick();                      // Q1: option2, then Next
        exam.findViewById(R.id.tv_next).performClick();
        idle();
        pages.get(1).optionA.performClick();                      // Q2: option1, then Previous
        exam.findViewById(R.id.tv_previous).performClick();
        idle();
        ((TabLayout) exam.findViewById(R.id.mTabLayout)).getTabAt(2).select();   // a tab to Q3, typed answer
        idle();
        pages.get(2).edEnterAnswer.setText("N");
        exam.findViewById(R.id.imgViewQuestions).performClick(); // the grid to Q4
        idle();
        // The grid opens as a dialog with one plate per question, four here.
        RecyclerView plates = ShadowDialog.getLatestDialog().findViewById(R.id.rvQuestions);
        assertEquals(4, plates.getAdapter().getItemCount());
        // Tapping the fourth plate jumps to page index 3, the last page, which is the only page
        // where the finish button is expected.
        plates.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        assertEquals(3, exam.getCurr_page());
        assertEquals(View.VISIBLE, exam.findViewById(R.id.tv_finish_exam).getVisibility());

        // Finishing from the last page with Q4 blank submits with no further confirmation click.
        exam.findViewById(R.id.tv_finish_exam).performClick();   // Q4 left unanswered
        waitUntil(() -> shadowOf(exam).getNextStartedActivity() != null || exam.isFinishing());

        assertTrue(exam.isFinishing());
        // The score is worked from the marks in the results fixtures. Q1 option2 is right for 2,
        // Q2 option1 is wrong, the typed N is right for 1 and Q4 is blank, so 2 + 0 + 1 + 0 = 3 of
        // 6.
        assertEquals("Exam submitted. You scored 3 out of 6.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("option2", "option1", "N", ""), storedAnswers("501"));
        // The clock is captured after submission so that a further minute of looper time can show
        // it no longer changes.
        String left = ((TextView) exam.findViewById(R.id.tvTimeRemaining)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(left, ((TextView) exam.findViewById(R.id.tvTimeRemaining)).getText().toString());   // stopped
    }

    @Test
    public void theCountdownShowsTheTimeLeftAndItsEndSubmitsOnce() throws Exception {
        server.logIn("student1", "pass1234");
        StartExamActivity exam = startExam("503", "15");
        TextView clock = exam.findViewById(R.id.tvTimeRemaining);
        assertEquals("00:15:00", clock.getText().toString());
        exam.getMListFragments().get(0).optionB.performClick();  // answered, and the page is never left
        // Starting from 00:15:00 (900 s), 61 seconds leave 839 s, which is shown as 00:13:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("00:13:59", clock.getText().toString());
        exam.findViewById(R.id.ll_pause_exam).performClick();      // five minutes on the pause sheet
        // While the pause sheet is open, five minutes of looper time must not move the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("00:13:59", clock.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_resume_exam).performClick();
        // After resume the count carries on from 13:59, so 60 more seconds give 12:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("00:12:59", clock.getText().toString());

        // Thirteen minutes exceed the 12:59 left, so the countdown reaches zero and submits by
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(13));
        waitUntil(exam::isFinishing);
        // An extra minute after finishing gives a repeated end a chance to fire. Exactly one toast
        // shows the submission happened once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(OnlineResultDetailActivity.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
        // Q1's answer is stored even though its page was never left, and the unanswered Q2 is
        // stored as an empty string.
        assertEquals(List.of("option2", ""), storedAnswers("503"));
    }

    @Test
    public void aScreenDestroyedBeforeOrAfterTheLoaderLeavesNoCountdown() throws Exception {
        server.logIn("student1", "pass1234");
        ActivityController<StartExamActivity> loading = openExam("503", "15");
        // Destroyed while the loader is still pending; seven seconds of looper time later, no
        // hourglass has been created.
        loading.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(loading.get().getHourglass());

        ActivityController<StartExamActivity> running = openExam("503", "15");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));   // the countdown runs
        TextView clock = running.get().findViewById(R.id.tvTimeRemaining);
        // Destroyed after the countdown has started; a clock text that stays frozen over the next
        // minute shows its ticks stopped with the screen.
        running.pause().stop().destroy();
        String left = clock.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(left, clock.getText().toString());
    }

    @Test
    public void aSubmissionTheServerRefusesKeepsTheStudentOnTheExam() throws Exception {
        server.logIn("student1", "pass1234");
        StartExamActivity exam = startExam("503", "15");
        Context c = RuntimeEnvironment.getApplication();
        // Submits exam 503 straight through the API first, so the screen's own submission reaches
        // a server that already holds one.
        RetrofitRequest.getRetrofitInstance().create(ApiRequest.class).submit_exam(LocalStorage.getAccessToken(c),
                LocalStorage.getUserID(c), "503", "2.0", "[]").execute();   // already sent from elsewhere

        exam.findViewById(R.id.tv_submit_exam).performClick();
        // Unlike the finish button on the last page, this submit button goes through a
        // confirmation sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_submit_exam).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("You have already submitted this exam", ShadowToast.getTextOfLatestToast());
        // The refusal is only shown: the activity does not finish and does not start the result
        // screen.
        assertFalse(exam.isFinishing());
        assertNull(shadowOf(exam).getNextStartedActivity());
    }
}
