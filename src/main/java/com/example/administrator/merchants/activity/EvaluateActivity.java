/*
 * Lets the user review each item of an order, attach pictures to each item and submit everything
 * in one upload. The items live in the shared MutualApplication.chooseOrderList, which the adapter
 * displays and onActivityResult updates with the pictures picked for one row. Pressing the publish
 * button shows a progress dialog and calls toServer. toServer compresses the pictures on a worker
 * thread, waits for the compressed files, then passes control through a Handler to build a
 * multipart request. That request carries the order number, the store id, the JSON item list from
 * chooseFromShoppingCar and the files, and leaving the screen cancels it by its tag.
 */
package com.example.administrator.merchants.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.EvaluateAdapter;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.base.BaseActivity;
import com.example.administrator.merchants.bean.SaiTuBean;
import com.example.administrator.merchants.dialog.ShowDialog;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.CustomToastFinish;
import com.example.administrator.merchants.util.ImageCompress;
import com.example.administrator.merchants.util.StoreManager;
import com.example.administrator.merchants.util.UpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity {
    private ListView listView;
    private EvaluateAdapter evaluateAdapter;
    /**
     * Picture paths from the latest picker result; replaced on each RESULT_OK.
     */
    private ArrayList<String> selectedPicture = new ArrayList<>();
    /**
     * Receives the worker thread's completion message; it is created in toServer on the thread
     * that called it.
     */
    private Handler handler;
    /**
     * Order number from the "ordno" extra; it is sent as "wordno" with the upload.
     */
    private String ordno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        Intent intent = getIntent();
        ordno = intent.getStringExtra("ordno");
        Log.e("666", ordno + "");
        setTitle(R.string.evaluate);

        TextView textView = (TextView) findViewById(R.id.head_button);
        // The head button is relabelled "publish" (发布); the progress dialog it opens is closed by
        // either upload listener.
        textView.setText("发布");

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog.showProgressDialog(EvaluateActivity.this);
                toServer();
            }
        });

        listView = (ListView) findViewById(R.id.activity_evaluate_listView);

        // The adapter and this activity share the same list instance, so changes made in
        // onActivityResult appear after notifyDataSetChanged.
        evaluateAdapter = new EvaluateAdapter(this, MutualApplication.chooseOrderList);
        listView.setAdapter(evaluateAdapter);
    }

    /**
     * Any RESULT_OK result is treated as a picture selection. The chosen paths are wrapped in a
     * SaiTuBean and attached to the row whose index is held in EvaluateAdapter.pickPosition,
     * replacing any pictures that row had before.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            selectedPicture = (ArrayList<String>) data
                    .getSerializableExtra("intent_selected_picture");
            SaiTuBean saiTuBean = new SaiTuBean();
            saiTuBean.setPosition(EvaluateAdapter.pickPosition);
            saiTuBean.setBeanList(selectedPicture);

            MutualApplication.chooseOrderList.get(EvaluateAdapter.pickPosition).setSaiTuBean(saiTuBean);
            evaluateAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 将  购物车集合  转换成服务器 需要的集合
     * @return
     */
    private JSONArray merList;

    /**
     * Builds one object per item, in list order, holding the detail id, item id, text, score and
     * anonymity flag. Empty strings fall back to defaults: an item with empty text, grade and flag
     * is sent as "非常满意！" (very satisfied), score "5" and isanonymous "1". A fresh array is built
     * on each call and kept in merList.
     */
    public JSONArray chooseFromShoppingCar() {
        merList = new JSONArray();

        for (int i = 0; i < MutualApplication.chooseOrderList.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("orddetailid",MutualApplication.chooseOrderList.get(i).getOrddetailid());
                obj.put("merid",MutualApplication.chooseOrderList.get(i).getMerid());
                if("".equals(MutualApplication.chooseOrderList.get(i).getTexts())){
                    obj.put("evaluatedescr","非常满意！");
                }else {
                    obj.put("evaluatedescr", MutualApplication.chooseOrderList.get(i).getTexts());
                }
                    if("".equals(MutualApplication.chooseOrderList.get(i).getGrade())) {
                        obj.put("evaluatescore","5");
                    }else {
                        obj.put("evaluatescore", MutualApplication.chooseOrderList.get(i).getGrade());
                    }
                if("".equals(MutualApplication.chooseOrderList.get(i).getStaumer())) {
                    obj.put("isanonymous","1");
                }else {
                    obj.put("isanonymous", MutualApplication.chooseOrderList.get(i).getStaumer());
                }
                merList.put(obj);
                Log.i("aiyayayayay","这是"+i+"id 是"+MutualApplication.chooseOrderList.get(i).getOrddetailid()) ;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return merList;
    }

    private void toServer() {
        // Filled by the worker thread and read by the upload request; it is cleared after a
        // successful upload.
        final List<File> files = new ArrayList<>();
        final Thread worker = new Thread(new Runnable() {
            public void run() {
                // Only rows that have a SaiTuBean are scanned, so rows without pictures add no
                // files.
                for(int i=0;i<MutualApplication.chooseOrderList.size();i++){
                    if(MutualApplication.chooseOrderList.get(i).getSaiTuBean()!=null){
                    for(int j=0;j<MutualApplication.chooseOrderList.get(i).getSaiTuBean().getBeanList().size();j++){
                        //做一个判断，如果照片为空的话就不压缩了
                        if(!"".equals(MutualApplication.chooseOrderList.get(i).getSaiTuBean().getBeanList().get(j))){
                            // Each non-empty path is decoded and compressed under the name
                            // "<orddetailid>_<index>"; for example, the second picture of detail
                            // 42 becomes "42_1".
                            Bitmap bitmap = BitmapFactory.decodeFile(MutualApplication.chooseOrderList.get(i).getSaiTuBean().getBeanList().get(j));
                            ImageCompress.compressImageByQuality(bitmap, EvaluateActivity.this, MutualApplication.chooseOrderList.get(i).getOrddetailid()+"_"+j);
                        }
                        if(!"".equals(MutualApplication.chooseOrderList.get(i).getSaiTuBean().getBeanList().get(j))){
                            // The expected file is the files directory path joined with that name
                            // plus ".png". The loop below spins until the file exists, so files
                            // are listed row by row and, within a row, picture by picture.
                            File f = new File(EvaluateActivity.this.getFilesDir() + MutualApplication.chooseOrderList.get(i).getOrddetailid() + "_" + j + ".png");
                            //等待压缩后的文件生成后再加入上传列表
                            while(!f.exists()){

                            }
                            files.add(f);
                        }

                    }
                }
                }

                // Signals completion; the Handler is assigned before worker.start() below, so it
                // already exists when this line runs.
                handler.sendEmptyMessage(1);
            }
        });
        // Created without a Looper argument, so handleMessage runs on the thread that called
        // toServer, which is the UI thread when called from the button; the parameters are built
        // and the request is queued there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                HashMap<String, String> param = new HashMap<>();
                param.put("wordno",ordno);
                param.put("wstoreid", StoreManager.getInstance().getUser(EvaluateActivity.this).getStoreid());
                // The item list is sent as its JSON text in the "wmerList" field.
                param.put("wmerList", "" + chooseFromShoppingCar());

                // The files go under the "wimgfiles" part name alongside the three text
                // parameters; both the success and the failure listener close the progress dialog.
                UpRequest upRequest = new UpRequest("http://www.merchants.example:8080/shop/mbplaceordermer_receive.action", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ShowDialog.cancelProgressDialog();
                        CustomToastFinish finish=new CustomToastFinish(EvaluateActivity.this);
                        finish.setMessage("上传成功!");
                        // After a successful upload the file list is emptied, while the screen
                        // stays open.
                        if (files.size() != 0) {
                            files.clear();
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ShowDialog.cancelProgressDialog();
                        CustomToast.getInstance(EvaluateActivity.this).setMessage("上传失败!");
                    }
                }, "wimgfiles", files, param);
                // This tag lets onStop cancel the upload.
                upRequest.setTag("upLoadRequest");
                MutualApplication.getRequestQueue().add(upRequest);
            }
        };
        worker.start();

    }

    @Override
    protected void onStop() {
        super.onStop();
        MutualApplication.getRequestQueue().cancelAll("upLoadRequest");
    }

    /**
     * Does nothing here; this screen gets its results through the UpRequest listeners, not through
     * the base class callback.
     */
    @Override
    public void OkBack(JSONObject response, String tag) {

    }
}
