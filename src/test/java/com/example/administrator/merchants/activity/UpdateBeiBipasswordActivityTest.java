/*
 * Robolectric tests for the screen that changes a store's exchange password. Each test starts the
 * stub shop server, logs in, fills the screen's three text fields and taps confirm. It then reads
 * the outcome from the toast that follows the tap. The stored value is read back from the server's
 * "stores" data, which shows whether a request reached the server and changed it. Stored passwords
 * are compared as MD5 digests of the plain text.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.nextToast;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.http.MD5;
import com.example.administrator.merchants.util.StoreManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateBeiBipasswordActivityTest {
    /**
     * Finds the record in the stub server's "stores" array whose "storeid" matches, and returns
     * its "paypassword" field for comparison with an MD5 digest.
     */
    static String payPassword(String storeid) throws Exception {
        return ShopServer.find(AppTestHelper.server().data.getJSONArray("stores"), "storeid", storeid).getString("paypassword");
    }

    static String change(String old, String password, String again) {
        // A fresh activity is built on every call, so two calls in one test never share field
        // contents or a half-finished request.
        UpdateBeiBipasswordActivity activity = Robolectric.buildActivity(UpdateBeiBipasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_update_beibi_old)).setText(old);
        ((EditText) activity.findViewById(R.id.activity_update_beibi_new)).setText(password);
        ((EditText) activity.findViewById(R.id.activity_update_beibi_new_again)).setText(again);
        // Returns the text of the toast that the confirm tap produces; the assertions compare this
        // text with the expected message.
        return nextToast(() -> activity.findViewById(R.id.activity_update_beibi_yes).performClick());
    }

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
    }

    @Test
    public void changesThePayPassword() throws Exception {
        // Makes store "3" current before the change, and the check then reads store "3". This
        // proves the request goes to the current store rather than to store "1", which the other
        // tests check.
        StoreManager.getInstance().setUser(RuntimeEnvironment.getApplication(), new StoreManager.Store("3", "西巷理发店"));
        assertEquals("修改成功！", change("123456", "654321", "654321"));
        assertEquals(MD5.toMD5("654321"), payPassword("3"));
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        assertEquals("原兑换密码错误", change("111111", "222222", "222222"));
        // Store "1" still holds the digest of "123456", so the server refused the wrong old
        // password without changing anything.
        assertEquals(MD5.toMD5("123456"), payPassword("1"));
    }

    @Test
    public void screenChecksSendNothing() throws Exception {
        // Three input checks follow: an old password of five characters, two new entries that
        // differ, and a new password equal to the old one.
        assertEquals("密码6位！", change("12345", "222222", "222222"));
        assertEquals("两次输入新密码不一致！", change("123456", "222222", "333333"));
        assertEquals("新密码不能与原密码相同！", change("123456", "123456", "123456"));
        // The unchanged digest shows that none of the three refused inputs caused a change on the
        // server.
        assertEquals(MD5.toMD5("123456"), payPassword("1"));
    }

    @Test
    public void closedScreenLeavesNoRequestThreads() {
        // The thread count is taken before the screen opens, so the wait below measures only
        // threads left behind by this screen.
        long before = AppTestHelper.requestThreads();
        Robolectric.buildActivity(UpdateBeiBipasswordActivity.class).setup().pause().stop().destroy();
        // Passes once the count falls back to its earlier level or below, after the screen has
        // gone through pause, stop and destroy.
        AppTestHelper.waitFor(() -> AppTestHelper.requestThreads() <= before);
    }
}
