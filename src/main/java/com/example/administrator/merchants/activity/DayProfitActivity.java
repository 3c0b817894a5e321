/*
 * Shows one day's cost, income and profit figures for the logged-in user's store, and lets the
 * user step backwards and forwards one day at a time. onCreate finds the views, formats today's
 * date from a Calendar set to GMT+8, shows it with its weekday and asks the server for that date's
 * figures through getMessage. Both step buttons rebuild the shown date from the mYear, mMonth and
 * mDay strings, move the shared Calendar by one day, reformat the date and request again. The
 * reply comes back through OkBack under the "getMessage" tag. OkBack either fills the ten amount
 * fields and shows their unit labels, or clears them and hides the labels.
 */
package com.example.administrator.merchants.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DayProfitActivity extends BaseActivity {
    private TextView textView_date, textView_before, textView_after;
    /**
     * Ten amount fields filled from the "business" object of the reply: the first six hold costs,
     * the next three hold income and the last holds the profit.
     */
    private TextView house_fee, water_fee, people_fee,
            original_fee, tax_fee, not_see_fee,
            business_fee, other_fee, store_fee, profit;
    /**
     * Unit labels paired one-to-one with the amount fields; they are shown only when a reply
     * carried figures, so a cleared row never shows a bare unit.
     */
    private TextView house_yuan, water_yuan, people_yuan,
            original_yuan, tax_yuan, not_see_yuan,
            business_yuan, other_yuan, store_yuan, profit_yuan;
    /**
     * The pattern matches the year-month-day string built from mYear, mMonth and mDay, so the step
     * buttons can parse the shown date back into a Date.
     */
    private SimpleDateFormat sdf;
    /**
     * Shared by onCreate and both click listeners; each step first sets it to the shown date and
     * then moves it, so it ends on the date being displayed.
     */
    private Calendar c;
    /**
     * The shown date is kept as strings; month and day are zero-padded to two digits so they fit
     * the yyyy-MM-dd pattern and the request body.
     */
    private String mYear;
    private String mMonth;
    private String mDay;
    /**
     * Weekday as a single Chinese character derived from Calendar.DAY_OF_WEEK, where 1 is Sunday
     * and 7 is Saturday.
     */
    private String mWay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the month-profit layout; this screen only sets its own title and relabels the
        // step buttons as previous day and next day.
        setContentView(R.layout.activity_month_profit);
        setTitle(R.string.dayprofit);
        textView_date=(TextView) findViewById(R.id.tv_date);
        textView_before=(TextView) findViewById(R.id.tv_before);
        textView_before.setText("前一天");
        textView_after=(TextView) findViewById(R.id.tv_after);
        textView_after.setText("后一天");
        house_fee=(TextView) findViewById(R.id.house_fee);
        water_fee=(TextView) findViewById(R.id.water_fee);
        people_fee=(TextView) findViewById(R.id.people_fee);
        original_fee=(TextView) findViewById(R.id.original_fee);
        tax_fee=(TextView) findViewById(R.id.tax_fee);
        not_see_fee=(TextView) findViewById(R.id.not_see_fee);
        business_fee=(TextView) findViewById(R.id.business_fee);
        other_fee=(TextView) findViewById(R.id.other_fee);
        store_fee=(TextView) findViewById(R.id.store_fee);
        profit=(TextView) findViewById(R.id.profit);

        house_yuan=(TextView) findViewById(R.id.house_yuan);
        water_yuan=(TextView) findViewById(R.id.water_yuan);
        people_yuan=(TextView) findViewById(R.id.people_yuan);
        original_yuan=(TextView) findViewById(R.id.original_yuan);
        tax_yuan=(TextView) findViewById(R.id.tax_yuan);
        not_see_yuan=(TextView) findViewById(R.id.not_see_yuan);
        business_yuan=(TextView) findViewById(R.id.business_yuan);
        other_yuan=(TextView) findViewById(R.id.other_yuan);
        store_yuan=(TextView) findViewById(R.id.store_yuan);
        profit_yuan=(TextView) findViewById(R.id.profit_yuan);



        sdf = new SimpleDateFormat("yyyy-MM-dd");//格式化对象
        c=Calendar.getInstance();
        // Calendar fields are read in GMT+8, so the year, month, day and weekday follow that
        // offset rather than the device's zone.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear=String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        // Calendar.MONTH counts from zero, so one is added: for March, MONTH is 2, which gives
        // "3", and the check below pads it to "03".
        mMonth=String.valueOf(c.get(Calendar.MONTH)+1);//获取当前月份
        if (Double.parseDouble(mMonth) < 10) {
            mMonth = "0" + mMonth;
        }
        // The day is padded the same way, so the 5th becomes "05" and the date string stays ten
        // characters long.
        mDay=String.valueOf(c.get(Calendar.DAY_OF_MONTH));//获取当前月份的日期号码
        if (Integer.parseInt(mDay) < 10) {
            mDay = "0" + mDay;
        }
        // Maps Calendar's numeric weekday to the character shown after "星期"; for example, a
        // Wednesday gives 4, which becomes "三".
        mWay=String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if("1".equals(mWay)){
            mWay ="日";
        }else if("2".equals(mWay)){
            mWay ="一";
        }else if("3".equals(mWay)){
            mWay ="二";
        }else if("4".equals(mWay)){
            mWay ="三";
        }else if("5".equals(mWay)){
            mWay ="四";
        }else if("6".equals(mWay)){
            mWay ="五";
        }else if("7".equals(mWay)){
            mWay ="六";
        }
        textView_date.setText(mYear + "-" + mMonth + "-" + mDay + "  " + "星期" + mWay);

        // The first request is for today's figures; the result arrives later, asynchronously, in
        // OkBack.
        getMessage(mYear + "-" + mMonth + "-" + mDay);

        textView_before.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the shown date from the stored strings rather than reading the
                // Calendar, so each step starts from what the user sees.
                String date1 = mYear + "-" + mMonth + "-" + mDay;

                Date d=null;
                // The parsed Date is loaded into the shared Calendar and moved back one day;
                // Calendar.add rolls over month and year bounds, so stepping back from the first
                // of a month lands on the last day of the previous month.
                try {
                    d = sdf.parse(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 设置为当前显示的日期
                c.setTime(d);
                // 日期减一天
                c.add(Calendar.DATE, -1);
                // Applies the same padding and weekday steps as onCreate to the moved date, so the
                // stored strings stay in yyyy-MM-dd form for the next step.
                mYear=String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
                mMonth=String.valueOf(c.get(Calendar.MONTH)+1);//获取当前月份
                if (Double.parseDouble(mMonth) < 10) {
                    mMonth = "0" + mMonth;
                }
                mDay=String.valueOf(c.get(Calendar.DAY_OF_MONTH));//获取当前月份的日期号码
                if (Integer.parseInt(mDay) < 10) {
                    mDay = "0" + mDay;
                }
                mWay=String.valueOf(c.get(Calendar.DAY_OF_WEEK));
                if("1".equals(mWay)){
                    mWay ="日";
                }else if("2".equals(mWay)){
                    mWay ="一";
                }else if("3".equals(mWay)){
                    mWay ="二";
                }else if("4".equals(mWay)){
                    mWay ="三";
                }else if("5".equals(mWay)){
                    mWay ="四";
                }else if("6".equals(mWay)){
                    mWay ="五";
                }else if("7".equals(mWay)){
                    mWay ="六";
                }
                textView_date.setText(mYear + "-" + mMonth + "-" + mDay + "  " + "星期" + mWay);
                // Each step issues a new request; the previous day's figures stay on screen until
                // OkBack replaces or clears them.
                getMessage(mYear + "-" + mMonth + "-" + mDay);
            }
        });
        textView_after.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the previous-day handler but moves the Calendar forward one day, for
                // example from the last day of a year to January 1 of the next.
                String date1 = mYear + "-" + mMonth + "-" + mDay;
                Date d=null;
                try {
                    d = sdf.parse(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 设置为当前显示的日期
                c.setTime(d);
                // 日期加一天
                c.add(Calendar.DATE, 1);
                mYear=String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
                mMonth=String.valueOf(c.get(Calendar.MONTH)+1);//获取当前月份
                if (Double.parseDouble(mMonth) < 10) {
                    mMonth = "0" + mMonth;
                }
                mDay=String.valueOf(c.get(Calendar.DAY_OF_MONTH));//获取当前月份的日期号码
                if (Integer.parseInt(mDay) < 10) {
                    mDay = "0" + mDay;
                }
                mWay=String.valueOf(c.get(Calendar.DAY_OF_WEEK));
                if("1".equals(mWay)){
                    mWay ="日";
                }else if("2".equals(mWay)){
                    mWay ="一";
                }else if("3".equals(mWay)){
                    mWay ="二";
                }else if("4".equals(mWay)){
                    mWay ="三";
                }else if("5".equals(mWay)){
                    mWay ="四";
                }else if("6".equals(mWay)){
                    mWay ="五";
                }else if("7".equals(mWay)){
                    mWay ="六";
                }
                textView_date.setText(mYear + "-" + mMonth + "-" + mDay + "  " + "星期" + mWay);

                getMessage(mYear + "-" + mMonth + "-" + mDay);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the screen is no longer visible, cancels the requests in the base class queue that
        // carry this tag.
        mQueue.cancelAll(" getMessage");
    }

    /**
     * Sends the logged-in user's store id and the requested yyyy-MM-dd date as a POST body; the
     * tag "getMessage" selects the branch of OkBack that handles the reply.
     */
    public void getMessage(String date){
        JSONObject jsonObject = new JSONObject();
        try {// 商铺编号 与 营业日期
            jsonObject.put("storeid",StoreManager.getInstance().getUser(this).getStoreid());
            jsonObject.put("busidate",date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchants.example:8080/shop/mbstorebusiness_page.action", jsonObject, Request.Method.POST, "getMessage");
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        // Replies are dispatched by the tag passed to getDataFromServer; replies with other tags
        // are ignored.
        switch (tag) {
            case "getMessage":
                try {
                    // A successful reply must carry a "business" object with all ten amounts.
                    // getString throws on a missing key, which jumps to the catch below, so the
                    // fields after that key keep their previous values.
                    if (response.getBoolean("success")) {
                        Log.e("888", "" + response);
                        JSONObject object = response.getJSONObject("business");
                        house_fee.setText(object.getString("costrent"));
                        water_fee.setText(object.getString("costutilities"));
                        people_fee.setText(object.getString("costwage"));
                        original_fee.setText(object.getString("costpurchase"));
                        tax_fee.setText(object.getString("costtax"));
                        not_see_fee.setText(object.getString("costother"));
                        business_fee.setText(object.getString("incometurnover"));
                        other_fee.setText(object.getString("incomeother"));
                        store_fee.setText(object.getString("incomestock"));
                        profit.setText(object.getString("profitamt"));
                        // The unit labels appear only once the amounts are filled in.
                        house_yuan.setVisibility(View.VISIBLE);
                        water_yuan.setVisibility(View.VISIBLE);
                        people_yuan.setVisibility(View.VISIBLE);
                        original_yuan.setVisibility(View.VISIBLE);
                        tax_yuan.setVisibility(View.VISIBLE);
                        not_see_yuan.setVisibility(View.VISIBLE);
                        business_yuan.setVisibility(View.VISIBLE);
                        other_yuan.setVisibility(View.VISIBLE);
                        store_yuan.setVisibility(View.VISIBLE);
                        profit_yuan.setVisibility(View.VISIBLE);
                    } else {
                        // On failure the server's message is shown and every amount is cleared, so
                        // figures from a previously shown day never sit next to the new date.
                        CustomToast.getInstance(this).setMessage(response.getString("message") + "");
                        house_fee.setText("");
                        water_fee.setText("");
                        people_fee.setText("");
                        original_fee.setText("");
                        tax_fee.setText("");
                        not_see_fee.setText("");
                        business_fee.setText("");
                        other_fee.setText("");
                        store_fee.setText("");
                        profit.setText("");
                        // Hiding the labels keeps the blank rows from showing a lone unit.
                        house_yuan.setVisibility(View.GONE);
                        water_yuan.setVisibility(View.GONE);
                        people_yuan.setVisibility(View.GONE);
                        original_yuan.setVisibility(View.GONE);
                        tax_yuan.setVisibility(View.GONE);
                        not_see_yuan.setVisibility(View.GONE);
                        business_yuan.setVisibility(View.GONE);
                        other_yuan.setVisibility(View.GONE);
                        store_yuan.setVisibility(View.GONE);
                        profit_yuan.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
