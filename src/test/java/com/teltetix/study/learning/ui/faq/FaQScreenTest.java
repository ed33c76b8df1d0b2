/*
 * Robolectric tests of the FAQ screen against the test server. With a session, the screen lists
 * the server's questions as rows that expand and collapse to show the answers. Without one, it
 * shows the server's refusal as a toast and never sets an adapter on the list.
 */
package com.teltetix.study.learning.ui.faq;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.testing.InstituteServerRule;

import java.time.Duration;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaQScreenTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    @Test
    public void showsTheQuestionsAndATappedOneExpandsToItsAnswer() throws Exception {
        server.logIn("student1", "pass1234");
        FaQScreen screen = Robolectric.buildActivity(FaQScreen.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the test waits for an adapter and at least one
        // laid-out row before reading it.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);

        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("How do I reset my password?", ((TextView) row.findViewById(R.id.txt_question)).getText().toString());
        ExpandableLayout answer = row.findViewById(R.id.el);
        // Rows start collapsed, with the answer layout hidden.
        assertEquals(View.GONE, answer.getVisibility());

        row.findViewById(R.id.card).performClick();
        // Half a second of looper time lets the expand animation finish before the answer's state
        // and visibility are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(answer.isExpanded());
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.txt_answer)).getText().toString().startsWith("On the login screen tap Forgot password"));

        // A second tap on the same card collapses it again, so the card toggles rather than only
        // opening.
        row.findViewById(R.id.card).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void withoutASessionTheServersRefusalIsShown() throws Exception {
        // No logIn call here, so the request carries no session.
        FaQScreen screen = Robolectric.buildActivity(FaQScreen.class).setup().get();
        // The test waits for the toast before checking that the list never got an adapter.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Unauthorized", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter());
    }
}
