/*
 * Follows the home screen's syllabus card into SyllabusActivity and checks each subject row, the
 * pie chart with its overall centre text, and the extras a subject row's tap puts in its intent.
 * The activity is built from the intent the card click started, so the test also checks what the
 * home screen passes along.
 */
package com.teltetix.study.learning.ui.syllabus;

import static com.teltetix.study.learning.ui.classes.ListingActivityTest.home;
import static com.teltetix.study.learning.ui.classes.ListingActivityTest.pie;
import static com.teltetix.study.learning.ui.classes.ListingActivityTest.rows;
import static com.teltetix.study.learning.ui.classes.ListingActivityTest.tapIntent;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.MainActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SyllabusActivityTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    @Test
    public void theSyllabusCardShowsEachSubjectsProgressAndARowOpensItsCourseTree() throws Exception {
        server.logIn("student1", "pass1234");
        MainActivity main = home();
        main.findViewById(R.id.card_syllabus).performClick();
        SyllabusActivity syllabus = Robolectric.buildActivity(SyllabusActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();

        // Each row is name, rounded percentage and completed/total topics: 5/11 is 45.45%, shown
        // as 45%; 1/5 is 20% and 2/5 is 40%.
        assertEquals(List.of("Physics|45%|Completed : 5/11", "Chemistry|20%|Completed : 1/5", "Mathematics|40%|Completed : 2/5"),
                rows(syllabus.findViewById(R.id.rv_subjects)));
        // 8 of the 21 topics done is 38%.
        assertEquals(List.of("45 Physics", "20 Chemistry", "40 Mathematics", "38%\n8/21"), pie(syllabus));

        // Tapping row 1 yields Chemistry's intent; every extra, the counts and percentage
        // included, is carried as a string.
        Intent chemistry = tapIntent(syllabus, R.id.rv_subjects, 1);
        assertEquals("1 12 Chemistry 1/5 20", chemistry.getStringExtra("view_type") + " " + chemistry.getStringExtra("subject_id")
                + " " + chemistry.getStringExtra("sub_name") + " " + chemistry.getStringExtra("completed") + "/"
                + chemistry.getStringExtra("total_topic") + " " + chemistry.getStringExtra("percentage"));
        // After the syllabus opens, the stored show-review-staff-listing flag reads the string
        // "false".
        assertEquals("false", LocalStorage.getShowReviewStaffListing(syllabus));
    }
}
