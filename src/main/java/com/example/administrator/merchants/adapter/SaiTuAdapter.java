/*
 * Shows a fixed-size square thumbnail for each image file path in the given list. The list is kept
 * by reference, so paths the caller adds to it appear after notifyDataSetChanged.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 晒图: 评价时选中的图片的缩略图
 */
public class SaiTuAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> list;

    public SaiTuAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is a bare ImageView built below, so a recycled view can be cast back and
        // reused as it is.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 70 dp converted to pixels; for example, a density of 2.0 gives a 140 by 140 pixel
            // square.
            int size = (int) (70 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of each side, so a sixteenth of the pixels: a 4000 by 3000 photo
        // loads as 1000 by 750. When the file cannot be decoded, decodeFile returns null and the
        // cell shows no image.
        options.inSampleSize = 4;
        imageView.setImageBitmap(BitmapFactory.decodeFile(list.get(position), options));
        return imageView;
    }
}
