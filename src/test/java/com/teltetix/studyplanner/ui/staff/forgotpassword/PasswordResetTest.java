package com.teltetix.studyplanner.ui.staff.forgotpassword;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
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

import java.time.Duration;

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

    private static Intent nextStarted(Activity from) throws InterruptedException {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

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
    public void aPasswordSetThroughTheOtpWorksAndTheOldOneNoLonger() throws Exception {
        Intent toVerify = requestOtp("student2");
        assertEquals(StaffVerifyOTP.class.getName(), toVerify.getComponent().getClassName());

        StaffVerifyOTP verify = Robolectric.buildActivity(StaffVerifyOTP.class, toVerify).setup().get();
        typeOtp(verify, toVerify.getStringExtra("received_otp"));
        Intent toChange = nextStarted(verify);
        assertEquals(StaffChangePassword.class.getName(), toChange.getComponent().getClassName());

        StaffChangePassword change = Robolectric.buildActivity(StaffChangePassword.class, toChange).setup().get();
        ((EditText) change.findViewById(R.id.edPassword)).setText("newpass99");
        change.findViewById(R.id.card_change_password).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edEmailID)).setText("student2");
        ((EditText) login.findViewById(R.id.edPassword)).setText("pass5678");
        login.findViewById(R.id.card_view_login).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvmsg) != null);
        assertEquals("false", LocalStorage.getIsLogin(login));

        server.logIn("student2", "newpass99");
    }

    @Test
    public void aMistypedOtpMarksTheBoxesRedAndStaysOnTheScreen() {
        Intent intent = new Intent().putExtra("username", "student1").putExtra("received_otp", "1234");
        StaffVerifyOTP verify = Robolectric.buildActivity(StaffVerifyOTP.class, intent).setup().get();

        typeOtp(verify, "1243");

        int red = verify.getResources().getColor(R.color.red);
        for (int card : new int[] {R.id.card_view_1, R.id.card_view_2, R.id.card_view_3, R.id.card_view_4}) {
            assertEquals(red, ((MaterialCardView) verify.findViewById(card)).getStrokeColorStateList().getDefaultColor());
        }
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void afterTheMinuteAResendBringsTheCodeTheServerNowTakes() throws Exception {
        Intent toVerify = requestOtp("student1");
        StaffVerifyOTP verify = Robolectric.buildActivity(StaffVerifyOTP.class, toVerify).setup().get();
        View resend = verify.findViewById(R.id.card_resend_otp);
        assertEquals(View.GONE, resend.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, resend.getVisibility());

        resend.performClick();
        waitUntil(() -> resend.getVisibility() == View.GONE);
        assertEquals(verify.getString(R.string.seconds_and_resend_code_resent), ((TextView) verify.findViewById(R.id.tvSeconds)).getText().toString());

        typeOtp(verify, verify.getRecv_otp());
        StaffChangePassword change = Robolectric.buildActivity(StaffChangePassword.class, nextStarted(verify)).setup().get();
        ((EditText) change.findViewById(R.id.edPassword)).setText("again123");
        change.findViewById(R.id.card_change_password).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());
    }
}
