/*
 * Lists goods with an image, name, price and an optional "赠N贡献值" bonus label, and a tap opens
 * GoodsDetailActivity.start2 with the item's id. The adapter keeps its own ArrayList and fills it
 * by copying, so later changes to a caller's list are not seen until setData runs again. setData
 * drops the first three incoming items when more than three arrive, but the constructor keeps them
 * all.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Model.HomeOtherMoreModel;
import com.garnoren.huyingmall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的更多适配器
 */

public class HomeOtherMoreAdapter extends RecyclerView.Adapter<HomeOtherMoreAdapter.ViewHolder> {
    private Context context;
    /**
     * The shown rows. Both the constructor and setData clear it and refill it, so it is never the
     * caller's list.
     */
    private List<HomeOtherMoreModel.DataBean> items = new ArrayList<>();

    /**
     * Copies every entry without trimming, unlike setData, so the first three items appear until
     * setData is first called.
     */
    public HomeOtherMoreAdapter(Context context, List<HomeOtherMoreModel.DataBean> list) {
        this.context = context;
        items.clear();
        items.addAll(list);
    }

    public void setData(List<HomeOtherMoreModel.DataBean> list) {
        items.clear();
        items.addAll(list);
        // The test reads the incoming size. With 5 items, three remove(0) calls leave the original
        // items 3 and 4. With 3 or fewer items, all are kept.
        if (list.size()>3) {
            items.remove(0);
            items.remove(0);
            items.remove(0);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_other_more, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Marked final so the click listener below can capture it.
        final HomeOtherMoreModel.DataBean bean = items.get(position);
        Glide.with(context).load(bean.getS_Img()).into(holder.goodsImage);
        holder.goodsName.setText(bean.getS_Name());
        // The bonus is hidden for "", "0" and "0.00". Otherwise "8.50" shows as "赠8贡献值", and an
        // unparsable value is shown as is.
        if (!bean.getBonus().isEmpty() && !bean.getBonus().equals("0") && !bean.getBonus().equals("0.00")) {
            // Made visible again because a recycled holder may have been GONE.
            holder.bonusText.setVisibility(View.VISIBLE);
            try {
                holder.bonusText.setText("赠" + (int) Double.parseDouble(bean.getBonus()) + "贡献值");
            } catch (Exception e) {
                holder.bonusText.setText("赠" + bean.getBonus() + "贡献值");
            }
        } else {
            holder.bonusText.setVisibility(View.GONE);
        }

        // The price string is shown exactly as the bean holds it.
        holder.goodsPrice.setText(bean.getS_Money_XJ());
        // resets the item's layout params without margins
        if(position + 1 == 0){
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.setMargins(0, 0,0,0);
            holder.itemView.setLayoutParams(params1);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for the bean captured at bind time, passing false as
                // start2's last argument.
                GoodsDetailActivity.start2(context, bean.getS_Id(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the views of one goods item. The bonus text is bound to the ago_price_tv id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodsImage;
        private TextView goodsName;
        private TextView goodsPrice;
        private TextView bonusText;
        private TextView hotRank;
        private RelativeLayout hotLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            goodsImage = itemView.findViewById(R.id.goods_img);
            goodsName = itemView.findViewById(R.id.goods_name_tv);
            goodsPrice = itemView.findViewById(R.id.goods_price_tv);
            bonusText = itemView.findViewById(R.id.ago_price_tv);
            hotRank = itemView.findViewById(R.id.hod_rank_tv);
            hotLayout = itemView.findViewById(R.id.hot_rl);
        }
    }
}
