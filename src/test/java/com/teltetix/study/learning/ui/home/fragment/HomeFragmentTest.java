/*
 * Robolectric tests of the home dashboard in MainActivity against the test server: the student's
 * name, the announcement and banner pagers, the subject list, the time-of-day greeting, the
 * birthday wish, the navigation cards and the social links. openHome logs in and returns once the
 * subject list is filled, and most tests start there. Two tests change JVM-wide state. The
 * greeting test changes the default time zone and puts it back in a finally block. The last test
 * points the base URL system property at a socket that never answers.
 */
package com.teltetix.study.learning.ui.home.fragment;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.demono.AutoScrollViewPager;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.retrofit.RetrofitRequest;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.MainActivity;
import com.teltetix.study.learning.ui.classes.ListingActivity;
import com.teltetix.study.learning.ui.exams.ExamsActivity;
import com.teltetix.study.learning.ui.notification.NotificationList;
import com.teltetix.study.learning.ui.results.ResultsActivity;
import com.teltetix.study.learning.ui.syllabus.SyllabusActivity;
import com.teltetix.study.learning.ui.videos.VideoPapersActivity;
import com.teltetix.studyplanner.ui.staff.profile.ProfileActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.TimeZone;

import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    /**
     * Logs in before the activity is built, so the session exists when the dashboard loads.
     * Returns once the subject list has an adapter and a laid-out row.
     */
    private MainActivity openHome() throws Exception {
        server.logIn("student1", "pass1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView subjects = main.findViewById(R.id.rv_subjects);
        waitUntil(() -> subjects.getAdapter() != null && subjects.getChildCount() > 0);
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheStudentAnnouncementsBannersAndSubjects() throws Exception {
        MainActivity main = openHome();

        assertEquals("Asha Verma", text(main, R.id.tvTitle));
        AutoScrollViewPager announcements = main.findViewById(R.id.pagerAnnouncements);
        assertEquals(2, announcements.getAdapter().getCount());
        assertEquals(2, ((AutoScrollViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
        RecyclerView subjects = main.findViewById(R.id.rv_subjects);
        assertEquals(3, subjects.getAdapter().getItemCount());
        assertEquals("Physics", ((TextView) subjects.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(main.getString(R.string.copyright), text(main, R.id.txtCopyright));

        // Idling for one auto-scroll interval moves the announcements pager from item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AutoScrollViewPager.INTERVAL_MS));
        assertEquals(1, announcements.getCurrentItem());

        subjects.getChildAt(0).findViewById(R.id.ll_view_all).performClick();
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(ListingActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("11", course.getStringExtra("subject_id"));
        // parseInt throws if the percentage extra is missing or is not a whole number, which fails
        // the test. Its value is not otherwise checked.
        Integer.parseInt(course.getStringExtra("percentage"));
    }

    @Test
    public void theGreetingFollowsTheHourOfTheDay() throws Exception {
        TimeZone before = TimeZone.getDefault();
        MainActivity main = openHome();
        try {
            // The current UTC hour is read once, and the loop assumes it stays the same while the
            // four cases run.
            int utcHour = Instant.now().atZone(ZoneOffset.UTC).getHour();
            String[][] hours = {{"9", "Good Morning!"}, {"13", "Good Afternoon!"}, {"18", "Good Evening!"}, {"22", "Good Night!"}};
            for (String[] hour : hours) {
                // Picks the offset, from -12 to +11 hours, that makes local time equal the target
                // hour. At UTC hour 20 with target 9: floorMod(9 - 20 + 12, 24) - 12 = -11, and 20
                // - 11 = 9. At UTC hour 3 with target 22: floorMod(31, 24) - 12 = -5, and 3 - 5 =
                // -2, which is 22 on the previous day.
                int offset = Math.floorMod(Integer.parseInt(hour[0]) - utcHour + 12, 24) - 12;
                TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
                // onResume is called directly on the first fragment, so the greeting is worked out
                // again under the new default zone without rebuilding the activity.
                main.getSupportFragmentManager().getFragments().get(0).onResume();
                assertEquals(hour[1], text(main, R.id.subtitle));
            }
        } finally {
            // The default time zone is global to the JVM, so it is restored even when an assertion
            // fails.
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void onTheStudentsBirthdayTheWishReplacesTheGreeting() throws Exception {
        // The test server's clock is fixed to an instant on the student's birthday before the
        // dashboard loads, so the wish does not depend on the real date.
        server.server().setClock(Clock.fixed(Instant.parse("2026-03-14T06:00:00Z"), ZoneOffset.UTC));
        MainActivity main = openHome();

        assertEquals(View.VISIBLE, main.findViewById(R.id.birthdayWish).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.subtitle).getVisibility());
        assertEquals("Happy Birthday, Asha! Best wishes from everyone at Lakeside Study Institute.", text(main, R.id.birthdayWish));
    }

    @Test
    public void everyCardOpensItsScreenAndSocialLinksGoToAnotherApp() throws Exception {
        MainActivity main = openHome();
        Object[][] cards = {
                {R.id.card_online_exam, ExamsActivity.class}, {R.id.card_results, ResultsActivity.class},
                {R.id.card_syllabus, SyllabusActivity.class}, {R.id.card_videos, VideoPapersActivity.class},
                {R.id.card_notification, NotificationList.class}, {R.id.rlprofile, ProfileActivity.class},
                {R.id.card_all_reviews, ListingActivity.class}};
        // Each getNextStartedActivity call removes the intent it returns, so every assertion sees
        // only the screen started by its own card.
        for (Object[] card : cards) {
            main.findViewById((Integer) card[0]).performClick();
            assertEquals(((Class<?>) card[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The icon starts an ACTION_VIEW intent with the channel's URI, so the platform chooses
        // another app to open it rather than an activity of this one.
        main.findViewById(R.id.imgYoutube).performClick();
        Intent social = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        assertEquals(Uri.parse("https://youtube.com/channel/SAMPLE_CHANNEL_ID"), social.getData());
    }

    @Test
    public void aFailedReplyAfterTheDashboardIsGoneIsDroppedQuietly() throws Exception {
        server.logIn("student1", "pass1234");
        // Port 0 binds a free loopback port with a backlog of one. The socket never accepts, so
        // requests to it get no reply while the activity exists.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            String address = silent.getInetAddress().getHostAddress() + ":" + silent.getLocalPort();
            System.setProperty(RetrofitRequest.BASE_URL_PROPERTY, "http://" + address + "/");
            // The dashboard is built with its requests aimed at the silent socket and destroyed at
            // once, before any reply can arrive.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // Leaving the try block has closed the socket, so the pending calls end in failure. The
        // test waits until the OkHttp dispatcher has none left running.
        OkHttpClient client = (OkHttpClient) RetrofitRequest.getRetrofitInstance().callFactory();
        waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
        // Running the queued main-thread callbacks must not throw, since Robolectric rethrows
        // exceptions from looper tasks. The test makes no assertion beyond that.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
