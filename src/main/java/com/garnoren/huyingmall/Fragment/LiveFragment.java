/*
 * Shows live-stream categories as tabs over a ViewPager of LiveContentFragment pages, with a
 * search entry and a cart button above them. initViews hooks page changes, then initData fetches
 * the categories, prepends a follow tab and hands one page and one title per entry to a
 * HotTypeListPageAdapter. Page 0 needs a logged-in user: selecting it while logged out opens the
 * login screen, and onResume moves back to page 1.
 */
package com.garnoren.huyingmall.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Activity.LoginNewActivity;
import com.garnoren.huyingmall.Activity.SearchResultLiveListActivity;
import com.garnoren.huyingmall.Adapter.HotTypeListPageAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.LiveTypeTabData;
import com.garnoren.huyingmall.Model.LiveTypeTabModel;
import com.garnoren.huyingmall.Model.MessageEvent_JumpToHot;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LiveFragment extends BaseFragment {
    @BindView(R.id.tl_option)
    TabLayout tlOption;
    @BindView(R.id.vp_lives)
    ViewPager vpLives;
    @BindView(R.id.et_search_content)
    TextView etSearchContent;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_shopping_car)
    LinearLayout llShoppingCar;
    /**
     * Parallel lists where entry i of each is the page and title for tab i; initData only appends
     * to them before passing both to the adapter.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();
    /**
     * Host activity, captured in initViews and used as the Intent context when the page listener
     * opens the login screen.
     */
    private Context activity;

    public static LiveFragment newInstance() {
        Bundle bundle = new Bundle();
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        activity = getActivity();
        vpLives.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first tab needs a logged-in user
                if (position == 0 && !AppUtils.isLoggedIn()) {
                    // This only opens the login screen; the pager stays on page 0 until onResume
                    // moves it if the user comes back still logged out.
                    Intent intent = new Intent(activity, LoginNewActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The request names the API action through the method parameter, and the callback builds
        // the tabs and pages from the reply.
        Map<String, Object> params = new HashMap<>();
        params.put("method", "live_type");
        HttpUtils.request(0, "https://api.store.example:8099/live.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String response) {
                LiveTypeTabModel model = JSON.parseObject(response, LiveTypeTabModel.class);

                List<LiveTypeTabData> list = model.getData();
                // A missing or empty list leaves the tabs untouched and the pager without an
                // adapter.
                if (list == null || list.size() == 0) return;
                // Prepend the "follow" tab before the server's live types
                list.add(0, new LiveTypeTabData(0, "关注 ", ""));
                tlOption.removeAllTabs();
                for (int i = 0; i < list.size(); i++) {
                    TabLayout.Tab tab = tlOption.newTab();
                    tab.setTag(list.get(i).getId());
                    tab.setText(list.get(i).getL_type());
                    tlOption.addTab(tab);
                    // Each page gets its index and the category id, so the prepended follow tab
                    // gets id 0.
                    fragments.add(new LiveContentFragment(i, list.get(i).getId()));
                    titles.add(list.get(i).getL_type());
                }
                HotTypeListPageAdapter pageAdapter = new HotTypeListPageAdapter(getChildFragmentManager(), fragments, titles);
                // Keeps every page alive instead of recreating off-screen ones; with three server
                // categories there are four pages and the limit is four.
                vpLives.setOffscreenPageLimit(list.size());
                vpLives.setAdapter(pageAdapter);
                tlOption.setupWithViewPager(vpLives);
                // This must follow setAdapter to take effect, and it opens on the first server
                // category rather than the login-only tab. Index 1 always exists because the list
                // had at least one entry before the prepend.
                vpLives.setCurrentItem(1);

            }

            @Override
            public void onFailure(int code, String msg, String body) {

            }
        });


    }

    public void setPagerHeight(int height) {
        // The cast assumes the pager's parent is a LinearLayout; any other parent type makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vpLives.getLayoutParams();
        layoutParams.height = height;
        vpLives.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.ll_search, R.id.ll_shopping_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(getActivity(), SearchResultLiveListActivity.class));
                break;
            case R.id.ll_shopping_car:
                // The cart button opens no screen here; it only posts the event for whatever
                // subscriber is registered on the default bus.
                EventBus.getDefault().post(new MessageEvent_JumpToHot(true));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leave the login-only first tab when the user is not logged in
        if (!AppUtils.isLoggedIn() && vpLives != null && vpLives.getCurrentItem() == 0) {
            vpLives.setCurrentItem(1);
        }
    }
}
