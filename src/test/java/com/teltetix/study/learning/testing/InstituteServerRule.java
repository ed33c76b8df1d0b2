package com.teltetix.study.learning.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.teltetix.study.learning.retrofit.ApiRequest;
import com.teltetix.study.learning.retrofit.RetrofitRequest;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.ui.login.model.LoginData;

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
import org.robolectric.RuntimeEnvironment;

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

    /** Logs a student in against the server and stores the session the way LoginActivity does. */
    public void logIn(String username, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginData data = RetrofitRequest.getRetrofitInstance().create(ApiRequest.class)
                .login_user(username, password, "", "4", "", "1").execute().body();
        if (data == null || data.getStatus() != 1) {
            throw new AssertionError("login refused: " + (data == null ? null : data.getMsg()));
        }
        LoginData.InfoBean info = data.getInfo();
        LocalStorage.setIsLogin(context, "true");
        LocalStorage.setUserID(context, info.getUser_id());
        LocalStorage.setRoleID(context, info.getRole());
        LocalStorage.setAccessToken(context, "Bearer " + data.getToken());
        LocalStorage.setFirstName(context, info.getFirstname());
        LocalStorage.setLastName(context, info.getLastname());
        LocalStorage.setEmail(context, info.getEmail());
        LocalStorage.setPhone(context, info.getPhone());
        LocalStorage.setPhoto(context, info.getImage());
        LocalStorage.setDOB(context, info.getDob());
        LocalStorage.setUserName(context, info.getUsername());
        LocalStorage.setInstitudeId(context, info.getClass_info().get(0).getInstitute_id());
        LocalStorage.setClassId(context, info.getClass_info().get(0).getClass_id());
        LocalStorage.setClassName(context, info.getClass_info().get(0).getClass_name());
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("other_info", new Gson().toJson(info.getOther_info()))
                .putString("class_info", new Gson().toJson(info.getClass_info()))
                .apply();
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
