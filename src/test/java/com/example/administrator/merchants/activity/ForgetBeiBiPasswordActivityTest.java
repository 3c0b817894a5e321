/*
 * Tests the forgotten pay-password flow. requestCode() builds the screen, asks for a code for a
 * phone and reads the code the server keeps in "paycodes" under that phone. reset() must come
 * after it, because it fills in the same screen. The tests cover a reset followed by a normal
 * change with the new password, a wrong code, a phone that does not match the store, and a check
 * that the code never reaches stdout or the log.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.nextToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ForgetBeiBiPasswordActivityTest {
    /**
     * Set by requestCode and used by reset, so reset needs a prior requestCode in the same test.
     */
    private ForgetBeiBiPasswordActivity activity;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
    }

    /** Asks for a code for the phone and answers the code the server now keeps. */
    private String requestCode(String phone) throws Exception {
        activity = Robolectric.buildActivity(ForgetBeiBiPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_beibi_password_input_phone)).setText(phone);
        assertEquals("发送成功！", nextToast(() -> activity.findViewById(R.id.activity_beibi_password_get_verification_code).performClick()));
        // The code comes from the server data, as the phone would receive it.
        return AppTestHelper.server().data.getJSONObject("paycodes").getString(phone);
    }

    private String reset(String code, String password) {
        ((EditText) activity.findViewById(R.id.activity_beibi_password_input_verification_code)).setText(code);
        ((EditText) activity.findViewById(R.id.activity_beibi_password_input_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.activity_beibi_password_input_new_password_again)).setText(password);
        return nextToast(() -> activity.findViewById(R.id.activity_beibi_password_complete).performClick());
    }

    @Test
    public void resetWithTheSentCodeThenTheNewPasswordHolds() throws Exception {
        StoreManager.getInstance().setUser(RuntimeEnvironment.getApplication(), new StoreManager.Store("4", "北街早餐店"));
        String code = requestCode("13800000004");
        assertEquals(6, code.length());
        TextView button = (TextView) activity.findViewById(R.id.activity_beibi_password_get_verification_code);
        // After a send, the button is disabled and shows a 60-second countdown. idleFor moves the
        // paused looper's clock 61 seconds, past the countdown, which enables it again.
        assertEquals("60秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isEnabled());

        assertEquals("密码找回成功！", reset(code, "112233"));
        // The code-accepted mark is shown only on success; the wrong-code test expects it GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_beibi_password_input_verification_code_yes).getVisibility());
        // The server keeps the MD5 of the pay password, not the password itself.
        assertEquals(MD5.toMD5("112233"), UpdateBeiBipasswordActivityTest.payPassword("4"));

        // A normal change with the reset password as the old one shows that the reset took effect.
        assertEquals("修改成功！", UpdateBeiBipasswordActivityTest.change("112233", "445566", "445566"));
        assertEquals(MD5.toMD5("445566"), UpdateBeiBipasswordActivityTest.payPassword("4"));
    }

    @Test
    public void resetWithAWrongCodeIsRefused() throws Exception {
        String code = requestCode("13800000001");
        // Only the last digit changes, by +1 mod 10, so "123459" would become "123450" and differ
        // from the sent code in one place.
        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        assertEquals("验证码错误", reset(wrong, "778899"));
        assertEquals(View.GONE, activity.findViewById(R.id.activity_beibi_password_input_verification_code_yes).getVisibility());
        // Store "1"'s stored password must still be the MD5 of "123456".
        assertEquals(MD5.toMD5("123456"), UpdateBeiBipasswordActivityTest.payPassword("1"));
    }

    @Test
    public void anotherPhoneGetsNoCode() {
        activity = Robolectric.buildActivity(ForgetBeiBiPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_beibi_password_input_phone)).setText("13800000002");
        // Store "1" is logged in, and this phone is not its phone, so no code is sent.
        assertEquals("手机号与店铺预留手机号不符",
                nextToast(() -> activity.findViewById(R.id.activity_beibi_password_get_verification_code).performClick()));
    }

    @Test
    public void theCodeIsWrittenToNoLog() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // stdout is captured with autoflush as UTF-8, and the finally block puts it back even when
        // a step fails.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        String code;
        try {
            code = requestCode("13800000001");
            // Resetting to "123456" keeps store "1"'s stored password at the value other tests
            // expect.
            assertEquals("密码找回成功！", reset(code, "123456"));
        } finally {
            System.setOut(out);
        }
        // Both stdout and Robolectric's captured log must be free of the code.
        assertFalse(printed.toString("UTF-8").contains(code));
        assertNull(ShadowLog.getLogs().stream().filter(log -> log.msg.contains(code)).findAny().orElse(null));
    }
}
