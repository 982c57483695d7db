/*
 * Fills a RecyclerView with home-page action rows, each with a title, a subtitle in a color taken
 * from the data, up to two goods images and a left or right background. onCreateViewHolder and
 * onBindViewHolder only hand off to createItemHolder and bindItem, which inflate item_home_action
 * and fill the ViewHolder's four views. setItems swaps the whole list and rebinds every row. A tap
 * on a row sends that row's data to the listener. onClick calls the listener without checking it,
 * so it must be set before rows can be tapped.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnoren.huyingmall.Model.HomeActionModel;
import com.garnoren.huyingmall.R;

import java.util.List;

public class HomePageActionAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * getItemCount returns this list's size, so the list must not be null. setItems replaces it as
     * a whole.
     */
    private List<HomeActionModel.DataBean> items;
    /**
     * On a tap, action receives the row's R_Url and title receives its R_Name.
     */
    public interface OnHomePageActionListener {
        void onAction(String action,String title);
    }

    public void setOnHomePageActionListener(OnHomePageActionListener listener) {
        this.listener = listener;
    }

    public OnHomePageActionListener listener;

    public HomePageActionAdapter(Context context, List<HomeActionModel.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Keeps the caller's list reference rather than a copy. notifyDataSetChanged then rebinds
     * every visible row.
     */
    public void setItems(List<HomeActionModel.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only place holders are created, and it
        // always returns this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply, but the RecyclerView still
        // does the attaching itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_action, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        final HomeActionModel.DataBean bean = items.get(position);
        holder.titleView.setText(bean.getR_Name());
        holder.subtitleView.setText(bean.getR_Remark());
        // Color.parseColor takes forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on a string it cannot parse.
        holder.subtitleView.setTextColor(Color.parseColor(bean.getR_Remark_Color()));
        // Each bind sets a new listener over the old one, so a recycled row reports the bean of
        // the position it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(bean.getR_Url(),bean.getR_Name());
            }
        });
        // With two or more goods, only the first two images are loaded. With exactly one, only
        // goodsImage1 is set and goodsImage2 is cleared. With none, both images are cleared, so a
        // recycled row shows no goods of the row it showed before.
        if(bean!=null&&bean.getItem_data().size()>=2){
            Log.d("homeaction2",""+position);
            List<HomeActionModel.DataBean.ItemDataBean> item_data = bean.getItem_data();
            Glide.with(context)
                    .load(item_data.get(0).getS_Img())
                    .into(holder.goodsImage1);
            Glide.with(context)
                    .load(item_data.get(1).getS_Img())
                    .into(holder.goodsImage2);
        }else if(bean!=null&&bean.getItem_data().size()>=1){
            List<HomeActionModel.DataBean.ItemDataBean> item_data = bean.getItem_data();
            Glide.with(context)
                    .load(item_data.get(0).getS_Img())
                    .into(holder.goodsImage1);
            Glide.with(context).clear(holder.goodsImage2);
        }else {
            Glide.with(context).clear(holder.goodsImage1);
            Glide.with(context).clear(holder.goodsImage2);
        }

        // Rows alternate backgrounds by position: for example, 0, 2 and 4 get the left drawable,
        // and 1 and 3 get the right one. The background is set on every bind, so recycled rows
        // switch correctly.
        if (position%2==0){
            holder.itemView.setBackground(context.getDrawable(R.drawable.bg_home_action_left));
        }else {
            holder.itemView.setBackground(context.getDrawable(R.drawable.bg_home_action_rignt));
        }

        // Position 0 is even, so this sets the same left drawable the branch above already chose.
        if(position==0){
            holder.itemView.setBackground(context.getDrawable(R.drawable.bg_home_action_left));
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, subtitleView;
        private ImageView goodsImage1,goodsImage2;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView =  itemView.findViewById(R.id.title_tv);
            subtitleView = itemView.findViewById(R.id.subtitle_tv);
            goodsImage1 =  itemView.findViewById(R.id.goods1_img);
            goodsImage2 =  itemView.findViewById(R.id.goods2_img);
        }
    }
}
