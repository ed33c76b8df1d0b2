package com.teltetix.study.learning.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.teltetix.study.learning.R;
import com.teltetix.study.learning.retrofit.RetrofitRequest;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.studyplanner.ui.staff.login.LoginActivity;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import institute.InstituteServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

/** Starts the institute server replacement on a free port for one test and points the app at it. */
public class InstituteServerRule extends ExternalResource {

    private InstituteServer server;
    private SSLSocketFactory defaultSocketFactory;

    @Override
    protected void before() throws Throwable {
        server = InstituteServer.start(0, Paths.get("stubs/data/institute.json"));
        System.setProperty(RetrofitRequest.BASE_URL_PROPERTY, server.baseUrl());
        defaultSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        trustServerCertificate();
    }

    @Override
    protected void after() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory);
        System.clearProperty(RetrofitRequest.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * Makes HttpsURLConnection trust the server's self-signed certificate (stubs/data/institute.crt), as a device
     * does once the institute's certificate is installed: the document viewer fetches over https.
     */
    public static void trustServerCertificate() throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        try (InputStream in = Files.newInputStream(Paths.get("stubs/data/institute.crt"))) {
            trusted.setCertificateEntry("institute", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    public InstituteServer server() {
        return server;
    }

    /**
     * Logs a student in through the login screen, as a user does: the screen stores the session and starts the
     * dashboard, whose start is taken off the list of started activities here.
     */
    public void logIn(String username, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edEmailID)).setText(username);
        ((EditText) login.findViewById(R.id.edPassword)).setText(password);
        login.findViewById(R.id.card_view_login).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        if (!"true".equals(LocalStorage.getIsLogin(login))) {
            throw new AssertionError("login refused for " + username);
        }
        shadowOf(login).getNextStartedActivity();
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
