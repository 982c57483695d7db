/*
 * Home screen: a tab strip and pager built from the server's goods-type list, plus scan, message
 * and search buttons and a background image. initData fetches the types, puts a "首页" home tab in
 * front, makes one child page per tab (reusing pages the child manager restored) and links the tab
 * strip to the pager. The page listener records currentPosition, which loadBackground checks, and
 * asks the selected page to update its float button. context is captured in initViews and used by
 * loadBackground, the failure toast and the message click.
 */
package com.garnoren.huyingmall.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.integration.android.IntentIntegrator;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.MainActivity;
import com.garnoren.huyingmall.Activity.QrScannerActivity;
import com.garnoren.huyingmall.Activity.SearchResultGoodsListActivity;
import com.garnoren.huyingmall.Adapter.HomeTapAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.Home_Tab_model;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.garnoren.preference.UserInfoPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页界面UI
 */
public class HomepageFragemnt extends BaseFragment {
    @BindView(R.id.tl_option)
    TabLayout tl_option;
    @BindView(R.id.main_vp)
    ViewPager main_vp;
    @BindView(R.id.scan_iv)
    ImageView scan_iv;
    @BindView(R.id.message_rl)
    RelativeLayout message_rl;
    @BindView(R.id.message_num_tv)
    TextView message_num_tv;
    @BindView(R.id.bg_im)
    ImageView bg_im;
    @BindView(R.id.float_btn)
    LinearLayout float_btn;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.swipe_refresh_Layout)
    RelativeLayout swipeRefreshLayout;

    /**
     * Index i of titles, of fragments and of the tab strip all refer to the same goods type.
     */
    private List<String> titles;
    private List<BaseFragment> fragments;
    /**
     * Index of the selected page. Index 0 is the home tab.
     */
    private int currentPosition = 0;

    private Context context;


    public static HomepageFragemnt newInstance() {
        Bundle bundle = new Bundle();
        HomepageFragemnt homeFragment = new HomepageFragemnt();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    /**
     * The lists are created here, so they exist before initData's callback fills them.
     */
    public HomepageFragemnt() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    /**
     * 控件初始化
     *
     * @param rootView
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        context = getContext();
    }

    /**
     * 背景图片设置
     */
    public void loadBackground(String url) {
        // Only the home tab shows a server background. Every other page always gets the built-in
        // home_bg.
        if (currentPosition == 0) {
            // An empty url falls back to home_bg. url itself must not be null.
            if (url.equals("")) {
                bg_im.setImageResource(R.mipmap.home_bg);
            } else {
                RequestOptions options = new RequestOptions()
                        //磁盘缓存策略
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                //加载图片
                Glide.with(context).load(url).placeholder(R.mipmap.home_bg).apply(options).into(bg_im);
            }
        } else {
            bg_im.setImageResource(R.mipmap.home_bg);
        }
    }

    /**
     * 功能初始化
     */
    @Override
    public void initData() {
        super.initData();
        //标签设置
        Map<String, Object> param = new HashMap<>();
        // The same goods_type request that HotTypeFragment sends.
        param.put("method", "goods_type");
        com.garnoren.huyingmall.Utils.HttpUtils.request(0, "https://api.store.example:8099/goods.ashx", param, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                // A reply that comes after the page's views are gone has nothing to show.
                if (getView() == null) return;
                Home_Tab_model model = JSON.parseObject(responseString, Home_Tab_model.class);
                List<Home_Tab_model.DataBean> list = new ArrayList<Home_Tab_model.DataBean>();
                // A reply without data builds no tabs, as an empty one does.
                if (model.getData() != null) list.addAll(model.getData());

                // The home tab is added only when the server sent at least one type. For example,
                // 3 types give 4 tabs: home at 0 and the server types at 1 to 3. No types give no
                // tabs and an empty pager.
                if (list.size() != 0) {
                    Home_Tab_model.DataBean item = new Home_Tab_model.DataBean();
                    item.setId("0");
                    item.setS_TypeName("首页");
                    list.add(0, item);
                }

                // Clears earlier tabs before this loop adds one per entry.
                tl_option.removeAllTabs();
                for (int i = 0; i < list.size(); i++) {
                    TabLayout.Tab tab = tl_option.newTab();
                    tab.setTag(list.get(i).getId());
                    tab.setText(list.get(i).getS_TypeName());
                    tl_option.addTab(tab);
                    // The fragment type is chosen by tab name, but onPageSelected casts by
                    // position. The home tab must therefore stay at index 0, and no server type
                    // may be named "首页", or the casts below fail.
                    // After the activity is recreated the child manager holds the page it
                    // restored under the pager's tag, and the pager shows that one, so it is kept.
                    Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_vp + ":" + i);
                    if (restored != null) {
                        fragments.add((BaseFragment) restored);
                    } else if (list.get(i).getS_TypeName().equals("首页")) {
                        fragments.add(new HomeFragment_home());
                    }else {
                        fragments.add(HomeFrag_other.newInstance(list.get(i).getId()));
                    }
                    titles.add(list.get(i).getS_TypeName());
                }
                // The adapter gets the same fragments and titles lists filled above.
                HomeTapAdapter adapter = new HomeTapAdapter(getChildFragmentManager(), fragments, titles);
                main_vp.setAdapter(adapter);
                // The limit equals the page count, so every page stays alive while swiping. With 4
                // tabs the limit is 4.
                main_vp.setOffscreenPageLimit(fragments.size());
                // Links the strip to the pager, so taps and swipes select the same index.
                tl_option.setupWithViewPager(main_vp);
                // Opens on the home tab.
                main_vp.setCurrentItem(0);
                main_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Hides the float button on every page change. The selected page's
                        // updateFloatButton then decides what it shows.
                        float_btn.setVisibility(View.INVISIBLE);
                        // Saved so that loadBackground knows whether the home tab is on screen.
                        currentPosition = position;
                        if (position != 0) {
                            // Leaving the home tab always resets the background to home_bg.
                            bg_im.setImageResource(R.mipmap.home_bg);
                            ((HomeFrag_other) fragments.get(position)).updateFloatButton();
                        } else {
                            ((HomeFragment_home) fragments.get(position)).updateFloatButton();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            }

            // Uses context from initViews, so a failure shows a toast but no tabs are built.
            @Override
            public void onFailure(int statusCode, String msg, String body) {
                // The failure toast shows the answer's message.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_page;
    }

    @OnClick({R.id.scan_iv, R.id.message_rl, R.id.ll_search})
    public void onViewClicked(View view) {
        // One handler for the three views the binding wires, dispatched by view id.
        switch (view.getId()) {
            case R.id.scan_iv://跳转到扫描页
                openScanner();
                break;
            case R.id.message_rl://消息页
                // With no saved "NoticeUrl", or a blank one, control goes to
                // MainActivity.loadIndexEdition. Otherwise the notice page opens in H5PageActivity
                // with pull-down turned on.
                String noticeUrl = UserInfoPrefs.getUserString(context, "NoticeUrl");
                if (AppUtils.isBlankString(noticeUrl)) {
                    MainActivity.loadIndexEdition();
                } else {
                    openH5Page(noticeUrl, "通知中心", true);
                }
                break;
            case R.id.ll_search://搜索
                // Opens the search screen with no extras.
                Intent intent = new Intent(getActivity(), SearchResultGoodsListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 扫码
     */
    private void openScanner() {
        // Built with the activity, so the scan result goes to the hosting activity's
        // onActivityResult, not to this fragment.
        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
        // Accepts every barcode format, not just QR codes, and lets the scanner rotate.
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        intentIntegrator.setOrientationLocked(false);
        // QrScannerActivity shows the camera instead of the library's default screen.
        intentIntegrator.setCaptureActivity(QrScannerActivity.class);//自己写的Activity
        intentIntegrator.initiateScan();
    }

    /**
     * 打开新的界面H5界面
     */
    private void openH5Page(String urlAddress, String title, boolean canPullDown) {
        // These extra keys must match what H5PageActivity reads.
        Intent intent = new Intent(getActivity(), H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", urlAddress);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }
}
