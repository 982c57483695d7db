/*
 * Shows orders as one flat list in which each element's class picks its row: an
 * OrderFragment.OrderHeader gives a shop-and-status row, an OrderItem gives a goods row, and an
 * OrderInfo gives a totals row with action buttons. getItemViewType maps the class to a type
 * number, onCreateViewHolder inflates the layout for that number, and onBindViewHolder casts the
 * element back to fill the views. Goods rows open the goods detail page when tapped. Footer
 * buttons hand the order's id, state and the tapped view to an OnOrderActionListener. The last row
 * of the list gets extra bottom space.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Fragment.OrderFragment;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Owned by the adapter: the constructor and setItems copy the caller's elements into this
     * list, so later changes to the caller's list are not shown until setItems is called again.
     */
    public List<Object> items;
    /**
     * Read when a footer button is tapped, not when the row is bound, so it can be set after rows
     * appear but must be set before any tap.
     */
    public OnOrderActionListener listener;

    public MyOrderAdapter(Context context, List<Object> items) {
        this.items = new ArrayList<>();
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
    }

    public void setOnOrderActionListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces every row and redraws the whole list; an empty list leaves nothing shown.
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Types 1, 2 and 3 come from getItemViewType and pick the header, goods and footer
        // layouts; inflating with the parent but without attaching gives the row the parent's
        // layout params.
        if(viewType == 1){
            viewHolder = new HandViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myorder_hand, parent, false));
        }
        else if(viewType == 2){
            viewHolder = new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myorder_content, parent, false));
        }
        else if(viewType == 3){
            viewHolder = new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myorder_footer, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HandViewHolder){
            HandViewHolder handViewHolder = (HandViewHolder) holder;
            // The cast holds because getItemViewType chose this holder from the class of the same
            // element.
            OrderFragment.OrderHeader model = (OrderFragment.OrderHeader) items.get(position);
            handViewHolder.shopNameTv.setText(model.getSellerName());
            // State codes "0" to "4" map to the labels for awaiting payment, awaiting shipment,
            // awaiting receipt, completed, and refund/return.
            switch (model.getState()){
                case "0":
                    handViewHolder.orderStatusTv.setText("待付款");
                    break;
                case "1":
                    handViewHolder.orderStatusTv.setText("待发货");
                    break;
                case "2":
                    handViewHolder.orderStatusTv.setText("待收货");
                    break;
                case "3":
                    handViewHolder.orderStatusTv.setText("已完成");
                    break;
                case "4":
                    handViewHolder.orderStatusTv.setText("退款退货");
                    break;
            }
        }
        else if(holder instanceof ContentViewHolder){
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            OrderFragment.OrderItem orderItem = (OrderFragment.OrderItem) items.get(position);
            // Glide drops any load still pending on this ImageView, so a recycled holder does not
            // end up showing the previous row's image.
            Glide.with(context).load(orderItem.getSImg()).into(contentViewHolder.goodsImage);
            // The quantity gets an "x" prefix, so 2 shows as "x2"; the price is joined to an empty
            // string to make it text.
            contentViewHolder.goodsCount.setText("x" + orderItem.getNum());
            contentViewHolder.goodsName.setText( orderItem.getSName());
            contentViewHolder.goodsPrice.setText("" + orderItem.getPayMoney());
            // The listener is replaced on every bind and uses the orderItem captured for this
            // position, so a tap opens the goods this row shows now.
            contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsDetailActivity.start2(context, orderItem.getSId(),false);
                }
            });
        }
        else if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            OrderFragment.OrderInfo orderInfo = (OrderFragment.OrderInfo) items.get(position);
            footerViewHolder.totalPriceTv.setText(orderInfo.getAllMoney());
            footerViewHolder.orderPriceTv.setText(orderInfo.getPayMoney());
            footerViewHolder.createTimeTv.setText(orderInfo.getAddTime());

            // 设置点击事件
            footerViewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Detail passes the order's info string, not its id.
                    listener.onDetailClick(orderInfo.getOrderInfo());
                }
            });

            footerViewHolder.refundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each state-changing action gives the listener the order id, the order's
                    // state code and the view that was tapped.
                    listener.onRefundClick(orderInfo.getOrderId(),orderInfo.getState(), footerViewHolder.refundButton);
                }
            });

            footerViewHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onConfirmClick(orderInfo.getOrderId(),orderInfo.getState(), footerViewHolder.confirmButton);
                }
            });

            footerViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(orderInfo.getOrderId(),orderInfo.getState(), footerViewHolder.deleteButton);
                }
            });

            // Each branch sets all three action buttons because a recycled footer may still have
            // the visibility of another state; the detail button is never hidden here. State "2"
            // shows both refund and confirm, and "3" and "4" hide all three.
            if(orderInfo.getState().equals("0")){
                // 待付款：只显示删除
                footerViewHolder.deleteButton.setVisibility(View.VISIBLE);
                footerViewHolder.refundButton.setVisibility(View.GONE);
                footerViewHolder.confirmButton.setVisibility(View.GONE);
            }
            else if(orderInfo.getState().equals("1")){
                // 待发货：只显示退款
                footerViewHolder.deleteButton.setVisibility(View.GONE);
                footerViewHolder.refundButton.setVisibility(View.VISIBLE);
                footerViewHolder.confirmButton.setVisibility(View.GONE);
            } else if (orderInfo.getState().equals("2")) {
                // 待确认收货：退款，确认收货
                footerViewHolder.refundButton.setVisibility(View.VISIBLE);
                footerViewHolder.confirmButton.setVisibility(View.VISIBLE);
                footerViewHolder.deleteButton.setVisibility(View.GONE);
            } else if (orderInfo.getState().equals("3")) {
                // 已完成：隐藏所有按钮
                footerViewHolder.deleteButton.setVisibility(View.GONE);
                footerViewHolder.refundButton.setVisibility(View.GONE);
                footerViewHolder.confirmButton.setVisibility(View.GONE);
            } else if (orderInfo.getState().equals("4")) {
                footerViewHolder.deleteButton.setVisibility(View.GONE);
                footerViewHolder.refundButton.setVisibility(View.GONE);
                footerViewHolder.confirmButton.setVisibility(View.GONE);
            }

            // Only the final row of the whole list gets a 15dp bottom margin, and only when that
            // row is a footer; with 7 rows this is position 6. New LinearLayout params are made so
            // the margin can be set.
            if(position == getItemCount() - 1){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setMargins(0,0,0, AppUtils.dpToPx(context,15.0F));
                footerViewHolder.itemView.setLayoutParams(layoutParams);
            } else {
                // A recycled holder may last have shown the final footer.
                ((ViewGroup.MarginLayoutParams) footerViewHolder.itemView.getLayoutParams()).bottomMargin = 0;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Sorts by the element's runtime class; an element of any other class gives 0.
        if(items.get(position) instanceof OrderFragment.OrderHeader){
            return 1;
        } else if (items.get(position) instanceof OrderFragment.OrderItem) {
            return 2;
        } else if (items.get(position) instanceof OrderFragment.OrderInfo) {
            return 3;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        return items.size() > 0 ? items.size() : 0;
    }

    /**
     * Header row; the shop name and status views are looked up once here and reused on every bind.
     */
    public class HandViewHolder extends RecyclerView.ViewHolder {
        TextView shopNameTv;
        TextView orderStatusTv;

        public HandViewHolder(@NonNull View itemView) {
            super(itemView);
            shopNameTv = itemView.findViewById(R.id.shop_name_tv);
            orderStatusTv = itemView.findViewById(R.id.order_status_tv);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        ImageView goodsImage;
        TextView goodsName;
        TextView goodsPrice;
        TextView goodsCount;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.goods_iv);
            goodsName = itemView.findViewById(R.id.goods_name_tv);
            goodsPrice = itemView.findViewById(R.id.goods_price_tv);
            goodsCount = itemView.findViewById(R.id.goods_count_tv);
        }
    }

    /**
     * The four action controls are TextViews used as buttons; their click listeners and visibility
     * are set in onBindViewHolder.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView totalPriceTv;
        TextView orderPriceTv;
        TextView createTimeTv;
        TextView detailButton;
        TextView refundButton;
        TextView confirmButton;
        TextView deleteButton;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            totalPriceTv = itemView.findViewById(R.id.total_price_tv);
            orderPriceTv = itemView.findViewById(R.id.order_price_tv);
            createTimeTv = itemView.findViewById(R.id.create_time);
            detailButton = itemView.findViewById(R.id.detail_order);
            refundButton = itemView.findViewById(R.id.tui_tx);
            confirmButton = itemView.findViewById(R.id.confirm_tx);
            deleteButton = itemView.findViewById(R.id.delete_tx);
        }
    }

    /**
     * Callbacks for the footer's actions, called from click handlers on the main thread.
     */
    public interface OnOrderActionListener {
        void onDetailClick(String orderInfo);
        void onDeleteClick(String orderId,String state,View view);
        void onRefundClick(String orderId,String state, View view);
        void onConfirmClick(String orderId,String state, View view);
    }

}
