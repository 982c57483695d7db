/*
 * Shows a service menu as a list that mixes section titles with rows of up to four icon cells. A
 * String element becomes a title row (type 1). Any other element is treated as a list of service
 * entries (type 2) and bound into a row with four fixed cells. Tapping a filled cell passes that
 * entry's link to the OnItemClickListener. The data list is kept by reference, so the caller's
 * changes to it are shown only after a notify call.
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
import com.garnoren.huyingmall.Model.MyslefMyserviceModel;
import com.garnoren.huyingmall.R;

import java.util.List;

public class MySelfServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The caller's own list object, so the caller must call a notify method after changing it for
     * the rows to match.
     */
    List<Object> data;
    /**
     * Read on each tap, so it must be set before any cell is tapped.
     */
    private OnItemClickListener listener;

    public MySelfServiceAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 inflates the content row.
        if(viewType == 1){
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myself_myservice_title, parent, false));
        }
        else {
            return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myself_myservice_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TitleViewHolder){
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // The cast holds because getItemViewType returns 1 only for String elements.
            String title = (String) data.get(position);
            titleViewHolder.titleTv.setText(title);
        }
        else {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Generic types are erased, so this cast checks only that the element is a List; the
            // type of each entry is checked only when it is read.
            List<MyslefMyserviceModel.DataBeanX.DataBean> model = (List<MyslefMyserviceModel.DataBeanX.DataBean>) data.get(position);
            // Only indices 0 to 3 are bound: entries past the fourth are ignored. Cells without an
            // entry are hidden again, as the layout has them, since the holder may be recycled.
            contentViewHolder.menu1Layout.setVisibility(View.INVISIBLE);
            // INVISIBLE, not GONE, keeps the space of an empty cell in the row, and an invisible
            // cell gets no taps, so a listener left from an earlier bind never fires.
            contentViewHolder.menu2Layout.setVisibility(View.INVISIBLE);
            contentViewHolder.menu3Layout.setVisibility(View.INVISIBLE);
            contentViewHolder.menu4Layout.setVisibility(View.INVISIBLE);
            for(int i = 0; i < model.size(); i++){
                if(i == 0){
                    contentViewHolder.menu1Layout.setVisibility(View.VISIBLE);
                    // Listeners are attached again on every bind and read the model captured for
                    // this row, so a tap sends the link of the entry this cell shows.
                    contentViewHolder.menu1Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onItemClick(model.get(0).getI_link());
                        }
                    });
                    // Each filled cell resets the background of the whole row from its own is_last
                    // flag, so the last entry bound decides it. With three entries where only the
                    // third has is_last true, the row ends with bg_myself_service_content.
                    if(model.get(i).isIs_last()){
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content));
                    }
                    else {
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content1));
                    }
                    Glide.with(context).load(model.get(i).getI_icon()).into(contentViewHolder.menu1Icon);
                    contentViewHolder.menu1Title.setText(model.get(i).getI_name());
                } else if (i == 1) {
                    // Cells 2 to 4 repeat the steps of cell 1 with their own views; each
                    // background set here replaces the one set before.
                    contentViewHolder.menu2Layout.setVisibility(View.VISIBLE);
                    contentViewHolder.menu2Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onItemClick(model.get(1).getI_link());
                        }
                    });
                    if(model.get(i).isIs_last()){
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content));
                    }
                    else {
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content1));
                    }
                    Glide.with(context).load(model.get(i).getI_icon()).into(contentViewHolder.menu2Icon);
                    contentViewHolder.menu2Title.setText(model.get(i).getI_name());
                } else if (i == 2) {
                    contentViewHolder.menu3Layout.setVisibility(View.VISIBLE);
                    contentViewHolder.menu3Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onItemClick(model.get(2).getI_link());
                        }
                    });
                    if(model.get(i).isIs_last()){
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content));
                    }
                    else {
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content1));
                    }
                    Glide.with(context).load(model.get(i).getI_icon()).into(contentViewHolder.menu3Icon);
                    contentViewHolder.menu3Title.setText(model.get(i).getI_name());
                } else if (i == 3) {
                    contentViewHolder.menu4Layout.setVisibility(View.VISIBLE);
                    contentViewHolder.menu4Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onItemClick(model.get(3).getI_link());
                        }
                    });
                    if(model.get(3).isIs_last()){
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content));
                    }
                    else {
                        contentViewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.bg_myself_service_content1));
                    }
                    Glide.with(context).load(model.get(i).getI_icon()).into(contentViewHolder.menu4Icon);
                    contentViewHolder.menu4Title.setText(model.get(i).getI_name());
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only a String element is a title; every other element gives 2.
        if(data.get(position) instanceof String){
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // Titles and icon rows are counted together, one per element.
        return data.size();
    }

    /**
     * Title row; its text view is looked up once and reused on every bind.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder{
        private TextView titleTv;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.service_title);
        }
    }

    /**
     * Holds the icon, title and clickable layout of each of the four cells, looked up once when
     * the row is inflated.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {

        private ImageView menu1Icon;
        private ImageView menu2Icon;
        private ImageView menu3Icon;
        private ImageView menu4Icon;

        private TextView menu1Title;
        private TextView menu2Title;
        private TextView menu3Title;
        private TextView menu4Title;

        private LinearLayout menu1Layout;
        private LinearLayout menu2Layout;
        private LinearLayout menu3Layout;
        private LinearLayout menu4Layout;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            menu1Icon = itemView.findViewById(R.id.menu1_iv);
            menu2Icon = itemView.findViewById(R.id.menu2_iv);
            menu3Icon = itemView.findViewById(R.id.menu3_iv);
            menu4Icon = itemView.findViewById(R.id.menu4_iv);

            menu1Title = itemView.findViewById(R.id.menu_title1_tv);
            menu2Title = itemView.findViewById(R.id.menu_title2_tv);
            menu3Title = itemView.findViewById(R.id.menu_title3_tv);
            menu4Title = itemView.findViewById(R.id.menu_title4_tv);

            menu1Layout = itemView.findViewById(R.id.menu1_ll);
            menu2Layout = itemView.findViewById(R.id.menu2_ll);
            menu3Layout = itemView.findViewById(R.id.menu3_ll);
            menu4Layout = itemView.findViewById(R.id.menu4_ll);

        }
    }

    /**
     * Receives the link string of the tapped entry; what to do with it is up to the implementer.
     */
    public interface OnItemClickListener {
        void onItemClick(String i_link);
    }
}
