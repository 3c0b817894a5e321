/*
 * Binds each ConfirmOrderBean to a confirm-order row that shows an image, the shop name, an
 * "x"-prefixed count, a sale price and an editable remark. Rows reuse a ConfirmOrderHolder kept in
 * the view tag. Each new holder gets a NewMyTextWatcher built over the same list, and every bind
 * calls updatePosition with the bound position, for new and reused holders alike. A touch on a
 * remark stores that row's position in mTouchItemPosition, and each bind gives focus to the remark
 * only in the matching row.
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

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.bean.ConfirmOrderBean;
import com.example.administrator.merchants.holder.ConfirmOrderHolder;
import com.example.administrator.merchants.http.MyLoader;
import com.example.administrator.merchants.util.NewMyTextWatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewConfirmOrderAdapter extends BaseAdapter {
    private Context context;
    private List<ConfirmOrderBean> list;
    /**
     * Holds the holder of the most recently bound row. Each getView call overwrites it, so it only
     * refers to the row being bound within that call.
     */
    private ConfirmOrderHolder confirmOrderHolder;
    /**
     * Maps each list index to a string. The constructor fills indices 0 to size-1 with an empty
     * string through initMap.
     */
    private Map<Integer, String> checkStatusMap = null;
    //当前获取焦点的View的position(ListView把数据传递到ListView的时候会乱，所以需要一个标记来记录当前被选中的EditText所在View的position)
    private int mTouchItemPosition = -1;

    public NewConfirmOrderAdapter(Context context, List<ConfirmOrderBean> list) {
        this.context = context;
        this.list = list;
        checkStatusMap = new HashMap<>();
        initMap("");
    }

    /**
     * Puts e under every index from 0 to list.size()-1 and replaces any earlier value. An empty
     * list leaves the map unchanged, and list must be non-null here.
     */
    void initMap(String e) {
        for (int i = 0; i < list.size(); i++) {
            checkStatusMap.put(i, e);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing.
        return list == null ? 0 : list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no recycled row to reuse. The row is inflated, its
        // child views are looked up once, and they are stored in a new holder kept in the view
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_confirm_order_new, null);

            confirmOrderHolder = new ConfirmOrderHolder();
            confirmOrderHolder.setImage((ImageView) convertView.findViewById(R.id.item_confirm_order_image));
            confirmOrderHolder.setShopName((TextView) convertView.findViewById(R.id.item_confirm_order_shop_name));
            confirmOrderHolder.setRemark((EditText) convertView.findViewById(R.id.item_confirm_order_edit_remark));
            confirmOrderHolder.setNumber((TextView) convertView.findViewById(R.id.item_confirm_order_number));
            confirmOrderHolder.setSaleprice((TextView) convertView.findViewById(R.id.item_confirm_order_money));
            //触摸后muTouchItemPosition scoll条目position
            confirmOrderHolder.getRemark().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The tag read here is the position set on the remark at the end of the latest
                    // bind, so a recycled view reports the row it shows now. Returning false lets
                    // the EditText still handle the touch and take focus.
                    mTouchItemPosition =(Integer) v.getTag();
                    return false;
                }
            });
            //************文本监听
            confirmOrderHolder.myTextWatcher = new NewMyTextWatcher(list);
            // The watcher is attached once per inflated view. A reused view keeps its watcher and
            // only gets a new position.
            confirmOrderHolder.getRemark().addTextChangedListener(confirmOrderHolder.myTextWatcher);


            confirmOrderHolder.updatePosition(position);
            convertView.setTag(confirmOrderHolder);
        } else {
            confirmOrderHolder = (ConfirmOrderHolder) convertView.getTag();
            //更新下标
            confirmOrderHolder.updatePosition(position);
        }
        MyLoader imageLoader = new MyLoader(context);
        imageLoader.loadImage().displayImage(String.valueOf(list.get(position).getImage()), confirmOrderHolder.getImage());

        confirmOrderHolder.getShopName().setText(list.get(position).getShopName());
        // A number of 3 is shown as "x3".
        confirmOrderHolder.getNumber().setText("x" + list.get(position).getNumber());
        confirmOrderHolder.getSaleprice().setText(String.valueOf(list.get(position).getSaleprice()));
        // The remark is reset from the bean on every bind, so a recycled EditText does not keep
        // the text of the row it showed before.
        confirmOrderHolder.getRemark().setText(list.get(position).getRemark());
        //记录最新的想要修改的EditView的position
        confirmOrderHolder.getRemark().setTag(position);

        // Only the row whose position equals the last touched one requests focus, and every other
        // bound row clears it. A recycled EditText therefore does not keep focus for a row it no
        // longer shows. The initial value -1 matches no row.
        if (mTouchItemPosition == position) {
            confirmOrderHolder.getRemark().requestFocus();
        } else {
            confirmOrderHolder.getRemark().clearFocus();
        }

        return convertView;
    }
}
