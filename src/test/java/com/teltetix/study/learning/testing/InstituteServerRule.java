package com.teltetix.study.learning.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.retrofit.RetrofitRequest;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.studyplanner.ui.staff.login.LoginActivity;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import institute.InstituteServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

/** Starts the institute server replacement on a free port for one test and points the app at it. */
public class InstituteServerRule extends ExternalResource {

    private InstituteServer server;

    @Override
    protected void before() throws Throwable {
        server = InstituteServer.start(0, Paths.get("stubs/data/institute.json"));
        System.setProperty(RetrofitRequest.BASE_URL_PROPERTY, server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty(RetrofitRequest.BASE_URL_PROPERTY);
        server.stop();
    }

    public InstituteServer server() {
        return server;
    }

    /** Logs a student in through the login screen, as a user does; the screen stores the session. */
    public void logIn(String username, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edEmailID)).setText(username);
        ((EditText) login.findViewById(R.id.edPassword)).setText(password);
        login.findViewById(R.id.card_view_login).performClick();
        waitUntil(() -> "true".equals(LocalStorage.getIsLogin(login)));
    }

    /** Runs the main looper, where the server's replies arrive, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
