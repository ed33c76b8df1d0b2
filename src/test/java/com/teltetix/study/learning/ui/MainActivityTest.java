/*
 * Exercises the dashboard for a student logged in against the institute server stub: the drawer's
 * header and items, the back and logout confirmations, and the unregistering of its menu receiver.
 * Before each test the login screen stores a session and a fresh MainActivity is set up; the
 * helpers click a view and then read what it started or answer the latest dialog.
 */
package com.teltetix.study.learning.ui;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norletec.service.activity.TicketsList;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.classes.ListingActivity;
import com.teltetix.study.learning.ui.downloads.DownloadsActivity;
import com.teltetix.study.learning.ui.faq.FaQScreen;
import com.teltetix.study.learning.ui.gallery.GalleryActivity;
import com.teltetix.study.learning.ui.timetable.WebViewActivity;
import com.teltetix.studyplanner.ui.staff.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        server.logIn("student1", "pass1234");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks a drawer item and takes the intent it started off Robolectric's list, so consecutive
     * calls each see their own start; the result is null if the click started nothing.
     */
    private Intent open(int drawerItem) {
        main.findViewById(drawerItem).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Answers the latest alert; its buttons act through the main looper. */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Without this idle, isFinishing and the stored session would be read before the button's
        // work has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDrawerShowsTheStudentAndOpensEveryScreen() {
        // The name and class come from the stub's data for student1.
        assertEquals("Asha Verma", ((TextView) main.findViewById(R.id.tv_fullname)).getText().toString());
        assertEquals("Class XII - Science", ((TextView) main.findViewById(R.id.tvClass)).getText().toString());

        assertEquals(DownloadsActivity.class.getName(), open(R.id.ll_downloads).getComponent().getClassName());
        assertEquals(GalleryActivity.class.getName(), open(R.id.ll_gallery).getComponent().getClassName());
        assertEquals(FaQScreen.class.getName(), open(R.id.ll_faq).getComponent().getClassName());
        assertEquals(TicketsList.class.getName(), open(R.id.ll_support).getComponent().getClassName());
        Intent timetable = open(R.id.ll_timetable);
        assertEquals(WebViewActivity.class.getName(), timetable.getComponent().getClassName());
        // The timetable opens WebViewActivity with action_type "1"; the about-us item is checked
        // only for its action_type, "5".
        assertEquals("1", timetable.getStringExtra("action_type"));
        assertEquals("5", open(R.id.ll_about_us).getStringExtra("action_type"));
        Intent reviews = open(R.id.ll_add_reviews);
        assertEquals(ListingActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals("0", reviews.getStringExtra("view_type"));
        // Opening reviews also stores the review staff listing flag as "true".
        assertEquals("true", LocalStorage.getShowReviewStaffListing(main));
    }

    @Test
    public void backAsksBeforeLeavingAndOnlyYesLeaves() {
        // A back key press opens a confirmation; No keeps the dashboard, and a second press
        // answered with Yes finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionAndTheNextStartGoesToLogin() throws Exception {
        main.findViewById(R.id.ll_logout).performClick();
        // Yes on the logout confirmation starts the login screen and finishes the dashboard.
        answer(AlertDialog.BUTTON_POSITIVE);

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("false", LocalStorage.getIsLogin(main));
        assertEquals("", LocalStorage.getUserID(main));

        // A fresh splash then routes to login, so the cleared session is what the next start sees;
        // waitUntil lets the splash's delay pass on the main looper.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDashboardThatIsGoneNoLongerListensForTheMenu() {
        Intent menu = new Intent("start.fragment.action.opensidemenu");
        // A second dashboard goes through its whole lifecycle; afterwards only one receiver, the
        // one of the dashboard opened in @Before, may still match the menu action.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        assertEquals("only the open dashboard's receiver", 1,
                shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(menu).size());
    }
}
