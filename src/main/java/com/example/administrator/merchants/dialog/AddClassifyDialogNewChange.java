/*
 * Renames an existing menu category of the current store. The input starts with the name at the
 * given position. Confirming posts that category's id with the new name to the rename action, and
 * on success reloads the store's categories into the caller's list in place. It then tells the
 * supplied adapter the data changed instead of building a new one, and closes. onStop cancels the
 * rename and reload requests by tag.
 */
package com.example.administrator.merchants.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.administrator.merchants.HttpBean.StringBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.adapter.GoodsManagerActivityNewAdapter;
import com.example.administrator.merchants.application.MutualApplication;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddClassifyDialogNewChange extends Dialog
{
    private Context context;
    private EditText editText;
    /**
     * The caller's list; the entry at position supplies both the initial name and the menuid sent
     * to the server, and the reload refills this same object.
     */
    private List<StringBean> list;
    /**
     * Must index an existing entry, since onCreate and update_classify both read
     * list.get(position).
     */
    private int position;
    private ListView listView;
    /**
     * The adapter that is notified after a reload; no new adapter is created here.
     */
    private GoodsManagerActivityNewAdapter goodsManagerActivityNewAdapter;

    // 构造方法
    public AddClassifyDialogNewChange(Context context, List<StringBean> list, int position, ListView listView, GoodsManagerActivityNewAdapter goodsManagerActivityNewAdapter)
    {
        super(context);
        this.context = context;
        this.list = list;
        this.listView = listView;
        this.position = position;
        this.goodsManagerActivityNewAdapter = goodsManagerActivityNewAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_view_add_classify);

        TextView cancel=(TextView)findViewById(R.id.dialog_view_cancel);
        TextView sure=(TextView)findViewById(R.id.dialog_view_sure);
        editText=(EditText)findViewById(R.id.dialog_view_edit);
        // Pre-fills the current name so the user edits it rather than typing it again.
        editText.setText(list.get(position).getMenuname());
        //取消监听器
        cancel.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                AddClassifyDialogNewChange.this.dismiss();
            }
        });

        //确认监听器
        sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                update_classify();
            }
        });
    }

    @Override
    protected void onStop()
    {
        // Cancels pending rename and reload requests so no toast, list change or dismiss follows a
        // stopped dialog.
        MutualApplication.getRequestQueue().cancelAll("update_classify");
        MutualApplication.getRequestQueue().cancelAll("getClassifyGrid");

        super.onStop();
    }

    /**
     * Sends storeid, the edited menuname and the selected category's menuid; a success reply leads
     * to a reload, and a failure toasts the server message.
     */
    public void update_classify()
    {
        final JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(context).getStoreid());
            jsonObject.put("menuname", editText.getText().toString());
            // The id is read from list at send time, so it must still be the entry that was
            // selected when the dialog opened.
            jsonObject.put("menuid", list.get(position).getMenuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Response.Listener<JSONObject> listener=new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                // A missing success key counts as false, so only an explicit success goes on to
                // the reload.
                if (!response.optBoolean("success"))
                {
                    CustomToast.getInstance(context).setMessage(response.optString("message"));
                    return;
                }
                CustomToast.getInstance(context).setMessage("修改成功!");
                // Reloads from the server so the list shows the stored name rather than the local
                // edit.
                getClassifyList();
            }
        };

        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Only logged; the dialog stays open with the edited text.
                Log.e("请求失败", "" + error.getMessage());
            }
        };
        String url="http://www.merchants.example:8080/app/mbstoremermenu_updatename.action";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, listener, errorListener);
        jsonObjectRequest.setTag("update_classify");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * Refills list from the server's categories, notifies the supplied adapter and closes the
     * dialog.
     */
    public void getClassifyList()
    {
        final JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("storeid", StoreManager.getInstance().getUser(context).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Response.Listener<JSONObject> listener=new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    // Accepts a boolean or string true; any other value keeps the old list and
                    // leaves the dialog open.
                    if ("true".equals(response.getString("success")))
                    {
                        // Cleared before the array is read, so if list is missing the list ends up
                        // empty and the adapter is not notified.
                        list.clear();
                        JSONArray jsonArray=response.getJSONArray("list");
                        List<JSONObject> jsonObjectList=new ArrayList<>();
                        // An empty reply leaves the list empty; no placeholder entry is added.
                        if (jsonArray.length()!=0)
                        {
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject1=(JSONObject)jsonArray.get(i);
                                jsonObjectList.add(jsonObject1);
                            }
                            for (int j=0;j<jsonObjectList.size();j++)
                            {
                                StringBean stringBean=new StringBean();
                                stringBean.setMenuname(jsonObjectList.get(j).getString("menuname"));
                                stringBean.setMenuid(jsonObjectList.get(j).getString("menuid"));
                                list.add(stringBean);
                            }
                        }
                        Log.e("888",""+list.size());
                        // Notifies the existing adapter instead of setting a new one on the list
                        // view.
                        goodsManagerActivityNewAdapter.notifyDataSetChanged();
                        // Dismissed only after a successful reload; failed steps keep the dialog
                        // visible.
                        AddClassifyDialogNewChange.this.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("请求失败", "" + error.getMessage());
            }
        };
        String url="http://www.merchants.example:8080/app/mbstoremermenu_list.action";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, listener, errorListener);
        // The reload reuses the getClassifyGrid tag, which onStop also cancels.
        jsonObjectRequest.setTag("getClassifyGrid");
        MutualApplication.getRequestQueue().add(jsonObjectRequest);

    }
}
