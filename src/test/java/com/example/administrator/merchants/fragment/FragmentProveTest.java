/*
 * Robolectric tests for the verification tab, where a store enters a customer's code and confirms
 * it. Each code is typed and confirmed, then the result is read from the toast. For the seeded
 * code, the server's record is also checked, to show it was marked as used and refused on a second
 * attempt.
 */
package com.example.administrator.merchants.fragment;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.toast;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class FragmentProveTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_tab_prove).performClick();
        settle();
    }

    /**
     * Types the code, taps confirm and settles, so the toast and the server data reflect the
     * finished request.
     */
    private void prove(String code) {
        ((EditText) activity.findViewById(R.id.et_proving_num)).setText(code);
        activity.findViewById(R.id.btn_make_sure).performClick();
        settle();
    }

    @Test
    public void seededCodeVerifiesOnceOnly() throws Exception {
        assertEquals("好邻居便利店", ((TextView) activity.findViewById(R.id.store_name)).getText().toString());
        prove("860201");
        assertEquals("验证成功!", toast());
        // On the server, the order holding this code now has verifystatus "1", which is why the
        // second attempt below is refused.
        assertEquals("1", ShopServer.find(AppTestHelper.server().data.getJSONArray("storeorders"), "converificode", "860201")
                .getString("verifystatus"));
        prove("860201");
        assertEquals("该验证码已使用", toast());
    }

    @Test
    public void anotherStoresCodeIsWrong() {
        // This code is seeded for a different store, so the store that is logged in gets a
        // wrong-code message.
        prove("860203");
        assertEquals("验证码错误", toast());
    }

    @Test
    public void emptyCodeIsRefused() {
        // An empty code is refused with its own message.
        prove("");
        assertEquals("验证码不能为空!", toast());
    }
}
