/*
 * Discovery page: a horizontal strip of ten fixed section names above a vertical content list.
 * initViews fills the names and then initAdapter wires both RecyclerViews. Tapping a section
 * reaches an empty listener, and the content list gets an adapter built with no data here, so the
 * page's contents come from DiscoveryContentAdapter itself.
 */
package com.garnoren.huyingmall.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.garnoren.huyingmall.Adapter.DiscoveryContentAdapter;
import com.garnoren.huyingmall.Adapter.DiscoverySectionAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment_discovery extends BaseFragment {
    @BindView(R.id.tab_rv)
    RecyclerView tab_rv;
    @BindView(R.id.content_rv)
    RecyclerView content_rv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    private DiscoverySectionAdapter sectionAdapter;
    private List<String> tabNames;
    private List<BaseFragment> contentFragments;


    public static DiscoveryFragment_discovery newInstance() {
        // An empty Bundle is attached so getArguments() returns a Bundle rather than null.
        DiscoveryFragment_discovery fragment = new DiscoveryFragment_discovery();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initViews(View view) {
        // A new list on each initViews call; the order here is the order of the strip.
        tabNames = new ArrayList<>();
        tabNames.add("音乐");
        tabNames.add("科技数码");
        tabNames.add("影视综艺");
        tabNames.add("Vlog");
        tabNames.add("美食");
        tabNames.add("护肤");
        tabNames.add("穿搭");
        tabNames.add("汽车");
        tabNames.add("发型");
        tabNames.add("旅行");
        // Must come after tabNames is filled, because the section adapter is built from that list.
        initAdapter();
    }

    public void initAdapter(){
        sectionAdapter = new DiscoverySectionAdapter(getContext(),tabNames);
        sectionAdapter.setOnSectionClickListener(new DiscoverySectionAdapter.OnSectionClickListener() {
            @Override
            public void onSectionClick(int position) {
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the section names a single scrolling row.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        tab_rv.setLayoutManager(manager);
        tab_rv.setAdapter(sectionAdapter);

        //rv-content
        content_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        content_rv.setAdapter(new DiscoveryContentAdapter());
        // Starts empty and is not filled in this class.
        contentFragments = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_discovery_discovery;
    }
}
