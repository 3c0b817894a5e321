/*
 * Tests the login screen, launched as the app's entry point, against the stub server. Correct
 * credentials open the main screen, store the store in StoreManager and finish the login screen. A
 * wrong password shows the server's message and stores no user, and an empty field is refused
 * before any screen starts. A store that is already logged in passes straight through to the main
 * screen.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.util.StoreManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        AppTestHelper.server();
        // Asserts that the package's launch intent points at LoginActivity, then builds the screen
        // from that intent.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.administrator.merchants");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    /**
     * Types both fields, presses login and settles so the server's reply has been handled before
     * any assertion.
     */
    private void login(String phone, String password) {
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        settle();
    }

    @Test
    public void seededAccountOpensTheMainScreen() {
        login("13800000001", "123456");
        assertEquals(MainActivity.class, AppTestHelper.started(activity));
        assertEquals("好邻居便利店", StoreManager.getInstance().getUser(activity).getStorename());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        login("13800000001", "654321");
        assertEquals("手机号或密码错误", toast());
        // A refused login must leave no user in StoreManager.
        assertNull(StoreManager.getInstance().getUser(activity));
    }

    @Test
    public void emptyFieldIsRefused() {
        login("13800000001", "");
        assertEquals("手机号和密码不能为空!", toast());
        assertNull(AppTestHelper.started(activity));
    }

    @Test
    public void loggedInStoreGoesStraightOn() {
        // After AppTestHelper.login() has stored a user, a fresh login screen starts MainActivity
        // during setup, with no typing.
        AppTestHelper.login();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class, AppTestHelper.started(again));
    }
}
