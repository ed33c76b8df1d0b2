/*
 * Points the app's network base address at a local HTTP server that answers every request with
 * status 200 and the JSON text null. It then drives two screens against that server. The server is
 * started before each test and the address property is set only once the port is known. After each
 * test the property is cleared and the server stopped, so one test's server never serves another.
 */
package Interfaces;

import static com.teltetix.study.learning.testing.InstituteServerRule.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.retrofit.RetrofitRequest;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.ui.exams.ExamsActivity;
import com.teltetix.studyplanner.ui.staff.login.LoginActivity;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApicallTest {

    private HttpServer server;

    /** A server that answers every call with success and the JSON value null, so the reply has no body. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port. The real port is read back from the server's
        // address when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Reads the whole request body before answering, so each request is fully consumed
            // whatever the call sends.
            exchange.getRequestBody().readAllBytes();
            // The declared length of 4 matches the four bytes of "null" written next. A different
            // length would leave the response short or keep the client waiting.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("null".getBytes());
            exchange.close();
        });
        server.start();
        // Set after start because the port exists only then, and before any activity is built in
        // the test.
        System.setProperty(RetrofitRequest.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        // Cleared before the server stops so no later code keeps a base URL that points at a
        // closed port.
        System.clearProperty(RetrofitRequest.BASE_URL_PROPERTY);
        server.stop(0);
    }

    @Test
    public void aSuccessReplyWithNoBodyReachesTheScreenAsAnError() throws Exception {
        // login_user, a call with a progress dialog: the screen shows its alert and stores no session
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edEmailID)).setText("student1");
        ((EditText) login.findViewById(R.id.edPassword)).setText("pass1234");
        login.findViewById(R.id.card_view_login).performClick();
        // The reply arrives asynchronously, so the test polls until a dialog with a message view
        // is showing instead of asserting at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Alert", ((TextView) alert.findViewById(R.id.title)).getText().toString());
        // The stored login flag is compared as the string "false", not as a boolean.
        assertEquals("false", LocalStorage.getIsLogin(login));

        // get_exams_list and the progress calls, through the shared callback: the list shows its empty state
        ExamsActivity exams = Robolectric.buildActivity(ExamsActivity.class).setup().get();
        View empty = exams.findViewById(R.id.ll_noresult);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }
}
