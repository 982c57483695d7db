/*
 * Shows a two-level goods category picker: a vertical list of first-level types and a three-column
 * grid of second-level types for the chosen one. initViews wires both lists and pull-to-refresh.
 * initEvents fetches the first-level list, picks an entry (the one whose id matches the
 * ClassifyTypeId extra, if any) and calls loadSecondTypes for it; tapping a first-level item calls
 * loadSecondTypes directly. selectedIndex and typeList are shared by these paths, and every
 * request callback ends the refresh spinner.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Adapter.ClassifySecondTypeItemListAdapter;
import com.garnoren.huyingmall.Adapter.ClassifyTypeItemListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.ClassifyListData;
import com.garnoren.huyingmall.Model.ClassifyListModel;
import com.garnoren.huyingmall.Model.HotTypeTabData;
import com.garnoren.huyingmall.Model.HotTypeTabModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppManager;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.Utils.StatusBarUtil;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyActivity extends BaseActivity {
    private Context context;
    /**
     * Id string from the launching intent; it is compared with String.valueOf of each first-level
     * id to pick the starting selection.
     */
    private String classifyTypeId;
    private List<HotTypeTabData> typeList;
    private ClassifyTypeItemListAdapter typeAdapter;
    private List<ClassifyListData> secondTypeList;
    private ClassifySecondTypeItemListAdapter secondTypeAdapter;

    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_second_type)
    RecyclerView rvSecondType;
    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    /**
     * Position in typeList of the selected first-level type. It survives refreshes and is reset to
     * 0 when a shorter list arrives.
     */
    private int selectedIndex = 0;

    /**
     * Launcher for this screen; the extra key must match the one initViews reads back.
     */
    public static void start(Context context, String classifyTypeId) {
        Intent intent = new Intent(context, ClassifyActivity.class);
        intent.putExtra("ClassifyTypeId", classifyTypeId);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        StatusBarUtil.addStatusBarView(this);
        topCenterTv.setText("商品分类");
        topLeftIv.setVisibility(View.VISIBLE);
        AppManager.getInstance().addActivity(this);
        context = getApplicationContext();
        classifyTypeId = getIntent().getStringExtra("ClassifyTypeId");

        // Starts the spinner for the first load; the callbacks in initEvents and loadSecondTypes
        // turn it off.
        showRefresh(true);

        // A pull re-runs the whole chain: the first-level list first, then the second-level list
        // for the selected type.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initEvents();
            }
        });
        rvSecondType.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only while the grid is at its top and cannot scroll
                // up, so an upward swipe inside the grid scrolls the grid instead of refreshing.
                swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
            }
        });

        LinearLayoutManager linearManager = new LinearLayoutManager(context);
        rvType.setLayoutManager(linearManager);
        typeAdapter = new ClassifyTypeItemListAdapter(context);
        rvType.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new ClassifyTypeItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The tapped position becomes the selection that later refreshes start from;
                // typeList here is the list last set by initEvents.
                selectedIndex = position;
                int typeId = typeList.get(position).getId();
                loadSecondTypes(typeId);
            }
        });

        GridLayoutManager gridManager = new GridLayoutManager(context, 3);
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", 30);
        map.put("bottom_decoration", 30);
        map.put("left_decoration", 30);
        map.put("right_decoration", 30);
        RecyclerView.ItemDecoration decor=new RecyclerViewSpacesItemDecoration(map);
        // Thirty units of spacing on each side of every grid cell, passed by key to
        // RecyclerViewSpacesItemDecoration.
        rvSecondType.addItemDecoration(decor);
        rvSecondType.setLayoutManager(gridManager);
        // secondTypeList is still unassigned here; the grid's contents come later from replaceData
        // or setNewData in loadSecondTypes.
        secondTypeAdapter = new ClassifySecondTypeItemListAdapter(R.layout.item_second_type_option, secondTypeList);
        rvSecondType.setAdapter(secondTypeAdapter);
        secondTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so the id and name belong to the cell
                // shown at that position.
                List<ClassifyListData> datas=adapter.getData();
                String typeId=String.valueOf(datas.get(position).getId());
                String typeName=datas.get(position).getS_TypeName();
                SearchResultGoodsListActivity.start(context,typeId,typeName);
            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();
        //商品一级分类列表
        Map<String, Object> params = new HashMap();
        params.put("method", "goods_type");
        HttpUtils.request(0, "https://api.mall.example:8099/goods.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
                showRefresh(false);
                // The direct call stops the spinner now. The posted showRefresh(false) runs after
                // any showRefresh(true) still queued, so the spinner ends up off.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int code, String response) {
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
                HotTypeTabModel hotTypeTab = JSON.parseObject(response, HotTypeTabModel.class);
                typeList = hotTypeTab.getData();
                // With a null or empty list nothing is selected or reloaded, and both lists keep
                // what they showed before.
                if (typeList != null && typeList.size() != 0) {
                    // The loop does not stop at the first match, so with duplicate ids the last
                    // one wins. With no match, selectedIndex keeps its previous value, which is 0
                    // on the first load, or 0 when the new list no longer reaches it.
                    if (selectedIndex >= typeList.size()) {
                        selectedIndex = 0;
                    }
                    // This loop runs after the clamp, so whenever an entry's id matches
                    // ClassifyTypeId, that entry becomes the selection, also on a pull-to-refresh.
                    for (int i = 0; i < typeList.size(); i++) {
                        if (String.valueOf(typeList.get(i).getId()).equals(classifyTypeId)) {
                            selectedIndex = i;
                        }
                    }
                    typeAdapter.setItems(selectedIndex, typeList);
                    loadSecondTypes(typeList.get(selectedIndex).getId());
                }
            }
        });
    }

    private void loadSecondTypes(int typeId) {
        //商品二级分类列表
        Map<String, Object> params = new HashMap();
        params.put("method", "goods_class");
        // tid carries a first-level id from typeList: either the tapped one or the one chosen in
        // initEvents.
        params.put("tid", typeId);
        HttpUtils.request(1, "https://api.mall.example:8099/goods.ashx", params, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(int code, String response) {
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
                ClassifyListModel classifyList = JSON.parseObject(response, ClassifyListModel.class);
                secondTypeList = classifyList.getData();
                // A non-empty answer replaces the grid contents. Otherwise the grid gets an empty
                // list and an empty-state view with the page background and a no-categories
                // message.
                if (secondTypeList != null && secondTypeList.size() != 0) {
                    secondTypeAdapter.replaceData(secondTypeList);
                } else {
                    secondTypeList = new ArrayList<>();
                    secondTypeAdapter.setNewData(secondTypeList);
                    View emptyView = View.inflate(context, R.layout.view_load_empty, null);
                    emptyView.setBackground(context.getDrawable(R.color.page_background));
                    TextView tv = emptyView.findViewById(R.id.tv_empty);
                    tv.setText("当前暂无分类");
                    secondTypeAdapter.setEmptyView(emptyView);
                }
            }
        });
    }

    /**
     * Back icon: closes the screen. The binding class forwards the icon's clicks here.
     */
    @OnClick(R.id.top_left_iv)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    /**
     * Posting defers the change to a later pass of the UI thread, which lets initViews ask for the
     * spinner before the layout has been laid out. Queued calls run in the order they were posted.
     */
    private void showRefresh(final boolean refreshing) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }
}
