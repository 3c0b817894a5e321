package com.example.administrator.merchants;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.example.administrator.merchants.util.StoreManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.ShopServer;

/**
 * The tests' one helper: starts the server stand-in once, logs the seeded store in, and runs the
 * main looper until the app's requests have been answered and handled.
 */
public final class AppTestHelper {
    private AppTestHelper() {
    }

    public static ShopServer server() {
        try {
            return ShopServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the seeded store in, as LoginActivity does after a good login. */
    public static void login() {
        StoreManager.getInstance().setUser(RuntimeEnvironment.getApplication(), new StoreManager.Store("1", "好邻居便利店"));
    }

    /** Runs the main looper until no request has been in flight for a while. */
    public static void settle() {
        ShopServer server = server();
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 8) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = server.quietFor(150) ? quiet + 1 : 0;
            sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Live worker threads of all request queues. */
    public static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    /** The text of the last CustomToast shown, or null. */
    public static String toast() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.toastText);
        return text == null ? null : text.getText().toString();
    }

    /** The activity the given one started last, or null. */
    public static Class<?> started(Activity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? null : classOf(intent.getComponent().getClassName());
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs the action (a click that ends in a CustomToast) and answers the toast's text. Unlike
     * settle() alone it also waits for a request that reaches the server late, as the first one
     * of a JVM can under load.
     */
    public static String nextToast(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        settle();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return toast();
    }
}
