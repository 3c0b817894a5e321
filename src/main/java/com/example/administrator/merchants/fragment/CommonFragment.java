/*
 * Shows the reviews of one merchant as a filterable, paged list. Every request sends the "merid"
 * extra from the hosting activity's intent and a tag, and onHttpBack branches on that tag. The
 * "pingjia" tag replaces the list, "getMore" appends to it, and "toGetGoodsDetailUp" fills the
 * counts on the five filter buttons. Five int flags record the active filter, and they are shared
 * by the click handler, pull-to-refresh and load-more. Two lists are shared by both list-filling
 * branches: the reviews themselves, and the image records that are attached to each review by
 * matching evaluation id.
 */
package com.example.administrator.merchants.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.Request;
import com.example.administrator.merchants.HttpBean.ImageBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.CommonFragmentBaseAdapter;
import com.example.administrator.merchants.base.BaseFragment;
import com.example.administrator.merchants.bean.Er;
import com.example.administrator.merchants.bean.GoodsDetailBeanTM;
import com.example.administrator.merchants.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filter buttons: all, good, middle and negative reviews, and reviews with pictures. onClick
     * marks the active one with the all_btn background and white text.
     */
    private Button allBtn, goodReputationBtn, middleEvaluationBtn, negativeCommentBtn, makeBlueprintBtn;
    private MyListView listView;//评论列表
    /**
     * Review rows shown by the adapter. The adapter is built on this exact list object, so it is
     * only ever cleared or appended to and never reassigned.
     */
    private List<GoodsDetailBeanTM> list;
    /**
     * Image records from every "imglist" received since the last reset. getMore adds to it without
     * clearing, so reviews from earlier pages keep their pictures when the attachment loop is run
     * again over the whole list.
     */
    private List<ImageBean> imageList;
    /**
     * Created once in onCreateView around the list. onHttpBack either sets it on the list view or
     * notifies it of changes.
     */
    private CommonFragmentBaseAdapter commonFragmentBaseAdapter;
    private View view;
    /**
     * One flag per filter, and at most one of them is 1 at a time. All five start at 0 before any
     * click, and the refresh and load-more handlers treat that state as the "all" filter.
     */
    private int allSelected, goodSelected, middleSelected, negativeSelected, imageSelected;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the layout is not attached to the container here. The
        // fragment machinery attaches the returned view.
        view = inflater.inflate(R.layout.item_goods_details_tm_common, null);

        allBtn = (Button) view.findViewById(R.id.item_goods_details_tm_all_btn);
        goodReputationBtn = (Button) view.findViewById(R.id.item_goods_details_tm_good_reputation_btn);
        middleEvaluationBtn = (Button) view.findViewById(R.id.item_goods_details_tm_middle_reputation_btn);
        negativeCommentBtn = (Button) view.findViewById(R.id.item_goods_details_tm_negative_comment_btn);
        makeBlueprintBtn = (Button) view.findViewById(R.id.item_goods_details_tm_blueprint_btn);
        listView = (MyListView) view.findViewById(R.id.item_goods_details_tm_common_listview);

        list = new ArrayList<>();
        imageList = new ArrayList<>();
        // Sends two independent requests: one for the per-filter counts and one for the first page
        // of all reviews, starting at offset 0.
        toGetGoodsDetailUp();
        pingjia("0", "all");
        // The adapter is created after the first request is sent. It still sees the same list
        // object that the "pingjia" branch later fills.
        commonFragmentBaseAdapter = new CommonFragmentBaseAdapter(getActivity(), list);
        listView.setonRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 600 ms off the main thread, then reloads from offset 0 with the current
                // filter in onPostExecute, which runs on the UI thread.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        try {
                            Thread.sleep(600);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // The all-zero case and the allSelected case both request "all". The chain
                        // stops at the first flag set to 1.
                        if (allSelected == 0 && goodSelected == 0 && middleSelected == 0 && negativeSelected == 0 && imageSelected == 0) {
                            pingjia("0", "all");
                        } else if (allSelected == 1) {
                            pingjia("0", "all");
                        } else if (goodSelected == 1) {
                            pingjia("0", "score1");
                        } else if (middleSelected == 1) {
                            pingjia("0", "score2");
                        } else if (negativeSelected == 1) {
                            pingjia("0", "score3");
                        } else if (imageSelected == 1) {
                            pingjia("0", "img");
                        }
                        // Ends the refresh animation as soon as the request is sent, not when its
                        // response arrives.
                        listView.onRefreshComplete();
                    }
                }.execute(null, null, null);
            }
        });
        // Asks for the next page of the active filter. The offset is the number of rows already
        // loaded; for example, after one full page of 15 the offset is "15".
        listView.setonLoadMoreListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (allSelected == 0 && goodSelected == 0 && middleSelected == 0 && negativeSelected == 0 && imageSelected == 0) {
                    getMore("" + list.size(), "all");
                } else if (allSelected == 1) {
                    getMore("" + list.size(), "all");
                } else if (goodSelected == 1) {
                    getMore("" + list.size(), "score1");
                } else if (middleSelected == 1) {
                    getMore("" + list.size(), "score2");
                } else if (negativeSelected == 1) {
                    getMore("" + list.size(), "score3");
                } else if (imageSelected == 1) {
                    getMore("" + list.size(), "img");
                }

            }
        });
        allBtn.setOnClickListener(this);
        goodReputationBtn.setOnClickListener(this);
        middleEvaluationBtn.setOnClickListener(this);
        negativeCommentBtn.setOnClickListener(this);
        makeBlueprintBtn.setOnClickListener(this);

        return view;
    }

    /**
     * Asks the merchant info endpoint for the review totals used on the filter button labels. The
     * "toGetGoodsDetailUp" tag routes the reply to the matching branch of onHttpBack.
     */
    public void toGetGoodsDetailUp() {
        JSONObject jsonParams = new JSONObject();
        // Reads "merid" from the hosting activity's intent, so the fragment needs an attached
        // activity that was started with that extra.
        Intent intent = getActivity().getIntent();
        String merid = intent.getStringExtra("merid");
        try {
            jsonParams.put("merid", merid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.shop.example:8080/app/mbmerinfo_page.action", jsonParams, Request.Method.POST, "toGetGoodsDetailUp");
    }

    /**
     * Requests one page of up to 15 reviews of type evatype, starting at offset. The tag "pingjia"
     * makes onHttpBack replace the current list instead of extending it.
     */
    public void pingjia(String offset, String evatype) {
        JSONObject jsonParams = new JSONObject();
        Intent intent = getActivity().getIntent();
        String merid = intent.getStringExtra("merid");
        try {
            jsonParams.put("merid", merid);
            // The evatype values sent in this fragment are "all", "score1" (good), "score2"
            // (middle), "score3" (negative) and "img". All of them come from the button and flag
            // handling.
            jsonParams.put("evatype", evatype);
            jsonParams.put("offset", offset);
            // The page size is sent as the string "15", not a number.
            jsonParams.put("limit", "15");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.shop.example:8080/app/mbstoreevaluate_list.action", jsonParams, Request.Method.POST, "pingjia");
    }

    /**
     * Same parameters and endpoint as pingjia. The "getMore" tag makes onHttpBack append the page
     * to the existing list.
     */
    public void getMore(String offset, String evatype) {
        JSONObject jsonParams = new JSONObject();
        Intent intent = getActivity().getIntent();
        String merid = intent.getStringExtra("merid");
        try {
            jsonParams.put("merid", merid);
            jsonParams.put("evatype", evatype);
            jsonParams.put("offset", offset);
            jsonParams.put("limit", "15");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.shop.example:8080/app/mbstoreevaluate_list.action", jsonParams, Request.Method.POST, "getMore");
    }

    @Override
    public void onHttpBack(JSONObject response, String tag) {
        switch (tag) {
            case "pingjia":
                // Both lists are reset before parsing. If a key is missing, the JSONException
                // leaves a partly filled list, and setAdapter is never reached.
                list.clear();
                imageList.clear();
                try {
                    JSONArray imgJsonArray = response.getJSONArray("imglist");
                    List<JSONObject> imgJsonList = new ArrayList<>();
                    for (int n = 0; n < imgJsonArray.length(); n++) {
                        // The cast assumes every array element is a JSON object. A different
                        // element type throws ClassCastException, which the JSONException catch
                        // does not handle.
                        imgJsonList.add((JSONObject) imgJsonArray.get(n));
                    }

                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> listJSONObject = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        listJSONObject.add((JSONObject) jsonArray.get(i));
                    }

                    for (int i = 0; i < imgJsonList.size(); i++) {
                        ImageBean imageBean = new ImageBean();
                        imageBean.setEvaluateid(imgJsonList.get(i).getString("evaluateid"));
                        // Server paths are relative, so the resource host prefix is added to both
                        // the large and the small image path.
                        imageBean.setImgpfile("http://www.shop.example:8090/appResource" + imgJsonList.get(i).getString("imgpfile"));
                        imageBean.setImgsfile("http://www.shop.example:8090/appResource" + imgJsonList.get(i).getString("imgsfile"));
                        imageList.add(imageBean);
                    }
                    for (int i = 0; i < listJSONObject.size(); i++) {
                        GoodsDetailBeanTM goodsDetailBean = new GoodsDetailBeanTM();
                        goodsDetailBean.setEvaluateid(listJSONObject.get(i).getString("evaluateid"));
                        goodsDetailBean.setEvaluatedescr(listJSONObject.get(i).getString("evaluatedescr"));
                        // The "evaluatescore" value is read with getInt, so a non-numeric value
                        // throws JSONException and ends parsing of the rest of the page.
                        goodsDetailBean.setEvaluatedscore(listJSONObject.get(i).getInt("evaluatescore"));
                        goodsDetailBean.setEvaluatetimestr(listJSONObject.get(i).getString("evaluatetimestr"));
                        // An empty "imgsfile" stays empty rather than becoming just the host
                        // prefix. Only non-empty paths get the prefix.
                        if ("".equals(listJSONObject.get(i).getString("imgsfile"))) {
                            goodsDetailBean.setImgsfile("");
                        } else {
                            goodsDetailBean.setImgsfile("http://www.shop.example:8090/appResource" + listJSONObject.get(i).getString("imgsfile"));
                        }
                        goodsDetailBean.setStorename(listJSONObject.get(i).getString("storename"));
                        goodsDetailBean.setIsanonymous(listJSONObject.get(i).getString("isanonymous"));
                        goodsDetailBean.setMerid(listJSONObject.get(i).getString("merid"));
                        goodsDetailBean.setOrdno(listJSONObject.get(i).getString("ordno"));
                        list.add(goodsDetailBean);
                    }
                    // Gives each review a fresh list of Er entries, one for every image record
                    // with the same evaluation id, in imageList order. With 15 reviews and 30
                    // images, that is 450 comparisons.
                    for (int i = 0; i < list.size(); i++) {
                        List<Er> images = new ArrayList<>();
                        for (int j = 0; j < imageList.size(); j++) {
                            if (list.get(i).getEvaluateid().equals(imageList.get(j).getEvaluateid())) {
                                Er er = new Er();
                                er.setImages(imageList.get(j).getImgsfile());
                                er.setImagep(imageList.get(j).getImgpfile());
                                images.add(er);
                            }
                        }
                        list.get(i).setList(images);
                    }
                    // Setting the adapter again, instead of only notifying it, redraws the list
                    // from the replaced data.
                    listView.setAdapter(commonFragmentBaseAdapter);//给listView设置适配器
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "getMore":// 得到更多
                // The list and images are not cleared here, so the new page is appended after the
                // rows already shown.
                try {
                    JSONArray imgJsonArray = response.getJSONArray("imglist");
                    List<JSONObject> imgJsonList = new ArrayList<>();
                    for (int n = 0; n < imgJsonArray.length(); n++) {
                        imgJsonList.add((JSONObject) imgJsonArray.get(n));
                    }

                    JSONArray jsonArray = response.getJSONArray("list");
                    List<JSONObject> listJSONObject = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        listJSONObject.add((JSONObject) jsonArray.get(i));
                    }

                    for (int i = 0; i < imgJsonList.size(); i++) {
                        ImageBean imageBean = new ImageBean();
                        imageBean.setEvaluateid(imgJsonList.get(i).getString("evaluateid"));
                        imageBean.setImgpfile("http://www.shop.example:8090/appResource" + imgJsonList.get(i).getString("imgpfile"));
                        imageBean.setImgsfile("http://www.shop.example:8090/appResource" + imgJsonList.get(i).getString("imgsfile"));
                        imageList.add(imageBean);
                    }
                    for (int i = 0; i < listJSONObject.size(); i++) {
                        GoodsDetailBeanTM goodsDetailBean = new GoodsDetailBeanTM();
                        goodsDetailBean.setEvaluateid(listJSONObject.get(i).getString("evaluateid"));
                        goodsDetailBean.setEvaluatedescr(listJSONObject.get(i).getString("evaluatedescr"));
                        goodsDetailBean.setEvaluatedscore(listJSONObject.get(i).getInt("evaluatescore"));
                        goodsDetailBean.setEvaluatetimestr(listJSONObject.get(i).getString("evaluatetimestr"));
                        if ("".equals(listJSONObject.get(i).getString("imgsfile"))) {
                            goodsDetailBean.setImgsfile("");
                        } else {
                            goodsDetailBean.setImgsfile("http://www.shop.example:8090/appResource" + listJSONObject.get(i).getString("imgsfile"));
                        }
                        goodsDetailBean.setStorename(listJSONObject.get(i).getString("storename"));
                        goodsDetailBean.setIsanonymous(listJSONObject.get(i).getString("isanonymous"));
                        goodsDetailBean.setMerid(listJSONObject.get(i).getString("merid"));
                        goodsDetailBean.setOrdno(listJSONObject.get(i).getString("ordno"));
                        list.add(goodsDetailBean);
                    }
                    // Rebuilds the image lists for every review, not just the new ones. That is
                    // why imageList must keep the images from earlier pages.
                    for (int i = 0; i < list.size(); i++) {
                        List<Er> images = new ArrayList<>();
                        for (int j = 0; j < imageList.size(); j++) {
                            if (list.get(i).getEvaluateid().equals(imageList.get(j).getEvaluateid())) {
                                Er er = new Er();
                                er.setImages(imageList.get(j).getImgsfile());
                                er.setImagep(imageList.get(j).getImgpfile());
                                images.add(er);
                            }
                        }
                        list.get(i).setList(images);
                    }
                    // The adapter already sees the appended rows through the shared list, so a
                    // change notification is enough.
                    commonFragmentBaseAdapter.notifyDataSetChanged();//通知适配器更新
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "toGetGoodsDetailUp":
                Log.e("商品详情上",""+response);
                try {
                        // Each label shows a filter name with its count in brackets. For example,
                        // a "scorenum1" of 12 gives the good-review button the text "好评(12)".
                        JSONObject object = (JSONObject) response.get("merinfo");
                        allBtn.setText("全部(" + object.getInt("scorenum") + ")");
                        goodReputationBtn.setText("好评(" + object.getInt("scorenum1") + ")");
                        middleEvaluationBtn.setText("中评(" + object.getInt("scorenum2") + ")");
                        negativeCommentBtn.setText("差评(" + object.getInt("scorenum3") + ")");
                        makeBlueprintBtn.setText("晒图(" + object.getInt("scorenumimg") + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Each case marks one filter as active and restyles all five buttons. It then loads the
        // first page of that filter from offset 0, which replaces the list.
        switch (v.getId()) {
            case R.id.item_goods_details_tm_all_btn:
                allSelected = 1;
                goodSelected = 0;
                middleSelected = 0;
                negativeSelected = 0;
                imageSelected = 0;
                allBtn.setBackgroundResource(R.drawable.all_btn);
                // The negative button's background is set twice in each case; the second call
                // wins. In the negative case it is reset here and then set to all_btn further
                // down.
                negativeCommentBtn.setBackgroundResource(R.drawable.shape_common_btn);
                goodReputationBtn.setBackgroundResource(R.drawable.shape_common_btn);
                middleEvaluationBtn.setBackgroundResource(R.drawable.shape_common_btn);
                negativeCommentBtn.setBackgroundResource(R.drawable.shape_common_btn);
                makeBlueprintBtn.setBackgroundResource(R.drawable.shape_common_btn);
                allBtn.setTextColor(Color.parseColor("#FFFFFF"));
                negativeCommentBtn.setTextColor(Color.parseColor("#000000"));
                goodReputationBtn.setTextColor(Color.parseColor("#000000"));
                middleEvaluationBtn.setTextColor(Color.parseColor("#000000"));
                makeBlueprintBtn.setTextColor(Color.parseColor("#000000"));
                // The "all" button and the initial all-zero state both send "all". Refresh and
                // load-more then keep following whichever filter was clicked last.
                pingjia("0", "all");
                break;
            case R.id.item_goods_details_tm_good_reputation_btn:
                allSelected = 0;
                goodSelected = 1;
                middleSelected = 0;
                negativeSelected = 0;
                imageSelected = 0;
                allBtn.setBackgroundResource(R.drawable.shape_common_btn);
                negativeCommentBtn.setBackgroundResource(R.drawable.shape_common_btn);
                goodReputationBtn.setBackgroundResource(R.drawable.all_btn);
                middleEvaluationBtn.setBackgroundResource(R.drawable.shape_common_btn);
                negativeCommentBtn.setBackgroundResource(R.drawable.shape_common_btn);
                makeBlueprintBtn.setBackgroundResource(R.drawable.shape_common_btn);
                goodReputationBtn.setTextColor(Color.parseColor("#FFFFFF"));
                negativeCommentBtn.setTextColor(Color.parseColor("#000000"));
                allBtn.setTextColor(Color.parseColor("#000000"));
                middleEvaluationBtn.setTextColor(Color.parseColor("#000000"));
                makeBlueprintBtn.setTextColor(Color.parseColor("#000000"));
                // The good-review button maps to evatype "score1", which matches the good branch
                // in the refresh and load-more handlers.
                pingjia("0", "score1");
                break;
            case R.id.item_goods_details_tm_middle_reputation_btn:
                allSelected = 0;
                goodSelected = 0;
                middleSelected = 1;
                negativeSelected = 0;
                imageSelected = 0;
                allBtn.setBackgroundResource(R.drawable.shape_common_btn);
                negativeCommentBtn.setBackgroundResource(R.drawable.shape_common_btn);
                goodReputationBtn.setBackgroundResource(R.drawable.shape_common_btn);
                middleEvaluationBtn.setBackgroundResource(R.drawable.all_btn);
                negativeCommentBtn.setBackgroundResource(R.drawable.shape_common_btn);
                makeBlueprintBtn.setBackgroundResource(R.drawable.shape_common_btn);
                middleEvaluationBtn.setTextColor(Color.parseColor("#FFFFFF"));
                negativeCommentBtn.setTextColor(Color.parseColor("#000000"));
                allBtn.setTextColor(Color.parseColor("#000000"));
                goodReputationBtn.setTextColor(Color.parseColor("#000000"));
                makeBlueprintBtn.setTextColor(Color.parseColor("#000000"));
                // The middle-review button maps to "score2".
                pingjia("0", "score2");
                break;
            case R.id.item_goods_details_tm_negative_comment_btn:
                allSelected = 0;
                goodSelected = 0;
                middleSelected = 0;
                negativeSelected = 1;
                imageSelected = 0;
                allBtn.setBackgroundResource(R.drawable.shape_common_btn);
                negativeCommentBtn.setBackgroundResource(R.drawable.shape_common_btn);
                goodReputationBtn.setBackgroundResource(R.drawable.shape_common_btn);
                middleEvaluationBtn.setBackgroundResource(R.drawable.shape_common_btn);
                // This call comes after the reset to shape_common_btn above, so the negative
                // button ends up highlighted. Swapping the two lines would leave no button
                // highlighted.
                negativeCommentBtn.setBackgroundResource(R.drawable.all_btn);
                makeBlueprintBtn.setBackgroundResource(R.drawable.shape_common_btn);
                negativeCommentBtn.setTextColor(Color.parseColor("#FFFFFF"));
                goodReputationBtn.setTextColor(Color.parseColor("#000000"));
                allBtn.setTextColor(Color.parseColor("#000000"));
                middleEvaluationBtn.setTextColor(Color.parseColor("#000000"));
                makeBlueprintBtn.setTextColor(Color.parseColor("#000000"));
                // The negative-review button maps to "score3".
                pingjia("0", "score3");
                break;
            case R.id.item_goods_details_tm_blueprint_btn:
                allSelected = 0;
                goodSelected = 0;
                middleSelected = 0;
                negativeSelected = 0;
                imageSelected = 1;
                allBtn.setBackgroundResource(R.drawable.shape_common_btn);
                negativeCommentBtn.setBackgroundResource(R.drawable.shape_common_btn);
                goodReputationBtn.setBackgroundResource(R.drawable.shape_common_btn);
                middleEvaluationBtn.setBackgroundResource(R.drawable.shape_common_btn);
                negativeCommentBtn.setBackgroundResource(R.drawable.shape_common_btn);
                makeBlueprintBtn.setBackgroundResource(R.drawable.all_btn);
                makeBlueprintBtn.setTextColor(Color.parseColor("#FFFFFF"));
                negativeCommentBtn.setTextColor(Color.parseColor("#000000"));
                allBtn.setTextColor(Color.parseColor("#000000"));
                middleEvaluationBtn.setTextColor(Color.parseColor("#000000"));
                goodReputationBtn.setTextColor(Color.parseColor("#000000"));
                // The picture button maps to "img". Its count label comes from "scorenumimg" in
                // the merchant info response.
                pingjia("0", "img");
                break;
        }
    }
}
