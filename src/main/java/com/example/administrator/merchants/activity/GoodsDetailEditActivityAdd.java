/*
 * Screen for adding a goods item to the current store. Tapping a row opens a GoodsDetailEditDialog
 * that is given that row's TextView, the category row opens a popup filled from the server, and
 * tapping the image lets the user pick from the gallery or the camera. A picked or captured image
 * goes through the system crop action, and its 250x250 result is kept in bitmap and shown. The
 * submit button checks the name, price, return amount, stock, category and image in that order,
 * and it stops at the first failure with a toast. When every check passes, toServer uploads the
 * fields and the compressed image under the store id from StoreManager.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.merchants.HttpBean.PopupMenuBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.AddressAdapterNew;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.dialog.GoodsDetailEditDialog;
import com.example.administrator.merchants.dialog.MineAvatarDialog;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.CustomToastFinish;
import com.example.administrator.merchants.util.ImageSmall;
import com.example.administrator.merchants.util.StoreManager;
import com.example.administrator.merchants.util.UpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailEditActivityAdd extends BaseActivity implements MineAvatarDialog.BcakChooose, View.OnClickListener {
    /* 用来标识请求照相功能的activity */
    private static final int PHOTO_REQUEST_CAREMA = 1;
    /* 用来标识请求gallery的activity */
    private static final int PHOTO_REQUEST_GALLERY = 2;
    /* 拍照的照片存储位置 */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪结果
    /**
     * Fixed path on external storage. camera() tells the camera app to write its photo here, the
     * camera branch of onActivityResult crops it, and the crop result step deletes it.
     */
    private File tempFile;
    private ImageView imageView;
    /**
     * Cropped image delivered by the crop result. It stays null until a crop returns data, and
     * submit refuses to go on while it is null.
     */
    private Bitmap bitmap;

    private TextView edi_goodsdetail, edi_nowprice, edi_backbeibi, edi_num;
    private LinearLayout linearLayout1, linearLayout3, linearLayout4, linearLayout5;
    private LinearLayout linear_detail, linear_classify;
    private TextView ttv_detail, ttv_classify;

    private PopupWindow popupWindow;
    private View popupWindowView;
    private View anchorView;


    private AddressAdapterNew firstMenuAdapter;
    private List<PopupMenuBean> list;
    private ListView list_menu1;

    private Button button;
    /**
     * These are used only in the submit branch of onClick, and each is overwritten on every submit
     * attempt.
     */
    private Matcher nowPriceMatcher;
    private Matcher backBeibiMatcher;
    private Double nowPrice, backBeibiAmount;
    private Matcher storeNumMatcher;
    private Double storeNum;

    /**
     * Id of the category tapped in the popup, sent as wmermenuid. It stays null until an item is
     * tapped.
     */
    private String mermenuid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_edit);
        setTitle(R.string.goodsedit);

        // Same file that camera() hands to the camera app and that the camera result step crops,
        // so the paths always agree.
        tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
        // Inflated once and reused. Every initPop builds a new PopupWindow around this same view.
        popupWindowView = LayoutInflater.from(this).inflate(R.layout.view_address_popup_window_new, null); // 加载弹出窗口的布局
        anchorView = findViewById(R.id.vv);

        edi_goodsdetail = (TextView) findViewById(R.id.edi_goodsdetail);
        edi_nowprice = (TextView) findViewById(R.id.edi_nowprice);
        edi_backbeibi = (TextView) findViewById(R.id.edi_backbeibi);
        edi_num = (TextView) findViewById(R.id.edi_num);
        linear_detail = (LinearLayout) findViewById(R.id.linear_detail);
        linear_classify = (LinearLayout) findViewById(R.id.linear_classify);
        ttv_detail = (TextView) findViewById(R.id.ttv_detail);
        ttv_classify = (TextView) findViewById(R.id.ttv_classify);
        linearLayout1 = (LinearLayout) findViewById(R.id.linear1);
        linearLayout3 = (LinearLayout) findViewById(R.id.linear3);
        linearLayout4 = (LinearLayout) findViewById(R.id.linear4);
        linearLayout5 = (LinearLayout) findViewById(R.id.linear5);
        imageView = (ImageView) findViewById(R.id.img_top);
        button = (Button) findViewById(R.id.button);

        linear_detail.setOnClickListener(this);
        linear_classify.setOnClickListener(this);
        linearLayout1.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
        linearLayout4.setOnClickListener(this);
        linearLayout5.setOnClickListener(this);

        button.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery returns the picked image's Uri in the Intent. When data is null, cropping is
        // skipped.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                crop(uri);
            }
        } else if (requestCode == PHOTO_REQUEST_CAREMA) {
            // The camera wrote to tempFile through EXTRA_OUTPUT, so the crop reads that file
            // directly. Without mounted storage, camera() passed no output file, so there is
            // nothing to crop.
            if (hasSdcard()) {
                Log.d("IIIII....", Uri.fromFile(tempFile) + "");
                crop(Uri.fromFile(tempFile));
            } else {

                CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("未找到存储卡，无法存储照片！");
            }

        } else if (requestCode == PHOTO_REQUEST_CUT) {
            if (data != null) {
                // crop() asked for return-data, so the cropped bitmap comes back inline under the
                // "data" extra.
                bitmap = data.getParcelableExtra("data");
                imageView.setImageBitmap(bitmap);
            }
            try {
                // The temp photo is removed after every crop result, including a crop that started
                // from the gallery. In that case the file may not exist, and delete simply returns
                // false.
                tempFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Volley's cancelAll by tag drops pending requests, so their callbacks are not delivered
        // after the screen stops.
        mQueue.cancelAll("getMer");
        mQueue.cancelAll("subMer");
        mQueue.cancelAll("upLoadRequestString");
        mQueue.cancelAll("getClassifyList");
    }

    private void toServer(Bitmap bitmap) {
        ImageSmall.compressImageByQuality(bitmap, this);
        final File compressedFile = new File(getFilesDir() + "haha.jpg");
        // 等待压缩后的图片文件生成
        while (true){
            if (compressedFile.exists()){
                break;
            }
        }
        CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("上传中...");
        // Values are read straight from the TextViews that onClick validated. Price, return amount
        // and stock are sent as the typed strings, not as the parsed doubles.
        Map<String, String> params = new HashMap<>();
        params.put("wstoreid", StoreManager.getInstance().getUser(GoodsDetailEditActivityAdd.this).getStoreid());
        params.put("wmername", edi_goodsdetail.getText().toString());
        params.put("wsaleprice", edi_nowprice.getText().toString());
        params.put("wretbeibiamt", edi_backbeibi.getText().toString());
        params.put("wmerdescr", ttv_detail.getText().toString());
        params.put("wmermenuid", mermenuid);
        params.put("wstorenum", edi_num.getText().toString());
        UpRequest upRequest = new UpRequest(
                "http://api.merchant.example:8080/app/mbstoremerinfo_add.action", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The compressed file is deleted only on a successful response. On error it stays
                // on disk.
                if (compressedFile.exists()){
                    compressedFile.delete();
                }
                new CustomToastFinish(GoodsDetailEditActivityAdd.this).setMessage("上传成功！");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("上传失败!");
            }
        }, "imgfile", compressedFile, params);
        upRequest.setTag("upLoadRequest");
        MutualApplication.getRequestQueue().add(upRequest);
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        // Only the category-list tag is handled here. Responses with any other tag are ignored.
        switch (tag) {
            case "getClassifyList":
                try {
                    // Clearing first means the list is emptied even when success is not "true";
                    // the adapter is rebuilt only when the response reports success.
                    list.clear();
                    if ("true".equals(response.getString("success"))) {
                        JSONArray jsonArray = response.getJSONArray("list");
                        List<JSONObject> objectList = new ArrayList<>();
                        // Array entries are copied into objectList, and then each one becomes a
                        // PopupMenuBean holding menuname and menuid. An empty array still installs
                        // an adapter, just with no rows.
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                objectList.add(object);
                            }
                            for (int j = 0; j < objectList.size(); j++) {
                                PopupMenuBean s = new PopupMenuBean();
                                s.setMenuname(objectList.get(j).getString("menuname"));
                                s.setMenuid(objectList.get(j).getString("menuid"));
                                list.add(s);
                            }
                        }
                        firstMenuAdapter = new AddressAdapterNew(this, list);
                        list_menu1.setAdapter(firstMenuAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top:
                MineAvatarDialog dialog = new MineAvatarDialog(GoodsDetailEditActivityAdd.this, R.style.Dialog);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                // The dialog reports the user's gallery or camera choice back through isChoose.
                dialog.setChoose(this);
                break;
            case R.id.linear1:
                // Each row passes its own TextView to the dialog. The texts that submit later
                // reads are taken from these same views.
                GoodsDetailEditDialog goodsDetailDialog = new GoodsDetailEditDialog(this, edi_goodsdetail);
                goodsDetailDialog.show();
                break;
            case R.id.linear3:
                GoodsDetailEditDialog nowPriceDialog = new GoodsDetailEditDialog(this, edi_nowprice);
                nowPriceDialog.show();
                break;
            case R.id.linear4:
                GoodsDetailEditDialog backBeibiDialog = new GoodsDetailEditDialog(this, edi_backbeibi);
                backBeibiDialog.show();
                break;
            case R.id.linear5:
                GoodsDetailEditDialog storeNumDialog = new GoodsDetailEditDialog(this, edi_num);
                storeNumDialog.show();
                break;
            case R.id.linear_detail:
                GoodsDetailEditDialog goodsDetailEditDialog = new GoodsDetailEditDialog(this, ttv_detail);
                goodsDetailEditDialog.show();
                break;
            case R.id.linear_classify:
                // Builds a fresh popup and starts a new server fetch on every tap. The rows appear
                // only once OkBack handles the response, so the popup can be empty at first.
                initPop();
                popupWindow.showAsDropDown(anchorView);
                break;
            case R.id.button:
                String nowPriceText = edi_nowprice.getText().toString();
                String backBeibiText = edi_backbeibi.getText().toString();
                String storeNumText = edi_num.getText().toString();
                // Allows digits, then an optional single dot, then optional digits. For example,
                // "12", "12." and "12.5" match, while ".5", "-3" and "1e3" do not.
                Pattern p = Pattern.compile("[0-9]+\\.?[0-9]*");
                if ("".equals(edi_goodsdetail.getText().toString())) {
                    CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("商品名称不能为空！");
                    break;
                }
                if ("".equals(edi_nowprice.getText().toString())) {
                    CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("成交价不能为空！");
                    break;
                }
                nowPriceMatcher = p.matcher(nowPriceText);
                if (!nowPriceMatcher.matches()) {
                    CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("成交价必须是数字！");
                    break;
                }
                // Price must be in the range (0, 99999]. For example, 0 and 100000 are rejected,
                // while 0.5 and 99999 pass.
                nowPrice = Double.parseDouble(edi_nowprice.getText().toString());
                if (nowPrice > 99999.00 || nowPrice <= 0) {
                    CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("成交价不可超限且必须大于0！");
                    break;
                }
                if ("".equals(edi_backbeibi.getText().toString())) {
                    CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("返贝币不能为空！");
                    break;
                }
                backBeibiMatcher = p.matcher(backBeibiText);
                if (!backBeibiMatcher.matches()) {
                    CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("返贝币必须是数字！");
                    break;
                }
                backBeibiAmount = Double.parseDouble(edi_backbeibi.getText().toString());
                // The return amount must be strictly greater than 0.01. For example, 0.01 is
                // rejected and 0.02 passes.
                if (backBeibiAmount <= 0.01) {
                    CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("返贝币金额不得小于0.01！");
                    break;
                }
                // The return amount may equal the price but not exceed it. A price of 10 with a
                // return of 10 passes, and a price of 10 with a return of 12 fails.
                if (nowPrice - backBeibiAmount < 0.00) {
                    CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("返贝币不能超过商品价格！");
                    break;
                }
                if ("".equals(edi_num.getText().toString())) {
                    CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("库存数量不能为空！");
                    break;
                }
                storeNumMatcher = p.matcher(storeNumText);
                if (!storeNumMatcher.matches()) {
                    CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("库存数量必须是数字!");
                    break;
                }
                // Stock is parsed as a double, so a value such as "3.5" also gets through this
                // check.
                storeNum = Double.parseDouble(edi_num.getText().toString());
                if (storeNum < 0) {
                    CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("库存数量不得小于0！");
                    break;
                }
                if ("".equals(ttv_classify.getText().toString())) {
                    CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("分类不能为空！");
                    break;
                }
                // The image check comes last. bitmap is set only by a crop result that carried
                // data.
                if (bitmap == null) {
                    CustomToast.getInstance(GoodsDetailEditActivityAdd.this).setMessage("商品图片不能为空！");
                    break;
                }
                // Reached only after every check above passed, because each failure breaks out of
                // the switch.
                toServer(bitmap);
                break;
        }
    }

    /**
     * 从相册获取
     */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");// 相片类型
        // The result comes back to onActivityResult under PHOTO_REQUEST_GALLERY and is then sent
        // on to crop().
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /*
     * 从相机获取
     */
    public void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (hasSdcard()) {
            Log.d("jingjing", Environment.getExternalStorageDirectory() + PHOTO_FILE_NAME);
            Log.d("IIIIII", tempFile.length() + "");
            Uri uri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
    }

    private boolean hasSdcard() {
        // Only the MEDIA_MOUNTED state counts as usable.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Equal aspectX and aspectY keep the crop square to match the 250x250 output.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪图片的宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    public void isChoose(boolean choose) {
        // true means the user chose the gallery, and false means the camera.
        if (choose) {
            gallery();
        } else {
            camera();
        }

    }

    private void initPop() {
        // The window is focusable, touchable outside and has a background drawable, which together
        // let a tap outside dismiss it.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A new list on each open. The item listener below and OkBack both read this field, so a
        // tap indexes into whatever OkBack last filled.
        list = new ArrayList<>();
        list_menu1 = (ListView) popupWindowView.findViewById(R.id.list_menu1);
        getClassifyList();
        list_menu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The visible label and the id are set together, so the category text that submit
                // checks always matches the id that gets sent.
                ttv_classify.setText(list.get(position).getMenuname());
                mermenuid = list.get(position).getMenuid();
            }
        });
    }

    /**
     * Posts the store id. The tag matches the case handled in OkBack and the tag cancelled in
     * onStop.
     */
    public void getClassifyList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(GoodsDetailEditActivityAdd.this).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://api.merchant.example:8080/app/mbstoremermenu_list.action",
                jsonObject, Request.Method.POST, "getClassifyList");
    }
}
