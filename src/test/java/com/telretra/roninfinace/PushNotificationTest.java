/*
 * Finds the FirebaseMessagingService subclass that the manifest registers for the MESSAGING_EVENT
 * action. It calls onMessageReceived on that service directly with a RemoteMessage built from
 * string pairs, then returns every notification posted so far. A message with a notification title
 * and body must post one notification on "fcm_default_channel" that opens MainActivity. A title
 * alone must post nothing.
 */
package com.telretra.roninfinace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /** Delivers a message to the service the manifest registers for FCM's MESSAGING_EVENT. */
    private static List<Notification> deliver(String... keysAndValues) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The service is found through its intent filter rather than by name, and exactly one must
        // match.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(1, services.size());
        Class<? extends FirebaseMessagingService> type =
                Class.forName(services.get(0).serviceInfo.name).asSubclass(FirebaseMessagingService.class);
        Bundle bundle = new Bundle();
        // Arguments alternate key and value; RemoteMessage reads keys prefixed "gcm.n." as the
        // notification title and body, and other keys as data.
        for (int i = 0; i < keysAndValues.length; i += 2) bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        // The service is created by Robolectric and its callback is invoked directly, with no FCM
        // delivery involved.
        Robolectric.buildService(type).create().get().onMessageReceived(new RemoteMessage(bundle));
        // Returns all notifications posted through the NotificationManager, not only those from
        // this message.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aMessageWithTitleAndBodyPostsANotificationThatOpensHome() throws Exception {
        List<Notification> posted = deliver("from", "/topics/allUsers", "gcm.n.title", "New episode", "gcm.n.body", "Out now");
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("fcm_default_channel", n.getChannelId());
        assertEquals("New episode", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Out now", n.extras.getString(Notification.EXTRA_TEXT));
        // The content intent saved in the PendingIntent must target MainActivity.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aMessageWithoutBodyPostsNothingEvenWithANotificationBehindItsData() throws Exception {
        // Only a notification title is given, so nothing may be posted.
        assertTrue(deliver("gcm.n.title", "Only a title").isEmpty());
        // The data carries a "title" but no data "body"; nothing may be posted even though a
        // notification title and body are present.
        assertTrue(deliver("title", "Data title", "gcm.n.title", "T", "gcm.n.body", "B").isEmpty());
    }
}
