/*
 * Drives the ticket chat screen against the rule's server: the first page of a ticket's messages,
 * sending a message, loading the older page on scroll, an older page that fails, unregistering the
 * refresh receiver on destroy, and the left and right placement of rows. openChat logs in, opens
 * ticket 801 and returns only once position 1 has a view holder, so every test starts with page
 * one laid out. Adapter position 0 is the newest message and is drawn lowest, so on screen the
 * list runs opposite to adapter order.
 */
package com.teltetix.studyplanner.ui.staff.chats;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.chats.adapters.ChatAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /** student1's ticket 801 (12 messages: page 1 holds the 10 newest), once page 1 is laid out. */
    private ChatActivity openChat() throws Exception {
        server.logIn("student1", "pass1234");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("ticket_id", "801")).setup().get();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // Waiting for a holder at position 1 ensures at least two rows are bound, which the
        // placement and order tests read.
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        return chat;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // then this line throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNewestAtTheBottomAndASentMessageReloadsPageOne() throws Exception {
        ChatActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        ChatAdapter page1 = (ChatAdapter) list.getAdapter();
        assertEquals("All the best for the test!", page1.getItem(0).getMessage());
        // A larger top means lower on screen, so the newest message at position 0 sits under the
        // older one.
        assertTrue(row(list, 0).getTop() > row(list, 1).getTop());

        EditText box = chat.findViewById(R.id.edMessage);
        box.setText("Thanks, all clear now.");
        chat.findViewById(R.id.ivSendMessage).performClick();
        // The box is emptied as soon as send is tapped, before any reply arrives.
        assertEquals("", box.getText().toString());
        // Sending swaps in a fresh adapter holding page one rather than inserting into the old
        // one, so both conditions are needed: a new adapter, and that adapter laid out.
        waitUntil(() -> list.getAdapter() != page1 && list.findViewHolderForAdapterPosition(0) != null);

        View mine = row(list, 0);
        assertEquals("Thanks, all clear now.", text(mine, R.id.righttext));
        assertEquals("All the best for the test!", ((ChatAdapter) list.getAdapter()).getItem(1).getMessage());

        // A long press on the message text copies it to the clipboard and shows a toast.
        mine.findViewById(R.id.righttext).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Thanks, all clear now.", clipboard.getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingUpAppendsTheOlderPageAndKeepsTheShownMessages() throws Exception {
        ChatActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        // 11 items are page one's 10 messages plus the loading footer at position 10.
        assertEquals(11, adapter.getItemCount()); // 10 messages and the loading footer

        // Scrolling to the footer asks for the older page; the ticket's other 2 messages make 12
        // items with no footer left, since all 12 messages are then loaded.
        list.scrollToPosition(10);
        waitUntil(() -> adapter.getItemCount() == 12);

        // The adapter is the same object, so the older page was appended: positions 0–9 keep page
        // one and positions 10 and 11 hold the older two, the oldest last.
        assertSame(adapter, list.getAdapter());
        assertEquals("All the best for the test!", adapter.getItem(0).getMessage());
        assertEquals("The instructions open, then it keeps loading.", adapter.getItem(9).getMessage());
        assertEquals("Sorry about that. Which screen do you see when you tap Start?", adapter.getItem(10).getMessage());
        assertEquals("I could not open the Physics weekly test on my phone.", adapter.getItem(11).getMessage());
    }

    @Test
    public void aFailedOlderPageKeepsTheShownMessages() throws Exception {
        ChatActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        LocalStorage.setAccessToken(chat, "Bearer ended"); // the session ended on the server meanwhile

        list.scrollToPosition(10);
        // Any change from 11 ends the wait, whether the page loaded or failed.
        waitUntil(() -> adapter.getItemCount() != 11);

        // The footer is removed, nothing is added and the ten shown messages stay.
        assertEquals(10, adapter.getItemCount());
        assertEquals("All the best for the test!", adapter.getItem(0).getMessage());
    }

    @Test
    public void aClosedChatNoLongerListensForRefreshes() throws Exception {
        server.logIn("student1", "pass1234");
        // The intent is used only to look up which receivers are registered for this action.
        Intent refresh = new Intent("start.fragment.action.refreshchatapi");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("ticket_id", "801")).setup();
        // Setup registers exactly one receiver for the action, and destroying the screen leaves
        // none.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).size());

        chat.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).size());
    }

    @Test
    public void staffMessagesSitOnTheLeftAndTheStudentsOwnOnTheRight() throws Exception {
        ChatActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.recyclerView);

        // Position 0, a staff message, fills only the left layout along with its time stamp;
        // position 1, the student's own message, fills only the right.
        View staff = row(list, 0);
        assertEquals(View.VISIBLE, staff.findViewById(R.id.left_ly).getVisibility());
        assertEquals(View.GONE, staff.findViewById(R.id.right_ly).getVisibility());
        assertEquals("All the best for the test!", text(staff, R.id.lefttext));
        assertEquals("2024-06-10 10:20:00", text(staff, R.id.left_datetime_tv));

        View own = row(list, 1);
        assertEquals(View.GONE, own.findViewById(R.id.left_ly).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.right_ly).getVisibility());
        assertEquals("Understood.", text(own, R.id.righttext));
    }
}
