/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications that open MainActivity.
 * onMessageReceived copies keys from the data payload into instance fields, plays the default
 * notification tone, then calls sendNotification. sendNotification reads those fields back, may
 * download an image through getBitmapfromUrl, and posts either a big-picture or a big-text
 * notification. On Android O and later it first registers a channel; older releases post without
 * one. The fields are shared state between these calls, so they must be filled before
 * sendNotification runs, and a value that is not reassigned carries over to the next message.
 */
package com.teltetix.study.learning.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.teltetix.study.learning.R;
import com.teltetix.study.learning.storage.LocalStorage;
import com.teltetix.study.learning.ui.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in fields of the service instance rather than locals. A field that a message does
 * not overwrite, such as pendingIntent or bitmap1, keeps its value from an earlier message.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * One channel ID shared by createNotifChannel and sendNotification, so both calls configure
     * the same channel.
     */
    public static final String NOTIF_CHANNEL_ID = "my_channel_01";
    String userid = "";
    /**
     * Full data payload, kept so sendNotification can read its "info" key.
     */
    Map<String, String> mRemoteMsg;
    String strInfo = "";
    /**
     * Tap action for notifications built in sendNotification. It is assigned only on the logged-in
     * type "200" branch; otherwise the earlier value, initially null, goes to the builder.
     */
    PendingIntent pendingIntent;
    Bitmap bitmap1;
    Context mcontext;
    String noti_id = "";
    String image = "", type = "", msg = "", message1 = "";
    String CHANNEL_ID;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Gson serializes a missing notification payload as the text "null", so this log line does
        // not throw on data-only messages.
        Log.e("messagemessage", "" + new Gson().toJson(remoteMessage.getNotification()));

        Log.d("Studdy Planner", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // A message whose data map is empty leaves the payload from an earlier message in
            // place.
            mRemoteMsg = remoteMessage.getData();
            Log.d("Studdy Planner", "Message data payload: " + remoteMessage.getData().toString());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("Studdy Planner", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Map.get returns null for an absent key rather than throwing. After these blocks, any of
        // userid, noti_id, image, type, message1 and msg can therefore be null.
        try {
            userid = remoteMessage.getData().get("userid");
        } catch (Exception e) {
            e.printStackTrace();
            userid = "";
        }

        try {
            noti_id = remoteMessage.getData().get("noti_id");
        } catch (Exception e) {
            e.printStackTrace();
            noti_id = "";

        }
        try {
            image = remoteMessage.getData().get("image");
        } catch (Exception e) {
            e.printStackTrace();
            image = "";
        }
        try {
            type = remoteMessage.getData().get("type");
        } catch (Exception e) {
            e.printStackTrace();
            type = "";
        }

        try {
            message1 = remoteMessage.getData().get("message1");
        } catch (Exception e) {
            e.printStackTrace();
            message1 = "";

        }
        try {
            // On Android O and later the "message" key becomes the notification title and
            // "message1" the body text.
            msg = remoteMessage.getData().get("message");
        } catch (Exception e) {
            e.printStackTrace();
            msg = "";
        }


        // Plays once for every message, in addition to the sound set on the notification itself.
        playNotificationSound(MyFirebaseMessagingService.this);
        try {
            // sendNotification reads noti_id, image and mRemoteMsg from fields rather than
            // parameters, so this call has to follow the assignments above.
            sendNotification(msg, message1, bitmap1, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * RingtoneManager.getRingtone returns null when the URI cannot be resolved; the resulting
     * exception is caught and only printed.
     */
    public void playNotificationSound(Context mcontext) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        try {
            Ringtone r = RingtoneManager.getRingtone(mcontext, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create the notification channel
     */
    private void createNotifChannel(Context context) {
        // IMPORTANCE_LOW makes posts on this channel show without sound. VISIBILITY_PUBLIC shows
        // their full content on the lock screen.
        CharSequence channelName = "MyApp events";
        String channelDescription = "MyApp event controls";

        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel notifChannel = new NotificationChannel(NOTIF_CHANNEL_ID, channelName, importance);
        notifChannel.setDescription(channelDescription);
        notifChannel.setShowBadge(false);
        notifChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // NotificationChannel exists only from API 26, so callers must check for Android O before
        // calling this, as sendMyNotification does.
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(notifChannel);
    }


    /**
     * Posts a plain title-and-text notification under the fixed ID 1, so each call replaces the
     * one shown before. flag is only logged.
     */
    private void sendMyNotification(String str, String msg, boolean flag) {
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotifChannel(MyFirebaseMessagingService.this);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // getNotificationChannel returns null when no channel with this ID exists, and that
            // null triggers creation.
            NotificationChannel existingChannel = mNotifyMgr.getNotificationChannel(NOTIF_CHANNEL_ID);
            if (existingChannel == null) {
                createNotifChannel(MyFirebaseMessagingService.this);
            }
        }

        NotificationCompat.Builder mBuilder = null;

        PendingIntent contentIntent = null;
        Intent intent = new Intent(this, MainActivity.class);
        // set content intent to open an Activity of your choice in app.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any existing PendingIntent for an equal
        // MainActivity intent and builds a new one.
        contentIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        mBuilder =
                new NotificationCompat.Builder(MyFirebaseMessagingService.this, NOTIF_CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(str)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                        .setContentIntent(contentIntent);

        Log.e("silent", "value: " + flag);

        // This replaces the DEFAULT_NOTIFICATION_URI set in the chain above. On Android O and
        // later the channel's sound applies instead of either.
        mBuilder.setSound(alarmSound);
        mNotifyMgr.notify(1, mBuilder.build());

    }


    private void sendNotification(String message, String message1, Bitmap bmp, String type) throws JSONException {
        mcontext = getBaseContext();
        NotificationManager notificationManager = (NotificationManager) mcontext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // equalsIgnoreCase returns false for a null type, so a message without "type" skips both
        // branches. getIsLogin defaults to "false", so a user who never logged in skips them too.
        if ("200".equalsIgnoreCase(type) && LocalStorage.getIsLogin(getApplicationContext()).equals("true")) {
            Intent intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);
            intent.putExtra("notification", "1");
            intent.putExtra("noti_id", noti_id);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 is shared with sendMyNotification. FLAG_UPDATE_CURRENT keeps an
            // existing PendingIntent for an equal intent and replaces its extras, so the newest
            // noti_id applies to every shown notification that uses it.
            pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else if ("14".equalsIgnoreCase(type) && LocalStorage.getIsLogin(getApplicationContext()).equals("true")) {
            try {
                new JSONObject(mRemoteMsg.get("info"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Random rand = new Random();
            // nextInt(15) yields 0 to 14, giving IDs 65 to 79. Two messages that draw the same
            // number replace each other: two draws of 3 both post as 68.
            int notificationId = rand.nextInt(15) + 65;
            CHANNEL_ID = NOTIF_CHANNEL_ID;
            // Android keeps the importance from whichever call first creates a channel with this
            // ID. Later calls, here or in createNotifChannel, only update its name and
            // description.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "my_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("This is my channel");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Entries alternate between wait and vibrate durations in milliseconds: wait 100 ms,
            // vibrate 200 ms, wait 300 ms, and so on.
            notificationChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
            notificationChannel.setShowBadge(false);

            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mcontext, CHANNEL_ID);
            // Reset so that an image from an earlier message does not appear on one that has none.
            bitmap1 = null;
            try {
                // A null image, from a missing "image" key, throws on isEmpty and is caught. That
                // leaves bitmap1 null, the same result as an empty string or a failed download.
                if (!image.isEmpty())
                    bitmap1 = getBitmapfromUrl(image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bitmap1 != null) {
                Log.e("img_notification", "type 1 ");
                // bigLargeIcon(null) hides the large icon while the notification is expanded, so
                // the picture is not shown twice.
                mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(message)
                        .setContentText(message1)
                        .setSound(alarmSound)
                        .setContentIntent(pendingIntent)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap1).bigLargeIcon((Bitmap) null)).setAutoCancel(true)
                        .setLargeIcon(bitmap1);


                notificationManager.notify(notificationId, mBuilder.build());

            } else {
                // message1 is parsed as HTML only for the expanded text; the collapsed text shows
                // it raw, tags included. setAutoCancel is not called here, so a tap leaves the
                // notification showing.
                mBuilder
                        .setContentTitle(message).setSound(alarmSound).
                                setSmallIcon(R.mipmap.ic_launcher).
                                setContentIntent(pendingIntent).
                                setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message1))).
                                setContentText(message1);

                Log.e("img_notification", "type 2 ");
                notificationManager.notify(notificationId, mBuilder.build());

            }
        } else {

            int notificationId = Build.VERSION.SDK_INT;
            // This Builder constructor takes no channel ID, which matches releases before Android
            // O, where channels do not exist.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    MyFirebaseMessagingService.this);
            if (bitmap1 != null) {
                // setStyle is called twice, and the later BigPictureStyle replaces the
                // BigTextStyle.
                mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(message)
                        .setContentIntent(pendingIntent)
                        .setContentText(message1)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message)))
                        .setAutoCancel(true)
                        .setSound(alarmSound)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap1).bigLargeIcon((Bitmap) null))
                        .setLargeIcon(bitmap1);
                mBuilder.setAutoCancel(true);
                mBuilder.setLargeIcon(bitmap1);


                mcontext = getBaseContext();
                notificationManager = (NotificationManager) mcontext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed ID 4546 makes each post on this path replace the previous one, unlike
                // the random IDs used on Android O and later.
                notificationManager.notify(4546, mBuilder.build());
            } else {
                // Here message1 is the title and message the text, the reverse of the Android O
                // path. The repeated setters overwrite with identical values.
                mBuilder.setSmallIcon(R.mipmap.ic_launcher_round)
                        .setAutoCancel(true)
                        .setLargeIcon(bitmap1)
                        .setSmallIcon(R.mipmap.ic_launcher).setContentIntent(pendingIntent).setContentTitle(message1).setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message)))
                        .setAutoCancel(true)
                        .setSound(alarmSound)
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message)))
                        .setAutoCancel(true)
                        .setSound(alarmSound);

                mcontext = getBaseContext();
                notificationManager = (NotificationManager) mcontext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(4546, mBuilder.build());
            }

        }

    }


    /**
     * Connects and decodes on the calling thread. Any exception yields null, and
     * BitmapFactory.decodeStream also returns null when the bytes are not a decodable image.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
