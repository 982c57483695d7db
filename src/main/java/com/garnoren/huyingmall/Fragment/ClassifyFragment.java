/*
 * Shows a two-level category browser: a vertical list of top-level types and a three-column grid
 * of the second-level entries for the selected type. initData fetches the types with method
 * "goods_type", then chains loadSecondTypes, which fetches the grid with method "goods_class" and
 * the type id as "tid". Tapping a type records its index and reloads the grid, and tapping a grid
 * entry opens GoodsListActivity for that entry. Pull-to-refresh reruns initData, and it is allowed
 * only while the grid is scrolled to its top. All network callbacks return early once the bound
 * views have been cleared by unbinding.
 */
package com.garnoren.huyingmall.Fragment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.huyingmall.Activity.GoodsListActivity;
import com.garnoren.huyingmall.Adapter.ClassifySecondTypeItemListAdapter;
import com.garnoren.huyingmall.Adapter.ClassifyTypeItemListAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.ClassifyListData;
import com.garnoren.huyingmall.Model.ClassifyListModel;
import com.garnoren.huyingmall.Model.HotTypeTabData;
import com.garnoren.huyingmall.Model.HotTypeTabModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh_Layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_second_type)
    RecyclerView rvSecondType;
    /**
     * Cached in initViews and used later by both adapters, the item click Intent and the
     * empty-view inflation in loadSecondTypes.
     */
    private Context context;
    /**
     * Stays null until the first successful type load, and each later success replaces it; the
     * type click listener indexes into it by adapter position.
     */
    private List<HotTypeTabData> typeList;
    private ClassifyTypeItemListAdapter typeAdapter;
    /**
     * Still null when the grid adapter is built, so the grid starts empty until loadSecondTypes
     * fills it.
     */
    private List<ClassifyListData> secondTypeList;
    private ClassifySecondTypeItemListAdapter secondTypeAdapter;
    /**
     * Index into typeList of the type whose second-level items are shown. It is kept across
     * refreshes, so pull-to-refresh reloads the same type instead of going back to the first,
     * unless the refreshed list no longer reaches it.
     */
    private int selectedPosition = 0;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        context = getContext();

        // Goes through showRefresh, so the spinner change is queued on the layout and comes before
        // the queued hide that each response posts.
        showRefresh(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        rvSecondType.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is true while grid content lies above the top edge, so
                // the pull gesture can start a refresh only when the grid is at its top; scrolling
                // the grid back up never triggers one.
                swipeRefreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvType.setLayoutManager(manager);
        typeAdapter = new ClassifyTypeItemListAdapter(context);
        rvType.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new ClassifyTypeItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stored so that a later pull-to-refresh reloads this same type's grid.
                selectedPosition = position;
                // The adapter position is used directly as an index into typeList, so the rows
                // must stay in the same order that setItems was given.
                int id = typeList.get(position).getId();
                loadSecondTypes(id);
            }
        });

        // Three columns; each side of every grid item gets 30 through the keys that
        // RecyclerViewSpacesItemDecoration reads.
        GridLayoutManager gridManager = new GridLayoutManager(context, 3);
        HashMap<String, Integer> decorationMap = new HashMap<>();
        decorationMap.put("top_decoration", 30);
        decorationMap.put("bottom_decoration", 30);
        decorationMap.put("left_decoration", 30);
        decorationMap.put("right_decoration", 30);
        rvSecondType.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationMap));
        rvSecondType.setLayoutManager(gridManager);

        secondTypeAdapter = new ClassifySecondTypeItemListAdapter(R.layout.item_second_type_option, secondTypeList);
        rvSecondType.setAdapter(secondTypeAdapter);

        secondTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Reads the adapter's current data rather than secondTypeList, so the entry always
                // matches the row that was tapped.
                List<ClassifyListData> list = baseQuickAdapter.getData();
                int id = list.get(i).getId();
                String s_TypeName = list.get(i).getS_TypeName();
                Intent intent = new Intent(context, GoodsListActivity.class);
                // The numeric id is sent as a String extra, e.g. id 12 becomes "12".
                intent.putExtra("TypeId", String.valueOf(id));
                intent.putExtra("TypeName", s_TypeName);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Map<String, Object> params = new HashMap<>();
        params.put("method", "goods_type");
        HttpUtils.request(0, "https://api.shop.example:8099/goods.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String response) {
                // An answer that comes after the view was destroyed (and unbound) is dropped.
                if (swipeRefreshLayout == null) return;
                // The posted false runs after any earlier posted true, such as the one from
                // initViews, and the direct call stops the spinner at once.
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
                HotTypeTabModel model = JSON.parseObject(response, HotTypeTabModel.class);
                typeList = model.getData();
                // On a null or empty list the type adapter and grid are left unchanged and no
                // second-level request is made.
                if (typeList != null && typeList.size() != 0) {
                    // Example: type 5 was selected, but the refreshed list has 4 entries, so the
                    // selection falls back to index 0.
                    if (selectedPosition >= typeList.size()) {
                        selectedPosition = 0;
                    }
                    typeAdapter.setItems(selectedPosition, typeList);
                    // Chaining here makes one refresh reload both levels.
                    loadSecondTypes(typeList.get(selectedPosition).getId());
                }
            }

            @Override
            public void onFailure(int code, String msg, String body) {
                if (swipeRefreshLayout == null) return;
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Each success replaces the whole grid, and a failure only stops the spinner, so the grid
     * keeps whatever it last showed.
     */
    private void loadSecondTypes(int typeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "goods_class");
        params.put("tid", typeId);
        HttpUtils.request(1, "https://api.shop.example:8099/goods.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String response) {
                if (swipeRefreshLayout == null) return;
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
                ClassifyListModel model = JSON.parseObject(response, ClassifyListModel.class);
                secondTypeList = model.getData();
                if(secondTypeList!=null&&secondTypeList.size()!=0){
                    secondTypeAdapter.replaceData(secondTypeList);
                }else {
                    // A null or empty result clears the grid with a fresh empty list. It then
                    // inflates a new empty view with the text "当前暂无分类", meaning no categories for
                    // now, and attaches it.
                    secondTypeList = new ArrayList<>();
                    secondTypeAdapter.setNewData(secondTypeList);
                    View emptyView = View.inflate(context, R.layout.view_load_empty,null);
                    emptyView.setBackground(context.getDrawable(R.color.page_background));
                    TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
                    tv_empty.setText("当前暂无分类");
                    secondTypeAdapter.setEmptyView(emptyView);

                }
            }

            @Override
            public void onFailure(int code, String msg, String body) {
                if (swipeRefreshLayout == null) return;
                showRefresh(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Posting queues the change on the layout's message queue, so show and hide calls run in the
     * order they were made even when called before the view is laid out.
     */
    private void showRefresh(final boolean show) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(show);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }
}
