/*
 * Lists featured goods with an image, name, price and an optional bonus label of the form "赠N贡献值".
 * Tapping a row opens GoodsDetailActivity through start2 with the item's id. setData replaces the
 * list reference and redraws every row.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Model.Home_Live_Selecet_Model;
import com.garnoren.huyingmall.R;

import java.util.List;

/**
 * 首页精选的适配器
 */

public class HomeLiveSelecedRecyclerAdapter extends RecyclerView.Adapter<HomeLiveSelecedRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference. getItemCount and onBindViewHolder read it directly, so it must not be
     * null.
     */
    private List<Home_Live_Selecet_Model.DataBean> dataList;

    public HomeLiveSelecedRecyclerAdapter(Context context, List<Home_Live_Selecet_Model.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setData(List<Home_Live_Selecet_Model.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_live_selecet, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Home_Live_Selecet_Model.DataBean bean = dataList.get(position);
        // Disk caching is left to Glide's AUTOMATIC choice, and the options are rebuilt on each
        // bind.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(context).load(bean.getS_Img()).apply(options).into(holder.goodsImage);
        holder.goodsName.setText(bean.getS_Name());
        // Logs the raw bonus string on each bind.
        Log.d("Home_Live_Selecet_Model", bean.getBonus());
        // The label is hidden only for the exact strings "", "0" and "0.00". A value such as "0.0"
        // still passes and is shown as "赠0贡献值".
        if (!bean.getBonus().isEmpty() && !bean.getBonus().equals("0") && !bean.getBonus().equals("0.00")) {
            // Set visible here because a recycled holder may have been GONE.
            holder.bonusText.setVisibility(View.VISIBLE);
            try {
                // The cast drops the fraction, so "12.80" becomes 12 and the label reads "赠12贡献值".
                holder.bonusText.setText("赠" + (int) Double.parseDouble(bean.getBonus()) + "贡献值");
            } catch (Exception e) {
                // If the string does not parse as a number, it is shown unchanged, so "abc" gives
                // "赠abc贡献值".
                holder.bonusText.setText("赠" + bean.getBonus() + "贡献值");
            }
        } else {
            holder.bonusText.setVisibility(View.GONE);
        }

        // The price string is shown exactly as the bean holds it, with no formatting added.
        holder.goodsPrice.setText(bean.getS_Money_XJ());
        // resets the item's layout params without margins
        if (position + 1 == 0) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.setMargins(0, 0, 0, 0);
            holder.itemView.setLayoutParams(params1);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the captured bean's id and false to start2.
                GoodsDetailActivity.start2(context, bean.getS_Id(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the image, name, price and bonus views. The bonus text is bound to the ago_price_tv
     * id.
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
