/*
 * Robolectric tests for the home page that MainActivity shows after login. They cover the eight
 * shortcut icons, the advert carousel, the recommended-goods list, the top-bar buttons, an empty
 * adapter, and thread cleanup when the screen closes. Each launch is checked through Robolectric's
 * record of started activities. Every test starts from a freshly set-up activity that has been
 * settled against the stub server's seeded data.
 */
package com.example.administrator.merchants.fragment;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static com.example.administrator.merchants.AppTestHelper.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.BeiManagementActivity;
import com.example.administrator.merchants.activity.BigImageActivity;
import com.example.administrator.merchants.activity.GoodsManageActivityNew;
import com.example.administrator.merchants.activity.InformationManagementActivity;
import com.example.administrator.merchants.activity.MainActivity;
import com.example.administrator.merchants.activity.MerchantDetailsActivity;
import com.example.administrator.merchants.activity.MerchantServiceActivity;
import com.example.administrator.merchants.activity.MyMessageActivity;
import com.example.administrator.merchants.activity.OriginalHomePageActivity;
import com.example.administrator.merchants.activity.RecruitmentManagementActivity;
import com.example.administrator.merchants.activity.SelfSupportManageActivity;
import com.example.administrator.merchants.activity.ShoppingCarActivity;
import com.example.administrator.merchants.activity.Two;
import com.example.administrator.merchants.adapter.HomePageAdapter;
import com.example.administrator.merchants.bean.Bean;
import com.example.administrator.merchants.util.CustomerViewPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomePageTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
        // The activity is built and set up again before every test, then settled, so each test
        // reads views after the page's initial loading has run.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    /**
     * Taps the view and takes the next started intent from Robolectric's queue, which is null if
     * nothing was started. Taking it removes it from the queue, so each call sees only the launch
     * caused by its own tap.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eightIconsOpenTheirScreens() {
        // Seven of the eight icons open a screen, and each is checked by the class name in the
        // launched intent.
        assertEquals(InformationManagementActivity.class.getName(), click(R.id.eight_img_one).getComponent().getClassName());
        assertEquals(RecruitmentManagementActivity.class.getName(), click(R.id.eight_img_two).getComponent().getClassName());
        assertEquals(OriginalHomePageActivity.class.getName(), click(R.id.eight_img_four).getComponent().getClassName());
        assertEquals(BeiManagementActivity.class.getName(), click(R.id.eight_img_five).getComponent().getClassName());
        assertEquals(GoodsManageActivityNew.class.getName(), click(R.id.eight_img_six).getComponent().getClassName());
        assertEquals(SelfSupportManageActivity.class.getName(), click(R.id.eight_img_seven).getComponent().getClassName());
        assertEquals(MerchantServiceActivity.class.getName(), click(R.id.eight_img_eight).getComponent().getClassName());
        // Icon three starts no screen; instead it shows an alert dialog whose message is read
        // through the dialog's shadow, leading tabs included.
        activity.findViewById(R.id.eight_img_three).performClick();
        AlertDialog loan = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("\t\t\t\t您注入的时间还不满6个月", shadowOf(loan).getMessage().toString());
    }

    @Test
    public void carouselOpensEachAdvertsTarget() {
        // Each page of the carousel is a child view. In the seeded data, child 0 is a large-image
        // advert, child 1 is a goods advert and child 2 is a supplier advert.
        ViewGroup carousel = (CustomerViewPage) activity.findViewById(R.id.vp);
        carousel.getChildAt(0).performClick();
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        // The intent carries the full image address under "bigimage", built from the server
        // address and the advert's image path.
        assertEquals("http://www.merchant.example:8090/appResource/adv/1big.jpg", big.getStringExtra("bigimage"));
        carousel.getChildAt(1).performClick();
        Intent good = shadowOf(activity).getNextStartedActivity();
        assertEquals(Two.class.getName(), good.getComponent().getClassName());
        assertEquals("101", good.getStringExtra("merid"));
        carousel.getChildAt(2).performClick();
        Intent supplier = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantDetailsActivity.class.getName(), supplier.getComponent().getClassName());
        assertEquals("101", supplier.getStringExtra("serviceid"));
        // Four pages are expected, and the message notes that an advert of another type adds no
        // page.
        assertEquals("advert of another type is left out", 4, carousel.getChildCount());
    }

    @Test
    public void recommendedGoodsShowBestSellersAndOpenInTwo() {
        // The loading indicator is gone once the recommended goods have loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.loding).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.homepage_list);
        // Header and footer views are subtracted, so only adapter rows are counted.
        assertEquals(1 + 6, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position 2 is an adapter position in which header views come first; the same position is
        // used for the click below, which opens goods "103".
        assertEquals("红枣500g", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.guess_title)).getText().toString());
        shadowOf(list).performItemClick(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Two.class.getName(), intent.getComponent().getClassName());
        assertEquals("103", intent.getStringExtra("merid"));
    }

    @Test
    public void topBarOpensMessagesAndCart() {
        // activityAfter taps the button and hands back the activity, so that started can report
        // which screen it launched.
        assertEquals(MyMessageActivity.class, started(activityAfter(R.id.iv_message)));
        assertEquals(ShoppingCarActivity.class, started(activityAfter(R.id.shoppingcar)));
    }

    @Test
    public void emptyRecommendationListSetsNoRows() {
        // A bare ListView with no header or footer views, so its count equals the adapter's row
        // count, which is zero for an empty bean list.
        ListView list = new ListView(activity);
        list.setAdapter(new HomePageAdapter(new ArrayList<Bean>(), activity));
        assertEquals(0, list.getCount());
    }

    @Test
    public void closedMainScreenLeavesNoRequestThreads() {
        // Counts request threads before the extra activity is built, so the wait below measures
        // only threads left behind by that activity.
        long before = AppTestHelper.requestThreads();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        AppTestHelper.waitFor(() -> AppTestHelper.requestThreads() <= before);
    }

    /**
     * Taps the view and returns the shared activity, so a helper can inspect what the tap started.
     */
    private MainActivity activityAfter(int id) {
        activity.findViewById(id).performClick();
        return activity;
    }
}
