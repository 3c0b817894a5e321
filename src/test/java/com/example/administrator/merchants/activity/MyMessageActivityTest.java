/*
 * Tests the message list. It checks that a first page of 15 loads after login and that more load
 * once a scroll reaches the end and stops. It also checks that opening a message marks it read on
 * the stub server and that a tap on the footer row starts nothing. Scrolls are driven by calling
 * the list's own scroll listener directly rather than by moving the list.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
    private MyMessageActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
        activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        settle();
        list = (ListView) activity.findViewById(R.id.activity_my_message_list);
    }

    @Test
    public void firstPageThenLoadMoreAppendsTheRest() {
        // The footer rows are subtracted so that only messages are counted.
        assertEquals(15, list.getAdapter().getCount() - list.getFooterViewsCount());
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // First visible row 10 plus 6 visible rows reaches the total of 16, the 15 messages plus
        // the footer. The idle state that follows lets the next page load. After 1.5 s of looper
        // time and a settle, the 2 remaining messages bring the count to 17.
        scroll.onScroll(list, 10, 6, 16);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        settle();
        assertEquals(17, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void openedMessageShowsAndIsRead() throws Exception {
        // Position 0 is the newest message, id 17, and the intent passes that id on to
        // MessageActivity.
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("17", intent.getStringExtra("messageid"));
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        settle();
        assertEquals("活动通知17", ((TextView) message.findViewById(R.id.activity_message_title)).getText().toString());
        // Opening the message must set readstatus to "1" for newsid 17 in the server's news data.
        assertEquals("1", ShopServer.find(AppTestHelper.server().data.getJSONArray("news"), "newsid", "17").getString("readstatus"));
    }

    @Test
    public void tappingTheLoadMoreRowOpensNothing() {
        // at the end of the list, the footer shows while the next page waits
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScroll(list, 10, 6, 16);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Selecting count - 2 and forcing a measure and layout at the list's current size gives
        // the list real child views, the last being the footer at position count - 1.
        list.setSelection(list.getCount() - 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View footer = list.getChildAt(list.getChildCount() - 1);
        assertEquals(list.getCount() - 1, list.getPositionForView(footer));
        float x = footer.getWidth() / 2f;
        float y = footer.getTop() + footer.getHeight() / 2f;
        // A down and then an up 20 ms later at the footer's centre make a tap through the list's
        // own touch handling; 500 ms of looper time give a click the chance to fire before
        // asserting that no activity was started.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
