/*
 * Binds chat messages to a ListView, showing each one as a nickname followed by its text, and
 * sizes the list to fit the newest messages. Every data change goes through notifyDataSetChanged.
 * That call refreshes the rows, recomputes the list height from freshly inflated and measured
 * rows, and then scrolls to the last item. Names in normal messages are colored by a hash of their
 * bytes; other message types get a bold-italic name and one fixed color. The adapter registers
 * itself as the list's scroll listener to track whether the user is dragging.
 */
package com.garnoren.huyingmall.TencentLivePacket.adapter;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.TencentLivePacket.model.ChatMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MessageAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private static String             TAG                 = "a";
    private        Context            context;
    private        ListView           listView;
    private        List<ChatMessage>  messages;
    private ArrayList<ChatMessage> cachedItems     = new ArrayList();
    /**
     * Last height computed by adjustListHeight; once it reaches 450, the height is no longer
     * recalculated.
     */
    private int     listHeight;
    private boolean isScrolling;
    private LinkedList<Object>        pendingTargets;
    private LinkedList<AnimatorSet>   animators;

    public MessageAdapter(Context context, ListView listView, List<ChatMessage> messages) {
        this.isScrolling = false;
        this.context = context;
        this.listView = listView;
        this.messages = messages;
        this.animators = new LinkedList<>();
        this.pendingTargets = new LinkedList<>();
        this.listView.setOnScrollListener(this);
    }

    public int getCount() {
        return messages.size();
    }

    public Object getItem(int position) {
        return messages.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * XORs every byte of the nickname and uses the low three bits to pick one of eight colors.
     * Example: "AB" gives 0x41 ^ 0x42 = 0x03, which selects colorSendName3. A null nickname yields
     * 0.
     */
    private int getNameColor(String nickname) {
        if (nickname == null) {
            return 0;
        }
        int len = nickname.getBytes().length;
        byte ret = 0;
        for (int i = 0; i < len; i++) {
            ret = (byte)(nickname.getBytes()[i] ^ ret);
        }
        switch (ret & 0x7) {
            case 0:
            default:
                return context.getResources().getColor(R.color.colorSendName);
            case 1:
                return context.getResources().getColor(R.color.colorSendName1);
            case 2:
                return context.getResources().getColor(R.color.colorSendName2);
            case 3:
                return context.getResources().getColor(R.color.colorSendName3);
            case 4:
                return context.getResources().getColor(R.color.colorSendName4);
            case 5:
                return context.getResources().getColor(R.color.colorSendName5);
            case 6:
                return context.getResources().getColor(R.color.colorSendName6);
            case 7:
                return context.getResources().getColor(R.color.colorSendName7);
        }
    }

    public View getView(int position, View view, ViewGroup parent) {

        MessageAdapter.ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new MessageAdapter.ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.view_item_msg, null);
            viewHolder.content = view.findViewById(R.id.sendcontext);
            // The holder is stored under R.id.tag_first and read back from the same key when a row
            // is recycled.
            view.setTag(R.id.tag_first, viewHolder);
        } else {
            viewHolder = (MessageAdapter.ViewHolder)view.getTag(R.id.tag_first);
        }
        ChatMessage message = messages.get(position);

        //加右边文字
        SpannableString spannableString = new SpannableString(message.getNickname() + "  " + message.getContent());

        // Both spans cover only the nickname. The two spaces and the content that follow take the
        // TextView's base color, which is set below.
        if (message.getMessageType() != 0) {
            //字体颜色变化
            spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, message.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.content.setTextColor(context.getResources().getColor(R.color.colorSendName1));
        } else {
            //根据名字hash给颜色
            spannableString.setSpan(new ForegroundColorSpan(getNameColor(message.getNickname())), 0, message.getNickname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//用户名字变色
            viewHolder.content.setTextColor(context.getResources().getColor(R.color.colorTextWhite));
        }
        viewHolder.content.setText(spannableString);
        return view;
    }

    /**
     * Sets the list height to the total height of the newest rows, at most seven of them, capped
     * at 450. Rows are measured from the last message backwards, with width AT_MOST 450 and
     * unbounded height. Example: with rows of 200 each, the total goes 200, 400, then 600, which
     * exceeds 450, so the loop stops with j = 2 and the height becomes 450 plus one divider. Two
     * rows of 100 end the loop at i < 0, giving 200 plus one divider.
     */
    private void adjustListHeight() {
        if (messages.size() <= 0) {
            return;
        }
        int newHeight = 450;
        // Once the list has reached the cap it stays there, so later messages skip the measuring.
        if (listHeight >= 450) {
            return;
        }
        int height = 0;
        int j = 0;

        int i = messages.size() - 1;
        while (true) {
            // measure at most the last seven items
            if (i < 0 || j >= 7) {
                newHeight = height;
                break;
            }
            // Passing null makes getView inflate a new row, so measuring never disturbs the rows
            // the ListView is showing.
            View itemView = getView(i, null, listView);
            itemView.measure(View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.AT_MOST), View
                    .MeasureSpec
                    .makeMeasureSpec(
                            0, View.MeasureSpec.UNSPECIFIED));
            height += itemView.getMeasuredHeight();
            // past the limit the list keeps the height of 450
            if (height > 450) {
                break;
            }
            i--;
            j++;
        }
        listHeight = newHeight;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = newHeight + listView.getDividerHeight() * (j - 1);
        listView.setLayoutParams(params);
    }

    public void notifyDataSetChanged() {
        Log.v(TAG, "notifyDataSetChanged->scroll: " + this.isScrolling);
        super.notifyDataSetChanged();
        adjustListHeight();
        // Posted so that the selection is applied after the list has processed the new data, which
        // keeps the newest message in view.
        this.listView.post(new Runnable() {
            public void run() {
                listView.setSelection(listView.getCount() - 1);
            }
        });
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Only the idle and touch-drag states change the flag; a fling leaves it at its previous
     * value. The flag is only read for logging.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                this.isScrolling = false;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                this.isScrolling = true;
                break;
            default:
                break;
        }
    }

    static class ViewHolder {
        TextView content;
    }
}
