/*
 * Binds each MerchantsOrderBean to an evaluation row with an image, an editable text, a check box
 * and a rating bar. Holder is kept in the view tag, and its text watcher is built over the same
 * list and gets the bound position on every bind. The check box and rating listeners write each
 * change into both rowStates and the order bean (Staumer and grade). The bound views are then set
 * back from rowStates. mTouchItemPosition records the row of the last touched EditText, and only
 * that row takes focus when rows are rebound.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.example.administrator.merchants.HttpBean.EvaluatesBean;
import com.example.administrator.merchants.HttpBean.MerchantsOrderBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.http.MyLoader;
import com.example.administrator.merchants.util.NewMyOrderConfirmTextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluation rows. rowStates holds per-position state (checked flag, star string, text) apart
 * from the recycled views, so a reused row is restored from it.
 */
public class NewEvaluateAdapter extends BaseAdapter {
    private Context context;
    private List<MerchantsOrderBean> list;
    /**
     * Holds one entry per list index. Entries are added only in the constructor, so the list must
     * not grow after construction or getView would index past the end of this list.
     */
    private List<EvaluatesBean> rowStates = null;
    private int mTouchItemPosition = -1;//当前获取焦点的View的position

    public NewEvaluateAdapter(Context context, List<MerchantsOrderBean> list) {
        this.context = context;
        this.list = list;
        rowStates = new ArrayList<>();
        // Every row starts checked, with empty text and five stars. The beans' own Staumer and
        // grade stay untouched until a listener fires.
        initRowStates(true, "", "5");
    }

    /**
     * Appends one new EvaluatesBean per list item rather than replacing entries. An empty list
     * adds nothing.
     */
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
        final MerchantsOrderBean originOrderFinishedDetailBean = list.get(position);
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_evaluate_image);
            holder.editText = (EditText) convertView.findViewById(R.id.item_evaluate_text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_evaluate_checkBox);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.item_evaluate_grade);
            //触摸后muTouchItemPosition scoll条目position
            holder.editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The tag is the position set during the latest bind, so a recycled view
                    // reports the row it shows now. Returning false leaves normal touch and focus
                    // handling to the EditText.
                    mTouchItemPosition =(Integer) v.getTag();
                    return false;
                }
            });
            //************文本监听
            holder.myOrderConfirmTextWatcher = new NewMyOrderConfirmTextWatcher(list);
            holder.editText.addTextChangedListener(holder.myOrderConfirmTextWatcher);


            holder.updatePosition(position);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            //更新下标
            holder.updatePosition(position);

        }
        MyLoader imageLoader = new MyLoader(context);
        imageLoader.loadImage().displayImage(originOrderFinishedDetailBean.getImgsfile(), holder.imageView);
        // The text is reset from the bean on every bind, so a recycled EditText does not keep
        // another row's text.
        holder.editText.setText(list.get(position).getTexts());
        //记录最新的想要修改的EditView的position
        holder.editText.setTag(position);

        // Only the last touched row requests focus and all others clear it. The initial value -1
        // matches no row.
        if (mTouchItemPosition == position) {
            holder.editText.requestFocus();
        } else {
            holder.editText.clearFocus();
        }
        // The listener is replaced before the setChecked call below, so the state is restored
        // through the listener of this position and not the one captured for the view's earlier
        // row. If setChecked changes the state, this listener writes the same value back and calls
        // notifyDataSetChanged.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rowStates.get(position).setChecked(true);
                    // Checked maps to Staumer "1" and unchecked to "0". The row state and the bean
                    // are kept in step.
                    list.get(position).setStaumer("1");
                } else {
                    rowStates.get(position).setChecked(false);
                    list.get(position).setStaumer("0");
                }
                // Makes the ListView rebind its visible rows, which restores their views from
                // rowStates.
                notifyDataSetChanged();
            }
        });
        // Restores the check state from rowStates, because a recycled CheckBox may still hold
        // another row's state.
        holder.checkBox.setChecked(rowStates.get(position).isChecked());

        // This listener is also set before the rating is restored, so a setRating call that fires
        // it writes to this position. It stores the same value it reads.
        holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is cut to an int, so 3.5 stars are stored as "3". The row state and the
                // bean get the same string.
                rowStates.get(position).setStars(String.valueOf((int) holder.ratingBar.getRating()));
                list.get(position).setGrade(String.valueOf((int) holder.ratingBar.getRating()));
            }
        });

        // Stars are kept as strings and parsed back here, so "5" gives a rating of 5.0. A string
        // that is not a number would throw NumberFormatException.
        holder.ratingBar.setRating(Float.parseFloat(rowStates.get(position).getStars()));

        return convertView;
    }


    /**
     * Caches a row's child views and its text watcher, so findViewById runs only once per inflated
     * view.
     */
    public class Holder {
        public ImageView imageView;
        public EditText editText;
        public CheckBox checkBox;
        public RatingBar ratingBar;
        public NewMyOrderConfirmTextWatcher myOrderConfirmTextWatcher;

        public NewMyOrderConfirmTextWatcher getMyOrderConfirmTextWatcher() {
            return myOrderConfirmTextWatcher;
        }

        public void setMyOrderConfirmTextWatcher(NewMyOrderConfirmTextWatcher myOrderConfirmTextWatcher) {
            this.myOrderConfirmTextWatcher = myOrderConfirmTextWatcher;
        }

        /**
         * Passes the bound position to the watcher. myOrderConfirmTextWatcher must be set first,
         * and getView does this right after it creates the holder.
         */
        public void updatePosition(int position) {
            myOrderConfirmTextWatcher.updatePosition(position);
        }
    }

}
