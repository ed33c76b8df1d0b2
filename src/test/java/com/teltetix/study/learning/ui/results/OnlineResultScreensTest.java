/*
 * Robolectric tests of the online-result detail screen and the answer sheet it opens. They are fed
 * by submissions posted straight through the API, so every right, wrong and blank answer is known
 * in advance. submit501 logs a student in and posts four answers for exam 501. highlights opens
 * the detail screen for that exam, waits for its answers and then idles 1.5 seconds of looper
 * time. When two students submit, the one who submits last stays logged in, and the screen shows
 * that student's result.
 */
package com.teltetix.study.learning.ui.results;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.customviews.circleprogress.CircularProgressIndicator;
import com.teltetix.study.learning.retrofit.ApiRequest;
import com.teltetix.study.learning.retrofit.RetrofitRequest;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.results.model.ResultListData;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineResultScreensTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    /** Logs the student in and submits exam 501 (Q1, Q2 and Q4 multiple choice, 2+2+1 marks; Q3 typed "N", 1 mark). */
    private void submit501(String user, String pass, String answers) throws Exception {
        server.logIn(user, pass);
        Context c = RuntimeEnvironment.getApplication();
        // The -1 limit keeps empty fields, so even a blank last answer fills its slot. "a,b,,"
        // splits into four strings, while the default limit would drop the trailing empty strings
        // and leave a[3] out of range.
        String[] a = answers.split(",", -1);
        // Answers go into the JSON exactly as given, for question ids 5001 to 5004 in order; a
        // blank answer is sent as an empty string.
        String json = "[{\"question_id\":\"5001\",\"answer\":\"" + a[0] + "\"},{\"question_id\":\"5002\",\"answer\":\"" + a[1]
                + "\"},{\"question_id\":\"5003\",\"answer\":\"" + a[2] + "\"},{\"question_id\":\"5004\",\"answer\":\"" + a[3] + "\"}]";
        // Status 1 means the server accepted the submission. The time is sent as "1.5" and is
        // expected back unchanged on the result screen.
        assertEquals(Integer.valueOf(1), RetrofitRequest.getRetrofitInstance().create(ApiRequest.class)
                .submit_exam(LocalStorage.getAccessToken(c), LocalStorage.getUserID(c), "501", "1.5", json).execute().body().getStatus());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static OnlineResultDetailActivity highlights() throws Exception {
        ResultListData.InfoBean exam = new ResultListData.InfoBean();
        exam.setId("501");
        exam.setTitle("Physics Weekly Test 1");
        exam.setExam_duration("30");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineResultDetailActivity.class).putExtra("mData", exam);
        OnlineResultDetailActivity screen = Robolectric.buildActivity(OnlineResultDetailActivity.class, intent).setup().get();
        // Waits for the answers to arrive before idling, so the fixed idle only covers on-screen
        // updates.
        waitUntil(() -> screen.getMListAnswers().size() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return screen;
    }

    @Test
    public void highlightsScoreRightWrongAndUnansweredAndRankTheTwoStudents() throws Exception {
        // Submitted first, so student1's submission below leaves student1 logged in, and the
        // screen shows student1's result.
        submit501("student2", "pass5678", "option2,option4,n,option1");   // all right (typed answers ignore case): 6 of 6
        submit501("student1", "pass1234", "option2,option4,,option3");    // 2 right, 1 unanswered, 1 wrong: 4 of 6

        OnlineResultDetailActivity screen = highlights();

        assertEquals("2 Correct", text(screen, R.id.txtCorrectAns));
        assertEquals("1 Incorrect", text(screen, R.id.txtWrongAns));
        assertEquals("1 Unanswered", text(screen, R.id.txtUnAttempted));
        // Marks: Q1 and Q2 are right for 2 + 2, Q3 is blank and Q4 is wrong, giving 4 of 6. The
        // other student's 6 of 6 puts student1 second.
        assertEquals("4", text(screen, R.id.txtObtainedMarks));
        assertEquals("2", text(screen, R.id.txtMRank));
        assertEquals("4", text(screen, R.id.txtTotalQuestions));  // questions, not the 6 marks
        assertEquals("66", text(screen, R.id.txtPerc));          // 4 * 100 / 6, truncated
        assertEquals("50", text(screen, R.id.txtResultPerc));    // 2 right of 4 questions
        assertEquals("1.5", text(screen, R.id.txtTime));
        CircularProgressIndicator marks = screen.findViewById(R.id.cpScores);
        // The marks ring takes the exam's total marks as its maximum and the obtained marks as its
        // value. The percentage ring uses the truncated 66.
        assertEquals(6, marks.getMaxProgress());
        assertEquals(4, marks.getCurrentProgress());
        assertEquals(66, ((CircularProgressIndicator) screen.findViewById(R.id.cpPerc)).getCurrentProgress());

        RecyclerView students = screen.findViewById(R.id.rvStudents);
        // Students are listed highest marks first, so the 6/6 student holds position 0 with rank
        // 1.
        assertEquals(2, students.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = students.findViewHolderForAdapterPosition(0);
        assertEquals("Rohan Mehta", ((TextView) first.itemView.findViewById(R.id.tvName)).getText().toString());
        assertEquals("6/6", ((TextView) first.itemView.findViewById(R.id.tvMarks)).getText().toString());
        assertEquals("1", ((TextView) first.itemView.findViewById(R.id.tvRank)).getText().toString());
        RecyclerView.ViewHolder second = students.findViewHolderForAdapterPosition(1);
        assertEquals("Asha Verma", ((TextView) second.itemView.findViewById(R.id.tvName)).getText().toString());
        assertEquals("2", ((TextView) second.itemView.findViewById(R.id.tvRank)).getText().toString());
    }

    @Test
    public void theAnswerSheetColoursEachTabByTheStudentsAnswer() throws Exception {
        submit501("student1", "pass1234", "option2,option4,,option3");
        OnlineResultDetailActivity result = highlights();
        // The button starts the answer sheet. The test builds that activity from the recorded
        // intent and gives it half a second to lay out its tabs.
        result.findViewById(R.id.btnViewAnswerSheet).performClick();
        Intent sheetIntent = shadowOf(result).getNextStartedActivity();
        AnswerSheetActivity sheet = Robolectric.buildActivity(AnswerSheetActivity.class, sheetIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        TabLayout tabs = sheet.findViewById(R.id.mTabLayout);
        Context c = RuntimeEnvironment.getApplication();
        // Expected colour per question tab: the right Q1 and Q2 green, the blank Q3 purple_500,
        // the wrong Q4 red.
        int[] expected = {R.color.green, R.color.green, R.color.purple_500, R.color.red};
        for (int i = 0; i < expected.length; i++) {
            // Each tab uses a TextView custom view whose text is the question number, counted from
            // 1.
            TextView tab = (TextView) tabs.getTabAt(i).getCustomView();
            assertEquals(String.valueOf(i + 1), tab.getText().toString());
            assertEquals(c.getColor(expected[i]), tab.getCurrentTextColor());
        }
        // Selecting the fourth tab brings its page in. The status texts are then read straight
        // from the fragments at indexes 3 and 2.
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Your answer is incorrect.", sheet.getMListFragments().get(3).txtStatus.getText().toString());
        assertEquals("Your didn't answer this question.", sheet.getMListFragments().get(2).txtStatus.getText().toString());
    }
}
