/*
 * Binds a list of MerchantsOrderBean items to list rows that show name, price, quantity, image, a
 * status label and a time line; in mode "1" the user can also tick selectable rows one by one or
 * through a shared select-all CheckBox. Selection is kept in two parallel places: the choosed flag
 * on each order bean and a RememberStatusBean per position, which also records the checkbox
 * visibility and status colour for that row. The constructor builds and clears that state, then
 * shows or hides the select-all, bottom and payment-type layouts from counts of selectable and
 * paid items. getView fills each row, records its visibility and colour, and attaches the row and
 * select-all listeners; these rewrite both selection stores and call notifyDataSetChanged to
 * redraw. A row is selectable when merstatus is "0" and either merpaystatus is "1" with
 * receivestatus "0", or merpaystatus is "3"; in any other mode every row shows one fixed status
 * and no checkbox.
 */
package com.example.administrator.merchants.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.merchants.HttpBean.MerchantsOrderBean;
import com.example.administrator.merchants.R;
import com.example.administrator.merchants.bean.RememberStatusBean;
import com.example.administrator.merchants.http.MyLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * rememberStatusBeans is filled once, in the constructor, with one entry per list item. getView,
 * both listeners and initRememberedChoices all index it by list position, so in mode "1" the list
 * must keep that size while the adapter is in use.
 */
public class OriginalOrderDetailAdapter extends BaseAdapter {

    /**
     * Used to inflate row layouts and to build the image loader in getView.
     */
    private Context context;
    /**
     * Held by reference, not copied: the choosed flags are written straight onto these beans, so
     * the caller's list carries the current selection.
     */
    private List<MerchantsOrderBean> list;
    /**
     * Owned by the caller; getView installs its change listener, and the row listeners both read
     * and set it.
     */
    private CheckBox checkAll;
    /**
     * Shown or hidden by countPending, together with linearLayoutBottom, depending on whether any
     * row can be selected.
     */
    private LinearLayout linearLayoutAll;
    private LinearLayout linearLayoutBottom;
    /**
     * Shown or hidden by countPaid, depending on whether any item has left payment status "0".
     */
    private LinearLayout linearLayoutPaytype;
    /**
     * Only "1" turns on status labels and selection; any other value, null included, takes the
     * plain branch in getView.
     */
    private String mode;

    /**
     * Parallel to list by index. choose mirrors the bean's choosed flag, visibility 0 or 1 means
     * checkbox hidden or shown, and color 0 or 1 means grey or red status text.
     */
    private List<RememberStatusBean> rememberStatusBeans = new ArrayList<>();

    /**
     * Number of selectable rows, counted once by countPending. Nothing resets it, so a second
     * call would add to the old total.
     */
    private int pendingCount = 0;
    /**
     * Number of items with any payment status other than "0", counted once by countPaid.
     */
    private int paidCount = 0;


    /**
     * In mode "1" the order is fixed: initRememberStatusBeans must run first because
     * initRememberedChoices indexes rememberStatusBeans by position, and countPending and countPaid
     * set the layout visibility from counts that start at zero. In any other mode rememberStatusBeans stays empty and neither
     * count is touched.
     */
    public OriginalOrderDetailAdapter(Context context, List<MerchantsOrderBean> list, CheckBox checkAll,
                                      LinearLayout linearLayoutAll, LinearLayout linearLayoutBottom, LinearLayout linearLayoutPaytype, String mode) {
        super();
        this.context = context;
        this.list = list;
        this.checkAll = checkAll;
        this.linearLayoutAll = linearLayoutAll;
        this.linearLayoutBottom = linearLayoutBottom;
        this.linearLayoutPaytype = linearLayoutPaytype;
        this.mode = mode;
        // "1".equals(mode) is used instead of mode.equals("1"), so a null mode skips this setup
        // rather than throwing.
        if ("1".equals(mode)) {
            initRememberStatusBeans();
            initRememberedChoices(false);
            initCheck(false);
            countPending();
            countPaid();
        }

    }

    // 初始化RememberStatusBean集合
    void initRememberStatusBeans() {
        // Each entry starts unchosen, with visibility 0 (checkbox hidden) and color 0 (grey);
        // getView overwrites visibility and color for every status combination it recognises.
        for (int i = 0; i < list.size(); i++) {
            RememberStatusBean rememberStatusBean = new RememberStatusBean();
            rememberStatusBean.setChoose(false);
            rememberStatusBean.setColor(0);
            rememberStatusBean.setVisibility(0);
            rememberStatusBeans.add(rememberStatusBean);
        }
    }

    // 按状态设置各项的选中记录
    void initRememberedChoices(boolean chosen) {
        // Walks the same status tree as initCheck but only sets the remembered flag. With chosen
        // false every listed case ends unchosen. A combination missing from the switches, such as
        // merpaystatus "5", leaves the flag as it was.
        for (int i = 0; i < list.size(); i++) {
            switch (list.get(i).getMerstatus()) {
                case "0":
                    switch (list.get(i).getMerpaystatus()) {
                        case "0"://未付款
                            rememberStatusBeans.get(i).setChoose(false);
                            break;
                        case "1"://已付款
                            switch (list.get(i).getReceivestatus()) {
                                case "0"://待签收
                                    rememberStatusBeans.get(i).setChoose(chosen);
                                    break;
                                case "3"://已退货
                                    rememberStatusBeans.get(i).setChoose(false);
                                    break;
                            }
                            break;
                        case "2"://申请退款
                            rememberStatusBeans.get(i).setChoose(false);
                            break;
                        case "3"://退款驳回
                            rememberStatusBeans.get(i).setChoose(chosen);
                            break;
                        case "4"://同意退款
                            rememberStatusBeans.get(i).setChoose(false);
                            break;
                    }
                    break;
                case "1":
                    switch (list.get(i).getMerpaystatus()) {
                        case "1"://已付款
                            switch (list.get(i).getReceivestatus()) {
                                case "1"://确认收货
                                    rememberStatusBeans.get(i).setChoose(false);
                                    break;
                                case "2"://自动确认收货
                                    rememberStatusBeans.get(i).setChoose(false);
                                    break;
                            }
                            break;
                        case "9"://已退款
                            // Refunded items take chosen here, while initCheck always sets them to
                            // false.
                            rememberStatusBeans.get(i).setChoose(chosen);
                            break;
                    }
                    break;
            }
        }
    }

    // 按状态设置商品的选中状态
    void initCheck(boolean chosen) {
        // Sets the choosed flag on the order beans themselves, which is the flag the row listener
        // reads when it decides whether the select-all box should be ticked. Only the two
        // selectable cases take chosen; every other listed case is forced to false, and unlisted
        // combinations are left unchanged.
        for (MerchantsOrderBean merchantsOrderBean : list) {
            switch (merchantsOrderBean.getMerstatus()) {
                case "0":
                    switch (merchantsOrderBean.getMerpaystatus()) {
                        case "0"://未付款
                            merchantsOrderBean.setChoosed(false);
                            break;
                        case "1"://已付款
                            switch (merchantsOrderBean.getReceivestatus()) {
                                case "0"://待签收
                                    merchantsOrderBean.setChoosed(chosen);
                                    break;
                                case "3"://已退货
                                    merchantsOrderBean.setChoosed(false);
                                    break;
                            }
                            break;
                        case "2"://申请退款
                            merchantsOrderBean.setChoosed(false);
                            break;
                        case "3"://退款驳回
                            merchantsOrderBean.setChoosed(chosen);
                            break;
                        case "4"://同意退款
                            merchantsOrderBean.setChoosed(false);
                            break;
                    }
                    break;
                case "1":
                    switch (merchantsOrderBean.getMerpaystatus()) {
                        case "1"://已付款
                            switch (merchantsOrderBean.getReceivestatus()) {
                                case "1"://确认收货
                                    merchantsOrderBean.setChoosed(false);
                                    break;
                                case "2"://自动确认收货
                                    merchantsOrderBean.setChoosed(false);
                                    break;
                            }
                            break;
                        case "9"://已退款
                            merchantsOrderBean.setChoosed(false);
                            break;
                    }
                    break;
            }
        }

    }

    // 计算可选商品的数量
    void countPending() {
        // Counts rows that meet the selectable rule. Example: rows (merstatus, merpaystatus,
        // receivestatus) of (0,1,0), (0,3,any) and (1,1,1) give 2; the third row falls through
        // every branch without counting.
        for (MerchantsOrderBean merchantsOrderBean : list) {
            switch (merchantsOrderBean.getMerstatus()) {
                case "0":
                    switch (merchantsOrderBean.getMerpaystatus()) {
                        case "0"://未付款
                            break;
                        case "1"://已付款
                            switch (merchantsOrderBean.getReceivestatus()) {
                                case "0"://待签收
                                    pendingCount++;
                                    break;
                                case "3"://已退货
                                    break;
                            }
                            break;
                        case "2"://申请退款
                            break;
                        case "3"://退款驳回
                            pendingCount++;
                            break;
                        case "4"://同意退款
                            break;
                    }
                    break;
                case "1":
                    switch (merchantsOrderBean.getMerpaystatus()) {
                        case "1"://已付款
                            switch (merchantsOrderBean.getReceivestatus()) {
                                case "1"://确认收货
                                    break;
                                case "2"://自动确认收货
                                    break;
                            }
                            break;
                        case "9"://已退款
                            break;
                    }
                    break;
            }
        }
        // With nothing selectable, both the select-all row and the bottom bar are hidden. Any
        // count of one or more shows them.
        if (pendingCount == 0) {
            linearLayoutAll.setVisibility(View.GONE);
            linearLayoutBottom.setVisibility(View.GONE);
        } else {
            linearLayoutAll.setVisibility(View.VISIBLE);
            linearLayoutBottom.setVisibility(View.VISIBLE);
        }
    }

    // 统计已付款商品，决定是否显示支付方式
    void countPaid() {
        // Counts every status other than "0", so refund states "2", "3", "4" and "9" count as paid
        // too. Example: statuses "0", "1" and "9" give 2, which makes the payment-type layout
        // visible.
        for (MerchantsOrderBean merchantsOrderBean : list) {
            if (!merchantsOrderBean.getMerpaystatus().equals("0")) {
                paidCount++;
            }
        }
        if (paidCount == 0) {
            linearLayoutPaytype.setVisibility(View.GONE);
        } else {
            linearLayoutPaytype.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One holder is created per inflated row and stored as the row's tag, so a reused convertView
     * skips the findViewById lookups.
     */
    public class Holder {
        public ImageView image;
        public TextView title;
        public TextView money;
        public TextView number;
        public TextView status;
        public TextView time;
        public CheckBox checkBox;
        public LinearLayout linearLayout;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids of their own, so the position is used as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A loader is built on every call from the adapter's context; it is used only to display
        // the item's image file into the row's ImageView.
        MyLoader imageLoader = new MyLoader(context);
        Holder holder = null;
        // A new row is inflated only when the list view has none to recycle. Otherwise the cached
        // holder is reused, and every field below is set again because it may still show another
        // item.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_order_detail, null);
            holder.image = (ImageView) convertView.findViewById(R.id.item_origin_order_detail_comm_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_origin_order_detail_comm_title);
            holder.money = (TextView) convertView.findViewById(R.id.item_origin_order_detail_comm_price);
            holder.number = (TextView) convertView.findViewById(R.id.item_origin_order_detail_comm_number);
            holder.time = (TextView) convertView.findViewById(R.id.item_origin_order_detail_comm_time);
            holder.status = (TextView) convertView.findViewById(R.id.order_staus);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_origin_order_detail_comm_checkBox);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.activity_lines);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Mode "1" shows the real status of each item and keeps selection state; the else branch
        // below shows the plain form.
        if ("1".equals(mode)) {

            holder.title.setText(list.get(position).getMername());
            DecimalFormat df = new DecimalFormat("0.00");
            // The "0.00" pattern always prints two decimals, so a price of 12.5 shows as 12.50 and
            // 3 shows as 3.00.
            holder.money.setText(df.format(list.get(position).getSaleprice()));
            holder.number.setText("" + list.get(position).getMerqty());
            imageLoader.loadImage().displayImage(list.get(position).getImgsfile(), holder.image);

            // Chooses the status label and time line, and records visibility and colour for this
            // position. Only (0,1,0) and (0,3) get visibility 1, the same rule countPending uses.
            // Rows with merstatus "0" get colour 1 (red) and rows with merstatus "1" get colour 0
            // (grey). A combination not in the tree leaves the bean's earlier values, which start
            // at 0.
            switch (list.get(position).getMerstatus()) {
                case "0":
                    switch (list.get(position).getMerpaystatus()) {
                        case "0":
                            holder.status.setText("待付款");
                            holder.time.setText("下单时间:" + list.get(position).getCreatetime());
                            rememberStatusBeans.get(position).setVisibility(0);
                            rememberStatusBeans.get(position).setColor(1);
                            break;
                        case "1":
                            switch (list.get(position).getReceivestatus()) {
                                case "0"://未收货
                                    holder.status.setText("未收货");
                                    holder.time.setText("下单时间:" + list.get(position).getCreatetime());
                                    rememberStatusBeans.get(position).setVisibility(1);
                                    rememberStatusBeans.get(position).setColor(1);
                                    break;
                                case "3"://已退货
                                    holder.status.setText("已退货");
                                    holder.time.setText("申请退款时间:" + list.get(position).getRefapplytime());
                                    rememberStatusBeans.get(position).setVisibility(0);
                                    rememberStatusBeans.get(position).setColor(1);
                                    break;
                            }
                            break;
                        case "2":
                            holder.status.setText("申请退款");
                            holder.time.setText("申请退款时间:" + list.get(position).getRefapplytime());
                            rememberStatusBeans.get(position).setVisibility(0);
                            rememberStatusBeans.get(position).setColor(1);
                            break;
                        case "3":
                            holder.status.setText("退款驳回");
                            holder.time.setText(list.get(position).getRefapplytime());
                            rememberStatusBeans.get(position).setVisibility(1);
                            rememberStatusBeans.get(position).setColor(1);
                            break;
                        case "4":
                            holder.status.setText("同意退款");
                            holder.time.setText("申请退款时间:" + list.get(position).getRefapplytime());
                            rememberStatusBeans.get(position).setVisibility(0);
                            rememberStatusBeans.get(position).setColor(1);
                            break;
                    }
                    break;
                case "1":
                    switch (list.get(position).getMerpaystatus()) {
                        case "1":
                            switch (list.get(position).getReceivestatus()) {
                                case "1"://确认收货
                                    holder.status.setText("确认收货");
                                    holder.time.setText("确认收货时间:" + list.get(position).getReceivetime());
                                    rememberStatusBeans.get(position).setVisibility(0);
                                    rememberStatusBeans.get(position).setColor(0);
                                    break;
                                case "2":
                                    holder.status.setText("自动确认收货");
                                    holder.time.setText("自动确认收货时间:" + list.get(position).getReceivetime());
                                    rememberStatusBeans.get(position).setVisibility(0);
                                    rememberStatusBeans.get(position).setColor(0);
                                    break;
                            }
                            break;
                        case "9":
                            holder.status.setText("已退款");
                            holder.time.setText("退款时间:" + list.get(position).getReftime());
                            rememberStatusBeans.get(position).setVisibility(0);
                            rememberStatusBeans.get(position).setColor(0);
                            break;
                    }
                    break;
            }

            // Each getView call replaces the select-all listener with a new one that acts the same
            // way. Ticking or unticking it sets both selection stores for every selectable row,
            // then redraws so each visible box reads its state from rememberStatusBeans.
            checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        initRememberedChoices(true);
                        initCheck(true);
                    } else {
                        initRememberedChoices(false);
                        initCheck(false);
                    }
                    notifyDataSetChanged();
                }
            });

            // A reused row still carries the listener of the line it showed before: it is taken
            // off before the remembered tick is shown, so showing it changes no line.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(rememberStatusBeans.get(position).isChoose());
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking the select-all box runs its listener, which clears every row;
                    // initRememberedChoices(true) and initCheck(true) then mark all selectable rows
                    // again, so the net effect is that only this row ends up deselected.
                    if (!isChecked) {
                        if (checkAll.isChecked()) {
                            checkAll.setChecked(false);
                            initRememberedChoices(true);
                            initCheck(true);
                        }
                        // This row is cleared in both stores after any select-all reset above, so
                        // it stays unticked while the others remain chosen.
                        rememberStatusBeans.get(position).setChoose(false);
                        list.get(position).setChoosed(false);
                    } else {
                        // Ticking is recorded only for the two selectable cases. For any other
                        // combination nothing is stored, and the redraw at the end brings the box
                        // back to its remembered unticked state.
                        switch (list.get(position).getMerstatus()) {
                            case "0":
                                switch (list.get(position).getMerpaystatus()) {
                                    case "0":
                                        break;
                                    case "1":
                                        switch (list.get(position).getReceivestatus()) {
                                            case "0"://未收货
                                                rememberStatusBeans.get(position).setChoose(true);
                                                list.get(position).setChoosed(true);
                                                break;
                                            case "3"://已退货
                                                break;
                                        }
                                        break;
                                    case "2":
                                        break;
                                    case "3":
                                        rememberStatusBeans.get(position).setChoose(true);
                                        list.get(position).setChoosed(true);
                                        break;
                                    case "4":
                                        break;
                                }
                                break;
                            case "1":
                                switch (list.get(position).getMerpaystatus()) {
                                    case "1":
                                        switch (list.get(position).getReceivestatus()) {
                                            case "1"://确认收货
                                                break;
                                            case "2"://自动确认收货
                                                break;
                                        }
                                        break;
                                    case "9"://已退款
                                        break;
                                }
                                break;
                        }
                    }

                    // 统计未选中的可选商品，全部选中时勾选全选框
                    int unchosen = 0;
                    // Uses the same selectable rule as countPending but counts rows whose choosed
                    // flag is false. Example: with three selectable rows, two already chosen,
                    // ticking the third gives unchosen 0, so the select-all box gets ticked.
                    for (int i = 0; i < list.size(); i++) {
                        switch (list.get(i).getMerstatus()) {
                            case "0":
                                switch (list.get(i).getMerpaystatus()) {
                                    case "0"://未付款
                                        break;
                                    case "1"://已付款
                                        switch (list.get(i).getReceivestatus()) {
                                            case "0"://待签收
                                                if (!list.get(i).isChoosed()) {
                                                    unchosen++;
                                                }
                                                break;
                                            case "3"://已退货
                                                break;
                                        }
                                        break;
                                    case "2"://申请退款
                                        break;
                                    case "3"://退款驳回
                                        if (!list.get(i).isChoosed()) {
                                            unchosen++;
                                        }
                                        break;
                                    case "4"://同意退款
                                        break;
                                }
                                break;
                            case "1":
                                switch (list.get(i).getMerpaystatus()) {
                                    case "1"://已付款
                                        switch (list.get(i).getReceivestatus()) {
                                            case "1"://确认收货
                                                break;
                                            case "2"://自动确认收货
                                                break;
                                        }
                                        break;
                                    case "9"://已退款
                                        break;
                                }
                                break;
                        }
                    }

                    // CompoundButton only notifies its listener when the state actually changes.
                    // Checking the select-all box here therefore runs initRememberedChoices(true)
                    // and initCheck(true), which agrees with every selectable row already being
                    // chosen.
                    if (unchosen > 0) {
                        checkAll.setChecked(false);
                    } else {
                        checkAll.setChecked(true);
                    }

                    // Redraws every visible row so that checkbox states and the select-all outcome
                    // match both stores.
                    notifyDataSetChanged();
                }
            });

            // A recorded visibility of 0 removes the checkbox from the layout, so non-selectable
            // rows cannot be ticked.
            if (rememberStatusBeans.get(position).getVisibility() == 0) {
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            // Colour 0 gives light grey text (#E4E4E4) for finished orders; any other value gives
            // red (#ff0d00).
            if (rememberStatusBeans.get(position).getColor() == 0) {
                holder.status.setTextColor(Color.parseColor("#E4E4E4"));
            } else {
                holder.status.setTextColor(Color.parseColor("#ff0d00"));
            }

        } else {
            // The plain mode never reads rememberStatusBeans, which stays empty here, and attaches
            // no listeners. Every row shows the same pending-payment label with its order creation
            // time.
            holder.title.setText(list.get(position).getMername());
            DecimalFormat df = new DecimalFormat("0.00");
            holder.money.setText(df.format(list.get(position).getSaleprice()));
            holder.number.setText("" + list.get(position).getMerqty());
            imageLoader.loadImage().displayImage(list.get(position).getImgsfile(), holder.image);
            holder.status.setText("待付款");
            holder.time.setText("下单时间:" + list.get(position).getCreatetime());
            // The checkbox is hidden on every row in this mode, including rows recycled from a
            // mode "1" layout.
            holder.checkBox.setVisibility(View.GONE);
        }

        // The filled row is returned and may come back later as convertView for another position.
        return convertView;
    }
}
