/*
 * Feeds a list view with service merchant rows. Each row shows an image, a name, a description,
 * the average score as text and as stars, and the monthly order count, all taken from one bean of
 * the supplied list. The adapter keeps the caller's list reference and reads it on every bind, so
 * the caller must call notifyDataSetChanged after changing that list. Rows are recycled through a
 * holder stored as each view's tag.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.ServiceMerchantBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.holder.MerchantHolder;
import com.example.administrator.merchants.http.MyLoader;

import java.util.List;

public class ServiceMerchantListAdapter extends BaseAdapter {
    private List<ServiceMerchantBean> list;
    private Context context;
    /**
     * Holds the row being bound. It is reassigned at the start of every getView call, so it
     * carries no state from one row to the next.
     */
    private MerchantHolder merchantHolder;


    public ServiceMerchantListAdapter(Context context, List<ServiceMerchantBean> list) {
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
        // Only a fresh row is inflated and has its child views looked up. A recycled row gets
        // those references back from its tag, which avoids calling findViewById on every bind.
        if (convertView == null) {
            merchantHolder = new MerchantHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_service_merchant,
                    null);

            merchantHolder.setImage((ImageView) convertView.findViewById(R.id.iv_yuan));
            merchantHolder.setShopName((TextView) convertView.findViewById(R.id.guess_title));
            merchantHolder.setShopContent((TextView) convertView.findViewById(R.id.tv_yuan_content));
            merchantHolder.setShopGrade((TextView) convertView.findViewById(R.id.tv_rating_num));
            merchantHolder.setMonthSale((TextView) convertView.findViewById(R.id.month_count));
            merchantHolder.setRatingBar((RatingBar) convertView.findViewById(R.id.yuan_rating));

            convertView.setTag(merchantHolder);
        } else merchantHolder = (MerchantHolder) convertView.getTag();
        // A new loader is built for every bound row and shows the item's image file in the row's
        // image view.
        MyLoader loader = new MyLoader(context);
        loader.loadImage()
                .displayImage(list.get(position)
                        .getImgsfile(), merchantHolder.getImage());

        merchantHolder.getShopContent().setText(list.get(position)
                .getServicedescr());
        merchantHolder.getShopName().setText(list.get(position)
                .getServicename());
        merchantHolder.getShopGrade().setText(String.valueOf(list.get(position)
                .getScoreavg()));
        merchantHolder.getMonthSale().setText(String.valueOf(list.get(position)
                .getMonthsaleordnum()));
        // The same average score drives both the numeric label and the star bar, so the two always
        // agree for a given item.
        merchantHolder.getRatingBar().setRating(list.get(position)
                .getScoreavg());

        // An empty description is replaced by a fixed notice, overwriting the text set above. Any
        // other description is shown as is. The description must be non-null, because calling
        // equals on null throws.
        if (list.get(position).getServicedescr().equals("")) {
            merchantHolder.getShopContent().setText("该商家暂无简介！");
        } else
            merchantHolder.getShopContent().setText(list.get(position)
                    .getServicedescr());

        return convertView;
    }
}
