/*
 * Binds cart items to confirm-order rows that show a picture, name, quantity, unit price and an
 * editable note to the merchant. Each recycled row keeps a Holder as its view tag. That Holder
 * holds one MyTextWatcher built over the shared list, and every bind calls updatePosition so the
 * watcher follows the row now shown. A touch listener records the touched position so getView can
 * restore focus on that row only.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.ShoppingCarBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.holder.Holder;
import com.example.administrator.merchants.http.MyLoader;
import com.example.administrator.merchants.util.MyTextWatcher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 确定订单
 */
public class ConfirmOrderAdapter extends BaseAdapter {

    private List<ShoppingCarBean> list;
    private Context context;
    private Holder holder = null;
    private Map<Integer, String> checkStatusMap = null;
    /**
     * Position of the note field touched last, or -1 before any touch; getView reads it to decide
     * focus.
     */
    private int mTouchItemPosition = -1;

    public ConfirmOrderAdapter(Context context, List<ShoppingCarBean> list) {
        this.context = context;
        this.list = list;
        checkStatusMap = new HashMap<Integer, String>();
        initMap("");
    }

    /**
     * Iterates over the list as it is at call time, so the constructor needs a non-null list, and
     * rows added later get no map entry.
     */
    void initMap(String e) {
        for (int i = 0; i < list.size(); i++) {
            checkStatusMap.put(i, e);
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_activity_confirm_order, null);
            holder = new Holder();
            //商品图片
            holder.setImageViewEightCircleOne((ImageView) view.findViewById(R.id.iv_yuan_confirm));
            //商品标题
            holder.setTextViewEightCircleOne((TextView) view.findViewById(R.id.confirm_title));
            //给商户留言
            holder.setEditText((EditText) view.findViewById(R.id.edi_beizhu));
            //商品个数
            holder.setTextViewEightCircleThree((TextView) view.findViewById(R.id.number_confirm));
            //商品单价
            holder.setTextViewEightCircleFour((TextView) view.findViewById(R.id.confirm_danjia));
            //买家备注对输入框内容变化监听
            holder.getEditText().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 存储当前点击的item位置
                    mTouchItemPosition = (Integer) v.getTag();
                    // Returning false leaves the touch unconsumed, so the EditText still gains
                    // focus and shows its cursor.
                    return false;
                }
            });
            holder.myTextWatcher = new MyTextWatcher(list);
            holder.getEditText().addTextChangedListener(holder.myTextWatcher);
            // Called before the note text is set below, so the change that setText triggers
            // reaches a watcher already pointed at this position rather than at a stale one.
            holder.updatePosition(position);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
            holder.updatePosition(position);
        }
        MyLoader imageLoader = new MyLoader(context);
        imageLoader.loadImage().displayImage(list.get(position).getImgsfile(), holder.getImageViewEightCircleOne());
        holder.getTextViewEightCircleOne().setText(list.get(position).getMername());
        holder.getTextViewEightCircleThree().setText(list.get(position).getMerqty() + "");
        holder.getTextViewEightCircleFour().setText(String.valueOf(list.get(position).getSaleprice()));
        holder.getEditText().setText(list.get(position).getRemark());
        // The tag holds the position that the touch listener reads, so it must be refreshed on
        // every bind.
        holder.getEditText().setTag(position);

        // 重点，在getView中再次对EditText焦点进行判定，适配器重用导致的bug.
        if (mTouchItemPosition == position) {
            // Refocusing only the touched row stops a recycled EditText from keeping focus on a
            // row the user did not touch.
            holder.getEditText().requestFocus();
        } else {
            holder.getEditText().clearFocus();
        }
        return view;
    }

    public String arrivalTime() {
        Date date = new Date();
        // Adds 72 hours in milliseconds (1000 × 60 × 60 × 72 = 259,200,000, which still fits in an
        // int), then formats the result as year.month.day.
        long dateLong = date.getTime() + (1000 * 60 * 60 * 72);
        date.setTime(dateLong);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(date);
    }
}
