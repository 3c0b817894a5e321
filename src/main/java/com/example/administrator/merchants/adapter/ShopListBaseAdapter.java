/*
 * Binds a merchant's goods list, where each row shows the item image, name, price, beibi return,
 * monthly sales and stock. A category header is shown at the top of each run of rows that share a
 * mermenuid. Headers are only grouped correctly when items of the same category are next to each
 * other in shopList.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.ShopListBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.holder.ShopListHolder;
import com.example.administrator.merchants.http.MyLoader;

import java.util.List;

/**商家详情的*/
public class ShopListBaseAdapter extends BaseAdapter {
    private Context context;
    private List<ShopListBean> shopList;
    /**
     * Shared by all rows and reassigned on every getView call.
     */
    private ShopListHolder shopListHolder;
    public  ShopListBaseAdapter(Context context, List<ShopListBean> shopList){
        this.context=context;
        this.shopList=shopList;
    }
    @Override
    public int getCount() {
        return shopList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            shopListHolder=new ShopListHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_merchant_shop_list,null);
            shopListHolder.setLinearLayout((LinearLayout) convertView.findViewById(R.id.linear_down));
            //通过holder管理UI控件的：
            shopListHolder.setImage((ImageView) convertView.findViewById(R.id.iv_store_image));
            shopListHolder.setShopBeiBi((TextView) convertView.findViewById(R.id.item_shop_beibi));
            shopListHolder.setShopMoney((TextView) convertView.findViewById(R.id.item_shop_money));
            shopListHolder.setShopName((TextView) convertView.findViewById(R.id.item_shop_type_name));
            shopListHolder.setSoldNumber((TextView) convertView.findViewById(R.id.shop_sold_number));
            shopListHolder.setInventory((TextView) convertView.findViewById(R.id.shop_inventory_number));
            shopListHolder.setTv((TextView) convertView.findViewById(R.id.tv_right));
            convertView.setTag(shopListHolder);
        }else{
            shopListHolder = (ShopListHolder) convertView.getTag();
        }
        //加载图片
        MyLoader imageLoader = new MyLoader(context);
        //分类标题只在每个分类的第一项显示
        if (position==0){
            // The first row always gets a header; if its menuname is empty, the header reads
            // "全部分类" instead.
            shopListHolder.getTv().setVisibility(View.VISIBLE);
            if("".equals(shopList.get(position).getMenuname())) {
                shopListHolder.getTv().setText("全部分类");
            }else  {
                shopListHolder.getTv().setText(shopList.get(position).getMenuname());
            }
        }else if(!(TextUtils.equals(shopList.get(position).getMermenuid(),shopList.get(position-1).getMermenuid()))) {
                    shopListHolder.getTv().setVisibility(View.VISIBLE);
                    shopListHolder.getTv().setText(shopList.get(position).getMenuname());
        }else{
                    // The header has to be hidden explicitly, because a recycled row may still
                    // show the header from its earlier position.
                    shopListHolder.getTv().setVisibility(View.GONE);
        }
        // A new MyLoader is built on each bind, and its loader displays the image from the item's
        // imgpfile.
        imageLoader.loadImage().displayImage(shopList.get(position).getImgpfile(), shopListHolder.getImage());
        //商家可返回的贝币数
        shopListHolder.getShopBeiBi().setText("返"+String.valueOf(shopList.get(position).getRetbeibiamt())+"个贝币");
        //商家的售价
        shopListHolder.getShopMoney().setText(String.valueOf(shopList.get(position).getSaleprice()));
        //商家的名字
        shopListHolder.getShopName().setText(shopList.get(position).getMername());
        //商家已售数量
        shopListHolder.getSoldNumber().setText(String.valueOf(shopList.get(position).getMonthsalenum()));
        //商家的库存数量
        shopListHolder.getInventory().setText(String.valueOf(shopList.get(position).getStorenum()));

        return convertView;
    }
}
