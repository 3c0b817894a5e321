/*
 * Tests store 1's recruitment adverts: the management list shows the adverts the server holds, the
 * add screen creates a new one, and a form with a missing field is refused. adverts counts store
 * 1's entries in recruits, so tests can compare the count before and after. type fills one field
 * of the add screen. Each expected toast is checked by passing the button click to nextToast as a
 * lambda and comparing the text it returns.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.nextToast;
import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class RecruitmentManagementActivityTest {
    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
    }

    private static int adverts() throws Exception {
        // Counts only the rows with storeid "1", so adverts belonging to other stores do not
        // change the result.
        return ShopServer.filter(AppTestHelper.server().data.getJSONArray("recruits"), "storeid", "1").length();
    }

    private static void type(AddRecruitmentActivity add, int id, String value) {
        ((EditText) add.findViewById(id)).setText(value);
    }

    @Test
    public void listsAdvertsAndAddsOne() throws Exception {
        int before = adverts();
        ActivityController<RecruitmentManagementActivity> controller = Robolectric.buildActivity(RecruitmentManagementActivity.class).setup();
        RecruitmentManagementActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.activity_recruitment_management_list);
        // The list fills after its request completes, so waitFor polls until it shows as many rows
        // as the server holds.
        AppTestHelper.waitFor(() -> list.getCount() == before);
        activity.findViewById(R.id.activity_recruitment_management_add).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddRecruitmentActivity.class.getName(), next.getComponent().getClassName());

        final AddRecruitmentActivity add = Robolectric.buildActivity(AddRecruitmentActivity.class, next).setup().get();
        type(add, R.id.activity_recruitment_add_name, "收银员");
        type(add, R.id.activity_recruitment_add_number, "1");
        type(add, R.id.activity_recruitment_add_jingyan, "1年以上");
        type(add, R.id.activity_recruitment_add_money, "4000元/月");
        assertEquals("新建成功！", nextToast(() -> add.findViewById(R.id.activity_recruitment_add_button).performClick()));
        JSONArray recruits = AppTestHelper.server().data.getJSONArray("recruits");
        // The new advert is appended at the end of recruits, and its station is the typed name.
        assertEquals("收银员", recruits.getJSONObject(recruits.length() - 1).getString("station"));
        assertEquals(before + 1, adverts());

        // Pausing and resuming should make the screen reload. After settling, the list has one
        // more row and position 0 shows the new advert, so the newest advert is listed first.
        controller.pause().resume();
        settle();
        assertEquals(before + 1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("收银员", ((TextView) row.findViewById(R.id.item_recruitment_management_name)).getText().toString());
        assertEquals("4000元/月", ((TextView) row.findViewById(R.id.item_recruitment_management_compensation)).getText().toString());
    }

    @Test
    public void emptyFieldIsRefused() throws Exception {
        int before = adverts();
        // The screen is built with no intent, and the experience field is left empty, so the form
        // is refused and no advert is added.
        final AddRecruitmentActivity add = Robolectric.buildActivity(AddRecruitmentActivity.class).setup().get();
        type(add, R.id.activity_recruitment_add_name, "店员");
        type(add, R.id.activity_recruitment_add_number, "1");
        type(add, R.id.activity_recruitment_add_money, "3000元/月");
        assertEquals("请填全信息！", nextToast(() -> add.findViewById(R.id.activity_recruitment_add_button).performClick()));
        assertEquals(before, adverts());
    }
}
