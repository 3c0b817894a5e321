/*
 * Lets a store reset its payment password from one screen. A phone number is checked against a
 * pattern, and a verification code is then requested from the server. The returned code is kept in
 * httpCode, and a watcher compares the typed code against it to show or hide a tick image. When
 * the user completes the form, the new six-digit password is MD5-hashed and posted together with
 * the typed code. Both requests handle their responses in their own Volley listeners, so OkBack
 * does nothing.
 */
package com.example.administrator.merchants.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.http.MD5;
import com.example.administrator.merchants.timer.TimerCount;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.CustomToastFinish;
import com.example.administrator.merchants.util.StoreManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记贝比密码Activity
 */

public class ForgetBeiBiPasswordActivity  extends BaseActivity implements TextWatcher{
	/**
	 * Enabled only while the phone field holds exactly 11 characters, and used as the countdown
	 * view after a successful send.
	 */
	private TextView getVerificationCode;//获取验证码
	private EditText phone;//电话
	private EditText inputVerificationCode;//输入验证码
	private EditText newPassword;//新密码
	private EditText newPasswordAgain;//再次输入新密码
	/**
	 * Made visible when the typed code equals httpCode, hidden otherwise; it only signals a match
	 * and does not block the complete button.
	 */
	private ImageView imageView;//验证码判断
	private Button complete;//完成
	/**
	 * Stays null until a successful getCode response stores the server's "aucode"; the code
	 * watcher reads it.
	 */
	private String httpCode;//验证码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_beibi_password);
		setTitle(R.string.forget_beibi);
		phone=(EditText)findViewById(R.id.activity_beibi_password_input_phone) ;
		inputVerificationCode=(EditText)findViewById(R.id.activity_beibi_password_input_verification_code) ;
		newPassword=(EditText)findViewById(R.id.activity_beibi_password_input_new_password) ;
		newPasswordAgain=(EditText)findViewById(R.id.activity_beibi_password_input_new_password_again) ;
		imageView=(ImageView)findViewById(R.id.activity_beibi_password_input_verification_code_yes) ;
		complete=(Button)findViewById(R.id.activity_beibi_password_complete);
		getVerificationCode=(TextView)findViewById(R.id.activity_beibi_password_get_verification_code);
		getVerificationCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Accepts exactly 11 digits that start with 13, 15 or 18 plus any digit, or with
				// 170; "13812345678" matches, while "12812345678" and "1381234567" do not.
				String telRegex = "^((13[0-9])|(15[0-9])|(18[0-9])|(170))\\d{8}$";

				Pattern p=Pattern.compile(telRegex);
				Matcher m=p.matcher(phone.getText().toString());
				if (m.matches()){
					getCode();
				}else {
					CustomToast.getInstance(ForgetBeiBiPasswordActivity.this).setMessage("手机号格式不对！");
				}

			}
		});
		//添加监听
		phone.addTextChangedListener(this);

		complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Length is checked before emptiness, so empty password fields get the six-digit
				// message; the empty-field message appears only when the phone or code is blank.
				if (newPassword.getText().toString().length()==6&&newPasswordAgain.getText().toString().length()==6){
					if ("".equals(phone.getText().toString())||"".equals(inputVerificationCode.getText().toString())||"".equals(newPassword.getText().toString())
							||"".equals(newPasswordAgain.getText().toString())){
						CustomToast.getInstance(ForgetBeiBiPasswordActivity.this).setMessage("电话，验证码，新密码不能为空！");
					}else {
						// Compared untrimmed, while forgetPassword hashes the trimmed value.
						if (newPassword.getText().toString().equals(newPasswordAgain.getText().toString())){
							forgetPassword();
						}else {
							CustomToast.getInstance(ForgetBeiBiPasswordActivity.this).setMessage("两次密码不一致！");
						}

					}
				}else{
					CustomToast.getInstance(ForgetBeiBiPasswordActivity.this).setMessage("密码6位！");
				}
			}
		});
	}

	/**
	 * Left empty because getCode and forgetPassword pass their own response listeners.
	 */
	@Override
	public void OkBack(JSONObject response, String tag) {

	}
	/**
	 * Posts the store id from StoreManager's user and the phone. On "success" of "true" it starts
	 * the countdown, stores the code and attaches the code watcher. Otherwise it shows the
	 * server's "message", and network errors are only logged.
	 */
	public void getCode(){//获取验证码
		StoreManager manager = StoreManager.getInstance();
		try{
			final JSONObject obj=new JSONObject();
			obj.put("storeid", manager.getUser(ForgetBeiBiPasswordActivity.this).getStoreid());
			obj.put("storephone", phone.getText().toString());
			System.out.print("post------"+"电话："+phone.getText().toString());
			System.out.println(obj);

			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
					"http://www.merchants.example:8080/app/mbstoreinfo_pay_aucode.action", obj,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							System.out.println("Code  response:" + response.optString("success"));
							try {
								// getString throws if "success" is absent; the catch below only
								// prints it, so the user sees no message.
								if ("true".equals(response.getString("success"))){
									CustomToast.getInstance(ForgetBeiBiPasswordActivity.this).setMessage("发送成功！");
									// 60000 ms in total with 1000 ms ticks gives a 60-second
									// countdown on the get-code view.
									TimerCount timerCount = new TimerCount(60000L, 1000L, getVerificationCode);
									timerCount.start();
									httpCode=response.getString("aucode");
									Log.i("http","验证码已收到");
									// Registered only after httpCode has been assigned, so
									// httpCode is already set when this watcher first runs.
									inputVerificationCode.addTextChangedListener(new TextWatcher() {
										@Override
										public void beforeTextChanged(CharSequence s, int start, int count, int after) {

										}

										@Override
										public void onTextChanged(CharSequence s, int start, int before, int count) {

										}

										@Override
										public void afterTextChanged(Editable s) {
											// s+"" takes the Editable's text, and the match is
											// exact, so extra spaces or different case hide the
											// tick.
											if (httpCode.equals(s+"")){
												imageView.setVisibility(View.VISIBLE);
											}else {
												imageView.setVisibility(View.GONE);
											}
										}
									});
								}else {
									CustomToast.getInstance(ForgetBeiBiPasswordActivity.this).setMessage(response.getString("message"));
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("TAG", "onErrorResponse---->" + error.getMessage(), error);
				}
			});
			// Both requests share this tag, so a single cancelAll with it on the queue would drop
			// either request.
			jsonObjectRequest.setTag("loginPost");
			MutualApplication.getRequestQueue().add(jsonObjectRequest);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Posts the store id, the typed code, the phone and the MD5 of the trimmed new password. On
	 * success it shows a CustomToastFinish, and on failure it shows the server's "message".
	 */
	public void forgetPassword(){
		StoreManager manager = StoreManager.getInstance();
		try{
			final JSONObject obj=new JSONObject();
			obj.put("storeid", manager.getUser(ForgetBeiBiPasswordActivity.this).getStoreid());
			obj.put("aucode",inputVerificationCode.getText().toString());
			obj.put("storephone", phone.getText().toString());
			// The six-character check ran on the untrimmed text, so "12345 " passes that check and
			// "12345" is what gets hashed.
			obj.put("paypassword", MD5.toMD5(newPassword.getText().toString().trim()));
			System.out.print("post------"+"电话："+phone.getText().toString());
			System.out.println(obj.names());
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
					"http://www.merchants.example:8080/app/mbstoreinfo_pay_forgetpwd.action", obj,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							System.out.println("Code  response:" + response.optString("success"));
							try {
								if ("true".equals(response.getString("success"))){
									CustomToastFinish toast=new CustomToastFinish(ForgetBeiBiPasswordActivity.this);
									toast.setMessage("密码找回成功！");
									// The toast is shown first, so a missing "aucode" only throws
									// into the catch below after the success message.
									httpCode=response.getString("aucode");
								}else {
									CustomToast.getInstance(ForgetBeiBiPasswordActivity.this).setMessage(response.getString("message"));
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("TAG", "onErrorResponse---->" + error.getMessage(), error);
				}
			});
			jsonObjectRequest.setTag("loginPost");
			MutualApplication.getRequestQueue().add(jsonObjectRequest);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// Eleven is the length the pattern needs, but the prefix is checked only on click.
		if (s.length() == 11){
			getVerificationCode.setEnabled(true);
		}else{
			getVerificationCode.setEnabled(false);
		}
	}
}
