/*
 * Lets a store record one day's costs and income and works out that day's profit from them. The
 * date shown starts at the current day in GMT+8. The two arrow views step it back or forward by a
 * day, and each change asks the server for that day's stored figures through getMessage; OkBack
 * then writes the reply into the nine input fields. The save button checks every field, then
 * toSave sends all nine amounts plus the computed profit, and a successful reply opens
 * SelfSupportPlatphomActivity with the profit formatted to two decimals. mYear, mMonth and mDay
 * hold the shared state that every fetch and save reads, and the tag sent with each request is the
 * one OkBack switches on.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher itself so that one listener serves all nine inputs; afterTextChanged then
 * refreshes every unit label at once.
 */
public class ProfitCalculationActivity extends BaseActivity implements TextWatcher {
    /**
     * Shows the selected date followed by 星期 and the weekday character.
     */
    private TextView textView_date;

    /**
     * Tapped to move the selected date one day back or forward; each move fetches that day's
     * figures again.
     */
    private TextView textView_before;
    private TextView textView_after;

    /**
     * Each amount field below is paired with a unit label that afterTextChanged shows only while
     * the field holds text. toSave's profit sum treats the first six as costs and the last three
     * as income.
     */
    private EditText house_fee;
    private TextView house_yuan;
    private EditText water_fee;
    private TextView water_yuan;
    private EditText people_fee;
    private TextView people_yuan;
    private EditText original_fee;
    private TextView original_yuan;
    private EditText tax_fee;
    private TextView tax_yuan;
    private EditText not_see_fee;
    private TextView not_see_yuan;
    private EditText business_fee;
    private TextView business_yuan;
    private EditText other_fee;
    private TextView other_yuan;
    private EditText store_fee;
    private TextView store_yuan;

    /**
     * Save button; it runs the field checks and calls toSave only if they all pass.
     */
    private Button btn;

    /**
     * The selected date as strings, with month and day padded to two digits. These three are
     * joined with hyphens for display, for the busidate sent by both requests, and for parsing
     * again when stepping a day.
     */
    private String mYear;
    private String mMonth;
    private String mDay;
    /**
     * Weekday of the selected date as a single Chinese character, replaced each time the date
     * changes.
     */
    private String mWay;

    /**
     * Both are reused by the day-step handlers: sdf turns the current date string back into a
     * Date, and c adds or subtracts the day.
     */
    private SimpleDateFormat sdf;
    private Calendar c;

    /**
     * Two-decimal profit string set in toSave before the request goes out, and read in OkBack once
     * the save succeeds.
     */
    private String profitamt;

    /**
     * Binds the views, attaches the watcher, sets the starting date and fetches it, then wires the
     * three click handlers. The handlers can only run after this, so the date fields are already
     * set when they read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_calculation);
        setTitle(R.string.profitcalculation);

        textView_date = (TextView) findViewById(R.id.tv_date);

        textView_before = (TextView) findViewById(R.id.tv_before);
        textView_after = (TextView) findViewById(R.id.tv_after);

        house_fee = (EditText) findViewById(R.id.house_fee);
        house_yuan = (TextView) findViewById(R.id.house_yuan);
        water_fee = (EditText) findViewById(R.id.water_fee);
        water_yuan = (TextView) findViewById(R.id.water_yuan);
        people_fee = (EditText) findViewById(R.id.people_fee);
        people_yuan = (TextView) findViewById(R.id.people_yuan);
        original_fee = (EditText) findViewById(R.id.original_fee);
        original_yuan = (TextView) findViewById(R.id.original_yuan);
        tax_fee = (EditText) findViewById(R.id.tax_fee);
        tax_yuan = (TextView) findViewById(R.id.tax_yuan);
        not_see_fee = (EditText) findViewById(R.id.not_see_fee);
        not_see_yuan = (TextView) findViewById(R.id.not_see_yuan);
        business_fee = (EditText) findViewById(R.id.business_fee);
        business_yuan = (TextView) findViewById(R.id.business_yuan);
        other_fee = (EditText) findViewById(R.id.other_fee);
        other_yuan = (TextView) findViewById(R.id.other_yuan);
        store_fee = (EditText) findViewById(R.id.store_fee);
        store_yuan = (TextView) findViewById(R.id.store_yuan);

        btn = (Button) findViewById(R.id.btn);

        // One shared watcher on all nine inputs, so any edit re-runs afterTextChanged, including
        // text set by OkBack.
        house_fee.addTextChangedListener(this);
        water_fee.addTextChangedListener(this);
        people_fee.addTextChangedListener(this);
        original_fee.addTextChangedListener(this);
        tax_fee.addTextChangedListener(this);
        not_see_fee.addTextChangedListener(this);
        business_fee.addTextChangedListener(this);
        other_fee.addTextChangedListener(this);
        store_fee.addTextChangedListener(this);

        sdf = new SimpleDateFormat("yyyy-MM-dd");
        c = Calendar.getInstance();
        // Sets the calendar to GMT+8 so the first date shown is the current day in that zone
        // rather than in the device's zone.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(c.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, hence the +1. A value under 10 gets a leading zero, so
        // month index 2 becomes "03", and day 5 becomes "05" below.
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
        if (Integer.parseInt(mMonth) < 10) {
            mMonth = "0" + mMonth;
        }
        mDay = String.valueOf(c.get(Calendar.DATE));
        if (Integer.parseInt(mDay) < 10) {
            mDay = "0" + mDay;
        }
        // 获取星期
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 maps to 日, 2 to 一, and so on
        // up to 7 for 六.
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
        textView_date.setText(mYear + "-" + mMonth + "-" + mDay + "  " + "星期" + mWay);
        // Loads the stored figures for the starting date as soon as the screen opens.
        getMessage(mYear + "-" + mMonth + "-" + mDay);

        // 前一天
        textView_before.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilds the selected date from the three fields and parses it back into c, so a
                // step always starts from the date on screen.
                String s = mYear + "-" + mMonth + "-" + mDay;
                Date date = null;
                try {
                    date = sdf.parse(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                c.setTime(date);
                // Calendar.add carries across month and year, so a step back from the first of a
                // month lands on the last day of the previous month, and mYear and mMonth change
                // with it.
                c.add(Calendar.DATE, -1);
                mYear = String.valueOf(c.get(Calendar.YEAR));
                mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
                if (Integer.parseInt(mMonth) < 10) {
                    mMonth = "0" + mMonth;
                }
                mDay = String.valueOf(c.get(Calendar.DATE));
                if (Integer.parseInt(mDay) < 10) {
                    mDay = "0" + mDay;
                }
                // 获取星期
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
                textView_date.setText(mYear + "-" + mMonth + "-" + mDay + "  " + "星期" + mWay);
                // Fetches the new day's figures; the fields keep the old values until OkBack
                // replaces or clears them.
                getMessage(mYear + "-" + mMonth + "-" + mDay);
            }
        });
        // 后一天
        textView_after.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mYear + "-" + mMonth + "-" + mDay;
                Date date = null;
                try {
                    date = sdf.parse(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                c.setTime(date);
                // Adds one day, carrying into the next month or year as needed, so the last day of
                // a month becomes the first of the next.
                c.add(Calendar.DATE, +1);
                mYear = String.valueOf(c.get(Calendar.YEAR));
                mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
                if (Integer.parseInt(mMonth) < 10) {
                    mMonth = "0" + mMonth;
                }
                mDay = String.valueOf(c.get(Calendar.DATE));
                if (Integer.parseInt(mDay) < 10) {
                    mDay = "0" + mDay;
                }
                // 获取星期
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
                textView_date.setText(mYear + "-" + mMonth + "-" + mDay + "  " + "星期" + mWay);
                getMessage(mYear + "-" + mMonth + "-" + mDay);
            }
        });

        // 保存
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Digits with at most one dot, the form Double.parseDouble in toSave reads.
                Pattern p = Pattern.compile("[0-9]+\\.?[0-9]*");

                // Fields are checked in screen order and only the first failing one is reported.
                // The pattern needs at least one leading digit, so it accepts "12", "12." and
                // "12.5" but rejects ".5", "-3" and text with spaces.
                if ("".equals(house_fee.getText().toString()) || !p.matcher(house_fee.getText().toString()).matches()) {
                    CustomToast.getInstance(ProfitCalculationActivity.this).setMessage("房租费不能为空且必须是数字！");
                } else {
                    if ("".equals(water_fee.getText().toString()) || !p.matcher(water_fee.getText().toString()).matches()) {
                        CustomToast.getInstance(ProfitCalculationActivity.this).setMessage("水电费不能为空且必须是数字！");
                    } else {
                        if ("".equals(people_fee.getText().toString()) || !p.matcher(people_fee.getText().toString()).matches()) {
                            CustomToast.getInstance(ProfitCalculationActivity.this).setMessage("人工工资不能为空且必须是数字！");
                        } else {
                            if ("".equals(original_fee.getText().toString()) || !p.matcher(original_fee.getText().toString()).matches()) {
                                CustomToast.getInstance(ProfitCalculationActivity.this).setMessage("原材料采购不能为空且必须是数字！");
                            } else {
                                if ("".equals(tax_fee.getText().toString()) || !p.matcher(tax_fee.getText().toString()).matches()) {
                                    CustomToast.getInstance(ProfitCalculationActivity.this).setMessage("税金不能为空且必须是数字！");
                                } else {
                                    if ("".equals(not_see_fee.getText().toString()) || !p.matcher(not_see_fee.getText().toString()).matches()) {
                                        CustomToast.getInstance(ProfitCalculationActivity.this).setMessage("其他不可预见费用不能为空且必须是数字！");
                                    } else {
                                        if ("".equals(business_fee.getText().toString()) || !p.matcher(business_fee.getText().toString()).matches()) {
                                            CustomToast.getInstance(ProfitCalculationActivity.this).setMessage("营业额不能为空且必须是数字！");
                                        } else {
                                            if ("".equals(other_fee.getText().toString()) || !p.matcher(other_fee.getText().toString()).matches()) {
                                                CustomToast.getInstance(ProfitCalculationActivity.this).setMessage("其他利润来源不能为空且必须是数字！");
                                            } else {
                                                if ("".equals(store_fee.getText().toString()) || !p.matcher(store_fee.getText().toString()).matches()) {
                                                    CustomToast.getInstance(ProfitCalculationActivity.this).setMessage("库存不能为空且必须是数字！");
                                                } else {
                                                    // Reached only when all nine fields pass, so every
                                                    // parseDouble in toSave gets a string of digits with
                                                    // at most one dot.
                                                    toSave(mYear + "-" + mMonth + "-" + mDay);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests still queued under the two tags used here, so Volley delivers none of
        // their replies to OkBack after the activity stops.
        mQueue.cancelAll("getMessage");
        mQueue.cancelAll("toSave");
    }

    /**
     * 获取信息
     */
    public void getMessage(String date) {
        // The body holds the current user's store id plus the date as yyyy-MM-dd. If put throws,
        // the request still goes out with whatever keys were already added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            jsonObject.put("busidate", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag "getMessage" routes the reply to the first case of OkBack and lets onStop cancel
        // it.
        getDataFromServer("http://merchants.example:8080/shop/mbstorebusiness_page.action", jsonObject, Request.Method.POST, "getMessage");
    }

    /**
     * 保存
     */
    public void toSave(String date) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            jsonObject.put("busidate", date);
            // Amounts are sent as doubles parsed from the checked field text, so "12." is sent as
            // 12.0.
            Double costRent = Double.parseDouble(house_fee.getText().toString());
            jsonObject.put("costrent", costRent);
            Double costUtilities = Double.parseDouble(water_fee.getText().toString());
            jsonObject.put("costutilities", costUtilities);
            Double costWage = Double.parseDouble(people_fee.getText().toString());
            jsonObject.put("costwage", costWage);
            Double costPurchase = Double.parseDouble(original_fee.getText().toString());
            jsonObject.put("costpurchase", costPurchase);
            Double costTax = Double.parseDouble(tax_fee.getText().toString());
            jsonObject.put("costtax", costTax);
            Double costOther = Double.parseDouble(not_see_fee.getText().toString());
            jsonObject.put("costother", costOther);
            Double incomeTurnover = Double.parseDouble(business_fee.getText().toString());
            jsonObject.put("incometurnover", incomeTurnover);
            Double incomeOther = Double.parseDouble(other_fee.getText().toString());
            jsonObject.put("incomeother", incomeOther);
            Double incomeStock = Double.parseDouble(store_fee.getText().toString());
            jsonObject.put("incomestock", incomeStock);
            // Profit is the three income fields minus the six cost fields. For example, turnover
            // 1000, other income 200 and stock 50, against rent 300, utilities 50, wages 400,
            // purchase 200, tax 30 and other costs 20, gives 1250 - 1000 = 250. A negative result
            // is sent as is.
            Double profit = incomeTurnover + incomeOther + incomeStock - costRent - costUtilities - costWage - costPurchase - costTax - costOther;

            jsonObject.put("profitamt", profit);

            // Keeps a two-decimal string of the same value for the next screen, so 250 becomes
            // "250.00" and 0.5 becomes "0.50"; the JSON body carries the unrounded double.
            DecimalFormat df = new DecimalFormat("0.00");
            profitamt = df.format(profit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The tag "toSave" pairs the reply with the second case of OkBack.
        getDataFromServer("http://merchants.example:8080/shop/mbstorebusiness_update.action", jsonObject, Request.Method.POST, "toSave");
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        // The tag is the string passed to getDataFromServer, so each case handles the reply to one
        // kind of request.
        switch (tag) {
            case "getMessage":
                try {
                    // Every field takes the day's value, an empty one clearing it, so the previous
                    // day's entry is not saved under the new date. A missing key makes getString
                    // throw, and every field after it stays unfilled.
                    if (response.getBoolean("success")) {
                        JSONObject jsonObject = response.getJSONObject("business");

                        // Each setText fires afterTextChanged, which shows the unit label for
                        // every field that now holds text.
                        house_fee.setText(jsonObject.getString("costrent"));
                        water_fee.setText(jsonObject.getString("costutilities"));
                        people_fee.setText(jsonObject.getString("costwage"));
                        original_fee.setText(jsonObject.getString("costpurchase"));
                        tax_fee.setText(jsonObject.getString("costtax"));
                        not_see_fee.setText(jsonObject.getString("costother"));
                        business_fee.setText(jsonObject.getString("incometurnover"));
                        other_fee.setText(jsonObject.getString("incomeother"));
                        store_fee.setText(jsonObject.getString("incomestock"));
                    } else {
                        // On failure the server's message is shown and all nine fields are
                        // emptied, so a day without stored figures starts blank; the unit labels
                        // are hidden along with them.
                        CustomToast.getInstance(this).setMessage("" + response.getString("message"));
                        house_fee.setText("");
                        water_fee.setText("");
                        people_fee.setText("");
                        original_fee.setText("");
                        tax_fee.setText("");
                        not_see_fee.setText("");
                        business_fee.setText("");
                        other_fee.setText("");
                        store_fee.setText("");

                        house_yuan.setVisibility(View.GONE);
                        water_yuan.setVisibility(View.GONE);
                        people_yuan.setVisibility(View.GONE);
                        original_yuan.setVisibility(View.GONE);
                        tax_yuan.setVisibility(View.GONE);
                        not_see_yuan.setVisibility(View.GONE);
                        business_yuan.setVisibility(View.GONE);
                        other_yuan.setVisibility(View.GONE);
                        store_yuan.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "toSave":
                try {
                    // On success the next screen receives the two-decimal profit computed in
                    // toSave; this activity is not finished here.
                    if (response.getBoolean("success")) {
                        CustomToast.getInstance(this).setMessage("保存成功！");

                        Intent intent = new Intent();
                        intent.putExtra("profitamt",profitamt);
                        intent.setClass(this,SelfSupportPlatphomActivity.class);
                        startActivity(intent);
                    } else {
                        // On failure only the server's message is shown, and the entered values
                        // stay in the fields.
                        CustomToast.getInstance(this).setMessage(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // 有输入时显示金额单位
    @Override
    public void afterTextChanged(Editable s) {
        // A label is VISIBLE while its field holds at least one character and GONE when the field
        // is empty, so an emptied field also gives up the space its label took.
        if (house_fee.length() > 0) {
            house_yuan.setVisibility(View.VISIBLE);
        } else {
            house_yuan.setVisibility(View.GONE);
        }
        if (water_fee.length() > 0) {
            water_yuan.setVisibility(View.VISIBLE);
        } else {
            water_yuan.setVisibility(View.GONE);
        }
        if (people_fee.length() > 0) {
            people_yuan.setVisibility(View.VISIBLE);
        } else {
            people_yuan.setVisibility(View.GONE);
        }
        if (house_fee.length() > 0) {
            house_yuan.setVisibility(View.VISIBLE);
        } else {
            house_yuan.setVisibility(View.GONE);
        }
        if (original_fee.length() > 0) {
            original_yuan.setVisibility(View.VISIBLE);
        } else {
            original_yuan.setVisibility(View.GONE);
        }
        if (tax_fee.length() > 0) {
            tax_yuan.setVisibility(View.VISIBLE);
        } else {
            tax_yuan.setVisibility(View.GONE);
        }
        if (not_see_fee.length() > 0) {
            not_see_yuan.setVisibility(View.VISIBLE);
        } else {
            not_see_yuan.setVisibility(View.GONE);
        }
        if (business_fee.length() > 0) {
            business_yuan.setVisibility(View.VISIBLE);
        } else {
            business_yuan.setVisibility(View.GONE);
        }
        if (other_fee.length() > 0) {
            other_yuan.setVisibility(View.VISIBLE);
        } else {
            other_yuan.setVisibility(View.GONE);
        }
        if (store_fee.length() > 0) {
            store_yuan.setVisibility(View.VISIBLE);
        } else {
            store_yuan.setVisibility(View.GONE);
        }
    }
}
