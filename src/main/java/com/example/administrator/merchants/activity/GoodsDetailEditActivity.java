/*
 * Shows one goods record for editing, fetched by the "merid" intent extra, and saves the edited
 * fields back to the server. getMer fills the text views; each row click opens a
 * GoodsDetailEditDialog on one of them, and the classify row opens a popup list of categories
 * loaded by getClassifyList. The save button checks every field in order and then calls subMer,
 * which posts the current text of the views plus mermenuid. That id comes from the getMer reply or
 * from a popup pick. Tapping the image runs its own chain: gallery or camera, then crop, then
 * compress and upload. Every server reply comes back through OkBack, routed by the tag string
 * given to getDataFromServer.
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
import com.example.administrator.merchants.http.MyLoader;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.ImageSmall;
import com.example.administrator.merchants.util.StoreManager;
import com.example.administrator.merchants.util.UpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MineAvatarDialog reports the gallery/camera choice through isChoose, and this one onClick
 * handles every clickable row, the image and the save button.
 */
public class GoodsDetailEditActivity extends BaseActivity implements MineAvatarDialog.BcakChooose, View.OnClickListener {
    private TextView edi_goodsdetail;
    private TextView edi_nowprice;
    private TextView edi_backbeibi;
    private TextView edi_num;
    private ImageView imageView;
    /**
     * Set inside the save-button validation chain and read again a few checks later to compare
     * with backBeibiAmount.
     */
    private Double nowPriceValue;
    private LinearLayout linearLayout1;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout4;
    private LinearLayout linearLayout5;
    private LinearLayout linear_classify;
    private LinearLayout linear_detail;
    private TextView ttv_classify;
    private TextView ttv_detail;
    private Button button;

    /* 请求识别码 */
    private static final int PHOTO_REQUEST_CAREMA = 1;
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;

    /* 临时照片文件名 */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * The camera writes here when storage is mounted, the crop step reads from it, and it is
     * deleted once a crop result arrives.
     */
    private File tempFile;

    /**
     * Latest cropped image; it stays null until a crop returns data.
     */
    private Bitmap bitmap;
    //一级分类
    private ListView list_menu1;
    /**
     * Rebuilt by each initPop and filled by the getClassifyList reply; the item click handler
     * indexes it by position, so it must stay in adapter order.
     */
    private List<PopupMenuBean> list;
    private AddressAdapterNew firstMenuAdapter;
    private PopupWindow popupWindow;
    private View popupWindowView;
    private Double backBeibiAmount;
    /**
     * Category id sent by subMer; it comes from the getMer reply or a popup selection, so a save
     * before either leaves it null.
     */
    private  String mermenuid;
    private  View anchorView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_edit);
        setTitle(R.string.goodsedit);
        tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
        // Inflated once here; initPop wraps this same view in a new PopupWindow on every open.
        popupWindowView = LayoutInflater.from(GoodsDetailEditActivity.this).inflate(R.layout.view_address_popup_window_new, null);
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
        // Runs before the listeners are set; the fields are filled only when the "getMer" reply
        // reaches OkBack.
        getMer();

        linear_detail.setOnClickListener(this);
        linear_classify.setOnClickListener(this);
        linearLayout1.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
        linearLayout4.setOnClickListener(this);
        linearLayout5.setOnClickListener(this);
        button.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    /* 处理相册、相机和裁剪返回的结果 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从相册返回的数据
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            // Data is null when nothing was picked, and then no crop starts.
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                crop(uri);
            }
        } else if (requestCode == PHOTO_REQUEST_CAREMA) {
            // 从相机返回的数据
            if (hasSdcard()) {
                Log.d("IIIII....",""+Uri.fromFile(tempFile));
                // The camera was given EXTRA_OUTPUT pointing at tempFile, so the photo is read
                // from that file and the returned Intent is not used.
                crop(Uri.fromFile(tempFile));
            } else {
                CustomToast.getInstance(this).setMessage("未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // 从剪切图片返回的数据
            if (data != null) {
                // 获得图片数据
                bitmap = data.getParcelableExtra("data");
                imageView.setImageBitmap(bitmap);
                // The image is uploaded right after cropping, separately from the save button.
                toServer(bitmap);
            }
            // Runs whether or not crop data came back, so the temporary photo never outlives a
            // crop result.
            try {
                // 将临时文件删除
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
        // Cancels any pending requests with these tags once the activity is no longer visible.
        mQueue.cancelAll("getMer");
        mQueue.cancelAll("subMer");
        mQueue.cancelAll("upLoadRequestString");
        mQueue.cancelAll("getClassifyList");
    }

    public void getMer() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If the extra is missing, getStringExtra gives null, and org.json's put with a null
            // value removes the key rather than storing it.
            jsonObject.put("merid", this.getIntent().getStringExtra("merid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant.example:8080/app/mbstoremerinfo_page.action", jsonObject, Request.Method.POST, "getMer");
    }

    public void subMer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merid", this.getIntent().getStringExtra("merid"));
            // The values go out as the raw view text; the numeric checks happen earlier in
            // onClick.
            jsonObject.put("mername", edi_goodsdetail.getText().toString());
            jsonObject.put("saleprice", edi_nowprice.getText().toString());
            jsonObject.put("retbeibiamt", edi_backbeibi.getText().toString());
            jsonObject.put("merdescr", ttv_detail.getText().toString());
            jsonObject.put("mermenuid", mermenuid);
            jsonObject.put("storenum", edi_num.getText().toString());
            // The "subMer" tag sends the reply to the matching case in OkBack.
            getDataFromServer("http://www.merchant.example:8080/app/mbstoremerinfo_update.action", jsonObject, Request.Method.POST, "subMer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toServer(Bitmap bitmap) {
        ImageSmall.compressImageByQuality(bitmap, this);
        // String concatenation adds no separator, so a files directory ".../files" gives
        // ".../fileshaha.jpg", a sibling of that directory.
        final File compressedFile = new File(getFilesDir() + "haha.jpg");
        // 等待压缩后的图片文件生成
        while (true) {
            if (compressedFile.exists()) {
                break;
            }
        }

        CustomToast.getInstance(GoodsDetailEditActivity.this).setMessage("上传中...");
        HashMap<String, String> map = new HashMap<>();
        map.put("wmerid", this.getIntent().getStringExtra("merid"));
        // Sends the part name "imgfile", the compressed file and the wmerid map to UpRequest, with
        // a success and an error listener.
        UpRequest request = new UpRequest("http://www.merchant.example:8080/app/mbstoremerinfo_update_imgfile.action", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                // The compressed file is removed only on success; on error it is left in place.
                if (compressedFile.exists()) {
                    compressedFile.delete();
                }
                CustomToast.getInstance(GoodsDetailEditActivity.this).setMessage("图片修改成功！");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CustomToast.getInstance(GoodsDetailEditActivity.this).setMessage("图片修改失败!");
            }
        }, "imgfile", compressedFile, map);
        request.setTag("upLoadRequest");
        MutualApplication.getRequestQueue().add(request);
    }

    @Override
    public void OkBack(JSONObject response, String tag) {
        switch (tag) {
            case "getMer":

                try {
                    // Any missing key throws JSONException, so the setText calls after it are
                    // skipped and those fields keep their previous text.
                    JSONObject object = response.getJSONObject("storemerinfo");
                    Log.e("77777", object + "");
                    MyLoader myLoader = new MyLoader(this);
                    // The image URL is the resource base with the record's imgsfile path appended.
                    myLoader.loadImage().displayImage("http://www.merchant.example:8090/appResource" + object.getString("imgsfile"), imageView);
                    edi_goodsdetail.setText(object.getString("mername"));
                    // Doubles show in Java's form, so 12.5 gives "12.5" and 10 gives "10.0";
                    // storenum is an int, so 3 gives "3".
                    edi_nowprice.setText(String.valueOf(object.getDouble("saleprice")));
                    edi_backbeibi.setText(String.valueOf(object.getDouble("retbeibiamt")));
                    edi_num.setText(String.valueOf(object.getInt("storenum")));
                    ttv_detail.setText(object.getString("merdescr"));
                    ttv_classify.setText(object.getString("menuname"));
                    // Kept so a save without a new category pick still sends the current one.
                    mermenuid = object.getString("mermenuid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "subMer":
                try {
                    if (response.getBoolean("success")) {
                        CustomToast.getInstance(this).setMessage("保存成功！");
                    } else {

                        CustomToast.getInstance(this).setMessage("保存失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getClassifyList":

                try {
                    // Cleared first, so a reply without success "true" leaves the list empty and
                    // the old adapter in place.
                    list.clear();
                    // getString turns a JSON boolean true into "true", so both a boolean and a
                    // string flag pass.
                    if ("true".equals(response.getString("success"))) {
                        JSONArray jsonArray = response.getJSONArray("list");

                        List<JSONObject> arrayList = new ArrayList<>();

                        // Copies the array into objects first and then maps each one to a
                        // PopupMenuBean; an empty array still gets a new, empty adapter.
                        if (jsonArray.length() != 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = (JSONObject) jsonArray.get(i);
                                arrayList.add(object);

                            }

                            for (int j = 0; j < arrayList.size(); j++) {

                                PopupMenuBean s = new PopupMenuBean();
                                s.setMenuname(arrayList.get(j).getString("menuname"));
                                s.setMenuid(arrayList.get(j).getString("menuid"));
                                list.add(s);
                            }
                        }

                        // A new adapter is built for each reply instead of refreshing the old one.
                        firstMenuAdapter = new AddressAdapterNew(GoodsDetailEditActivity.this, list);
                        list_menu1.setAdapter(firstMenuAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /** 调用系统相册或相机*/
            case R.id.img_top:
                final MineAvatarDialog dialog = new MineAvatarDialog(this, R.style.Dialog);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                // Registers this activity so the dialog's choice reaches isChoose.
                dialog.setChoose(this);
                break;

            case R.id.linear1:
                // Each field row opens a dialog given the TextView it edits, so saving later reads
                // whatever text that view holds.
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
                // Builds a new popup and requests categories each time, so the list stays empty
                // until the reply arrives.
                initPop();
                popupWindow.showAsDropDown(anchorView);
                break;
            case R.id.button:
                String nowPriceText =edi_nowprice.getText().toString();
                String backBeibiText= edi_backbeibi.getText().toString();
                String storeNumText= edi_num.getText().toString();
                // One or more digits, an optional dot, then any digits: "12", "12." and "12.50"
                // match, while ".5", "-1" and "" do not.
                Pattern p = Pattern.compile("[0-9]+\\.?[0-9]*");
                if ("".equals(edi_goodsdetail.getText().toString())) {
                    CustomToast.getInstance(this).setMessage("商品名称不能为空！");
                } else if ("".equals(edi_nowprice.getText().toString())) {
                    CustomToast.getInstance(this).setMessage("成交价不能为空！");
                } else if (!p.matcher(nowPriceText).matches()) {

                    CustomToast.getInstance(this).setMessage("成交价必须是数字！");
                } else if ((nowPriceValue = Double.parseDouble(edi_nowprice.getText().toString()))>99999||nowPriceValue<=0) {

                    CustomToast.getInstance(this).setMessage("成交价不可超限且必须大于0！");
                } else if ("".equals(edi_backbeibi.getText().toString())) {
                    CustomToast.getInstance(this).setMessage("返贝币不能为空！");
                }else if (!p.matcher(backBeibiText).matches()){
                    CustomToast.getInstance(this).setMessage("返贝币必须是数字！");
                } else if ((backBeibiAmount=Double.parseDouble(edi_backbeibi.getText().toString()))<=0.01) {
                    CustomToast.getInstance(this).setMessage("返贝币金额不得小于0.01！");
                }else if (nowPriceValue - backBeibiAmount < 0) {
                    CustomToast.getInstance(this).setMessage("返贝币不能超过商品价格！");
                } else if ("".equals(edi_num.getText().toString())) {
                    CustomToast.getInstance(this).setMessage("库存数量不能为空！");
                }else if (!p.matcher(storeNumText).matches()) {

                    CustomToast.getInstance(this).setMessage("库存数量必须是数字!");
                } else if (Double.parseDouble(edi_num.getText().toString())<0) {

                    CustomToast.getInstance(this).setMessage("库存数量不得小于0！");
                }else if ("".equals(ttv_classify.getText().toString())) {

                    CustomToast.getInstance(this).setMessage("分类不能为空！");
                } else if (bitmap == null) {
                    // The picture is not part of this save; it was uploaded when cropping
                    // finished.
                    subMer();
                } else {
                    subMer();

                }
                break;
            default:
                break;
        }

    }

    /* 从相册选择图片 */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // 如果要限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
        intent.setType("image/*");
        // Comes back to onActivityResult with PHOTO_REQUEST_GALLERY, which crops the picked image.
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /* 调用相机拍照 */
    public void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 有存储卡时指定拍照输出文件
        if (hasSdcard()) {
            Log.d("jingjing", Environment
                    .getExternalStorageDirectory() + PHOTO_FILE_NAME);
            Log.d("IIIIII", "" + tempFile.length());
            Uri uri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
    }

    /* 判断sd卡是否存在 */
    private boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; read-only and other states return false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /* 剪切图片 */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Asks the system crop activity for a 1:1 square scaled to 250x250 JPEG, returned as a
        // bitmap extra rather than a file.
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);

        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        intent.putExtra("return-data", true);
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    @Override
    public void isChoose(boolean choose) {
        // True means gallery and false means camera; both end in crop and then the upload in
        // toServer.
        if (choose) {
            gallery();
        } else {
            camera();
        }
    }

    private void initPop() {
        // Focusable, with outside touch on and a background drawable set, so a tap outside the
        // popup dismisses it.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A new list each open; the item listener below reads this same instance, which the
        // "getClassifyList" reply fills.
        list = new ArrayList<>();
        list_menu1 = (ListView) popupWindowView.findViewById(R.id.list_menu1);
        getClassifyList();
        list_menu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the picked category's name and stores its id for the next subMer.
                ttv_classify.setText(list.get(position).getMenuname());
                mermenuid = list.get(position).getMenuid();
            }
        });
    }

    public void getClassifyList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Categories are listed for the logged-in user's store id taken from StoreManager.
            jsonObject.put("storeid", StoreManager.getInstance().getUser(this).getStoreid());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is handled in OkBack under the "getClassifyList" tag, which fills list and
        // sets the adapter.
        getDataFromServer("http://www.merchant.example:8080/app/mbstoremermenu_list.action", jsonObject, Request.Method.POST, "getClassifyList");
    }
}
