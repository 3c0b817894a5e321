/*
 * Lets the user grade the order lines held in MutualApplication.chooseOrderList, listed through
 * NewEvaluateAdapter, and posts the result. The head button "发布" builds a payload from the store
 * id, the serviceid and ordno extras, and one merList entry per chosen line. Lines without text,
 * grade or anonymity flag get defaults. The request goes straight to the application's Volley
 * queue and comes back to its own listener, not to OkBack, and a successful reply closes the
 * screen.
 */
package com.example.administrator.merchants.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.NewEvaluateAdapter;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewEvaluateActivity extends BaseActivity {

	private ListView listView;
	/**
	 * Rebuilt on each call to chooseFromShoppingCar, so repeated submits don't pile up entries.
	 */
	private JSONArray merList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		setTitle(R.string.evaluate);
		TextView bt = (TextView) findViewById(R.id.head_button);
		bt.setText("发布");

		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitEvaluation();
			}
		});
		listView = (ListView) findViewById(R.id.activity_evaluate_listView);
		// The adapter and chooseFromShoppingCar both work on the shared
		// MutualApplication.chooseOrderList.
		listView.setAdapter(new NewEvaluateAdapter(this, MutualApplication.chooseOrderList));
	}

	public JSONArray chooseFromShoppingCar() {

		merList = new JSONArray();
		for (int i = 0; i < MutualApplication.chooseOrderList.size(); i++) {
			JSONObject jsonObject = new JSONObject();

			try {
				jsonObject.put("orddetailid",
						MutualApplication.chooseOrderList.get(i).getOrddetailid());
				jsonObject.put("merid",
						MutualApplication.chooseOrderList.get(i).getMerid());

				// Missing values get defaults. For example, a line with grade null and staumer "0"
				// is sent with evaluatescore "5" and isanonymous "0", and a null staumer would
				// send "1".
				if (MutualApplication.chooseOrderList.get(i).getTexts() == null) {
					jsonObject.put("evaluatedescr", "感谢您购买本平台商品！");
				} else {
					jsonObject.put("evaluatedescr",
							MutualApplication.chooseOrderList.get(i).getTexts());
				}
				if (MutualApplication.chooseOrderList.get(i).getGrade() == null) {
					jsonObject.put("evaluatescore", "5");
				} else {
					jsonObject.put("evaluatescore",
							MutualApplication.chooseOrderList.get(i).getGrade());
				}
				if (MutualApplication.chooseOrderList.get(i).getStaumer() == null) {
					jsonObject.put("isanonymous", "1");
				} else {
					jsonObject.put("isanonymous",
							MutualApplication.chooseOrderList.get(i).getStaumer());
				}

				merList.put(jsonObject);
				Log.i("aiyayayayay", "这是" + i
						+ "id 是"
						+ MutualApplication.chooseOrderList.get(i)
						.getOrddetailid());
			} catch (JSONException e) {

				// A JSONException drops only that line from merList, and the loop goes on with the
				// next one.
				e.printStackTrace();
			}
		}
		return merList;
	}

	public void submitEvaluation() {
		StoreManager sm = StoreManager.getInstance();
		try {
			JSONObject obj = new JSONObject();
			obj.put("storeid", sm.getUser(this).getStoreid());
			obj.put("serviceid",getIntent().getStringExtra("serviceid"));
			obj.put("ordno", getIntent().getStringExtra("ordno"));
			obj.put("merList", chooseFromShoppingCar());
			System.out.println(obj);
			// Posts obj to the receive-order endpoint, with listeners for the reply and for
			// errors.
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "http://www.merchant.example:8080/app/mbserviceorder_receive_ordermer.action", obj,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							System.out.println("Login  response:"
									+ response.toString());

							try {
								// Android's getString turns a boolean true into "true", so a
								// boolean or a string success both match.
								if ("true".equals(response.getString("success"))) {
									finish();
								} else {
									// Any other success value shows the not-selected message and
									// keeps the screen open.
									CustomToast
											.getInstance(
													NewEvaluateActivity.this)
											.setMessage("对不起，您还没有选择商品");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
				// Network errors are ignored, and the screen stays open with no message.
				@Override
				public void onErrorResponse(VolleyError error) {

				}
			});

			// The request is tagged "loginPost", the tag a cancelAll call would need to match.
			jsonObjectRequest.setTag("loginPost");

			MutualApplication.getRequestQueue().add(jsonObjectRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void OkBack(JSONObject data, String requestCode) {

	}

}
