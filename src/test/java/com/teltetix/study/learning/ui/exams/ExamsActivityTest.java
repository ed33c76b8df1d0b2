/*
 * Covers the exam screens under Robolectric: the exam list and its refresh, and the instructions
 * dialog that leads into an exam. It also covers the answer review of a past attempt, and a score
 * screen built only from Intent extras. One test submits an exam through the Retrofit API with the
 * stored token and user id, then refreshes the list to see that row switch from Start to Analyze.
 * Each hand-off is checked through the next started Intent. The answer sheet is opened by building
 * its activity from that Intent.
 */
package com.teltetix.study.learning.ui.exams;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.retrofit.ApiRequest;
import com.teltetix.study.learning.retrofit.RetrofitRequest;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.exams.fragments.ExamsFragment;
import com.teltetix.study.learning.ui.exams.model.GetExamsListData;
import com.teltetix.study.learning.ui.exams.model.GetQuestionsListData;
import com.teltetix.study.learning.ui.results.OnlineResultDetailActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExamsActivityTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if no view with that id exists under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the adapter is set and at least one row is laid out, since the rows arrive after
     * setup returns; callers can then read getChildAt(0) at once.
     */
    private static RecyclerView listOf(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_listing);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void theListOffersStartOrAnalyzeRefreshesAndTheInstructionsStartTheExam() throws Exception {
        server.logIn("student1", "pass1234");
        ExamsActivity screen = Robolectric.buildActivity(ExamsActivity.class).setup().get();
        RecyclerView list = listOf(screen);
        // getItemCount counts all three exams, while getChildCount would count only the rows laid
        // out on screen.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Physics Weekly Test 1", text(first, R.id.tv_title));
        assertEquals("Physics", text(first, R.id.tvSubject));
        assertEquals("2024-06-24", text(first, R.id.tv_exm_date));
        assertEquals("Start", text(first, R.id.tv_start));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_start).getVisibility());   // closed

        Context c = RuntimeEnvironment.getApplication();
        // Exam 501 is submitted straight through the API with the token and user id LocalStorage
        // saved at login, so the server's data changes without using the exam screens; execute
        // runs the call synchronously.
        RetrofitRequest.getRetrofitInstance().create(ApiRequest.class).submit_exam(LocalStorage.getAccessToken(c),
                LocalStorage.getUserID(c), "501", "3.0", "[]").execute();
        // The first fragment in the support fragment manager is taken as the exams list, so its
        // refresh reloads the rows shown here.
        ExamsFragment exams = (ExamsFragment) screen.getSupportFragmentManager().getFragments().get(0);
        exams.onRefresh();                                    // pull to refresh
        waitUntil(() -> "Analyze".equals(text(list.getChildAt(0), R.id.tv_start)));
        // On an attempted exam the same tv_start button opens the result detail screen instead of
        // starting an exam.
        list.getChildAt(0).findViewById(R.id.tv_start).performClick();
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(OnlineResultDetailActivity.class.getName(), result.getComponent().getClassName());

        // listOf is called again so the refreshed rows are in place before scrolling.
        RecyclerView rows = listOf(screen);
        rows.scrollToPosition(2);                              // the rows show their descriptions
        // Advancing the main looper lets the scroll lay out position 2; otherwise
        // findViewHolderForAdapterPosition returns null for a row that has no view yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_start).performClick();
        Dialog instructions = ShadowDialog.getLatestDialog();
        // The dialog's views are found through its window's decor view; for exam 503 it shows 15
        // minutes and 2 questions, and its start button passes the id and the duration as strings.
        assertEquals("Mathematics Practice Test - Calculus", text(instructions.getWindow().getDecorView(), R.id.tvTestTitle));
        assertEquals("15", text(instructions.getWindow().getDecorView(), R.id.txtTotalTime));
        assertEquals("2", text(instructions.getWindow().getDecorView(), R.id.txtTotalQuestions));
        instructions.findViewById(R.id.btnStartExam).performClick();
        Intent start = shadowOf(screen).getNextStartedActivity();
        assertEquals(StartExamActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("503", start.getStringExtra("exam_id"));
        assertEquals("15", start.getStringExtra("exam_duration"));
    }

    @Test
    public void withoutASessionTheListShowsItsEmptyState() throws Exception {
        // Without logging in no exams come back, so the screen shows ll_noresult and hides the
        // list.
        ExamsActivity screen = Robolectric.buildActivity(ExamsActivity.class).setup().get();
        View empty = screen.findViewById(R.id.ll_noresult);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rv_listing).getVisibility());
    }

    @Test
    public void theScreensNothingStartsWorkFromTheirExtras() throws Exception {
        server.logIn("student3", "pass9012");   // exam 502 in the data: Q1 wrong, Q2 right, Q3 unanswered
        // ViewAnswerDetails gets only exam_id and fills its title after loading, hence the wait
        // for the Exam Name prefix.
        Intent details = new Intent(RuntimeEnvironment.getApplication(), ViewAnswerDetails.class).putExtra("exam_id", "502");
        ViewAnswerDetails detail = Robolectric.buildActivity(ViewAnswerDetails.class, details).setup().get();
        waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.tv_title).startsWith("Exam Name: "));
        assertEquals("Exam Duration: 20 minutes", text(detail.getWindow().getDecorView(), R.id.tv_exm_duration));
        detail.findViewById(R.id.btnViewAnswerSheet).performClick();
        // The answer sheet button's Intent is built into ExamDetailActivity, which lists one row
        // per question: three for exam 502, the unanswered one included.
        ExamDetailActivity rows = Robolectric.buildActivity(ExamDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = listOf(rows);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("option4", text(list.getChildAt(0), R.id.tvYourAnswer));
        assertEquals("option2", text(list.getChildAt(0), R.id.tv_right_answer));
        // getCreatedFromResId tells which drawable each row set: the wrong-answer icon on row one
        // and the right-answer icon on row two.
        assertEquals(R.drawable.ic_wrong_ans, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.iv_wrong_right)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_right_ans, shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.iv_wrong_right)).getDrawable()).getCreatedFromResId());

        // The score screen is fed an exam bean with 2 questions, 4 total marks and 15 minutes,
        // plus the time taken and the questions as pages of one question each.
        GetExamsListData.InfoBean exam = new GetExamsListData.InfoBean();
        exam.setTotal_questions(2);
        exam.setTotal_marks("4");
        exam.setExam_duration("15");
        ArrayList<ArrayList<GetQuestionsListData.InfoBean>> questions = new ArrayList<>();
        // Each pair is my answer, then the right answer. The first pair matches and counts as
        // correct; the second has an empty answer and counts as unanswered. Each question is worth
        // 2 marks.
        for (String[] q : new String[][]{{"option2", "option2"}, {"", "7"}}) {
            GetQuestionsListData.InfoBean bean = new GetQuestionsListData.InfoBean();
            bean.setMyAnswer(q[0]);
            bean.setAnswer(q[1]);
            bean.setMarks("2");
            ArrayList<GetQuestionsListData.InfoBean> page = new ArrayList<>();
            page.add(bean);
            questions.add(page);
        }
        Intent local = new Intent(RuntimeEnvironment.getApplication(), ExamResultActivity.class)
                .putExtra("mData", exam).putExtra("time", "1.5").putExtra("questions", questions);
        ExamResultActivity scored = Robolectric.buildActivity(ExamResultActivity.class, local).setup().get();
        View root = scored.getWindow().getDecorView();
        assertEquals("1 Correct", text(root, R.id.txtCorrectAns));
        assertEquals("1 Unanswered", text(root, R.id.txtUnAttempted));
        assertEquals("2", text(root, R.id.txtRightAnsers));
        assertEquals("2", text(root, R.id.txtTotalQuestions));   // questions, not marks
        // With 1 correct of 1 attempted question the result is 100; counted over both questions it
        // would be 50.
        assertEquals("100", text(root, R.id.txtResultPerc));   // per attempted question
    }
}
