/*
 * Builds a tab strip and pager from the server's goods-type list, with one HotTypeListFragment per
 * type. initData sends the request. On success each type adds a tab, a page and a title at the
 * same index, and the pager is linked to the strip. An empty or missing list returns early, and
 * the failure callback does nothing, so the screen stays without tabs in both cases.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garnoren.huyingmall.Adapter.HotTypeListPageAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.HotTypeTabData;
import com.garnoren.huyingmall.Model.HotTypeTabModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotTypeFragment extends BaseFragment {
    @BindView(R.id.tl_option)
    TabLayout tlOption;
    @BindView(R.id.vp_goods)
    ViewPager vpGoods;
    /**
     * Index i of fragments, of titles and of the tab strip all refer to the same goods type.
     */
    private List<Fragment> fragments;
    private List<String> titles;


    private boolean isFirst = true;

    public HotTypeFragment() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
    }

    @Override
    public void initData() {
        super.initData();
        Map<String, Object> param = new HashMap<>();
        param.put("method", "goods_type");
        com.garnoren.huyingmall.Utils.HttpUtils.request(0, "https://api.store.example:8099/goods.ashx", param, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                HotTypeTabModel model = JSON.parseObject(responseString, HotTypeTabModel.class);
                List<HotTypeTabData> data = model.getData();
                // A reply with no types leaves the tabs and pager untouched.
                if (data == null || data.size() == 0) {
                    return;
                }
                tlOption.removeAllTabs();
                for (int i = 0; i < data.size(); i++) {
                    TabLayout.Tab tab = tlOption.newTab();
                    tab.setTag(data.get(i).getId());
                    tab.setText(data.get(i).getS_TypeName());
                    tlOption.addTab(tab);
                    // Each page gets its index and the type id.
                    fragments.add(new HotTypeListFragment(i, data.get(i).getId()));
                    titles.add(data.get(i).getS_TypeName());
                }
                //设置适配器
                HotTypeListPageAdapter adapter = new HotTypeListPageAdapter(getChildFragmentManager(), fragments, titles);
                //设置缓存数
                vpGoods.setOffscreenPageLimit(data.size());
                // The adapter has to be set before setupWithViewPager, which builds the tabs from
                // the adapter's titles.
                vpGoods.setAdapter(adapter);
                //将TabLayout和ViewPager进行关联
                tlOption.setupWithViewPager(vpGoods);
            }

            @Override
            public void onFailure(int statusCode, String msg, String body) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds tl_option and vp_goods.
        return R.layout.fragment_hot_type;
    }
}
