/*
 * Checks, under Robolectric, how the app's push receiver handles broadcasts built like the push
 * service's. When a notification is opened, the receiver must start the detail screen that matches
 * the order number, or the messages screen when there is no number. When a message is received, it
 * must post a notification whose content intent leads to that same screen. Each helper sends its
 * broadcast through the application and then idles the main looper, so the receiver has already
 * run when the assertions read the started activities or the posted notifications.
 */
package com.example.administrator.merchants.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.example.administrator.merchants.activity.MerchantsOrderDetailActivity;
import com.example.administrator.merchants.activity.MyMessageActivity;
import com.example.administrator.merchants.activity.OriginalOrderDetailActivity;
import com.example.administrator.merchants.activity.ServiceOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MeReceiverTest {
    /**
     * Robolectric's application for this test: broadcasts are sent through it, and its shadow
     * records every activity it starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends a broadcast the way the push service does, with the order number in its extra JSON. */
    private void push(String action, String ordno) {
        // The order number is put into the JSON without escaping, so it must not contain a quote;
        // "HSHS20261201005" gives {"ordno":"HSHS20261201005"}.
        send(action, "{\"ordno\":\"" + ordno + "\"}");
    }

    /** Sends a broadcast the way the push service does, with the given extra JSON (none when null). */
    private void send(String action, String extra) {
        // The message and notification id are the same on every call; the received-message test
        // checks that this message comes back as the notification's content text.
        Intent intent = new Intent(action).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您有新的订单")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so without this idle the receiver would not
        // have run yet and nothing would have been started or posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent opened(String ordno) {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, ordno);
        // Takes the oldest started intent off Robolectric's queue, so successive calls line up
        // with successive broadcasts only if each broadcast starts exactly one activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNoticeOpensTheScreenItsOrderNumberNames() {
        assertEquals(MerchantsOrderDetailActivity.class.getName(), opened("HSHX20261201004").getComponent().getClassName());
        assertEquals(ServiceOrderDetailActivity.class.getName(), opened("HSHS20261201004").getComponent().getClassName());
        Intent origin = opened("HSHP20261201014");
        assertEquals(OriginalOrderDetailActivity.class.getName(), origin.getComponent().getClassName());
        assertEquals("HSHP20261201014", origin.getStringExtra("ordno"));
        // An empty order number matches no detail screen and falls back to the messages screen.
        assertEquals(MyMessageActivity.class.getName(), opened("").getComponent().getClassName());
    }

    @Test
    public void receivedMessagePostsANotificationLeadingToTheOrder() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "HSHS20261201005");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read under id 0 rather than the id 7 sent in the broadcast, so the
        // test expects the receiver to post under 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("您有新的订单", shadowOf(notification).getContentText());
        // The intent the PendingIntent was built from, which is what tapping the notification
        // would start.
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ServiceOrderDetailActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("HSHS20261201005", target.getStringExtra("ordno"));
    }

    @Test
    public void noticeWithoutAnOrderNumberLeadsToTheMessages() {
        assertEquals(OriginalOrderDetailActivity.class.getName(), opened("HSHP20261201014").getComponent().getClassName());
        // JSON without an ordno key, and below a null extra, both lead to the messages screen.
        send(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"notice\"}");
        assertEquals(MyMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        send(JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        assertEquals(MyMessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "HSHS20261201005");
        send(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"type\":\"notice\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The second message was posted under the same id 0, so it replaced the first, and this
        // reads the notification for the later, number-less message.
        Intent target = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(MyMessageActivity.class.getName(), target.getComponent().getClassName());
    }
}
