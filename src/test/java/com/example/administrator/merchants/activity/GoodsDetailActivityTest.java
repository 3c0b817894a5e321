/*
 * Checks that the buy-now button on a good's detail screen starts nothing when the detail never
 * loaded, here because merid 199 is not in the stub server's data.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {
    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
    }

    @Test
    public void buyNowWaitsForTheGood() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("merid", "199");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        settle(); // no such good: its detail fails to load
        // With no loaded detail the click must start no activity, so getNextStartedActivity
        // returns null.
        detail.findViewById(R.id.instantBuy).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
