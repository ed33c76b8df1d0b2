/*
 * Checks that the profile screen shows each field of the logged-in student's profile in its own
 * text view. The test server rule logs student1 in first, so the screen has a logged-in student
 * when it is set up. All values are asserted as soon as setup returns, with no wait.
 */
package com.teltetix.studyplanner.ui.staff.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.testing.InstituteServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    /**
     * Reads a view's text as a String. The cast throws ClassCastException if the view is not a
     * TextView, and an id missing from the layout gives null and so a NullPointerException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStudentAndHerInstituteClassAndFamilyAsLoginStoredThem() throws Exception {
        server.logIn("student1", "pass1234");
        // setup() takes the activity through create, start, resume and visible, so every check
        // below assumes the views are already filled once it returns.
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        assertEquals("Profile", text(screen, R.id.tv_heading));
        assertEquals("Asha", text(screen, R.id.tv_fullname));
        assertEquals("asha.verma@lakeside-study.example", text(screen, R.id.tv_email));
        assertEquals("+91-9876543210", text(screen, R.id.tv_phone));
        assertEquals("2007-03-14", text(screen, R.id.tv_dob));
        assertEquals("Lakeside Study Institute", text(screen, R.id.tv_institute_name));
        assertEquals("Class XII - Science", text(screen, R.id.tv_class_name));
        assertEquals("3", text(screen, R.id.tv_class_id));
        assertEquals("Suresh Verma", text(screen, R.id.tv_father_name));
        assertEquals("Lata Verma", text(screen, R.id.tv_mother_name));
        assertEquals("45 Park Street, Koramangala", text(screen, R.id.tv_address));
        assertEquals("Karnataka", text(screen, R.id.tv_state));
        assertEquals("Bengaluru", text(screen, R.id.tv_city));
        assertEquals("560034", text(screen, R.id.tv_pincode));
    }
}
