/*
 * Exercises staff reviews: reaching a staff member from the home screen's reviews card through the
 * subject and paper listings, submitting an overall rating with per-face ratings in
 * ReviewActivity, and quick reviews from StaffListingActivity's dialog. The h2000dp qualifier
 * gives a 2000dp-tall screen, on which the tests reach rows by getChildAt index without scrolling.
 * A submission counts as done once the latest toast changes. What was stored is then checked by
 * calling the server's staff API with OkHttp, using the token and user id the login left in
 * LocalStorage, apart from the app's own screens.
 */
package com.teltetix.study.learning.ui.reviews;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static com.teltetix.study.learning.ui.classes.ListingActivityTest.home;
import static com.teltetix.study.learning.ui.classes.ListingActivityTest.open;
import static com.teltetix.study.learning.ui.classes.ListingActivityTest.rows;
import static com.teltetix.study.learning.ui.classes.ListingActivityTest.tapIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.MainActivity;
import com.teltetix.study.learning.ui.classes.ListingActivity;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReviewActivityTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    private static ReviewActivity review(Intent intent) {
        // Checks the intent targets ReviewActivity before building it, so a tap that opens some
        // other screen fails here.
        assertEquals(ReviewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
    }

    private static void submit(ReviewActivity screen, float overall) throws Exception {
        ((RatingBar) screen.findViewById(R.id.ratingBar)).setRating(overall);
        // String.valueOf turns "no toast yet" into "null", so the comparison still works before
        // the first toast; a submit whose toast text equals the previous toast would never be seen
        // as done.
        String before = String.valueOf(ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tvSubmit).performClick();
        waitUntil(() -> !before.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** This student's review of the staff member for the paper, as the server's staff reply reports it. */
    private String storedReview(Activity app, String staffId, String paperId) throws Exception {
        // POSTs user_id and paper_id as form fields to getStaffRestApi under the rule's base URL,
        // with the stored access token as the Authorization header.
        Request call = new Request.Builder().url(server.server().baseUrl() + "demoinstitute/StudentAppApi/getStaffRestApi")
                .header("Authorization", LocalStorage.getAccessToken(app))
                .post(new FormBody.Builder().add("user_id", LocalStorage.getUserID(app)).add("paper_id", paperId).build()).build();
        // try-with-resources closes the response once the body has been read.
        try (Response reply = new OkHttpClient().newCall(call).execute()) {
            // Walks the "info" array for the entry whose user_id matches and returns "my_rating
            // my_ratings" joined by one space, so an empty my_ratings leaves a trailing space;
            // returns null when no entry matches.
            for (JsonElement staff : JsonParser.parseString(reply.body().string()).getAsJsonObject().getAsJsonArray("info")) {
                if (staff.getAsJsonObject().get("user_id").getAsString().equals(staffId)) {
                    return staff.getAsJsonObject().get("my_rating").getAsString() + " " + staff.getAsJsonObject().get("my_ratings").getAsString();
                }
            }
        }
        return null;
    }

    private static RecyclerView staffOf(View paperRow) {
        // Each paper row holds its own nested staff list.
        return paperRow.findViewById(R.id.rvStaffs);
    }

    @Test
    public void aStaffMemberIsReviewedFromTheHomeReviewsCard() throws Exception {
        server.logIn("student1", "pass1234");
        MainActivity main = home();
        main.findViewById(R.id.card_all_reviews).performClick();
        ListingActivity subjects = open(shadowOf(main).getNextStartedActivity(), 3);
        assertEquals("Subjects", ((TextView) subjects.findViewById(R.id.tv_heading)).getText().toString());
        ListingActivity papers = open(tapIntent(subjects, R.id.rv_listing, 0), 2);
        RecyclerView list = papers.findViewById(R.id.rv_listing);
        View paperII = list.getChildAt(1);
        // The nested staff list starts hidden until the paper row is tapped.
        assertEquals(View.GONE, staffOf(paperII).getVisibility());
        paperII.findViewById(R.id.card_view).performClick();
        // The row is looked up again on each check rather than reusing paperII; the wait ends only
        // when the list is shown with both staff rows.
        waitUntil(() -> staffOf(list.getChildAt(1)).isShown() && staffOf(list.getChildAt(1)).getChildCount() == 2);
        assertEquals(List.of("Dr. Kavita Rao|Add review", "Mr. Anil Sharma|Add review"), rows(staffOf(list.getChildAt(1))));
        // A second tap must collapse the list and a third expand it again, still with exactly two
        // staff rows.
        list.getChildAt(1).findViewById(R.id.card_view).performClick();
        waitUntil(() -> !staffOf(list.getChildAt(1)).isShown());
        list.getChildAt(1).findViewById(R.id.card_view).performClick();
        waitUntil(() -> staffOf(list.getChildAt(1)).isShown() && staffOf(list.getChildAt(1)).getChildCount() == 2);

        // Taps "Add review" on the second staff row, Mr. Anil Sharma.
        staffOf(list.getChildAt(1)).getChildAt(1).findViewById(R.id.tv_add_review).performClick();
        ReviewActivity screen = review(shadowOf(papers).getNextStartedActivity());
        assertEquals("Mr. Anil Sharma", ((TextView) screen.findViewById(R.id.tv_heading)).getText().toString());
        assertEquals("Physics Paper II - Electricity", ((TextView) screen.findViewById(R.id.tvpaper)).getText().toString());
        // A rating of 4 is accepted: the thank-you toast names the staff member and the screen
        // finishes.
        submit(screen, 4f);
        assertEquals("Thank you! Your review of Mr. Anil Sharma has been submitted.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theServerStoresTheOverallRatingAndEachFaceAndRefusesNoRating() throws Exception {
        server.logIn("student1", "pass1234");
        // Builds the staff bean by hand with ids 201, 11 and 21 and passes it as the "data" extra,
        // skipping the listings.
        StaffListData.InfoBean kavita = new StaffListData.InfoBean();
        kavita.setUser_id("201");
        kavita.setName("Dr. Kavita Rao");
        kavita.setSubject_id("11");
        kavita.setPaper_id("21");
        ReviewActivity screen = review(new Intent().setClassName("com.teltetix.study.learning", ReviewActivity.class.getName())
                .putExtra("data", kavita));

        // A rating of 0 is refused with a toast naming the 0.5 to 5 range, and the screen stays
        // open.
        submit(screen, 0f);
        assertEquals("Please give a rating between 0.5 and 5", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((ViewGroup) screen.findViewById(R.id.smiley_rating1)).getChildAt(1).performClick();
        ((ViewGroup) screen.findViewById(R.id.smiley_rating2)).getChildAt(2).performClick();
        // After two face taps, 3.5 is accepted; the stored string is the overall rating followed
        // by the four per-face ratings as JSON in the server's order.
        submit(screen, 3.5f);
        assertTrue(screen.isFinishing());
        assertEquals("3.5 [{\"type\":\"Discipline\",\"rating\":\"5\"},{\"type\":\"Regularity\",\"rating\":\"2\"},"
                + "{\"type\":\"Teaching\",\"rating\":\"3\"},{\"type\":\"Supportive\",\"rating\":\"5\"}]", storedReview(screen, "201", "21"));
    }

    @Test
    public void staffListingStartedWithAPapersIdsListsItsStaffForReview() throws Exception {
        server.logIn("student1", "pass1234");
        // Started with subject_id 11 and paper_id 22 as extras, as a paper listing would pass
        // them.
        StaffListingActivity screen = Robolectric.buildActivity(StaffListingActivity.class,
                new Intent().setClassName("com.teltetix.study.learning", StaffListingActivity.class.getName())
                        .putExtra("subject_id", "11").putExtra("paper_id", "22")).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_listing);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Staff", ((TextView) screen.findViewById(R.id.tv_heading)).getText().toString());
        assertEquals(List.of("Dr. Kavita Rao|Add review", "Mr. Anil Sharma|Add review"), rows(list));

        list.getChildAt(0).findViewById(R.id.tv_add_review).performClick();
        // "Add review" passes a staff bean carrying the paper id 22 taken from the starting
        // intent.
        StaffListData.InfoBean picked = (StaffListData.InfoBean) shadowOf(screen).getNextStartedActivity().getSerializableExtra("data");
        assertEquals("201 22", picked.getUser_id() + " " + picked.getPaper_id());

        // Tapping the row body, not "Add review", opens the quick-review dialog.
        list.getChildAt(1).performClick();
        Dialog quick = ShadowDialog.getLatestDialog();
        // Publishing checks the review text first and the rating second, each failing with its own
        // toast while the dialog stays open.
        quick.findViewById(R.id.tv_published).performClick();
        assertEquals("Please enter review", ShadowToast.getTextOfLatestToast());
        ((EditText) quick.findViewById(R.id.ed_review)).setText("Clear explanations");
        quick.findViewById(R.id.tv_published).performClick();
        assertEquals("Rating is required", ShadowToast.getTextOfLatestToast());
        ((RatingBar) quick.findViewById(R.id.rad_rating)).setRating(4f);
        quick.findViewById(R.id.tv_published).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast().toString().startsWith("Thank you"));
        // The quick review stores the rating as "4.0" with empty per-face ratings, hence the
        // trailing space.
        assertEquals("4.0 ", storedReview(screen, "202", "22"));

        // The dialog opened for another staff member must start with no rating, so the earlier 4
        // cannot satisfy the check.
        list.getChildAt(0).performClick();
        Dialog next = ShadowDialog.getLatestDialog();
        ((EditText) next.findViewById(R.id.ed_review)).setText("Patient with doubts");
        next.findViewById(R.id.tv_published).performClick();
        assertEquals("the last staff's rating is not carried over", "Rating is required", ShadowToast.getTextOfLatestToast());
    }
}
