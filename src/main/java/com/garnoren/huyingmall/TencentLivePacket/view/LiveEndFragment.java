/*
 * A dialog fragment that fills three text views from its arguments when its view is built, and
 * ends the host screen on close. The caller must store the values as Strings under "time",
 * "heartCount" and "totalMemberCount" before showing it. A number stored with putInt reads as null
 * from getString, and that field shows empty.
 */
package com.garnoren.huyingmall.TencentLivePacket.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoren.huyingmall.R;

/**
 * Summary shown when a broadcast ends: its length, likes and audience, from the String arguments
 * "time", "heartCount" and "totalMemberCount". The close button finishes the host activity.
 */
public class LiveEndFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only removes the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_end, container, false);
        Bundle args = getArguments();
        // Without arguments, the three views keep the text from the layout.
        if (args != null) {
            ((TextView) view.findViewById(R.id.tv_live_end_time)).setText(args.getString("time"));
            ((TextView) view.findViewById(R.id.tv_live_end_heart)).setText(args.getString("heartCount"));
            ((TextView) view.findViewById(R.id.tv_live_end_members)).setText(args.getString("totalMemberCount"));
        }
        view.findViewById(R.id.tv_live_end_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then finishes the activity only while the fragment is attached,
                // since getActivity returns null after detaching.
                dismiss();
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        return view;
    }
}
