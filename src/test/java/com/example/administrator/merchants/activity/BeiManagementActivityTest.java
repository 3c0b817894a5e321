/*
 * Checks the six-entry pay menu in order: each row's label and the activity its click starts. No
 * server is started; the test only reads the rows and the intents they fire.
 */
package com.example.administrator.merchants.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeiManagementActivityTest {
    @Test
    public void listsSixEntriesAndOpensEach() {
        AppTestHelper.login();
        BeiManagementActivity activity = Robolectric.buildActivity(BeiManagementActivity.class).setup().get();
        assertEquals("贝币管理", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.activity_bei_management);
        Class<?>[] opens = {BeiRechargeActivity.class, BanlaceActivity.class, BeiRecordActivity.class,
                UpdateBeiBipasswordActivity.class, ForgetBeiBiPasswordActivity.class, BeiBiGiveActivity.class};
        String[] labels = {"充值", "余额提取", "贝币记录", "修改兑换密码", "忘记兑换密码", "贝币赠与"};
        assertEquals(6, list.getCount());
        for (int i = 0; i < 6; i++) {
            // getView with a null convertView builds a fresh row. The cast requires each row to be
            // a plain TextView.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            assertEquals(labels[i], row.getText().toString());
            // started() consumes the queued intent, so each pass sees only the start from its own
            // click.
            list.performItemClick(row, i, i);
            assertEquals(opens[i], AppTestHelper.started(activity));
        }
    }
}
