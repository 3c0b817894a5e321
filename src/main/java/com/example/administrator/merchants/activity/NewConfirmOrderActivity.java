/*
 * Shows the order confirmation screen for one service's cart and submits it as an order. On create
 * it reads the serviceid and ordamt extras, builds the screen with a footer under the item list,
 * and requests the cart items; each resume requests the user's default address. Both responses,
 * and the submit response, return through OkBack and are told apart by the tag string passed to
 * getDataFromServer. Submitting needs an addressid from the address response, and reads the cart
 * beans filled by the cart response. On success the payment screen opens with the new order number
 * and this screen finishes.
 */
package com.example.administrator.merchants.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.NewConfirmOrderAdapter;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.bean.ConfirmOrderBean;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for three views: the address row, the submit button and the call icon in the
 * footer.
 */
public class NewConfirmOrderActivity extends BaseActivity implements
		View.OnClickListener  {

	private ListView listView;
	private NewConfirmOrderAdapter confirmOrderAdapter;
	private List<ConfirmOrderBean> list;
	private ConfirmOrderBean confirmOrderBean;
	private RadioGroup radioGroup;
	private RadioButton radioButton1, radioButton2;
	private TextView  payMoney,detailAddress;
	private TextView subOrder, name, genderText, phone, address;
	private LinearLayout plusAddress;

	private ToggleButton toggleButton;

	private EditText companyNameHead, nameHeadEdit;
	/**
	 * orderMoney keeps the ordamt extra as the caller sent it; it goes unchanged into the submit
	 * payload and the payment screen's "money" extra.
	 */
	private String orderMoney, serviceId, areaname, streetaddr;
	private double free;
	/**
	 * allPayMoney is the cart response's meramt, and totalPayMoney adds free to it for display
	 * only.
	 */
	private double allPayMoney, totalPayMoney;
	// 預定時間
	private TextView reserveText;
	/**
	 * addressid stays null until a default-address response parses, and submission is refused
	 * while it is null.
	 */
	private String addressid, receiver, gender, contact;

	/**
	 * tell is copied from shopPhone when the call icon is clicked; the dialog's button reads it
	 * when pressed.
	 */
	private String tell, shopPhone;// 拨打的电话 ，商家电话
	private ImageView call;
	private TextView notSupportInvoiceText;

	private LinearLayout supportInvoiceLine;
	private RelativeLayout relOne;
	private View oneView, twoView;// relOne 隐藏时旁边一条竖线
	private RelativeLayout isreserveRel;
	private LinearLayout nameHeadLine;// 抬头姓名的父布局
	private LinearLayout nameHeadLines;// 发票类型父布局
	private TextView title;
	private View supportReserveLine;// 外卖配送相关，是否支持预定了
	private View lines;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order_new);
		serviceId = getIntent().getStringExtra("serviceid");
		orderMoney = getIntent().getStringExtra("ordamt");
		init();
	}

	/**
	 * Looks up the footer's views on the inflated footer v, because they belong to its layout and
	 * not to the content view. The footer is added here, before OkBack sets the adapter, which
	 * older ListView versions require.
	 */
	private void init() {
		list = new ArrayList<>();
		title = (TextView) findViewById(R.id.head_title);
		title.setText(R.string.confirmOrder);

		listView = (ListView) findViewById(R.id.activity_confirm_order_list);// 列表
		View v = LayoutInflater.from(NewConfirmOrderActivity.this).inflate(
				R.layout.item_confirm_order_footer, null);
		relOne = (RelativeLayout) v.findViewById(R.id.rel_one_hide);
		supportReserveLine = v
				.findViewById(R.id.not_support_reserve_hide_line);
		oneView = v.findViewById(R.id.view_one_hide);
		twoView = v.findViewById(R.id.view_two_hide);
		reserveText = (TextView) v
				.findViewById(R.id.item_confirm_order_reserve_time);
		isreserveRel = (RelativeLayout) v.findViewById(R.id.support_isreserve_rel);
		companyNameHead = (EditText) v.findViewById(R.id.mine_name_head_edits);
		nameHeadEdit = (EditText) v.findViewById(R.id.mine_name_head_edit);
		nameHeadLine = (LinearLayout) v.findViewById(R.id.item_name_head_line);
		nameHeadLines = (LinearLayout) v
				.findViewById(R.id.item_name_head_lines);
		toggleButton = (ToggleButton) v
				.findViewById(R.id.item_confirm_order_splitbutton);
		lines = v.findViewById(R.id.confirm_order_view);
		radioGroup = (RadioGroup) v
				.findViewById(R.id.item_confirm_order_footer_radioGroup);
		radioButton1 = (RadioButton) v
				.findViewById(R.id.item_confirm_order_footer_radioButton1);
		radioButton2 = (RadioButton) v
				.findViewById(R.id.item_confirm_order_footer_radioButton2);
		call = (ImageView) v
				.findViewById(R.id.item_confirm_order_footer_call_phone);
		call.setOnClickListener(this);
		shopPhone = getIntent().getStringExtra("storePhone");
		notSupportInvoiceText = (TextView) v
				.findViewById(R.id.tv_support_invoice);
		supportInvoiceLine = (LinearLayout) v
				.findViewById(R.id.confrim_order_fei_waiMai);
		listView.addFooterView(v);
		payMoney = (TextView) findViewById(R.id.confirm_pay_money);
		subOrder = (TextView) findViewById(R.id.submit_order);
		subOrder.setOnClickListener(this);
		plusAddress = (LinearLayout) findViewById(R.id.activity_confirm_order_address);
		name = (TextView) findViewById(R.id.per_name);
		genderText = (TextView) findViewById(R.id.per_sex);
		phone = (TextView) findViewById(R.id.per_phone);
		address = (TextView) findViewById(R.id.per_address);
		detailAddress = (TextView) findViewById(R.id.per_address_more);

		// Uses the same serviceid extra that onCreate stored in serviceId.
		shopCarList(getIntent().getStringExtra("serviceid"));// 购物车列表

		Double.parseDouble(orderMoney);
		plusAddress.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each case matches a view whose listener is this activity: the address row, the submit
		// button and the call icon.
		switch (v.getId()) {
		case R.id.activity_confirm_order_address:
			startActivity(new Intent(NewConfirmOrderActivity.this,
					AddressListActivity.class));
			break;
		case R.id.submit_order:// 提交订单
			Log.e("wwww","进");
			toSubOrder();
			break;
		case R.id.item_confirm_order_footer_call_phone:// 隐藏拨打电话
			tell = shopPhone;
			new AlertDialog.Builder(NewConfirmOrderActivity.this)
					.setMessage("\n\t\t\t\t\t\t\t\t" + tell
							+ "\n\n\t\t\t\t\t\t\t\t\t\t是否拨打？\n")
					.setPositiveButton("拨打",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									// ACTION_CALL places the call at once rather than opening the
									// dialer, and needs the CALL_PHONE permission.
									intent.setAction(Intent.ACTION_CALL);
									intent.setData(Uri.parse("tel:" + tell));
									startActivity(intent);
								}
							}).setNegativeButton("取消", null).setCancelable(false)
					.show();
			break;
		}

	}

	/**
	 * 支持开票
	 */
	public void supportInvoice() {
		// Shows the invoice section but hides the separator and the radio group that ask whether
		// an invoice is wanted.
		notSupportInvoiceText.setVisibility(View.GONE);
		supportInvoiceLine.setVisibility(View.VISIBLE);
		lines.setVisibility(View.GONE);
		radioGroup.setVisibility(View.GONE);// 是否索要发票的按钮
	}

	public void notTakeSupportInvoice() {// 外卖配送时
		// Like supportInvoice, and also hides relOne with the two vertical lines beside it.
		notSupportInvoiceText.setVisibility(View.GONE);
		supportInvoiceLine.setVisibility(View.VISIBLE);
		oneView.setVisibility(View.GONE);
		twoView.setVisibility(View.GONE);
		relOne.setVisibility(View.GONE);
		lines.setVisibility(View.GONE);
		radioGroup.setVisibility(View.GONE);
	}

	/**
	 * 不支持开票
	 */
	public void notSupportInvoice(){
		// Shows only the no-invoice text, and leaves the other footer views as they are.
		notSupportInvoiceText.setVisibility(View.VISIBLE);
		supportInvoiceLine.setVisibility(View.GONE);
	}


	/**
	 * 进入此页面充购物车list进入的数据
	 */
	public void shopCarList(String serviceid) {

		// If building the payload throws, the error is printed and the request still goes out with
		// whatever fields were set.
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("storeid", StoreManager.getInstance().getUser(this)
					.getStoreid());
			jsonParams.put("serviceid", serviceid);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		getDataFromServer("http://www.merchant.example:8080/app/mbservicecart_list.action",
				jsonParams, 1, "toShoppingCarItemData");
	}



	@Override
	protected void onResume() {
		// Runs on every resume, so after the address list screen closes, the address is fetched
		// again from the server.
		getDefaultAddress();
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Cancels pending requests sent with the three tags this screen uses.
		mQueue.cancelAll("getDefaultAddress");
		mQueue.cancelAll("toShoppingCarItemData");
		mQueue.cancelAll("toSubOrder");
		super.onStop();
	}

	public void getDefaultAddress() {
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("storeid", StoreManager.getInstance().getUser(this)
					.getStoreid());// 帐号ID
		} catch (JSONException e) {
			e.printStackTrace();
		}

		getDataFromServer("http://www.merchant.example:8080/app/mbstoreaddress_definfo.action",
				jsonParam, 1, "getDefaultAddress");
	}

	/**
	 * objectAddress holds the "address" object of the last default-address response; objectOrder
	 * collects store and address fields from that response.
	 */
	private JSONObject objectOrder, objectAddress;// 购物车传参

	public void toSubOrder() {
		// Without a default address, the user only gets a toast and no request is sent.
		if (addressid == null) {// 没有默认地址时不下单
			CustomToast.getInstance(this).setMessage("请先添加收货地址");
			return;
		}
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("storeid", StoreManager.getInstance().getUser(this)
					.getStoreid());// 帐号ID
			jsonParam.put("serviceid", serviceId);// 服务ID
			jsonParam.put("addressid", addressid);// 送货地址ID
			// Receiver, contact, area and street are read back from the TextViews that OkBack
			// filled, while gender comes from the field set by the same response.
			jsonParam.put("receiver", name.getText().toString());// 收货人
			jsonParam.put("gender", gender);// 性别
			jsonParam.put("contact", phone.getText().toString());// 收货电话
			jsonParam.put("areaname", address.getText().toString() );// 收货地区名称
			jsonParam.put("streetaddr", detailAddress.getText().toString());// 收货详细地址
			// ordamt is the caller's original string, not the total shown in payMoney.
			jsonParam.put("ordamt", orderMoney);// 订单金额

			JSONArray merList = new JSONArray();
			/**
			 * (商品ID merid)，(商品名称 mername)，(售价 saleprice)，(数量 merqty)，(金额 meramt)，*
			 * (备注 remark)
			 */
			for (int i = 0; i < list.size(); i++) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("merid", list.get(i).getMerid());
				jsonObject.put("mername", list.get(i).getShopName());
				jsonObject.put("saleprice", list.get(i).getSaleprice());
				jsonObject.put("merqty", list.get(i).getNumber());
				jsonObject.put("meramt", list.get(i).getMeramt());
				jsonObject.put("remark", list.get(i).getRemark());
				merList.put(jsonObject);

			}
			jsonParam.put("merList", merList);
			Log.e("wwww",jsonParam.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request is sent even if building the JSON threw partway through.
		getDataFromServer("http://www.merchant.example:8080/app/mbserviceorder_add.action",
				jsonParam, 1, "toSubOrder");
	}

	@Override
	public void OkBack(JSONObject data, String requestCode) {

		// requestCode is the tag given to getDataFromServer, so each branch handles one of the
		// three requests.
		if (requestCode.equals("getDefaultAddress")) {
			// objectOrder is replaced on every address response, and its fields are rebuilt from
			// that response.
			objectOrder = new JSONObject();
			try {
				objectAddress = data.getJSONObject("address");

				// getString throws if a key is missing. The rest of this branch is then skipped,
				// and fields already assigned keep their new values.
				addressid = objectAddress.getString("addressid");
				receiver = objectAddress.getString("receiver");
				gender = objectAddress.getString("gender");
				contact = objectAddress.getString("contact");
				streetaddr = objectAddress.getString("streetaddr");
				areaname = objectAddress.getString("areaname");

				objectOrder.put("storeid", StoreManager.getInstance()
						.getUser(this).getStoreid());
				objectOrder
						.put("storename", StoreManager.getInstance()
								.getUser(this).getStorename());
				// The order amount here comes from the application-wide totalConfirm, not from
				// this screen's ordamt.
				objectOrder.put("ordamt",MutualApplication.totalConfirm);
				objectOrder.put("addressid", addressid);
				objectOrder.put("receiver", receiver);
				objectOrder.put("gender", gender);
				objectOrder.put("contact", contact);
				objectOrder.put("areaname", areaname);
				objectOrder.put("streetaddr", streetaddr);

				// 判断性别，“1先生”
				name.setText(receiver);
				// gender "1" shows 先生, and any other value shows 女士; gender can't be null here
				// because getString throws instead.
				if (gender.equals("1")) {
					genderText.setText("先生");
				} else {
					genderText.setText("女士");
				}
				phone.setText(contact);
				address.setText(areaname);
				detailAddress.setText(streetaddr);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (requestCode.equals("toShoppingCarItemData")) {
			// The list is cleared first so a repeated response doesn't duplicate items. If parsing
			// then fails, the list keeps the beans parsed so far and the old adapter stays.
			list.clear();
			try {
				JSONArray jsonArray = data.getJSONArray("list");
				List<JSONObject> jsonObjectList = new ArrayList<JSONObject>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = (JSONObject) jsonArray.get(i);
					jsonObjectList.add(object);
				}
				Log.e("wwww",data.toString());
				for (int j = 0; j < jsonObjectList.size(); j++) {
					confirmOrderBean = new ConfirmOrderBean();

					confirmOrderBean.setMerid(jsonObjectList.get(j)
							.getString("merid"));

					confirmOrderBean.setMeramt(jsonObjectList.get(j).getDouble(
							"meramt"));
					confirmOrderBean.setCartid(jsonObjectList.get(j).getString(
							"cartid"));
					confirmOrderBean.setShopName(jsonObjectList.get(j)
							.getString("mername"));
					confirmOrderBean.setNumber(jsonObjectList.get(j).getInt(
							"merqty"));
					confirmOrderBean.setSaleprice(jsonObjectList.get(j)
							.getDouble("saleprice"));
					// The image URL is a fixed prefix joined to the imgsfile path.
					confirmOrderBean.setImage("http://www.merchant.example:8090/appResource" + jsonObjectList.get(j)
							.getString("imgsfile"));
					list.add(confirmOrderBean);

				}
				// For example, meramt 25.5 with free at 0.0 shows "25.5" in payMoney.
				allPayMoney = data.getDouble("meramt");
				Log.e("mm",""+allPayMoney);
				totalPayMoney = allPayMoney + free;
				payMoney.setText(String.valueOf(totalPayMoney));
				// A new adapter is built on each cart response, over the same list object.
				confirmOrderAdapter = new NewConfirmOrderAdapter(
						NewConfirmOrderActivity.this, list);
				listView.setAdapter(confirmOrderAdapter);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (requestCode.equals("toSubOrder")) {
			try {
				// A success of false shows the server's message and keeps the user here.
				if (data.getBoolean("success")) {
					Intent intent = new Intent();
					intent.putExtra("serviceid", serviceId);// 服务ID
					intent.putExtra("ordno", data.getString("ordno"));// 订单ID
					intent.putExtra("money", orderMoney);
					// The first cart item's name and remark are sent as the order's name and
					// description.
					intent.putExtra("mername", list.get(0).getShopName());
					intent.putExtra("merdescr", list.get(0).getRemark());
					intent.setClass(NewConfirmOrderActivity.this,
							NewPayOrderActivity.class);
					startActivity(intent);
					// Finishing removes this screen, so going back from payment skips it.
					finish();
				} else {
					CustomToast.getInstance(this).setMessage(data.getString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
