/*
 * Shows recommended goods in a RecyclerView. Each row gets an image, a name, a current price and a
 * struck-through previous price, and tapping a row opens the goods detail screen for that item's
 * id. The adapter keeps the list reference passed in and reports its size as the row count, so the
 * caller must notify the adapter after changing that list.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Model.GoodsDetailModel;
import com.garnoren.huyingmall.R;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {

    /**
     * Used for inflating rows, for the Glide loads and as the context that starts the detail
     * screen.
     */
    public Context context;
    private List<GoodsDetailModel.DataBean.ItemDataBean> items;

    public RecommendAdapter(Context context, List<GoodsDetailModel.DataBean.ItemDataBean> items){
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GoodsDetailModel.DataBean.ItemDataBean item = items.get(position);
        // Strike-through marks the previous price, and it is applied on every bind so each reused
        // holder carries it.
        holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.goodsName.setText(item.getS_Name());
        Glide.with(context).load(item.getS_Img()).into(holder.goodsImage);
        // Prices show as the yen sign followed by the raw value, so a value of 59.9 displays as
        // ¥59.9.
        holder.price.setText("¥" + item.getS_Money_XJ());
        holder.oldPrice.setText("¥" + item.getS_Money_YJ());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final, so the listener captures this row's model; false is passed
                // through as start2's third argument.
                GoodsDetailActivity.start2(context,item.getS_Id(),false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView price;
        TextView oldPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.goods_iv);
            goodsName = itemView.findViewById(R.id.goods_name_tv);
            price = itemView.findViewById(R.id.price_tv);
            oldPrice = itemView.findViewById(R.id.ago_price_tv);
        }
    }
}
