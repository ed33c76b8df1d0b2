/*
 * Runs the host inside a Robolectric test method, so the app's code has Android around it;
 * Launcher starts it through JUnitCore after setting the system properties read here. Input lines
 * are trimmed, echoed and handed to the host one at a time.
 */
package com.teltetix.study.learning.launcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.teltetix.study.learning.testing.InstituteServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the host inside Robolectric's sandbox for {@link Launcher}; not part of the test suite. */
@RunWith(RobolectricTestRunner.class)
public class LauncherSession {

    @Test
    public void run() throws Exception {
        InstituteServerRule.trustServerCertificate();
        Host host = new Host();
        host.start(System.getProperty(Host.START_PROPERTY, ""), System.getProperty(Host.EXTRAS_PROPERTY, ""));
        System.out.println("ready: show | type <id> <text> | click <id> | tap <text> | scroll <id> | back | wait [ms] | push key=value ... | notification <title> | quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                // A false answer from the host ends the session, and so does the end of input; the
                // test then passes.
                if (!host.command(line)) {
                    break;
                }
            } catch (IllegalArgumentException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }
}
