/*
 * Tests the search result screen against the stub server: paging, opening a good, the two-level
 * category popup, and the three sort buttons. open rebuilds result and list for a key and settles.
 * names reads the bean names between the header and the footer. loadMore clicks the footer row,
 * advances the main looper one second and settles. menu finds a list inside the latest popup
 * window. The @Config qualifier gives every test a 360 by 1200 dp screen.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.HttpBean.HomeGuessYouLikeBean;
import com.example.administrator.merchants.HttpBean.PopupMenuBean;
import com.example.administrator.merchants.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class OriginalSearchResultActivityTest {
    private OriginalSearchResultActivity result;
    private ListView list;

    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
    }

    private void open(String searchkey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OriginalSearchResultActivity.class).putExtra("searchkey", searchkey);
        result = Robolectric.buildActivity(OriginalSearchResultActivity.class, intent).setup().get();
        list = (ListView) result.findViewById(R.id.aftSearchListView);
        settle();
    }

    /** The names the list shows, between its refresh header and load-more footer. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Starting at 1 and stopping before count - 1 skips the header and the footer; for
        // example, a count of 17 reads positions 1 to 15.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            names.add(((HomeGuessYouLikeBean) list.getAdapter().getItem(i)).getMername());
        }
        return names;
    }

    private void loadMore() {
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // Advances the main-looper clock one second, so work the click posted with a delay also
        // runs before settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    private ListView menu(int id) {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void listsTheMatchesPageByPageAndOpensOne() {
        open("原产地");
        assertEquals(15, names().size());
        loadMore();
        // The first page holds 15 matches and the next load adds 2.
        assertEquals(17, names().size());
        // Position 2 is the second match (the header is at 0); it opens Two with merid "102".
        list.performItemClick(null, 2, 2);
        Intent good = shadowOf(result).getNextStartedActivity();
        assertEquals(Two.class.getName(), good.getComponent().getClassName());
        assertEquals("102", good.getStringExtra("merid"));
    }

    @Test
    public void filtersByTheTwoMenuLevelsAndPagesInAMenu() {
        open("油");
        result.findViewById(R.id.tv_all).performClick();
        ListView parents = menu(R.id.list_menu1);
        // The parent menu has three entries. Entry 1, 粮油, narrows the list to three oils, and its
        // child menu then holds one entry, 食用油.
        assertEquals(3, parents.getAdapter().getCount());
        assertEquals("粮油", ((PopupMenuBean) parents.getAdapter().getItem(1)).getMenuname());
        parents.performItemClick(null, 1, 1);
        settle();
        assertEquals(List.of("大豆油5L", "花生油5L", "玉米油5L"), names());
        ListView children = menu(R.id.list_menu2);
        assertEquals(1, children.getAdapter().getCount());
        assertEquals("食用油", ((PopupMenuBean) children.getAdapter().getItem(0)).getMenuname());

        // Reopening replaces both result and list; choosing parent entry 0 brings back all 15
        // matches.
        open("原产地");
        result.findViewById(R.id.tv_all).performClick();
        menu(R.id.list_menu1).performItemClick(null, 0, 0);
        settle();
        assertEquals(15, names().size());
        // rows appended in a menu reach the list on screen (its count follows notifications)
        loadMore();
        // The 2 rows loaded while a menu filter is active must appear in the list's own count, not
        // only in the adapter's data.
        assertEquals(17, list.getCount() - 2);
    }

    @Test
    public void sortsByScorePriceAndSales() {
        open("枣");
        // Each sort button re-sorts the same three goods and settle waits for the new order; in
        // this data, score and sales give the same order.
        result.findViewById(R.id.tv_typegood).performClick();
        settle();
        assertEquals(List.of("红枣500g", "新疆灰枣1kg", "沙枣500g"), names());
        result.findViewById(R.id.tv_price).performClick();
        settle();
        assertEquals(List.of("沙枣500g", "红枣500g", "新疆灰枣1kg"), names());
        result.findViewById(R.id.tv_count).performClick();
        settle();
        assertEquals(List.of("红枣500g", "新疆灰枣1kg", "沙枣500g"), names());
    }
}
