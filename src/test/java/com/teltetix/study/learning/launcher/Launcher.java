package com.teltetix.study.learning.launcher;

import com.teltetix.study.learning.retrofit.RetrofitRequest;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import institute.InstituteServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The host's part, as a device would play it: starts the institute server replacement (or takes a running one's
 * URL), points the app at it and boots the app under Robolectric, then reads commands from standard input
 * (see {@link Host}). Not a test: build/start.sh runs it.
 *
 * <pre>build/start.sh [--server URL | --port N] [--start ActivityClass [key=value ...]]</pre>
 */
public class Launcher {

    public static void main(String[] args) throws Exception {
        String server = null;
        int port = 0;
        String start = "";
        List<String> extras = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--server": server = args[++i]; break;
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--start": start = args[++i]; break;
                default: extras.add(args[i]);
            }
        }
        InstituteServer local = null;
        if (server == null) {
            local = InstituteServer.start(port, Paths.get("stubs/data/institute.json"));
            server = local.baseUrl();
        }
        // The server's TLS side sets itself up on first use from the JVM's security providers; Robolectric adds its
        // own provider to the same JVM, which that set-up cannot use, so it is done before Robolectric starts.
        Class.forName("sun.security.ssl.SSLSessionImpl");
        System.setProperty(RetrofitRequest.BASE_URL_PROPERTY, server);
        System.setProperty(Host.START_PROPERTY, start);
        System.setProperty(Host.EXTRAS_PROPERTY, String.join("\n", extras));
        System.out.println("server: " + server + (local == null ? "" : " (documents: " + local.tlsBaseUrl() + ")"));

        Result result = new JUnitCore().run(LauncherSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("host stopped: " + failure.getTrace());
        }
        if (local != null) {
            local.stop();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
