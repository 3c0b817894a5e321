/*
 * Exercises the platform order detail screen and the receipt flow that continues into
 * EvaluateActivity and SelectPictureActivity, then checks the stub server's order lines and
 * reviews. open builds the detail screen for an ordno and settles so its lines are loaded. line
 * reads a laid-out child of a list, and serverLine finds one line of a stored order by
 * orddetailid. receiveFirstLine ticks the first line and confirms, then checks that the shared
 * static MutualApplication.chooseOrderList holds exactly that line before it builds the evaluation
 * screen.
 */
package com.example.administrator.merchants.activity;

import static com.example.administrator.merchants.AppTestHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.merchants.AppTestHelper;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.application.MutualApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OriginalOrderDetailActivityTest {
    @Before
    public void setUp() {
        AppTestHelper.server();
        AppTestHelper.login();
    }

    private OriginalOrderDetailActivity open(String ordno) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OriginalOrderDetailActivity.class).putExtra("ordno", ordno);
        OriginalOrderDetailActivity detail = Robolectric.buildActivity(OriginalOrderDetailActivity.class, intent).setup().get();
        settle();
        return detail;
    }

    private View line(Activity activity, int listId, int i) {
        // getChildAt indexes the rows that are laid out, not adapter positions, so 0 is the first
        // visible row.
        return ((ListView) activity.findViewById(listId)).getChildAt(i);
    }

    private JSONObject serverLine(String ordno, String orddetailid) {
        // Looks up the order first and then its line. waitFor calls this on every poll, so each
        // call reads the server's current state.
        JSONObject order = ShopServer.find(AppTestHelper.server().data.optJSONArray("placeorders"), "ordno", ordno);
        return ShopServer.find(order.optJSONArray("merList"), "orddetailid", orddetailid);
    }

    /** Ticks the detail's first line, confirms receipt and returns the evaluation screen it opens. */
    private EvaluateActivity receiveFirstLine(String ordno) {
        OriginalOrderDetailActivity detail = open(ordno);
        // A visible bottom bar is the precondition for receiving: it holds the confirm button
        // clicked below.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_bottom).getVisibility());
        ((CheckBox) line(detail, R.id.order_detail_list, 0).findViewById(R.id.item_origin_order_detail_comm_checkBox)).setChecked(true);
        detail.findViewById(R.id.order_detail_confirm).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), intent.getComponent().getClassName());
        // Confirming must have placed exactly the one ticked line into the shared list that the
        // evaluation screen reads.
        assertEquals(1, MutualApplication.chooseOrderList.size());
        return Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
    }

    @Test
    public void tickedLineIsReceivedWithTextScoreAndPicture() throws Exception {
        EvaluateActivity evaluate = receiveFirstLine("HSHP20261201017");
        View row = line(evaluate, R.id.activity_evaluate_listView, 0);
        ((EditText) row.findViewById(R.id.item_evaluate_text)).setText("米很香");
        ((CheckBox) row.findViewById(R.id.item_evaluate_checkBox)).setChecked(false);

        // The test puts one png into the public DCIM directory and then expects the picture picker
        // to list exactly one picture.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // placeholder.png is read from the test classpath; Files.copy without a replace option
        // throws if rice.png already exists.
        try (InputStream png = getClass().getResourceAsStream("/placeholder.png")) {
            Files.copy(png, new File(dcim, "rice.png").toPath());
        }
        line(evaluate, R.id.activity_evaluate_listView, 0).findViewById(R.id.add_picture).performClick();
        Intent pick = shadowOf(evaluate).getNextStartedActivity();
        SelectPictureActivity select = Robolectric.buildActivity(SelectPictureActivity.class, pick).setup().get();
        ListView pictures = (ListView) select.findViewById(R.id.select_picture_list);
        assertEquals(1, pictures.getAdapter().getCount());
        // Ticking item 0 and pressing head_button sets the picker's result intent, which is handed
        // to the evaluation screen with RESULT_OK.
        pictures.setItemChecked(0, true);
        select.findViewById(R.id.head_button).performClick();
        shadowOf(evaluate).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        evaluate.findViewById(R.id.head_button).performClick();
        AppTestHelper.waitFor(() -> "1".equals(serverLine("HSHP20261201017", "25").optString("receivestatus")));
        settle();
        assertEquals("上传成功!", AppTestHelper.toast());
        assertEquals("0", serverLine("HSHP20261201017", "26").getString("receivestatus"));
        ShopServer server = AppTestHelper.server();
        // The stored review carries the typed text and merid "106"; the untouched anonymity
        // checkbox gives isanonymous "0".
        JSONObject review = ShopServer.find(server.data.getJSONArray("storeevaluates"), "ordno", "HSHP20261201017");
        assertEquals("米很香", review.getString("evaluatedescr"));
        assertEquals("106", review.getString("merid"));
        assertEquals("0", review.getString("isanonymous"));
        // The image record links to the review through evaluateid, and its imgsfile must name a
        // file the server received as an upload.
        JSONObject image = ShopServer.find(server.data.getJSONArray("storeevaluateimgs"), "evaluateid", review.getString("evaluateid"));
        assertNotNull(server.upload(image.getString("imgsfile")));
    }

    @Test
    public void publishWithoutPicturesSendsTheDefaults() throws Exception {
        EvaluateActivity evaluate = receiveFirstLine("HSHP20261201016");
        // Publishing with no text, score or picture entered must store the default text "非常满意！"
        // and a score of 5, and set the order's ordstatus to "1".
        evaluate.findViewById(R.id.head_button).performClick();
        AppTestHelper.waitFor(() -> "1".equals(serverLine("HSHP20261201016", "24").optString("receivestatus")));
        settle();
        JSONArray reviews = ShopServer.filter(AppTestHelper.server().data.getJSONArray("storeevaluates"), "ordno", "HSHP20261201016");
        assertEquals("非常满意！", reviews.getJSONObject(0).getString("evaluatedescr"));
        assertEquals(5, reviews.getJSONObject(0).getInt("evaluatescore"));
        assertEquals("1", ShopServer.find(AppTestHelper.server().data.getJSONArray("placeorders"), "ordno", "HSHP20261201016").getString("ordstatus"));
    }

    @Test
    public void unpaidOrderOffersNoReceipt() {
        OriginalOrderDetailActivity detail = open("HSHP20261201015");
        assertEquals("待付款", ((TextView) detail.findViewById(R.id.order_detail_status)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_bottom).getVisibility());
        assertEquals("待付款", ((TextView) line(detail, R.id.order_detail_list, 0).findViewById(R.id.order_staus)).getText().toString());
    }

    @Test
    public void aTickedRowReusedForAnotherLineChangesNoLine() {
        OriginalOrderDetailActivity detail = open("HSHP20261201017");
        ListView lines = (ListView) detail.findViewById(R.id.order_detail_list);
        ListAdapter adapter = lines.getAdapter();
        // Builds a fresh row for adapter position 1 and ticks it.
        View ticked = adapter.getView(1, null, lines);
        ((CheckBox) ticked.findViewById(R.id.item_origin_order_detail_comm_checkBox)).setChecked(true);
        boolean[] changed = {false};
        // Records any notifyDataSetChanged that happens while the ticked row is rebound to another
        // line.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        // scrolling shows the third line (a refund asked, not to be ticked) in the ticked row
        View reused = adapter.getView(2, ticked, lines);
        // The reused row must show unticked, must not have notified the adapter, and must hide the
        // checkbox for this line.
        assertFalse(((CheckBox) reused.findViewById(R.id.item_origin_order_detail_comm_checkBox)).isChecked());
        assertFalse(changed[0]);
        assertEquals(View.GONE, reused.findViewById(R.id.item_origin_order_detail_comm_checkBox).getVisibility());
    }
}
