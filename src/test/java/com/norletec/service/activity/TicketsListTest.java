/*
 * Logs a student in against the fake institute server from InstituteServerRule and opens the
 * ticket list. It checks the fields the single row shows, then that tapping the row's card starts
 * ChatActivity with that ticket's id. Finally it checks that the add button starts
 * SupportFeedback.
 */
package com.norletec.service.activity;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.studyplanner.ui.staff.chats.ChatActivity;
import com.teltetix.studyplanner.ui.staff.support.SupportFeedback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketsListTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    @Test
    public void showsMyTicketsAndOpensTheChatOfATappedOne() throws Exception {
        server.logIn("student1", "pass1234");
        TicketsList screen = Robolectric.buildActivity(TicketsList.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows appear only after the server's reply is handled, so the test waits for at least one
        // laid-out child before reading it.
        waitUntil(() -> list.getChildCount() > 0);

        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // The row shows the ticket number with a leading "#", while the extra passed to the chat
        // screen carries the bare id "801".
        assertEquals("#801", text(row, R.id.tv_ticket_no));
        assertEquals("Exams", text(row, R.id.tv_title));
        assertEquals("Open", text(row, R.id.tv_status));
        assertEquals("I could not open the Physics weekly test on my phone.", text(row, R.id.tv_msg));
        assertEquals("10 Jun 2024, 09:00 AM", text(row, R.id.tv_date));

        row.findViewById(R.id.card_view).performClick();
        // Robolectric records started intents without running them, and each call hands back and
        // removes the oldest one. The later call for the add button therefore sees only the intent
        // that button started.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("801", chat.getStringExtra("ticket_id"));

        screen.findViewById(R.id.btnAddTicket).performClick();
        assertEquals(SupportFeedback.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
