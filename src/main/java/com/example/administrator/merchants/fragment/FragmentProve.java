/*
 * Lets the merchant enter a verification code and checks it with the server for the logged-in
 * store. Clicking the confirm button sends the code unless the field is empty. The reply comes
 * back in onHttpBack under the toProve tag and is shown as a toast. onStop cancels a pending check
 * so that no reply is handled after the screen stops.
 */
package com.example.administrator.merchants.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.base.BaseFragment;
import com.example.administrator.merchants.dialog.DialogFragmentProveWrong;
import com.example.administrator.merchants.util.CustomToast;
import com.example.administrator.merchants.util.StoreManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:验证主界面
 */

public class FragmentProve extends BaseFragment implements View.OnClickListener{
    private EditText editText;
    private Button button_prove;
    private TextView store_name;//店铺名称
    private DialogFragmentProveWrong dialogFragmentProveWrong;//验证有误的提示框
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mian_prove, null);
        dialogFragmentProveWrong=new DialogFragmentProveWrong(getContext());
        editText= (EditText) view.findViewById(R.id.et_proving_num);
        button_prove= (Button) view.findViewById(R.id.btn_make_sure);
        store_name= (TextView) view.findViewById(R.id.store_name);
        // The store name is read from the saved user each time the view is created.
        store_name.setText(StoreManager.getInstance().getUser(getContext()).getStorename());
        button_prove.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_make_sure:
                // Only an exactly empty field is rejected; a code made of spaces is still sent to
                // the server.
                if ("".equals(editText.getText().toString())){
                    CustomToast.getInstance(getContext()).setMessage("验证码不能为空!");
                }else {
                    toProve();
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        fQueue.cancelAll("toProve");
    }

    private void toProve(){
        JSONObject jsonObject=new JSONObject();
        try {
            // Sends the typed code together with the store id. A failed put is only printed, and
            // the request is still made.
            jsonObject.put("converificode",editText.getText().toString());
            jsonObject.put("storeid", StoreManager.getInstance().getUser(getContext()).getStoreid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getDataFromServer("http://www.merchant.example:8080/shop/mbstoreorder_converificode.action",jsonObject,Request.Method.POST,"toProve");
    }
    private void dialogShow(){
        final Dialog alertDialog = new Dialog(getActivity(), R.style.Dialog);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_prove_wrong);//窗口
        TextView sure = (TextView) window.findViewById(R.id.dialog_reset_password_cellphone_wrong_buttonConfirm);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onHttpBack(JSONObject response, String tag) {
        switch (tag){
            case "toProve":
                try {
                    // On success a fixed toast is shown; otherwise the server's message text is
                    // shown. A reply without success, or a failed reply without message, throws
                    // and shows nothing.
                    if (response.getBoolean("success")){
                        CustomToast.getInstance(getContext()).setMessage("验证成功!");
                    }else {
                        CustomToast.getInstance(getContext()).setMessage(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
