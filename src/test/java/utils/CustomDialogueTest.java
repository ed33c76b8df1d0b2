/*
 * Exercises the three CustomDialogue alerts on a plain BaseActivity. Each test shows one through
 * the Kotlin companion, takes it as Robolectric's latest dialog, and checks its text views. It
 * then presses the dialog's button and checks that the dialog closed; only the finish-screen alert
 * also finishes the activity.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogueTest {

    /**
     * JUnit makes a new instance per test method, so each test gets a fresh activity, brought by
     * setup() to resumed so a dialog can show on it.
     */
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void errorDialogShowsTitleAndMessageUntilCancelled() {
        CustomDialogue.Companion.showErrorDialoge(activity, "Alert", "Invalid username or password");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Alert", text(dialog, R.id.tvTitle));
        assertEquals("Invalid username or password", text(dialog, R.id.tvmsg));

        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel on the error dialog closes only the dialog, unlike card_ok on the finish-screen
        // alert.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void blankValueAlertShowsTheErrorTextAndRetryClosesIt() {
        CustomDialogue.Companion.showcustomblank(activity, "Alert", "Unauthorized");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Alert", text(dialog, R.id.title));
        assertEquals("Unauthorized", text(dialog, R.id.msg));

        dialog.findViewById(R.id.retry).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void finishScreenAlertClosesTheActivityToo() {
        CustomDialogue.Companion.showcustomblankFinishScreen(activity, "Success", "Ticket created");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ticket created", text(dialog, R.id.msg));

        // card_ok both finishes the activity and dismisses the dialog.
        dialog.findViewById(R.id.card_ok).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
