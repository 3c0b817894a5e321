/*
 * Shows one month's income, cost and profit figures for the logged-in store and lets the user step
 * back or forward one month at a time. onCreate sets the starting month from a Calendar in GMT+8.
 * Each arrow click rebuilds a date from the shared fields c, mYear, mMonth and mDay, shifts it by
 * one month and writes the new parts back, so each click starts from what the last one left. Every
 * month change relabels the date view and calls getMessage with a yyyy-MM string. The reply
 * arrives in OkBack, which either fills the ten figure views and shows their companion views or
 * clears them all and hides the companions.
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

public class MonthProfitActivity extends BaseActivity {
    /**
     * Shared by onCreate and both arrow listeners; each click overwrites its time, so it holds
     * only the month last shown.
     */
    private Calendar c;
    /**
     * Parses the yyyy-MM-dd string that the listeners rebuild from mYear, mMonth and mDay.
     */
    private SimpleDateFormat sdf;
    /**
     * Date parts of the month on screen, kept as strings; every assignment to mMonth is followed
     * by padding, so it is always two digits and joins straight into yyyy-MM.
     */
    private String mYear, mMonth, mDay, mWay;
    /**
     * The *_fee views and profit hold figures from the server; the *_yuan views are only shown or
     * hidden along with them.
     */
    private TextView textView_date, textView_before, textView_after,
            other_yuan, business_yuan, not_see_yuan, tax_yuan, original_yuan,
            people_yuan, water_yuan, other_fee, business_fee, not_see_fee,
            tax_fee, original_fee, people_fee, water_fee, store_yuan,
            house_fee, house_yuan, store_fee, profit_yuan, profit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_profit);
        setTitle(R.string.monthprofit);
        textView_date = (TextView) findViewById(R.id.tv_date);
        textView_before = (TextView) findViewById(R.id.tv_before);
        textView_after = (TextView) findViewById(R.id.tv_after);

        house_fee = (TextView) findViewById(R.id.house_fee);

        water_fee = (TextView) findViewById(R.id.water_fee);

        people_fee = (TextView) findViewById(R.id.people_fee);

        original_fee = (TextView) findViewById(R.id.original_fee);

        tax_fee = (TextView) findViewById(R.id.tax_fee);

        not_see_fee = (TextView) findViewById(R.id.not_see_fee);

        business_fee = (TextView) findViewById(R.id.business_fee);

        other_fee = (TextView) findViewById(R.id.other_fee);

        store_fee = (TextView) findViewById(R.id.store_fee);

        profit = (TextView) findViewById(R.id.profit);

        house_yuan = (TextView) findViewById(R.id.house_yuan);

        water_yuan = (TextView) findViewById(R.id.water_yuan);

        people_yuan = (TextView) findViewById(R.id.people_yuan);

        original_yuan = (TextView) findViewById(R.id.original_yuan);

        tax_yuan = (TextView) findViewById(R.id.tax_yuan);

        not_see_yuan = (TextView) findViewById(R.id.not_see_yuan);

        business_yuan = (TextView) findViewById(R.id.business_yuan);

        other_yuan = (TextView) findViewById(R.id.other_yuan);

        store_yuan = (TextView) findViewById(R.id.store_yuan);

        profit_yuan = (TextView) findViewById(R.id.profit_yuan);

        sdf = new SimpleDateFormat("yyyy-MM-dd");
        c = Calendar.getInstance();
        // Fixing the zone to GMT+8 makes the starting month follow that zone's calendar whatever
        // the device zone is, so near midnight on a month's last day it can differ from the local
        // month.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        // Calendar.MONTH is zero-based, hence the +1 above; single-digit months get a leading
        // zero, e.g. MONTH 2 gives "3" and then "03", since '0' plus a String concatenates.
        if (Double.parseDouble(mMonth) < 10) {
            mMonth = '0' + mMonth;
        }
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the chain swaps the digit for a
        // one-character weekday name.
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "日";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        textView_date.setText(mYear + "-" + mMonth);
        // Loads the current month at once; both listeners repeat this call after each shift.
        getMessage(mYear + "-" + mMonth);

        textView_before.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The kept day matters because Calendar.add clamps it: 31 March 2024 minus one
                // month gives 29 February, and mDay then stays 29 on later clicks, so going
                // forward again lands on 29 March.
                String date = mYear + "-" + mMonth + "-" + mDay;
                Date time = null;
                try {
                    time = sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                c.setTime(time);
                // Crosses year boundaries as needed, e.g. January 2024 becomes December 2023 and
                // mYear changes with it.
                c.add(Calendar.MONTH, -1);
                mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
                mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
                if (Double.parseDouble(mMonth) < 10) {
                    mMonth = '0' + mMonth;
                }
                mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
                mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
                if ("1".equals(mWay)) {
                    mWay = "日";
                } else if ("2".equals(mWay)) {
                    mWay = "一";
                } else if ("3".equals(mWay)) {
                    mWay = "二";
                } else if ("4".equals(mWay)) {
                    mWay = "三";
                } else if ("5".equals(mWay)) {
                    mWay = "四";
                } else if ("6".equals(mWay)) {
                    mWay = "五";
                } else if ("7".equals(mWay)) {
                    mWay = "六";
                }
                textView_date.setText(mYear + "-" + mMonth);
                getMessage(mYear + "-" + mMonth);
            }
        });
        // Same steps as the previous-month listener with +1; December 2023 becomes January 2024.
        textView_after.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String date = mYear + "-" + mMonth + "-" + mDay;
                Date time = null;
                try {
                    time = sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                c.setTime(time);
                c.add(Calendar.MONTH, +1);
                mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
                mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
                if (Double.parseDouble(mMonth) < 10) {
                    mMonth = '0' + mMonth;
                }
                mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
                mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
                if ("1".equals(mWay)) {
                    mWay = "日";
                } else if ("2".equals(mWay)) {
                    mWay = "一";
                } else if ("3".equals(mWay)) {
                    mWay = "二";
                } else if ("4".equals(mWay)) {
                    mWay = "三";
                } else if ("5".equals(mWay)) {
                    mWay = "四";
                } else if ("6".equals(mWay)) {
                    mWay = "五";
                } else if ("7".equals(mWay)) {
                    mWay = "六";
                }
                textView_date.setText(mYear + "-" + mMonth);
                getMessage(mYear + "-" + mMonth);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        mQueue.cancelAll(" getMessage");
    }

    /**
     * Requests one month's figures for the logged-in store. date must be yyyy-MM. The reply comes
     * back to OkBack under the tag "getMessage".
     */
    public void getMessage(String date) {
        JSONObject jsonObject = new JSONObject();

        try {
            // If building the body throws, the exception is only printed and the request is still
            // sent with whatever fields were already put.
            jsonObject.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            jsonObject.put("busidate", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.store-server.example:8080/app/mbstorebusiness_month.action", jsonObject, Request.Method.POST, "getMessage");
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        switch (tag) {
            case "getMessage":
                try {
                    // success chooses between filling and clearing the figures; a reply without
                    // that key throws JSONException and leaves every view as it was.
                    if (response.getBoolean("success")) {
                        Log.e("888", "" + response);
                        // All ten values are read with getString, so a missing key throws partway:
                        // views set before it show the new month while the rest keep older values.
                        JSONObject jsonObject = response.getJSONObject("business");
                        // An empty string clears its view, so no figure of the month shown before
                        // stays under the new month label.
                        house_fee.setText(jsonObject.getString("costrent"));
                        water_fee.setText(jsonObject.getString("costutilities"));
                        people_fee.setText(jsonObject.getString("costwage"));
                        original_fee.setText(jsonObject.getString("costpurchase"));
                        tax_fee.setText(jsonObject.getString("costtax"));
                        not_see_fee.setText(jsonObject.getString("costother"));
                        business_fee.setText(jsonObject.getString("incometurnover"));
                        other_fee.setText(jsonObject.getString("incomeother"));
                        store_fee.setText(jsonObject.getString("incomestock"));
                        profit.setText(jsonObject.getString("profitamt"));
                        // The companion views become visible only after every figure was set,
                        // because an exception above skips these lines.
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
                        // The server's message is toasted; the figure views are then emptied and
                        // their companions set to GONE, the reverse of the success branch.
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
