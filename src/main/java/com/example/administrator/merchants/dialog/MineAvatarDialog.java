/*
 * Asks the user to pick the gallery or the camera and reports the pick to the BcakChooose
 * registered with setChoose. Any tap closes the dialog. Cancel, or a tap made with no listener
 * set, reports nothing.
 */
package com.example.administrator.merchants.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.administrator.merchants.R;

/**
 * 选择图片来源: 相册或拍照; 选择结果交给 setChoose 登记的 BcakChooose
 */
public class MineAvatarDialog extends Dialog implements View.OnClickListener {
    private BcakChooose bcakChooose;

    public interface BcakChooose {
        /**
         * true: 相册, false: 拍照
         */
        void isChoose(boolean choose);
    }

    public MineAvatarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setChoose(BcakChooose bcakChooose) {
        this.bcakChooose = bcakChooose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mine_avatar);
        findViewById(R.id.tv_gallery).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.dialog_view_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (bcakChooose != null && v.getId() != R.id.dialog_view_cancel) {
            // Only the gallery and camera ids reach this line, so comparing with tv_gallery is
            // enough: gallery gives true and camera gives false.
            bcakChooose.isChoose(v.getId() == R.id.tv_gallery);
        }
    }
}
