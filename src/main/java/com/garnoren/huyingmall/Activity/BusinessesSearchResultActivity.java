/*
 * Searches offline businesses by keyword within the city passed in the launch intent, and shows
 * the results as a paged list. Past keywords are kept newest first, at most 10, as a JSON string
 * list in the private file businessesSH.txt, and shown as tappable tags. Tapping a tag or the
 * search button sets keyword, resets pageIndex to 1 and calls loadData(true). Load-more requests
 * the next page of 10 until totalPages is reached. Tapping a result opens H5PageActivity, either
 * with a full URL or with an action string.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.garnoren.huyingmall.Adapter.OfflineBusinessesListAdapter;
import com.garnoren.huyingmall.Adapter.SearchResultListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.OfflineBusinessesListData;
import com.garnoren.huyingmall.Model.OfflineBusinessesListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessesSearchResultActivity extends BaseActivity {
    @BindView(R.id.top_left_iv)
    ImageView topLeftIv;
    @BindView(R.id.top_center_tv)
    TextView topCenterTv;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;

    /**
     * totalPages stays 0 until the first response arrives. It is recomputed from the server total
     * on every successful response.
     */
    private int totalPages;
    private String city, keyword;
    private List<OfflineBusinessesListData> results = new ArrayList<>();
    /**
     * pageIndex starts at 1 and always holds the page most recently requested. Load-more advances
     * it only after a successful request.
     */
    private int pageIndex = 1;
    // Set when the last page request failed, so the same page is requested again
    private boolean loading = false;
    private OfflineBusinessesListAdapter resultAdapter;
    /**
     * Newest first, at most 10 entries. initViews replaces this list with the one parsed from the
     * history file.
     */
    private List<String> searchHistory = new ArrayList<>();
    private SearchResultListAdapter historyAdapter;


    @Override
    public void initViews() {
        super.initViews();
        topLeftIv.setVisibility(View.VISIBLE);
        topCenterTv.setText("搜索结果");
        // The file is created empty so the first read finds it. An empty read is treated as blank,
        // so the starting empty list is kept.
        File historyFile = getFileStreamPath("businessesSH.txt");
        if(!historyFile.exists()){
            try {
                historyFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String jsonStr = readHistoryFile("businessesSH");
        if(!AppUtils.isBlankString(jsonStr)){
            searchHistory = JSON.parseObject(jsonStr, new TypeReference<List<String>>(){});
        }
        FlexboxLayoutManager resultLayoutManager = new FlexboxLayoutManager(this);
        rvSearchHistory.setLayoutManager(resultLayoutManager);
        // The adapter is built after the history is parsed, so it shows the saved list.
        historyAdapter = new SearchResultListAdapter(R.layout.item_search_history, searchHistory);
        rvSearchHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String searchKeyword = (String) adapter.getData().get(position);
                etSearchContent.setText(searchKeyword);
                hideKeyboard();
                // A tapped tag searches right away, without reordering the history or rewriting
                // the file, unlike the search button.
                keyword = searchKeyword;
                pageIndex = 1;
                loadData(true);
                llSearchHistory.setVisibility(View.GONE);
            }
        });
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of inserted characters, so history reappears on any deletion,
                // not only when the field is cleared.
                if(count == 0){
                    llSearchHistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The city is sent as s_city on every page request. It is never changed after this point.
        city = getIntent().getStringExtra("OfflineBusinessesTypeCity");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        HashMap<String, Integer> decorationParams = new HashMap<>();
        decorationParams.put("left_decoration", 0);
        decorationParams.put("right_decoration", 0);
        decorationParams.put("bottom_decoration", 10);
        decorationParams.put("top_decoration", 10);
        // The decoration adds 10 units above and below each result row and none at the sides.
        RecyclerViewSpacesItemDecoration cateDecoration = new RecyclerViewSpacesItemDecoration(decorationParams);
        rvResult.addItemDecoration(cateDecoration);
        rvResult.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list does not compete with a scrolling parent.
        rvResult.setNestedScrollingEnabled(false);
        resultAdapter = new OfflineBusinessesListAdapter(R.layout.item_offlinebusinesses_list, results);
        rvResult.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OfflineBusinessesListData businessesListData = (OfflineBusinessesListData) adapter.getData().get(position);
                String link = businessesListData.getS_link();
                // Links that contain "http" are loaded as URLs. Any other text is passed to the
                // web page as an action.
                if(link.contains("http")){
                    openH5Url(link, "商家详情", true);
                }else{
                    openH5Action(link, "商家详情", true);
                }

            }
        });
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: total 25 gives totalPages 3. When pageIndex is already 3, load-more
                // shows its end state and sends no request.
                if(totalPages <= pageIndex){
                    resultAdapter.loadMoreEnd();
                }else{
                    // Example: the request for page 2 failed, so loading is true. The next
                    // load-more keeps pageIndex at 2 and asks for page 2 again.
                    if(!loading) {
                        pageIndex++;
                    }
                    loadData(false);
                }
            }
        }, rvResult);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    private void loadData(final boolean isRefresh){
        // pageSize is fixed at 10. It has to match the 10.0 divisor used to compute totalPages
        // below.
        Map<String, Object> params = new HashMap<>();
        params.put("method", "shop_list");
        params.put("s_city", city);
        params.put("s_typeid", "");
        params.put("s_area", "");
        params.put("sort", "智能排序");
        params.put("Keywords", keyword);
        params.put("pageSize", 10);
        params.put("pageIndex", pageIndex);
        HttpUtils.request(0, "https://api.mall.example:8099/offline.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String body) {
                // A success clears the retry flag, so the next load-more moves on to a new page.
                loading = false;
                resultAdapter.loadMoreComplete();
                OfflineBusinessesListModel businessesListModel = JSON.parseObject(body, OfflineBusinessesListModel.class);
                results = businessesListModel.getData();
                int total = businessesListModel.getTotal();
                // ceil(total / 10.0) rounds a partial page up. Example: total 25 gives 2.5, which
                // becomes 3, and total 0 gives 0.
                totalPages = AppUtils.roundToInt(Math.ceil(total / 10.0));
                // A missing or empty first page replaces the adapter contents with an empty list
                // and shows the empty view; an empty later page ends paging and keeps the rows.
                if(results == null || results.size() == 0){
                    if(pageIndex > 1){
                        resultAdapter.loadMoreEnd();
                        return;
                    }
                    results = new ArrayList<>();
                    resultAdapter.setNewData(results);
                    View emptyView = View.inflate(getApplicationContext(), R.layout.view_load_empty, null);
                    TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
                    tvEmpty.setText("当前暂无商家");
                    resultAdapter.setEmptyView(emptyView);
                }else{
                    // The first page can arrive with isRefresh false when a failed first page is
                    // retried through load-more. In that case replaceData swaps the rows in
                    // without the reset that setNewData performs.
                    if(pageIndex == 1) {
                        if (isRefresh) {
                            resultAdapter.setNewData(results);
                        } else {
                            resultAdapter.replaceData(results);
                        }
                    }else{
                        // Later pages are appended below the rows already loaded.
                        resultAdapter.addData(results);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg, String body) {
                loading = true;
                // loadMoreFail turns the footer into its failed state so the user can trigger
                // load-more again.
                resultAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Opens H5PageActivity in action mode. It sends Action with no IsUrl or UrlAddress extras.
     */
    private void openH5Action(String action, String title, boolean canPullDown){
        Intent intent = new Intent();
        intent.setClass(this, H5PageActivity.class);
        intent.putExtra("Action", action);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    /**
     * Opens H5PageActivity in URL mode. IsUrl=true makes it load UrlAddress.
     */
    private void openH5Url(String url,String title,boolean canPullDown){
        Intent intent = new Intent();
        intent.setClass(this, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        startActivity(intent);
    }

    protected void hideKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor yet. The keyboard is hidden only
        // when a window token exists.
        View localView = getWindow().peekDecorView();
        if(localView!=null){
            inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    /**
     * Both flags are fields, but each is set back to false right after use, so every search starts
     * with them false.
     */
    boolean hitHistory = false;
    boolean hitFullHistory = false;
    @OnClick({R.id.top_left_iv, R.id.tv_search})
    public void onViewClicked(View view) {
        // The trimmed field text is read before the switch, so even the back button overwrites
        // keyword.
        keyword = etSearchContent.getText().toString().trim();
        switch (view.getId()) {
            case R.id.top_left_iv:
                finish();
                break;
            case R.id.tv_search:
                if(!AppUtils.isBlankString(keyword)) {
                    pageIndex = 1;
                    hideKeyboard();
                    // Keep at most 10 history entries, the latest search first
                    if (searchHistory != null) {
                        // A match is moved to the front. Example: ["a","b","c"] searched with "b"
                        // becomes ["b","a","c"]. A new keyword is simply inserted first, so the
                        // list grows by one.
                        if(searchHistory.size() < 10){
                            for(int i = 0; i < searchHistory.size(); i++){
                                if(searchHistory.get(i).equals(keyword)){
                                    hitHistory = true;
                                    searchHistory.remove(i);
                                    searchHistory.add(0, keyword);
                                }
                            }
                            if(!hitHistory){
                                searchHistory.add(0, keyword);
                            }
                            hitHistory = false;
                        }else{
                            // With 10 entries, a match is moved to the front. A new keyword first
                            // removes the entry at index 9, then is inserted first, so the size
                            // stays at 10.
                            for(int i = 0; i < searchHistory.size(); i++){
                                if(searchHistory.get(i).equals(keyword)){
                                    hitFullHistory = true;
                                    searchHistory.remove(i);
                                    searchHistory.add(0, keyword);
                                }
                            }
                            if(!hitFullHistory) {
                                searchHistory.remove(9);
                                searchHistory.add(0, keyword);
                            }
                            hitFullHistory = false;
                        }
                    } else {
                        // Covers a null history list by starting a new list that holds only this
                        // keyword.
                        searchHistory = new ArrayList<>();
                        searchHistory.add(keyword);
                    }
                    llSearchHistory.setVisibility(View.GONE);
                    historyAdapter.setNewData(searchHistory);
                    // The history is saved before the request is sent, so the keyword is kept even
                    // if the search then fails.
                    writeHistoryFile(JSON.toJSONString(searchHistory), "businessesSH");
                    loadData(true);
                }else{
                    AppUtils.showToast("请输入搜索关键字");
                }
                break;
        }
    }

    /**
     * Overwrites the whole file in MODE_PRIVATE. It returns false and logs when opening or writing
     * throws.
     */
    private boolean writeHistoryFile(String content,String fileName){
        try {
            FileOutputStream fileOutputStream=Application.getContext().openFileOutput(fileName + ".txt", Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, which on Android is UTF-8. That matches
            // the UTF-8 decoding in readHistoryFile.
            fileOutputStream.write(content.getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("writeFileDataError：", e.toString());
            return false;
        }
    }

    /**
     * Reads the file as UTF-8 text in one pass, sizing the buffer from available(). Any exception,
     * such as a missing file, gives "".
     */
    private String readHistoryFile(String fileName){
        String str = "";
        try {
            FileInputStream fileInputStream=Application.getContext().openFileInput(fileName + ".txt");
            byte [] b = new byte[fileInputStream.available()];
            fileInputStream.read(b);
            str = new String (b, "UTF-8");
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("readFileDataError：", e.toString());
        }
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden again when the screen closes, so it does not stay open over the
        // previous screen.
        hideKeyboard();
    }
}
