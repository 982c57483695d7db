/*
 * Lists saved accounts in swipe-to-reveal rows and reports user actions to an
 * AccountActionListener. Row 0 is treated as the current account: it shows the selected icon,
 * ignores taps and refuses deletion with a toast. Tapping any other row asks the listener to
 * switch using that user's token, and its delete button asks the listener to delete by id.
 * refreshUsers replaces the list contents in place and redraws every row.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.garnoren.huyingmall.Model.SwitchUserModel;
import com.garnoren.huyingmall.R;

import java.util.List;

public class SwitchAccountAdapter extends RecyclerView.Adapter<SwitchAccountAdapter.ViewHolder> {

    private Context context;
    private List<SwitchUserModel> users;
    /**
     * Set through setListener, and it must be set before a row other than the first is tapped or
     * has its delete button pressed, because those clicks call it directly.
     */
    private SwitchAccountAdapter.AccountActionListener listener;

    public void setListener(SwitchAccountAdapter.AccountActionListener listener) {
        this.listener = listener;
    }

    public SwitchAccountAdapter(Context context, List<SwitchUserModel> users){
        this.context = context;
        this.users = users;
    }

    /**
     * Clears and refills the list given to the constructor instead of swapping the reference, so
     * that list must be mutable; called with that same list object, clear empties it first and
     * nothing is added back.
     */
    public void refreshUsers(List<SwitchUserModel> users){
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SwitchAccountAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_switch_acctount, parent, false);
        return new SwitchAccountAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SwitchAccountAdapter.ViewHolder holder, final int position) {
        //设置侧滑状态的开关
        ((SwipeMenuLayout) holder.itemView).setIos(false)
                .setLeftSwipe(true);

        final SwitchUserModel user = users.get(position);

        // Only position 0, the current login, shows the check mark, and the else branch hides it
        // again on recycled holders that showed it before.
        if(position == 0){
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }

        holder.userId.setText(user.getId());
        Glide.with(context).load(user.getImg()).into(holder.userImage);

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, and a tap on row 0, the current
                // account, does nothing.
                if(position > 0){
                    listener.onSwitchAccount(user.getUser_token());
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast says the currently logged-in account cannot be deleted, so row 0 never
                // reaches the listener.
                if(position == 0){
                    Toast.makeText(context, "不能删除当前登录的账号", Toast.LENGTH_SHORT).show();
                }
                else {
                    listener.onDeleteAccount(user.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage;
        ImageView selectedIcon;
        TextView userId;
        RelativeLayout contentLayout;
        Button deleteButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.user_img);
            selectedIcon = itemView.findViewById(R.id.seleced_iv);
            userId = itemView.findViewById(R.id.user_id_tv);
            contentLayout = itemView.findViewById(R.id.cotent_rl);
            deleteButton = itemView.findViewById(R.id.delete_btn);
        }
    }

    /**
     * Callbacks the host implements: onSwitchAccount receives the chosen account's token and
     * onDeleteAccount receives its id.
     */
    public interface AccountActionListener {
        void onSwitchAccount(String userToken);
        void onDeleteAccount(String id);
    }

}
