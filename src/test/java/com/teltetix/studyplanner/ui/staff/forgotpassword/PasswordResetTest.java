/*
 * Walks the password reset flow: request a code for a username, type the four-digit code, set and
 * confirm a new password, then check which password logs in. The server prints the SMS it would
 * send to standard output, so System.out is swapped for a buffer before each test and restored
 * after, and smsCode reads the code from that buffer. The screens are not run as one back stack:
 * each test takes the intent one activity started and builds the next activity from it. Besides
 * the full flow, the tests cover an incomplete or wrong code and a resend once the countdown ends.
 */
package com.teltetix.studyplanner.ui.staff.forgotpassword;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.studyplanner.ui.staff.login.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    /** The server's output, where it prints the SMS it would send. */
    private final ByteArrayOutputStream serverOut = new ByteArrayOutputStream();
    /**
     * The original stream, kept so restoreOutput can put it back; without that, later tests would
     * keep printing into this test's buffer.
     */
    private final PrintStream stdout = System.out;

    @Before
    public void readTheSms() {
        // Auto-flush makes every println reach the buffer at once, so a code is readable as soon
        // as the server prints it.
        System.setOut(new PrintStream(serverOut, true));
    }

    @After
    public void restoreOutput() {
        System.setOut(stdout);
    }

    /** The code of the latest SMS. */
    private String smsCode() {
        // Keeps the last match, so after a resend the newest code wins; for example output with
        // "password is 1111" and then "password is 2222" gives "2222". The result is null when no
        // code has been printed.
        Matcher m = Pattern.compile("password is (\\d{4})").matcher(serverOut.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /**
     * Both fields are filled before the tap, since checking them and sending happen on the click.
     */
    private static void setPasswords(StaffChangePassword change, String password, String confirm) {
        ((EditText) change.findViewById(R.id.edPassword)).setText(password);
        ((EditText) change.findViewById(R.id.edConfirmPassword)).setText(confirm);
        change.findViewById(R.id.card_change_password).performClick();
    }

    private static Intent nextStarted(Activity from) throws InterruptedException {
        // Peeking does not take the intent off the queue, so the get that follows still returns
        // it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * One character per box, in order; the code needs at least four characters, or substring
     * throws, and a null code throws NullPointerException.
     */
    private static void typeOtp(Activity verify, String otp) {
        int[] boxes = {R.id.edEnter1, R.id.edEnter2, R.id.edEnter3, R.id.edEnter4};
        for (int i = 0; i < 4; i++) {
            ((EditText) verify.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
    }

    private Intent requestOtp(String username) throws InterruptedException {
        StaffForgotPassword forgot = Robolectric.buildActivity(StaffForgotPassword.class).setup().get();
        ((EditText) forgot.findViewById(R.id.edEmailID)).setText(username);
        forgot.findViewById(R.id.card_view_forgot_password).performClick();
        return nextStarted(forgot);
    }

    @Test
    public void aPasswordSetThroughTheSmsCodeAndConfirmedWorksAndTheOldOneNoLonger() throws Exception {
        Intent toVerify = requestOtp("student2");
        assertEquals(StaffVerifyOTP.class.getName(), toVerify.getComponent().getClassName());
        assertFalse("the code goes only by SMS", toVerify.hasExtra("received_otp"));

        StaffVerifyOTP verify = Robolectric.buildActivity(StaffVerifyOTP.class, toVerify).setup().get();
        typeOtp(verify, smsCode());
        Intent toChange = nextStarted(verify);
        assertEquals(StaffChangePassword.class.getName(), toChange.getComponent().getClassName());

        StaffChangePassword change = Robolectric.buildActivity(StaffChangePassword.class, toChange).setup().get();
        // Mismatched entries set an error on the confirm field and no request is made; the
        // matching pair that follows goes through.
        setPasswords(change, "newpass99", "newpass98");
        assertEquals("passwords do not match", ((EditText) change.findViewById(R.id.edConfirmPassword)).getError().toString());
        setPasswords(change, "newpass99", "newpass99");
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edEmailID)).setText("student2");
        ((EditText) login.findViewById(R.id.edPassword)).setText("pass5678");
        login.findViewById(R.id.card_view_login).performClick();
        // The wait accepts only a dialog that has the message view. The old password is refused
        // and the login flag stays "false".
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvmsg) != null);
        assertEquals("false", LocalStorage.getIsLogin(login));

        // The new password is accepted by the server.
        server.logIn("student2", "newpass99");
    }

    @Test
    public void anIncompleteCodeMarksTheBoxesRedAndAWrongOneIsRefusedEvenWhenHandedInAsTheOtp() throws Exception {
        Intent toVerify = requestOtp("student1");
        // Picks a code that differs from the real one: 4321 if the SMS code is 1234, otherwise
        // 1234.
        String wrong = smsCode().equals("1234") ? "4321" : "1234";
        // The wrong code is handed in as "received_otp", so the verify screen takes it and passes
        // it on; only the server, at the change step, refuses it.
        StaffVerifyOTP verify = Robolectric.buildActivity(StaffVerifyOTP.class, toVerify.putExtra("received_otp", wrong)).setup().get();

        ((EditText) verify.findViewById(R.id.edEnter4)).setText("1");
        int red = verify.getResources().getColor(R.color.red);
        for (int card : new int[] {R.id.card_view_1, R.id.card_view_2, R.id.card_view_3, R.id.card_view_4}) {
            assertEquals(red, ((MaterialCardView) verify.findViewById(card)).getStrokeColorStateList().getDefaultColor());
        }
        assertNull(shadowOf(verify).getNextStartedActivity());

        typeOtp(verify, wrong);
        StaffChangePassword change = Robolectric.buildActivity(StaffChangePassword.class, nextStarted(verify)).setup().get();
        setPasswords(change, "taken123", "taken123");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvmsg) != null);
        // The server's refusal is shown in the alert, and the change screen starts nothing.
        assertEquals("Invalid OTP", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvmsg)).getText().toString());
        assertNull(shadowOf(change).getNextStartedActivity());
        // The reset did not happen, so the original password still logs in.
        server.logIn("student1", "pass1234");
    }

    @Test
    public void afterTheMinuteAResendBringsTheCodeTheServerNowTakes() throws Exception {
        Intent toVerify = requestOtp("student1");
        StaffVerifyOTP verify = Robolectric.buildActivity(StaffVerifyOTP.class, toVerify).setup().get();
        View resend = verify.findViewById(R.id.card_resend_otp);
        // The resend card is hidden while the countdown runs.
        assertEquals(View.GONE, resend.getVisibility());

        // Advancing the main looper's clock by 61 seconds runs the countdown past its minute,
        // which shows the card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, resend.getVisibility());

        resend.performClick();
        // Tapping resend hides the card again and sets the countdown text to the resent message.
        waitUntil(() -> resend.getVisibility() == View.GONE);
        assertEquals(verify.getString(R.string.seconds_and_resend_code_resent), ((TextView) verify.findViewById(R.id.tvSeconds)).getText().toString());

        // smsCode now returns the resent code, which the server takes.
        typeOtp(verify, smsCode());
        StaffChangePassword change = Robolectric.buildActivity(StaffChangePassword.class, nextStarted(verify)).setup().get();
        setPasswords(change, "again123", "again123");
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
    }
}
