/*
 * Tests the search entry screen: the hot-word grid, typed searches, the search history stored
 * through SharedPreferenceUtil and shown in a list, clearing that history, refusing blank input,
 * and moving through the history with keys. Every search starts OriginalSearchResultActivity.
 * searched pops that intent from the started-activity queue and returns its searchkey, so each
 * search must be followed by exactly one searched call for the next call to read the right intent.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OriginalSearchActivityTest {
    private OriginalSearchActivity search;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
        search = Robolectric.buildActivity(OriginalSearchActivity.class).setup().get();
        settle();
    }

    private String searched() {
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(OriginalSearchResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("searchkey");
    }

    @Test
    public void hotWordsHistoryAndTypedTextSearch() {
        GridView hot = (GridView) search.findViewById(R.id.gv_hot_search);
        // The stub server provides four hot words; the word at index 1 is the one clicked next.
        assertEquals(4, hot.getAdapter().getCount());
        assertEquals("花生油", hot.getAdapter().getItem(1));
        hot.performItemClick(null, 1, 1);
        assertEquals("花生油", searched());
        ((EditText) search.findViewById(R.id.editText_search)).setText("核桃");
        search.findViewById(R.id.search).performClick();
        assertEquals("核桃", searched());
        // the history list: header (hot words), 核桃, 花生油, ...
        ListView history = (ListView) search.findViewById(R.id.lv_search_history);
        // Position 0 is the header and the newest search comes first, so 核桃 is at 1 and the
        // earlier 花生油 is at 2.
        assertEquals("核桃", history.getAdapter().getItem(1));
        history.performItemClick(null, 2, 2);
        assertEquals("花生油", searched());
    }

    @Test
    public void historyIsClearedAndAnEmptySearchRefused() {
        ((EditText) search.findViewById(R.id.editText_search)).setText("白酒");
        search.findViewById(R.id.search).performClick();
        assertTrue(SharedPreferenceUtil.getInstence().getSearchHistory().contains("白酒"));
        search.findViewById(R.id.textView_delete).performClick();
        // Clearing empties the stored history.
        assertEquals(0, SharedPreferenceUtil.getInstence().getSearchHistory().size());
        ListView history = (ListView) search.findViewById(R.id.lv_search_history);
        // The adapter still counts 2 rows with no stored words, so those 2 rows are not history
        // entries.
        assertEquals(2, history.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.editText_search)).setText("  ");
        search.findViewById(R.id.search).performClick();
        assertEquals("输入商品", AppTestHelper.toast());
    }

    private void press(ListView list, int key) {
        // Sends both down and up so the list sees a full key press; idleFor then runs any
        // main-looper work that is due within 100 ms before the next key.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void keysGoDownTheHistoryToItsLastWordAndNoFurther() {
        ((EditText) search.findViewById(R.id.editText_search)).setText("核桃");
        search.findViewById(R.id.search).performClick();
        searched();
        ListView history = (ListView) search.findViewById(R.id.lv_search_history);
        // Idles first so the history list has laid out its new entry before it takes focus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        history.requestFocus();
        // Pressing down getCount times is at least as many presses as there are rows. Enter must
        // then search the item at getCount() - 2, one position before the list's last.
        for (int i = 0; i < history.getCount(); i++) {
            press(history, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(history, KeyEvent.KEYCODE_ENTER);
        assertEquals(history.getAdapter().getItem(history.getCount() - 2), searched());
    }
}
