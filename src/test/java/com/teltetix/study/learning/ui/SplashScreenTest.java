/*
 * Checks the splash screen's version text and its delayed routing: after about a second and a half
 * of main-looper time it starts login, or the dashboard once the stored login flag is "true", and
 * finishes itself.
 */
package com.teltetix.study.learning.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.studyplanner.ui.staff.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * Idling 1400 ms starts nothing and 100 ms more starts the next screen, which pins the delay
     * to more than 1400 ms and at most 1500 ms.
     */
    private static Intent routeAfterSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.txtVersion)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue("back does not return to the splash", splash.isFinishing());
        return next;
    }

    @Test
    public void showsTheVersionThenOpensLoginOrTheDashboardAfterASecondAndAHalf() {
        // A fresh test starts with no stored login, so the splash goes to login.
        assertEquals(LoginActivity.class.getName(), routeAfterSplash().getComponent().getClassName());

        LocalStorage.setIsLogin(RuntimeEnvironment.getApplication(), "true");
        Intent dashboard = routeAfterSplash();
        assertEquals(MainActivity.class.getName(), dashboard.getComponent().getClassName());
        // Masking with both flags and comparing to both requires each of them, whatever other
        // flags the intent carries.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals("the dashboard starts a new task in place of the splash's", newTask, dashboard.getFlags() & newTask);
    }
}
