/*
 * Feeds the home-page ListView with two kinds of row, chosen by each Bean's type. Type 0 is a grid
 * of eight icon-and-label shortcuts, and type 1 is a card for a recommended product. getView
 * inflates the layout for the row's type only when no recycled view is given, keeps the child
 * views in a Holder tag, then binds fields from the Bean. All eight shortcut images use this
 * adapter as their click listener, and onClick tells them apart by view id to open a management
 * screen or, for the third, show a notice.
 */
package com.example.administrator.merchants.adapter;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.administrator.merchants.R;
import com.example.administrator.merchants.activity.BeiManagementActivity;
import com.example.administrator.merchants.activity.GoodsManageActivityNew;
import com.example.administrator.merchants.activity.InformationManagementActivity;
import com.example.administrator.merchants.activity.MerchantServiceActivity;
import com.example.administrator.merchants.activity.OriginalHomePageActivity;
import com.example.administrator.merchants.activity.RecruitmentManagementActivity;
import com.example.administrator.merchants.activity.SelfSupportManageActivity;
import com.example.administrator.merchants.bean.Bean;
import com.example.administrator.merchants.holder.Holder;
import com.example.administrator.merchants.http.MyLoader;

import java.util.List;

/**
 * 首页ListView的适配器,针对ListView的item的创建进行了优化
 */


public class HomePageAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Read directly by getView; the constructor calls size() on it, so it must be non-null at
     * construction even though getCount accepts null.
     */
    private List<Bean> list;
    private Context context;

    /**
     * Reassigned on every getView call and only valid for the row being bound.
     */
    private Holder homePageHolder = null;

    public HomePageAdapter(List<Bean> list, Context context){
        this.list = list;
        this.context = context;
        Log.e("adapter里的list",list.size()+"");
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
    public int getItemViewType(int position) {
        // Each Bean gives its own type. Only 0 and 1 have layouts in getView; any other value
        // reaches the default branch, which binds nothing and returns convertView as passed in.
        return list.get(position).getType();
    }

    /**
     * ListView requires every type to be below this count: the two types getView handles. ListView
     * reads this count when the adapter is set.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * TargetApi only tells lint which API level to check against; it changes nothing at run time.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only passes back a recycled view of the same type, so in each case a non-null
        // convertView was inflated with that case's layout and its tag holds the matching fields.
        int type = getItemViewType(position);
        switch (type) {
            //第一个item 使用xml文件
            case 0:
                // Shortcut grid: the eight image and label pairs are looked up once and stored in
                // the holder in order one to eight.
                if (convertView == null) {
                    homePageHolder = new Holder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_homepage_eight_circle, null);
                    homePageHolder.setImageViewEightCircleOne ( (ImageView) convertView.findViewById(R.id.eight_img_one));
                    homePageHolder.setTextViewEightCircleOne ( (TextView) convertView.findViewById(R.id.eight_text_one));
                    homePageHolder.setImageViewEightCircleTwo ((ImageView) convertView.findViewById(R.id.eight_img_two));
                    homePageHolder.setTextViewEightCircleTwo((TextView) convertView.findViewById(R.id.eight_text_two));
                    homePageHolder.setImageViewEightCircleThree((ImageView) convertView.findViewById(R.id.eight_img_three));
                    homePageHolder.setTextViewEightCircleThree((TextView) convertView.findViewById(R.id.eight_text_three));
                    homePageHolder.setImageViewEightCircleFour((ImageView) convertView.findViewById(R.id.eight_img_four));
                    homePageHolder.setTextViewEightCircleFour((TextView) convertView.findViewById(R.id.eight_text_four));
                    homePageHolder.setImageViewEightCircleFive((ImageView) convertView.findViewById(R.id.eight_img_five));
                    homePageHolder.setTextViewEightCircleFive((TextView) convertView.findViewById(R.id.eight_text_five));
                    homePageHolder.setImageViewEightCircleSix((ImageView) convertView.findViewById(R.id.eight_img_six));
                    homePageHolder.setTextViewEightCircleSix((TextView) convertView.findViewById(R.id.eight_text_six));
                    homePageHolder.setImageViewEightCircleSeven((ImageView) convertView.findViewById(R.id.eight_img_seven));
                    homePageHolder.setTextViewEightCircleSeven((TextView) convertView.findViewById(R.id.eight_text_seven));
                    homePageHolder.setImageViewEightCircleEight((ImageView) convertView.findViewById(R.id.eight_img_eight));
                    homePageHolder.setTextViewEightCircleEight((TextView) convertView.findViewById(R.id.eight_text_eight));
                    convertView.setTag(homePageHolder);

                } else {
                    homePageHolder = (Holder) convertView.getTag();
                }
                //首页8个图标的设置
                homePageHolder.getImageViewEightCircleOne().setBackgroundResource(list.get(position).getImageEightCircleOne());
                // Each icon is set as the image's background from a drawable resource id held in
                // the Bean, and each label from its text.
                homePageHolder.getTextViewEightCircleOne().setText(list.get(position).getTextEightCircleOne());
                homePageHolder.getImageViewEightCircleTwo().setBackgroundResource(list.get(position).getImageEightCircleTwo());
                homePageHolder.getTextViewEightCircleTwo().setText(list.get(position).getTextEightCircleTwo());
                homePageHolder.getImageViewEightCircleThree().setBackgroundResource(list.get(position).getImageEightCircleThree());
                homePageHolder.getTextViewEightCircleThree().setText(list.get(position).getTextEightCircleThree());
                homePageHolder.getImageViewEightCircleFour().setBackgroundResource(list.get(position).getImageEightCircleFour());
                homePageHolder.getTextViewEightCircleFour().setText(list.get(position).getTextEightCircleFour());
                homePageHolder.getImageViewEightCircleFive().setBackgroundResource(list.get(position).getImageEightCircleFive());
                homePageHolder.getTextViewEightCircleFive().setText(list.get(position).getTextEightCircleFive());
                homePageHolder.getImageViewEightCircleSix().setBackgroundResource(list.get(position).getImageEightCircleSix());
                homePageHolder.getTextViewEightCircleSix().setText(list.get(position).getTextEightCircleSix());
                homePageHolder.getImageViewEightCircleSeven().setBackgroundResource(list.get(position).getImageEightCircleSeven());
                homePageHolder.getTextViewEightCircleSeven().setText(list.get(position).getTextEightCircleSeven());
                homePageHolder.getImageViewEightCircleEight().setBackgroundResource(list.get(position).getImageEightCircleEight());
                homePageHolder.getTextViewEightCircleEight().setText(list.get(position).getTextEightCircleEight());

                // All eight images share this adapter as their listener. onClick tells them apart
                // only by view id, so the ids in the grid layout must match its cases.
                homePageHolder.getImageViewEightCircleFour().setOnClickListener(this);
                homePageHolder.getImageViewEightCircleThree().setOnClickListener(this);
                homePageHolder.getImageViewEightCircleTwo().setOnClickListener(this);
                homePageHolder.getImageViewEightCircleOne().setOnClickListener(this);
                homePageHolder.getImageViewEightCircleFive().setOnClickListener(this);
                homePageHolder.getImageViewEightCircleSix().setOnClickListener(this);
                homePageHolder.getImageViewEightCircleSeven().setOnClickListener(this);
                homePageHolder.getImageViewEightCircleEight().setOnClickListener(this);
                break;

            //除第一个item 其他全是使用同一个xml文件
            case 1:
                // Product card: one image, six text views and a rating bar, stored in the holder's
                // fields.
                if (convertView == null) {
                    homePageHolder = new Holder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_homepage_guess_you_like, null);
                    homePageHolder.setImageViewEightCircleOne((ImageView) convertView.findViewById(R.id.iv_yuan));
                    homePageHolder.setTextViewEightCircleOne( (TextView) convertView.findViewById(R.id.guess_title));
                    homePageHolder.setTextViewEightCircleTwo((TextView) convertView.findViewById(R.id.tv_yuan_content));
                    homePageHolder.setTextViewEightCircleThree((TextView) convertView.findViewById(R.id.danjia));
                    homePageHolder.setTextViewEightCircleFour((TextView) convertView.findViewById(R.id.tv_rating_num));
                    homePageHolder.setTextViewEightCircleFive((TextView) convertView.findViewById(R.id.month_count));
                    homePageHolder.setTextViewEightCircleSix((TextView) convertView.findViewById(R.id.store_count));
                    homePageHolder.setRatingBar((RatingBar) convertView.findViewById(R.id.yuan_rating));
                    convertView.setTag(homePageHolder);
                } else {
                    homePageHolder = (Holder) convertView.getTag();
                }
                // A new loader is created on each bind to fetch the product image from its path
                // into the card.
                MyLoader imageLoader = new MyLoader(context);
                imageLoader.loadImage().displayImage(list.get(position).getHomeGuessYouLikeBean().getImgsfile(),homePageHolder.getImageViewEightCircleOne());

                homePageHolder.getTextViewEightCircleOne().setText(list.get(position).getHomeGuessYouLikeBean().getMername());

                // Drops a zero fraction from the price: the text is split at its last '.', and if
                // the part from the dot parses to 0 only the whole part is shown. For example,
                // 25.0 gives "25" and ".0", which parses to 0, so "25" is shown; 25.5 gives ".5",
                // so "25.5" is shown. This assumes the printed price contains a '.'.
                String price = list.get(position).getHomeGuessYouLikeBean().getSaleprice()+"";
                String qian = price.substring( 0 ,price.lastIndexOf("."));
                String hou = price.substring(price.lastIndexOf("."),price.length());
                if (Double.parseDouble(hou) == 0){
                    homePageHolder.getTextViewEightCircleThree().setText(qian);
                }else {
                    homePageHolder.getTextViewEightCircleThree().setText(list.get(position).getHomeGuessYouLikeBean().getSaleprice()+ "");
                }
                // The average score appears twice: as text and as the filled stars of the rating
                // bar.
                homePageHolder.getTextViewEightCircleFour().setText( list.get(position).getHomeGuessYouLikeBean().getScoreavg()+"");
                homePageHolder.getRatingBar().setRating(list.get(position).getHomeGuessYouLikeBean().getScoreavg());
                homePageHolder.getTextViewEightCircleFive().setText( list.get(position).getHomeGuessYouLikeBean().getMonthsalenum()+"");
                // The (int) cast drops the stock's fraction, so 12.0 is shown as "12" rather than "12.0".
                homePageHolder.getTextViewEightCircleSix().setText((int)list.get(position).getHomeGuessYouLikeBean().getStorenum()+"");
                // An empty description shows a fixed placeholder. Both branches set the text, so a
                // recycled card never keeps another product's description.
                if (!list.get(position).getHomeGuessYouLikeBean().getMerdescr().equals("")) {
                    homePageHolder.getTextViewEightCircleTwo().setText(list.get(position).getHomeGuessYouLikeBean().getMerdescr());
                }else {
                    homePageHolder.getTextViewEightCircleTwo().setText("该产品暂无详情！");
                }
                break;
            // Types other than 0 and 1 bind nothing.
            default:
                break;
        }
        return convertView;
    }

    /**
     * 八个图片的点击事件的处理
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked image's id. The activity is started from the view's own
        // context, which comes from the parent the row was inflated in, while the Intent is built
        // with the adapter's context.
        switch (v.getId()){
            case R.id.eight_img_one: // 信息管理
                v.getContext().startActivity( new Intent(context, InformationManagementActivity.class) );
                break;
            case R.id.eight_img_two: // 招聘管理
                v.getContext().startActivity( new Intent(context, RecruitmentManagementActivity.class) );
                break;
            case R.id.eight_img_three:
                // The third icon opens no screen; it shows a message with one button, whose null
                // listener just closes the dialog.
                AlertDialog.Builder builderThree = new AlertDialog.Builder(context)
                        .setMessage("\t\t\t\t您注入的时间还不满6个月")
                        .setNegativeButton("确定", null);
                builderThree.show();
                break;
            case R.id.eight_img_four:
                // The fourth icon opens OriginalHomePageActivity in the same way as the other
                // shortcuts.
                v.getContext().startActivity( new Intent(context, OriginalHomePageActivity.class) );
                break;
            case R.id.eight_img_five: // 贝币管理
                v.getContext().startActivity( new Intent(context, BeiManagementActivity.class) );
                break;
            case R.id.eight_img_six: // 商品管理
                v.getContext().startActivity (new Intent(context, GoodsManageActivityNew.class));
                break;
            case R.id.eight_img_seven: // 自营管理
                v.getContext().startActivity( new Intent(context, SelfSupportManageActivity.class));
                break;
            case R.id.eight_img_eight:  // 商家服务
                v.getContext().startActivity( new Intent(context, MerchantServiceActivity.class));
                break;
            default:
                break;
        }
    }
}
