/*
 * Drives the order-review list: each MerchantsOrderBean row offers a product picture, a comment
 * box, a show-photos check box, a star rating, an add-picture button and a grid of chosen photos.
 * Per-row check and star state lives in rowStates, a list parallel to the order list that the
 * constructor builds once. Every user change is written both there and into the matching order
 * bean, through setStaumer, setGrade, and MyOrderConfirmTextWatcher for the comment. Tapping add
 * records the row in pickPosition and starts SelectPictureActivity for a result on the hosting
 * activity.
 */
package com.example.administrator.merchants.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.example.administrator.merchants.HttpBean.EvaluatesBean;
import com.example.administrator.merchants.HttpBean.MerchantsOrderBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.SelectPictureActivity;
import com.example.administrator.merchants.http.MyLoader;
import com.example.administrator.merchants.util.MyOrderConfirmTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 评价
 */
public class EvaluateAdapter extends BaseAdapter {

    private List<MerchantsOrderBean> list;
    /**
     * Index i holds the state of order row i. It is sized from the list at construction, so rows
     * added later have no entry.
     */
    private List<EvaluatesBean> rowStates = null;
    private Context context;
    private int mTouchItemPosition = -1;
    private static final int REQUEST_PICK = 0;  // 相册选择图片
    /**
     * Static, so it holds the row of the last add tap across all adapter instances.
     */
    public static int pickPosition;

    public EvaluateAdapter(final Context context, List<MerchantsOrderBean> list) {
        this.context = context;
        this.list = list;
        rowStates = new ArrayList<EvaluatesBean>();
        // New rows start checked, with empty text and five stars.
        initRowStates(true, "", "5");
    }

    void initRowStates(boolean checked, String text, String stars) {
        for (int i = 0; i < list.size(); i++) {
            EvaluatesBean e = new EvaluatesBean();
            e.setStars(stars);
            e.setChecked(checked);
            e.setText(text);
            rowStates.add(e);
        }
    }

    @Override
    public int getCount() {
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
        final Holder holder;
        MerchantsOrderBean merchantsOrderBean = list.get(position);
        if (null == convertView) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate, null);
            //商品图片
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_evaluate_image);
            //客户评价内容
            holder.editText = (EditText) convertView.findViewById(R.id.item_evaluate_text);
            //是否晒图
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_evaluate_checkBox);
            //星级
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.item_evaluate_grade);
            //添加晒图
            holder.add = (ImageView) convertView.findViewById(R.id.add_picture);
            //晒图GridView
            holder.gridView = (GridView) convertView.findViewById(R.id.gridviews);

            holder.editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 存储当前点击的item位置
                    mTouchItemPosition = (Integer) v.getTag();
                    return false;
                }
            });
            holder.myOrderConfirmTextWatcher = new MyOrderConfirmTextWatcher(list);
            holder.editText.addTextChangedListener(holder.myOrderConfirmTextWatcher);
            // The holder forwards the position to its watcher on first inflate and on reuse. Both
            // calls come before the comment text is set, so the watcher follows the row the view
            // now shows.
            holder.updatePosition(position);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            holder.updatePosition(position);
        }

        MyLoader imageLoader = new MyLoader(context);
        imageLoader.loadImage().displayImage(merchantsOrderBean.getImgsfile(), holder.imageView);
        holder.editText.setText(list.get(position).getTexts());
        // Tag read by the touch listener to record which row was touched.
        holder.editText.setTag(position);
        // Rows without chosen photos get a null adapter, which clears a grid that a recycled view
        // may still show from another row.
        if (merchantsOrderBean.getSaiTuBean() != null) {
            holder.gridView.setAdapter(new SaiTuAdapter(context, list.get(position).getSaiTuBean().getBeanList()));
        } else {
            holder.gridView.setAdapter(null);
        }

        if (mTouchItemPosition == position) {
            holder.editText.requestFocus();
        } else {
            holder.editText.clearFocus();
        }

        // The new listener is attached before setChecked restores the saved state, so a change
        // fired during the restore applies to this row and not to the row the view showed before.
        // The choice is recorded as staumer "1" or "0".
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rowStates.get(position).setChecked(true);
                    list.get(position).setStaumer("1");
                } else {
                    rowStates.get(position).setChecked(false);
                    list.get(position).setStaumer("0");
                }
                notifyDataSetChanged();
            }
        });
        holder.checkBox.setChecked(rowStates.get(position).isChecked());

        //星级
        holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Stars are stored as a truncated int string, so 3.5 becomes "3". When the
                // restored value differs from the bar's current one, setRating below also fires
                // this listener and copies the stars into the bean's grade.
                rowStates.get(position).setStars(String.valueOf((int) holder.ratingBar.getRating()));
                list.get(position).setGrade(String.valueOf((int) holder.ratingBar.getRating()));
            }
        });
        // Saved stars are strings parsed back to a float, so a stored "4" restores four stars.
        holder.ratingBar.setRating(Float.parseFloat(rowStates.get(position).getStars()));

        //添加晒图
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickPosition = position;
                selectPicture();
            }
        });

        return convertView;
    }

    public class Holder {
        public ImageView imageView;//商品图片
        public GridView gridView;
        public RatingBar ratingBar;
        public EditText editText;
        public CheckBox checkBox;//是否晒图
        public ImageView add;//添加晒图
        public MyOrderConfirmTextWatcher myOrderConfirmTextWatcher;

        public MyOrderConfirmTextWatcher getMyOrderConfirmTextWatcher() {
            return myOrderConfirmTextWatcher;
        }

        public void setMyOrderConfirmTextWatcher(MyOrderConfirmTextWatcher myOrderConfirmTextWatcher) {
            this.myOrderConfirmTextWatcher = myOrderConfirmTextWatcher;
        }

        public void updatePosition(int position) {
            // Requires myOrderConfirmTextWatcher to be set first, as getView does just before its
            // first call.
            myOrderConfirmTextWatcher.updatePosition(position);
        }
    }

    public void selectPicture() {
        // The adapter's context must be an Activity, because the cast on the next line would
        // otherwise fail.
        Intent intent = new Intent(context, SelectPictureActivity.class);
        ((Activity) context).startActivityForResult(intent, REQUEST_PICK);
    }
}
