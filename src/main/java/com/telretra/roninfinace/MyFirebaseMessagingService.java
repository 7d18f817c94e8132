/*
 * Receives Firebase Cloud Messaging messages and turns each one carrying both a title and a body
 * into a high-priority system notification with a custom sound that opens MainActivity when
 * tapped. onMessageReceived takes the text from the data map when it has entries, otherwise from
 * the notification payload, and passes it to sendNotification, which builds the notification,
 * ensures its channel exists and posts it. Refreshed tokens are only logged.
 */
package com.telretra.roninfinace;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        String messageTitle = null;
        String messageBody = null;

        // Data payload takes precedence over the notification payload
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // Missing keys give null, and a non-empty data map lacking title or body is not filled
            // in from the notification payload, so such a message shows nothing.
            messageTitle = remoteMessage.getData().get("title");
            messageBody = remoteMessage.getData().get("body");
        } else if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            messageTitle = remoteMessage.getNotification().getTitle();
            messageBody = remoteMessage.getNotification().getBody();
        }

        // Send the notification with title and body
        if (messageTitle != null && messageBody != null) {
            // If either part is null, the message is dropped without a notification.
            sendNotification(messageTitle, messageBody);
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // The token is only written to the log; nothing here stores or sends it.
        Log.d(TAG, "Refreshed token: " + token);
    }

    private void sendNotification(String title, String messageBody) {
        // Create an intent to open MainActivity when the notification is tapped
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes any activities stacked above an existing MainActivity in the task, so
        // the tap returns to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 and an equal intent make all these notifications share one PendingIntent;
        // FLAG_ONE_SHOT lets it fire once, and FLAG_IMMUTABLE is required when targeting Android
        // 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
        );

        // Define the custom sound URI
        Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.onepo);
        Log.d(TAG, "Using sound URI: " + soundUri.toString());

        // The same id is given to the builder and the channel. On Android 8.0 and later the
        // channel's sound and importance apply, and once a channel with this id exists the system
        // keeps its original settings, so a new sound needs a new id.
        String channelId = "fcm_default_channel";

        // Build the notification with high priority
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.appmini)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(soundUri) // Set custom sound for older Android versions
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Create notification channel (required for Android 8.0+) with custom sound
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "App Notifications",
                    NotificationManager.IMPORTANCE_HIGH
            );
            // Set sound for the channel
            channel.setSound(
                    soundUri,
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build()
            );
            notificationManager.createNotificationChannel(channel);
        }

        // Show notification
        notificationManager.notify(0, notificationBuilder.build());
    }
}
