/*
 * Drives the support feedback form against the test server rule. In the first test, a logged-in
 * student files a ticket through the form, and a ticket list left stopped in the background must
 * show it after coming back. In the second, the form refuses a missing name, then a missing
 * message, then an unchosen reason, and the server's list keeps its single ticket. Work that ends
 * later is awaited with waitUntil on a condition instead of being asserted at once.
 */
package com.teltetix.studyplanner.ui.staff.support;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norletec.service.activity.TicketsList;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.retrofit.ApiRequest;
import com.teltetix.study.learning.retrofit.RetrofitRequest;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.support.model.ReasonListData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupportFeedbackTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    /** Opens the form once its reasons are in and the placeholder is selected. */
    private SupportFeedback openForm() throws Exception {
        SupportFeedback form = Robolectric.buildActivity(SupportFeedback.class).setup().get();
        // The placeholder "Select Option" carries option id "-1", so reaching it means the spinner
        // is filled and on position 0.
        waitUntil(() -> "-1".equals(form.getOption_id()));
        return form;
    }

    @Test
    public void aTicketCreatedThroughTheFormAppearsOnTheListOnReturn() throws Exception {
        server.logIn("student1", "pass1234");
        // The list is built first and its one existing ticket awaited, fixing the count before the
        // new ticket. It is then paused and stopped, not destroyed, so the later restart shows
        // whether it reloads on return.
        ActivityController<TicketsList> tickets = Robolectric.buildActivity(TicketsList.class).setup();
        RecyclerView list = tickets.get().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 1);
        tickets.pause().stop();

        SupportFeedback form = openForm();
        assertEquals("Asha", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        Spinner spinner = form.findViewById(R.id.spinner);
        // Position 0 is the placeholder, followed by the server's reasons in order; each item is a
        // ReasonListData.InfoBean compared by its title.
        String[] reasons = {"Select Option", "Fees", "Exams", "Course content", "Technical issue"};
        assertEquals(reasons.length, spinner.getCount());
        for (int i = 0; i < reasons.length; i++) {
            assertEquals(reasons[i], ((ReasonListData.InfoBean) spinner.getItemAtPosition(i)).getTitle());
        }
        // Position 1 is Fees, whose option id is "1". The id is not set at once, hence the wait.
        spinner.setSelection(1);
        waitUntil(() -> "1".equals(form.getOption_id()));
        ((EditText) form.findViewById(R.id.et_message)).setText("My fee receipt for June is missing.");
        // txt_sign_in is the form's submit button.
        form.findViewById(R.id.txt_sign_in).performClick();

        // Requiring card_ok on the latest dialog makes only the success dialog end the wait, not
        // another dialog shown meanwhile.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.card_ok) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        // The message joins the server's new ticket number, 802, with the chosen reason's title.
        assertEquals("Your ticket #802 about Fees has been created. The support desk will reply in the chat.",
                ((TextView) done.findViewById(R.id.msg)).getText().toString());
        done.findViewById(R.id.card_ok).performClick();
        assertTrue(form.isFinishing());

        // The wait needs two items in both the adapter and the laid-out rows, proving the list
        // fetched again and drew the result.
        tickets.restart().resume();
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // Row 0 holds the new ticket, so the list shows the newest first.
        View row = list.getChildAt(0);
        assertEquals("#802", ((TextView) row.findViewById(R.id.tv_ticket_no)).getText().toString());
        assertEquals("Fees", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("My fee receipt for June is missing.", ((TextView) row.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void refusesAnEmptyNameThenAnEmptyMessageThenNoReasonChosen() throws Exception {
        server.logIn("student1", "pass1234");
        SupportFeedback form = openForm();
        EditText name = form.findViewById(R.id.et_name);
        EditText message = form.findViewById(R.id.et_message);
        View submit = form.findViewById(R.id.txt_sign_in);

        // Each click fixes the previous fault and leaves the next. The toasts thus show the order
        // of the checks: name, message, then reason, with the placeholder still selected as
        // openForm left it.
        name.setText("");
        message.setText("Please call me back.");
        submit.performClick();
        assertEquals("Please enter Fullname", ShadowToast.getTextOfLatestToast());

        name.setText("Asha Verma");
        message.setText("");
        submit.performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());

        message.setText("Please call me back.");
        submit.performClick();
        assertEquals("Please select at least one option", ShadowToast.getTextOfLatestToast());

        // Asks the server directly, using the stored token, user id and institute id, with a
        // synchronous execute(). A size of 1 shows that none of the refused submits created a
        // ticket.
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(1, RetrofitRequest.getRetrofitInstance().create(ApiRequest.class)
                .get_ticket_list(LocalStorage.getAccessToken(app), LocalStorage.getUserID(app), LocalStorage.getInstitudeId(app))
                .execute().body().getInfo().size());
    }
}
