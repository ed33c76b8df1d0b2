/*
 * Tests the login screen: the right password stores the session and starts MainActivity, a wrong
 * one shows the server's message, a reply without a class is refused, empty fields are caught
 * before sending, and the eye icon toggles masking. The activity field is built when JUnit
 * constructs the test object, which happens before the server rule wraps the test; JUnit creates a
 * new object for each test method, so every test gets its own screen. Most tests type into the
 * fields and tap the login card through submit.
 */
package com.teltetix.studyplanner.ui.staff.login;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.MainActivity;
import com.teltetix.study.learning.ui.login.model.LoginData;
import com.torletor.ekchat.Interfaces.UniverSelObjct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

    private void submit(String username, String password) {
        ((EditText) login.findViewById(R.id.edEmailID)).setText(username);
        ((EditText) login.findViewById(R.id.edPassword)).setText(password);
        // Typing alone sends nothing; the tap on the login card checks the fields and sends the
        // request.
        login.findViewById(R.id.card_view_login).performClick();
    }

    @Test
    public void theRightPasswordStoresTheSessionAndOpensTheDashboard() throws Exception {
        submit("student1", "pass1234");
        // Peeking leaves the intent queued for the getNextStartedActivity below.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", LocalStorage.getIsLogin(login));
        assertEquals("101", LocalStorage.getUserID(login));
        // The stored token already carries the "Bearer " prefix.
        assertTrue(LocalStorage.getAccessToken(login).startsWith("Bearer "));
        assertEquals("Class XII - Science", LocalStorage.getClassName(login));
        // The whole other_info from the reply is kept as one string in default SharedPreferences,
        // so a name from it shows up in that string.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(login).getString("other_info", "").contains("Suresh Verma"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStoresNothing() throws Exception {
        submit("student1", "wrong");
        // The wait accepts only a dialog that holds the message view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvmsg) != null);

        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Invalid username or password", ((TextView) alert.findViewById(R.id.tvmsg)).getText().toString());
        assertEquals("false", LocalStorage.getIsLogin(login));
        // A refused login stores nothing and starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aLoginReplyWithoutAClassLeavesTheStudentLoggedOutAndSaysSo() {
        // The reply for a student not yet in any class, handed over as Apicall does.
        LoginData reply = new Gson().fromJson("{\"status\":1,\"msg\":\"Welcome\",\"token\":\"t1\","
                + "\"info\":{\"user_id\":\"104\",\"class_info\":[],\"other_info\":[]}}", LoginData.class);
        // onSucess is called directly with the parsed reply, so no request reaches the server; an
        // empty class_info list is the case under test.
        login.onSucess(new UniverSelObjct(reply, "login_user", "true", ""));

        assertEquals("false", LocalStorage.getIsLogin(login));
        assertEquals("Login failed: the account details are incomplete",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvmsg)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void usernameThenPasswordAreRequiredBeforeAnythingIsSent() {
        // With both fields empty only the username error is checked; the next call fills the
        // username so the password check is reached.
        submit("", "");
        assertEquals("username is required", ((EditText) login.findViewById(R.id.edEmailID)).getError().toString());

        submit("student1", "");
        assertEquals("password is required", ((EditText) login.findViewById(R.id.edPassword)).getError().toString());
        // No dialog at all, so neither attempt was sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theEyeMasksThenShowsThePassword() {
        EditText password = login.findViewById(R.id.edPassword);
        // The first tap masks the field and the second shows the text again.
        login.findViewById(R.id.ivShowPassword).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.ivShowPassword).performClick();
        assertTrue(password.getTransformationMethod() instanceof SingleLineTransformationMethod);
    }
}
