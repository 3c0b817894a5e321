/*
 * Lets a merchant pay a service order whose number, amount and ids come from the launching Intent,
 * using one of four methods chosen by tapping a row. For UnionPay, WeChat and Alipay, getTN posts
 * the order to the pay endpoint, and OkBack reads the server's reply by request tag and by the
 * stored type field to start the matching SDK. UnionPay reports its outcome back through
 * onActivityResult. Beibi payment opens a password dialog instead: the MD5 of the password is
 * checked by one request, and if it passes, beiBipayConfirm sends a second request that pays the
 * order.
 */
package com.example.administrator.merchants.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.http.MD5;
import com.example.administrator.merchants.util.BabyPay;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.CustomToastFinish;
import com.example.administrator.merchants.util.StoreManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线支付
 */
public class NewPayOrderActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout beiBiExchange, weiXinPay, zhiFuBaoPay, yinLianPay;
    private ImageView imageViewWeiXim, imageViewZhiFuBao, imageViewYinLian, imageViewBeiBi;
    private TextView orderNumText, orderMoneyText, title;
    private Button confirmButton;
    /**
     * Selection flags: all start at 0, and after any row is tapped exactly one of them is 1; the
     * commit branch tests them in the order UnionPay, WeChat, Alipay, Beibi.
     */
    private int beiBiChosen, weiXinChosen, zhiFuBaoChosen, yinLianChosen;
    /**
     * Static, so the last transaction number is shared by every instance of this activity; it is
     * overwritten by each successful getTN reply.
     */
    private static String TN;
    /**
     * Passed unchanged both to UPPayAssistEx.startPay and to verify, so the payment launch and the
     * result check use the same mode.
     */
    private final String mMode = "00";
    private IWXAPI api;
    /**
     * Set in onClick just before getTN is called; OkBack switches on this field, not on the
     * request, to decide how to read a "getTN" reply.
     */
    private String type;
    private BabyPay babyPay;
    /**
     * Shared by payDialog, the password callbacks and OkBack; each call to payDialog replaces it
     * with a new Dialog.
     */
    private Dialog alertDialog;//贝币支付时候的输入密码弹出框
    private EditText password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        // init must run before event, because event attaches listeners to the views that init
        // looks up.
        init();
        event();
    }
    private void event(){
        beiBiExchange.setOnClickListener(this);
        weiXinPay.setOnClickListener(this);
        zhiFuBaoPay.setOnClickListener(this);
        yinLianPay.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
    private void init(){
        title = (TextView) findViewById(R.id.head_title);
        title.setText(R.string.pay_order);
        confirmButton = (Button) findViewById(R.id.activity_pay_order_btn_commit);
        imageViewWeiXim = (ImageView) findViewById(R.id.activity_pay_order_weiXin_pay_yuan);
        imageViewZhiFuBao = (ImageView) findViewById(R.id.activity_pay_order_zhiFuBao_pay_image);
        imageViewYinLian = (ImageView) findViewById(R.id.activity_pay_order_yinLian_pay_image);
        imageViewBeiBi = (ImageView) findViewById(R.id.activity_pay_order_beibi_exchange_image);
        orderNumText = (TextView) findViewById(R.id.activity_pay_order_number);
        orderMoneyText = (TextView) findViewById(R.id.activity_pay_order_money);
        beiBiExchange = (RelativeLayout) findViewById(R.id.activity_pay_order_beibi_exchange);
        weiXinPay = (RelativeLayout) findViewById(R.id.activity_pay_order_weiXin_pay);
        zhiFuBaoPay = (RelativeLayout) findViewById(R.id.activity_pay_order_zhiFuBao_pay);
        yinLianPay = (RelativeLayout) findViewById(R.id.activity_pay_order_yinLian_pay);
        // Both order number and amount are read from the Intent extras "ordno" and "money"; getTN
        // and beiBipayConfirm read the same extras again when they build their requests.
        Log.d("aaaad", getIntent().getStringExtra("ordno"));
        orderNumText.setText(getIntent().getStringExtra("ordno"));
        Log.d("aaaamo", getIntent().getStringExtra("money"));
        orderMoneyText.setText(getIntent().getStringExtra("money"));
    }
    @Override
    public void onClick(View v) {
        // The four row cases behave like a radio group: each sets its own flag to 1, clears the
        // other three and swaps the matching images, so only one option looks selected.
        switch (v.getId()){
            case R.id.activity_pay_order_beibi_exchange:
                beiBiChosen = 1;
                weiXinChosen = 0;
                zhiFuBaoChosen = 0;
                yinLianChosen = 0;
                imageViewBeiBi.setImageResource(R.drawable.yuantrue);
                imageViewWeiXim.setImageResource(R.drawable.yuan_false);
                imageViewZhiFuBao.setImageResource(R.drawable.yuan_false);
                imageViewYinLian.setImageResource(R.drawable.yuan_false);
                break;
            case R.id.activity_pay_order_weiXin_pay:
                beiBiChosen = 0;
                weiXinChosen = 1;
                zhiFuBaoChosen = 0;
                yinLianChosen = 0;
                imageViewBeiBi.setImageResource(R.drawable.yuan_false);
                imageViewWeiXim.setImageResource(R.drawable.yuantrue);
                imageViewZhiFuBao.setImageResource(R.drawable.yuan_false);
                imageViewYinLian.setImageResource(R.drawable.yuan_false);
                break;
            case R.id.activity_pay_order_zhiFuBao_pay:
                beiBiChosen = 0;
                weiXinChosen = 0;
                zhiFuBaoChosen = 1;
                yinLianChosen = 0;
                imageViewBeiBi.setImageResource(R.drawable.yuan_false);
                imageViewWeiXim.setImageResource(R.drawable.yuan_false);
                imageViewZhiFuBao.setImageResource(R.drawable.yuantrue);
                imageViewYinLian.setImageResource(R.drawable.yuan_false);
                break;
            case R.id.activity_pay_order_yinLian_pay:
                beiBiChosen = 0;
                weiXinChosen = 0;
                zhiFuBaoChosen = 0;
                yinLianChosen = 1;
                imageViewBeiBi.setImageResource(R.drawable.yuan_false);
                imageViewWeiXim.setImageResource(R.drawable.yuan_false);
                imageViewZhiFuBao.setImageResource(R.drawable.yuan_false);
                imageViewYinLian.setImageResource(R.drawable.yuantrue);
                break;
            case R.id.activity_pay_order_btn_commit:
                // The button is disabled before any branch runs and re-enabled 5000 ms later by
                // the posted Runnable, whatever the outcome; if no option was chosen, nothing is
                // sent but the button is still locked for 5 seconds.
                confirmButton.setClickable(false);
                confirmButton.setBackgroundColor(Color.parseColor("#5f5c5c"));
                confirmButton.setText("5秒后可再次点击！");
                //银联支付
                if(yinLianChosen ==1){
                    type ="unionpay";
                    getTN(type);
                }else if(weiXinChosen ==1){

                    //微信支付
                    type ="wechat";
                    getTN(type);
                }else if(zhiFuBaoChosen ==1){
                    //支付宝支付
                    type ="alipay";
                    getTN(type);
                }else if(beiBiChosen ==1){
                    // Beibi skips getTN and opens the password dialog at once; type keeps its
                    // previous value.
                    payDialog();
                }
                // The Handler is created on the UI thread inside the click callback, so the
                // Runnable can change the button directly.
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        confirmButton.setBackgroundColor(Color.parseColor("#ff5252"));
                        confirmButton.setText("确定支付");
                        confirmButton.setClickable(true);
                    }
                },5000);
                break;
            default:
                break;
        }
    }
    /**
     *
     *接收银联标准支付回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result_data) {
        // Returns without showing anything when the result Intent is null.
        if (result_data == null) {
            return;
        }
        // msg keeps the empty string if pay_result matches none of success, fail or cancel, or if
        // result_data cannot be parsed as JSON, so the dialog can appear with no text.
        String msg = "";
        String str = result_data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            // When the success result carries signed data, the "data" and "sign" fields are passed
            // to verify; without that extra, success is reported straight away.
            if (result_data.hasExtra("result_data")) {
                String result = result_data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    boolean ret = verify(dataOrg, sign, mMode);
                    if (ret) {
                        msg = "支付成功！";
                    } else {
                        msg = "支付失败！";
                    }
                } catch (JSONException e) {
                }
            } else {
                msg = "支付成功！";
            }
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }
        // Pressing the dialog button dismisses it and finishes the activity, so every UnionPay
        // result ends the pay screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * The type parameter hides the field of the same name; only the field is read later in OkBack.
     */
    public void getTN(String type){
        JSONObject jsonParams = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so a missing Intent
            // extra leaves that field out of the request instead of sending null.
            jsonParams.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            jsonParams.put("serviceid", getIntent().getStringExtra("serviceid"));
            jsonParams.put("ordno", getIntent().getStringExtra("ordno"));
            jsonParams.put("paytype", type);
            jsonParams.put("payamt", getIntent().getStringExtra("money"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The "getTN" tag is both the key OkBack switches on and the tag onStop uses to cancel the
        // request.
        getDataFromServer(payUrl(), jsonParams, Request.Method.POST, "getTN");
    }

    /**
     * 支付接口: 服务订单
     */
    protected String payUrl() {
        return "http://www.merchant-pay.example:8080/app/mbserviceorder_pay.action";
    }

    /**
     * 贝币支付密码输入框
     */
    private void payDialog() {
            WindowManager wm = (WindowManager)
                    getSystemService(Context.WINDOW_SERVICE);
            // Dialog size comes from integer arithmetic on the display: for example a 1080 by 1920
            // display gives a width of 1080*3/4 = 810 and a height of 1920/4 = 480.
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            alertDialog = new Dialog(this, R.style.Dialog);
            // Not cancelable, so the dialog can only be closed with its own cancel or confirm
            // buttons.
            alertDialog.setCancelable(false);
            // show() is called before the window attributes and content view are set; the size and
            // layout are then applied to the window that is already showing.
            alertDialog.show();
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width * 3 / 4;// 调整dialog背景大小
            lp.height = height / 4;// 调整dialog背景大
            window.setAttributes(lp);
            // 设置窗口的内容页面
            window.setContentView(R.layout.activity_pay_order_dialog);
            password = (EditText) window.findViewById(R.id.input_password_editText);
            Button cancel = (Button) window.findViewById(R.id.cancel_pay);
            Button confirm = (Button) window.findViewById(R.id.confirm_pay);
            // Focus is requested and the soft keyboard is asked to appear so the password can be
            // typed at once; the cancel and confirm handlers both toggle the keyboard again when
            // the dialog closes.
            password.setFocusable(true);
            password.setFocusableInTouchMode(true);
            password.requestFocus();
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(password, 0);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // 监听
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });

            // 监听
            confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The password text is read and sent before dismiss, and the request runs on
                    // its own; the dialog closes at once whatever the check returns.
                    beiBiConfirmPassword();
                    alertDialog.dismiss();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });

        }


    @Override
    protected void onStop() {
        // Only these three tags are cancelled here; the password check and Beibi pay requests are
        // tagged "payPasswordPost" and "payFinishPost" and go to MutualApplication's queue, so
        // they are not cancelled by this method.
        mQueue.cancelAll("getTN");
        mQueue.cancelAll("tellBeiBi");
        mQueue.cancelAll("setBeiBiPassword");
        super.onStop();
    }

    /**
     * Asks the server for the store's Beibi balance; the reply is handled by the "tellBeiBi" case
     * in OkBack.
     */
    public void tellBeiBi() {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant-pay.example:8080/app/mbstoreinfo_beibiamt.action", jsonParam, Request.Method.POST, "tellBeiBi");
    }
    private void beiBiConfirmPassword() {
        StoreManager manager = StoreManager.getInstance();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("storeid", manager.getUser(this).getStoreid());
            // Only the MD5 digest of the entered password is sent; an empty field is hashed and
            // sent like any other value.
            jsonParams.put("paypassword", MD5.toMD5(password.getText().toString()));
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    "http://www.merchant-pay.example:8080/app/mbstoreinfo_paypassword.action", jsonParams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // The success flag is compared as the string "true"; any other
                                // value shows the server's message as a toast and stops the Beibi
                                // flow before payment.
                                if("true".equals(response.getString("success"))){
                                    //密码校验成功
                                    beiBipayConfirm();
                                }else{
                                    CustomToast.getInstance(NewPayOrderActivity.this).setMessage("" + response.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", "onErrorResponse---->"
                            + error.getMessage(), error);
                }
            });
            jsonObjectRequest.setTag("payPasswordPost");
            // This request is added to MutualApplication's queue directly instead of going through
            // getDataFromServer, so its reply is handled by the inline listener here and never
            // reaches OkBack.
            MutualApplication.getRequestQueue().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        // Handles replies from getDataFromServer by the tag they were sent with; the "getTN" reply
        // is further split by the type field set in onClick.
        switch (tag) {
            case "getTN":
                switch (type){
                    case "unionpay":
                        try {
                            // The transaction number from the reply is passed with mMode to the
                            // UnionPay SDK, which later returns its result through
                            // onActivityResult.
                            TN = response.getString("tn");
                            UPPayAssistEx.startPay(this, null, null, TN, mMode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "wechat":
                        Log.e("###############",""+response);
                        // A new IWXAPI is created on every WeChat reply before the request is
                        // sent.
                        api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
                        try {
                            if("true".equals(response.getString("success"))){
                                TN = response.getString("tn");
                                // The transaction number is also copied to MutualApplication.mTN,
                                // where code outside this activity can read it.
                                MutualApplication.mTN = TN;
                                // Every PayReq field comes from the server reply; if any of those
                                // keys is missing, getString throws, the exception is caught just
                                // below, and sendReq is not called.
                                PayReq req = new PayReq();
                                try {
                                    req.appId = response.getString("appid");
                                    req.partnerId = response.getString("partnerid");
                                    req.prepayId= response.getString("prepayid");
                                    req.nonceStr= response.getString("noncestr");
                                    req.timeStamp= response.getString("timestamp");
                                    req.packageValue= response.getString("package");
                                    req.sign= response.getString("sign");
                                    req.extData			= "app data"; // optional
                                    api.sendReq(req);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }else {
                                try {
                                    Log.d("PAY_GET", "返回错误"+response.getString("retmsg"));
                                    CustomToast.getInstance(this).setMessage("返回错误"+response.getString("retmsg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "alipay":
                        try {
                            TN = response.getString("tn");
                            String partnerPrivKey = response.getString("partnerPrivKey");
                            // The product title appends "等商品" to the mername extra and the
                            // description appends "其他商品详情暂略！" to merdescr; the amount, transaction
                            // number and the key from the reply are passed as they arrive.
                            babyPay = new BabyPay(this, this, getIntent().getStringExtra("mername") + "等商品"
                                    , getIntent().getStringExtra("merdescr") + "其他商品详情暂略！", getIntent().getStringExtra("money"), TN, partnerPrivKey);
                            babyPay.pay();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

                break;
            case "tellBeiBi":
                try {
                    // Balance and order amount are both parsed as doubles and compared.
                    String beibiamt = response.getString("beibiamt");
                    Double d= Double.parseDouble(beibiamt);
                    double e=Double.parseDouble(getIntent().getStringExtra("money"));
                // The balance must be strictly greater than the amount to open the password
                // dialog: with a balance of 50 and an amount of 50 the test 50<=50 holds and the
                // insufficient-balance toast is shown.
                if(d<=e){
                    CustomToast.getInstance(NewPayOrderActivity.this).setMessage("贝币余额不足！");
                }else{
                    payDialog();
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "setBeiBiPassword":
                try {
                    // On success the toast is shown and the shared password dialog is dismissed;
                    // on failure the dialog stays open.
                    if("true".equals(response.getString("success"))){
                        //设置密码成功
                        CustomToast.getInstance(NewPayOrderActivity.this).setMessage("密码设置成功!");
                        alertDialog.dismiss();
                    }else{
                        CustomToast.getInstance(NewPayOrderActivity.this).setMessage("密码设置失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }
    }
    /**
     * Gets its result without looking at its arguments: it returns true in every case, so any
     * signed UnionPay result that parses is shown as a success.
     */
    private boolean verify(String msg, String sign64, String mode) {
        // 此处的verify，商户需送去商户后台做验签
        return true;
    }

    /**
     * 贝币支付
     */
    private void beiBipayConfirm() {
        // Builds the same fields as getTN but with paytype fixed to "beibi", and posts them to
        // payUrl() directly rather than through getDataFromServer.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());
            jsonParams.put("serviceid", getIntent().getStringExtra("serviceid"));
            jsonParams.put("ordno", getIntent().getStringExtra("ordno"));
            jsonParams.put("paytype", "beibi");
            jsonParams.put("payamt", getIntent().getStringExtra("money"));
            Log.e("null付款金额：", getIntent().getStringExtra("money"));
            Log.e("wwww", "ka" + jsonParams.toString());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    payUrl(), jsonParams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("aaaa",response.toString());
                            try {
                                // getBoolean also accepts the strings "true" and "false", so this
                                // matches the string comparisons used for the other replies.
                                if (response.getBoolean("success")) {
                                    Log.e("cccc", "zouzouzou");
                                    CustomToastFinish.getInstance(NewPayOrderActivity.this).setMessage(
                                            "支付成功！");
                                    // On success the dialog is dismissed again; it was already
                                    // closed by the confirm button, so this call changes nothing
                                    // visible.
                                    alertDialog.dismiss();
                                    Log.e("beibi",""+response.getString("tn"));
                                }else{
                                    Log.e("cccc", "zouzouzou");
                                    // On failure only the server's message is shown; the order
                                    // stays unpaid and the user can press the confirm button again
                                    // once it is re-enabled.
                                    CustomToast.getInstance(NewPayOrderActivity.this).setMessage(
                                            "" + response.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", "onErrorResponse---->"
                            + error.getMessage(), error);
                }
            });
            // Sent to MutualApplication's queue under the "payFinishPost" tag, which onStop does
            // not cancel, so the request can still complete after the activity stops.
            jsonObjectRequest.setTag("payFinishPost");
            MutualApplication.getRequestQueue().add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
