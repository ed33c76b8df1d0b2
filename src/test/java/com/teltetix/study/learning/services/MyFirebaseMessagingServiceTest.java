/*
 * Checks how the messaging service turns data messages into notifications. It calls
 * onMessageReceived directly with a RemoteMessage built from a Bundle, then reads what
 * Robolectric's shadow NotificationManager recorded. The rule starts the institute server stub for
 * each test, which gives picture messages a URL that can be fetched.
 */
package com.teltetix.study.learning.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.testing.InstituteServerRule;
import com.teltetix.study.learning.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Rule
    public final InstituteServerRule server = new InstituteServerRule();

    /** Delivers a data message with the given keys and values and returns the notification posted under its title. */
    private static Notification post(MyFirebaseMessagingService service, String... pairs) {
        // The pairs are read as key, value, key, value, so an odd count throws on pairs[i + 1].
        // Notifications pile up across calls in one test, so the one wanted is picked by its
        // title, which must equal the message's "message" value; that key must be present.
        Bundle data = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            data.putString(pairs[i], pairs[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(data));
        Context app = RuntimeEnvironment.getApplication();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // String.valueOf turns a missing title into "null" rather than throwing, so such
            // notifications are just passed over.
            if (data.getString("message").equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        throw new AssertionError("no notification titled " + data.getString("message"));
    }

    @Test
    public void aType200MessagePostsANotificationWhoseTapOpensTheDashboard() {
        Context app = RuntimeEnvironment.getApplication();
        LocalStorage.setIsLogin(app, "true");
        Bundle data = new Bundle();
        data.putString("type", "200");
        data.putString("message", "Results are out");
        data.putString("message1", "Your Physics test result is ready.");
        data.putString("image", "");
        data.putString("noti_id", "7");

        // The service is built and created through Robolectric so it has a context before the
        // message is delivered.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        // Taking the first notification relies on this test posting just one.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Results are out", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your Physics test result is ready.", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The shadow exposes the Intent wrapped in the tap's PendingIntent, whose target must be
        // the dashboard.
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aMessageWithoutTypeIsShownAndAPictureStaysWithItsOwnMessage() {
        LocalStorage.setIsLogin(RuntimeEnvironment.getApplication(), "true");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A message with no "type" key still posts a notification, with "message1" as its text.
        Notification untyped = post(service, "message", "Holiday tomorrow", "message1", "The institute is closed.");
        assertEquals("The institute is closed.", untyped.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Notification pictured = post(service, "type", "200", "message", "Annual Day photos", "message1", "See the album.",
                "image", server.server().baseUrl() + "files/photo.jpg");
        assertNotNull(pictured.extras.get(Notification.EXTRA_PICTURE));
        // Posted after the pictured one on the same service instance: an empty image must give
        // neither a big picture nor a large icon, so nothing carries over from the previous
        // message.
        Notification plain = post(service, "type", "200", "message", "Fees reminder", "message1", "Due on Friday.", "image", "");
        assertNull(plain.extras.get(Notification.EXTRA_PICTURE));
        assertNull(plain.getLargeIcon());
    }
}
