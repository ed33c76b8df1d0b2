package com.teltetix.study.learning.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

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

        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Results are out", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your Physics test result is ready.", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
