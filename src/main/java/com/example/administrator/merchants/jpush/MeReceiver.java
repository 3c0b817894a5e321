/*
 * Receives JPush broadcasts and turns those that carry an order number into navigation to the
 * matching order screen. When the user taps a JPush notification, onReceive reads the "ordno"
 * field from the push extras JSON and starts an activity directly. When a custom message arrives,
 * it instead posts its own notification, and tapping that notification opens the same kind of
 * screen. An empty or missing order number leads to MyMessageActivity; otherwise the first four
 * characters choose between the merchant, service and original order detail screens. Other JPush
 * actions are accepted and ignored, and the static ordno holds the last parsed number for both
 * paths.
 */
package com.example.administrator.merchants.jpush;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.MerchantsOrderDetailActivity;
import com.example.administrator.merchants.activity.MyMessageActivity;
import com.example.administrator.merchants.activity.OriginalOrderDetailActivity;
import com.example.administrator.merchants.activity.ServiceOrderDetailActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MeReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Shared across the process and overwritten on every opened notification or custom message; ""
     * means the push carried no order number.
     */
    public static String ordno = null;

    /**
     * TargetApi tells lint to treat this method as built for API 16, the level that
     * Notification.Builder.build() needs.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // The registration, notification-received, rich-push callback and connection-change
        // actions fall into empty branches and do nothing.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // Reset first so a previous push's number never carries over; if the JSON lacks
            // "ordno", getString throws, the catch swallows it and ordno stays "".
            ordno = "";//没有订单号的通知打开消息
            try {
                // A missing extras entry falls back to "{}", which parses but has no "ordno" key,
                // so it gives the same "" result.
                JSONObject object = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, "{}"));
                ordno = object.getString("ordno");
                Log.d("pushloga2", ordno + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if ("".equals(ordno)) {
                Log.d("pushlog极光", "ACTION_MESSAGE_RECEIVED走了点开通知if");
                Intent target = new Intent();
                target.setClass(context, MyMessageActivity.class);
                // A BroadcastReceiver context is not an Activity, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(target);
            } else {
                // The first four characters pick the screen. For example, "HSHS0001" gives "HSHS"
                // and ServiceOrderDetailActivity, "HSHX0001" gives MerchantsOrderDetailActivity,
                // and any other prefix gives OriginalOrderDetailActivity; the full number travels
                // as the "ordno" extra.
                String index = ordno.substring(0, 4);
                Log.e("11111", index + "");
                if (index.equals("HSHX")) {
                    Intent target = new Intent();
                    target.putExtra("ordno", ordno);
                    target.setClass(context, MerchantsOrderDetailActivity.class);
                    target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(target);
                } else if (index.equals("HSHS")) {
                    Intent target = new Intent();
                    target.putExtra("ordno", ordno);
                    target.setClass(context, ServiceOrderDetailActivity.class);
                    target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(target);
                } else {
                    Intent target = new Intent();
                    target.putExtra("ordno", ordno);
                    target.setClass(context, OriginalOrderDetailActivity.class);
                    target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(target);
                }
            }

        }
//ACTION_NOTIFICATION_OPENED的Action标识当用户在通知管理栏点击通知时触发的动作
        else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Same parsing as the opened-notification branch, but here nothing is started
            // directly: a local notification is posted, and the chosen screen is stored in its
            // PendingIntent.
            ordno = "";//没有订单号的通知打开消息
            try {
                JSONObject object = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, "{}"));
                ordno = object.getString("ordno");
                Log.d("pushloga1", ordno + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if ("".equals(ordno)) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder notifyBuilder = new Notification.Builder(context);
                // Auto-cancel removes the notification once it is tapped; sound and vibration come
                // from the system defaults.
                notifyBuilder.setAutoCancel(true);
                notifyBuilder.setSmallIcon(R.drawable.aaa);
                Log.d("pushlog极光", "ACTION_MESSAGE_RECEIVED走了自定义if");
                notifyBuilder.setContentTitle("互实惠");
                notifyBuilder.setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE));//通知内容
                notifyBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);//设置声音和振动

                //直接跳转界面
                Intent target = new Intent();
                // The message text is passed on under the "tttt" key so that the message screen
                // can read it.
                target.putExtra("tttt", bundle.getString(JPushInterface.EXTRA_MESSAGE));
                target.setClass(context, MyMessageActivity.class);
                target.addCategory(Intent.CATEGORY_LAUNCHER);

                // FLAG_ONE_SHOT lets this PendingIntent fire only once.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
                        target, PendingIntent.FLAG_ONE_SHOT);
                notifyBuilder.setContentIntent(contentIntent);
                // Both branches use notification id 0, so each new message replaces the one still
                // shown instead of stacking beside it.
                notificationManager.notify(0, notifyBuilder.build());
            } else {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder notifyBuilder = new Notification.Builder(context);
                notifyBuilder.setAutoCancel(true);
                notifyBuilder.setSmallIcon(R.drawable.aaa);
                Log.d("pushlog极光", "ACTION_MESSAGE_RECEIVED走了自定义if");
                notifyBuilder.setContentTitle("互实惠");
                notifyBuilder.setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE));//通知内容
                notifyBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);//设置声音和振动

                //直接跳转界面
                Intent target = new Intent();

                target.putExtra("ordno", ordno);
                // Same four-character routing as in the opened-notification branch, but here it
                // only sets the class of the PendingIntent's target.
                String index = ordno.substring(0, 4);
                Log.e("11111", index + "");
                if (index.equals("HSHX")) {
                    target.setClass(context, MerchantsOrderDetailActivity.class);
                } else if (index.equals("HSHS")) {
                    target.setClass(context, ServiceOrderDetailActivity.class);
                } else {
                    target.setClass(context, OriginalOrderDetailActivity.class);
                }
                target.addCategory(Intent.CATEGORY_LAUNCHER);

                PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
                        target, PendingIntent.FLAG_ONE_SHOT);
                notifyBuilder.setContentIntent(contentIntent);
                notificationManager.notify(0, notifyBuilder.build());
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {

        }
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a readable dump of the extras: the notification id is read as an int, the
        // connection-change flag as a boolean, the extras JSON is expanded into one line per inner
        // key, and every other key is read as a string.
        Log.d("pushlog极光", "shuju");
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extras string is only logged and skipped, so it adds nothing to the
                // result.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each inner JSON pair becomes its own line; for example, extras
                        // {"ordno":"HSHX1"} adds "value: [ordno - HSHX1]". A parse failure is
                        // logged and that key is left out.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
