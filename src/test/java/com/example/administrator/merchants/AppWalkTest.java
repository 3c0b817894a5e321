/*
 * Logs in from the launcher's login screen with a seeded phone and password, then clicks through
 * MainActivity and checks that each screen it reaches is shown. The home icons and the message
 * icon each start an activity, and follow() plays the system's part for those: it takes the intent
 * the last screen queued, builds that activity with it and settles, so the screen's own requests
 * are answered before the assertion. The two bottom tabs start no activity; they are checked by
 * the fragment in a container. The server must be up before login, and login must have opened
 * MainActivity before its icons are clicked.
 */
package com.example.administrator.merchants;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.merchants.activity.LoginActivity;
import com.example.administrator.merchants.activity.MainActivity;
import com.example.administrator.merchants.fragment.FragmentOriginOrder;
import com.example.administrator.merchants.fragment.FragmentProve;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the launcher, by clicks alone, to a screen of each part of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWalkTest {
    /** Starts the activity the given one started last, as the system would. */
    private static Activity follow(Activity from) {
        // getNextStartedActivity consumes the queued intent, so each call to follow uses up
        // exactly one start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class comes from the intent's component name, so only explicit intents can be
            // followed. Passing the intent gives the new screen its extras.
            Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Settle so the new screen's startup requests are answered before the caller asserts
            // on it.
            settle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void fromTheLoginScreenToEveryPart() {
        AppTestHelper.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.administrator.merchants");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        // The click sends the login request, and settle lets its answer arrive. The cast in the
        // next line fails if login started anything but MainActivity.
        login.findViewById(R.id.login_button).performClick();
        settle();
        MainActivity main = (MainActivity) follow(login);

        // eight_img_three is not in the list, so that icon is not walked.
        int[] icons = {R.id.eight_img_one, R.id.eight_img_two, R.id.eight_img_four, R.id.eight_img_five,
                R.id.eight_img_six, R.id.eight_img_seven, R.id.eight_img_eight};
        for (int icon : icons) {
            main.findViewById(icon).performClick();
            // Each click must start exactly one activity. A second start would be left queued and
            // followed by the next loop pass.
            Activity screen = follow(main);
            // The screen's class name is the failure message, so a failing run names the screen.
            assertTrue(screen.getClass().getSimpleName(), screen.getWindow().getDecorView().isShown());
        }
        main.findViewById(R.id.iv_message).performClick();
        assertTrue(follow(main).getWindow().getDecorView().isShown());

        // The order tab's fragment sits in order_activity_frameLayout, not in main_content like
        // the prove tab's.
        main.findViewById(R.id.main_tab_order).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.order_activity_frameLayout) instanceof FragmentOriginOrder);
        main.findViewById(R.id.main_tab_prove).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof FragmentProve);
    }
}
