/*
 * Tests the store's profit menu and its three screens: daily entry, day view and month view. Each
 * test starts with store 1 logged in and the menu built. open() clicks a menu row and builds
 * whatever activity that click started. enter() fills the nine fee fields in FEES order, and
 * saved() reads the stub server's record for store 1 on a given date. Every date is taken in GMT+8
 * so it matches the date the screens show. The amounts show that profit is the last three fields
 * minus the first six.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SelfSupportManageActivityTest {
    /**
     * Entry order for enter(). The first six are costs and the last three are income. For example,
     * 800 + 30 + 60 − (100 + 20.5 + 150 + 300 + 10 + 5) = 890 − 585.5 = 304.50.
     */
    private static final int[] FEES = {R.id.house_fee, R.id.water_fee, R.id.people_fee, R.id.original_fee, R.id.tax_fee,
            R.id.not_see_fee, R.id.business_fee, R.id.other_fee, R.id.store_fee};
    private SelfSupportManageActivity manage;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
        manage = Robolectric.buildActivity(SelfSupportManageActivity.class).setup().get();
    }

    /** Clicks a row of the menu and starts the screen it asks for. */
    private Activity open(int row) {
        manage.findViewById(row).performClick();
        // The screen is built from its class alone, without the started intent, so it gets none of
        // that intent's extras.
        Activity screen = Robolectric.buildActivity(AppTestHelper.started(manage).asSubclass(Activity.class)).setup().get();
        settle();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void enter(Activity screen, String... amounts) {
        // amounts needs at least FEES.length entries; fewer throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < FEES.length; i++) {
            ((TextView) screen.findViewById(FEES[i])).setText(amounts[i]);
        }
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    private static String day(Calendar c) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // The formatter takes the calendar's own zone, not the JVM default. Without it, the date
        // string could be off by a day near midnight.
        f.setTimeZone(c.getTimeZone());
        return f.format(c.getTime());
    }

    private static JSONObject saved(String busidate) throws Exception {
        // Only store 1's records are searched. If no record exists for that date, getString on the
        // result fails.
        JSONArray days = ShopServer.filter(AppTestHelper.server().data.getJSONArray("storebusiness"), "storeid", "1");
        return ShopServer.find(days, "busidate", busidate);
    }

    @Test
    public void menuOpensItsThreeScreens() {
        manage.findViewById(R.id.linear_profit).performClick();
        assertEquals(ProfitCalculationActivity.class, AppTestHelper.started(manage));
        manage.findViewById(R.id.linear_day).performClick();
        assertEquals(DayProfitActivity.class, AppTestHelper.started(manage));
        manage.findViewById(R.id.linear_month).performClick();
        assertEquals(MonthProfitActivity.class, AppTestHelper.started(manage));
    }

    @Test
    public void savedDayIsReadBackOnTheDayScreen() throws Exception {
        String today = day(Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")));
        Activity profit = open(R.id.linear_profit);
        // The first 10 characters of the date label are yyyy-MM-dd, which is the form day()
        // produces.
        assertEquals(today, text(profit, R.id.tv_date).substring(0, 10));
        enter(profit, "100", "20.5", "150", "300", "10", "5", "800", "30", "60");
        click(profit, R.id.btn);
        assertEquals("保存成功！", toast());
        // Saving starts a result screen. That screen is built from the started intent, so it gets
        // the profit passed in the extras.
        Intent shown = shadowOf(profit).getNextStartedActivity();
        Activity plat = Robolectric.buildActivity(SelfSupportPlatphomActivity.class, shown).setup().get();
        assertEquals("304.50", text(plat, R.id.tv));
        // The server keeps amounts as strings with two decimals, so 20.5 is stored as "20.50".
        assertEquals("20.50", saved(today).getString("costutilities"));
        assertEquals("304.50", saved(today).getString("profitamt"));

        Activity dayScreen = open(R.id.linear_day);
        // The day screen reads back the saved figures for the same date, formatted with two
        // decimals.
        assertEquals("100.00", text(dayScreen, R.id.house_fee));
        assertEquals("800.00", text(dayScreen, R.id.business_fee));
        assertEquals("304.50", text(dayScreen, R.id.profit));
        assertEquals(View.VISIBLE, dayScreen.findViewById(R.id.profit_yuan).getVisibility());
        // Stepping to the next day, which has no record, shows a toast and clears every field. It
        // also hides the currency label next to the profit.
        click(dayScreen, R.id.tv_after);
        assertEquals("该日暂无营业数据", toast());
        assertEquals("", text(dayScreen, R.id.house_fee));
        assertEquals("", text(dayScreen, R.id.profit));
        assertEquals(View.GONE, dayScreen.findViewById(R.id.profit_yuan).getVisibility());
    }

    @Test
    public void twoSavedDaysAddUpOnTheMonthScreen() throws Exception {
        // the last two days of last month, stepped to on the entry screen
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        Activity profit = open(R.id.linear_profit);
        // Stepping back as many days as today's day-of-month lands on the last day of the previous
        // month. For example, on the 5th, five clicks reach the last day of the month before. The
        // test waits once, after all the clicks.
        for (int i = c.get(Calendar.DAY_OF_MONTH); i > 0; i--) {
            profit.findViewById(R.id.tv_before).performClick();
        }
        settle();
        // The calendar is moved the same way so it names the date the screen now shows.
        c.add(Calendar.DAY_OF_MONTH, -c.get(Calendar.DAY_OF_MONTH));
        String last = day(c);
        assertEquals(last, text(profit, R.id.tv_date).substring(0, 10));
        enter(profit, "200", "40", "300", "500", "20", "10", "1500", "100", "50");
        click(profit, R.id.btn);
        click(profit, R.id.tv_before);
        c.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(day(c), text(profit, R.id.tv_date).substring(0, 10));
        enter(profit, "100", "30.25", "0", "250", "15", "0", "700", "0", "25");
        click(profit, R.id.btn);
        // 1500 + 100 + 50 − (200 + 40 + 300 + 500 + 20 + 10) = 1650 − 1070 = 580.00. The second
        // day gives 725 − 395.25 = 329.75.
        assertEquals("580.00", saved(last).getString("profitamt"));
        assertEquals("329.75", saved(day(c)).getString("profitamt"));

        Activity month = open(R.id.linear_month);
        // The month screen opens on the current month. One step back shows the previous month as
        // yyyy-MM.
        click(month, R.id.tv_before);
        assertEquals(last.substring(0, 7), text(month, R.id.tv_date));
        // Each month field is the sum of both saved days: house 200 + 100 and water 40 + 30.25.
        assertEquals("300.00", text(month, R.id.house_fee));
        assertEquals("70.25", text(month, R.id.water_fee));
        assertEquals("2200.00", text(month, R.id.business_fee));
        // 580.00 + 329.75 = 909.75.
        assertEquals("909.75", text(month, R.id.profit));
    }

    @Test
    public void emptyOrMalformedAmountIsRefused() throws Exception {
        Activity profit = open(R.id.linear_profit);
        // The record count is taken before the attempts, to show that no refused save reaches the
        // server.
        int before = AppTestHelper.server().data.getJSONArray("storebusiness").length();
        // The second field, the water fee, is left empty.
        enter(profit, "1", "", "1", "1", "1", "1", "1", "1", "1");
        click(profit, R.id.btn);
        assertEquals("水电费不能为空且必须是数字！", toast());
        ((TextView) profit.findViewById(R.id.water_fee)).setText("1,000");
        click(profit, R.id.btn);
        assertEquals("水电费不能为空且必须是数字！", toast());
        assertNull(shadowOf(profit).getNextStartedActivity());
        assertEquals(before, AppTestHelper.server().data.getJSONArray("storebusiness").length());
    }

    @Test
    public void emptyFigureOfTheDayBeforeIsShownEmpty() throws Exception {
        // Store 6 is used so the two records added here are the only ones for this store.
        StoreManager.getInstance().setUser(RuntimeEnvironment.getApplication(), new StoreManager.Store("6", "城东花店"));
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        JSONObject today = new JSONObject().put("storeid", "6").put("busidate", day(c));
        for (String key : new String[]{"costrent", "costutilities", "costwage", "costpurchase", "costtax", "costother",
                "incometurnover", "incomeother", "incomestock", "profitamt"}) {
            today.put(key, "10.00");
        }
        c.add(Calendar.DAY_OF_MONTH, -1);
        // The copy is parsed from today's JSON text, so blanking fields in it leaves today's
        // record as it is.
        JSONObject before = new JSONObject(today.toString()).put("busidate", day(c)).put("costrent", "").put("profitamt", "");
        AppTestHelper.server().data.getJSONArray("storebusiness").put(today).put(before);
        // The entry screen and the day screen both load an existing day. A blank stored figure
        // must show as empty, not as 0, while the other figures still show.
        for (int row : new int[]{R.id.linear_profit, R.id.linear_day}) {
            Activity screen = open(row);
            assertEquals("10.00", text(screen, R.id.house_fee));
            click(screen, R.id.tv_before);
            assertEquals("", text(screen, R.id.house_fee));
            assertEquals("10.00", text(screen, R.id.water_fee));
        }
    }
}
