/*
 * Shows a two-column grid of goods fetched page by page from a goods_list endpoint, either for a
 * category passed in the launching intent or for a typed keyword, with a panel of past keywords
 * while no result is shown. initViews picks the starting mode, restores the keyword history from a
 * private text file and wires the listeners. search, the history taps, the sort tabs and the
 * load-more listener each adjust the shared request state (typeId, keyword, sortField, sortOrder,
 * pageIndex) and then call loadData. loadData's callback fills or extends the adapter, records the
 * page count that load-more checks, and switches the screen from the history panel to the sort bar
 * and result list. Search history is kept newest first, capped at ten entries once full, and
 * rewritten to the file as JSON after each change.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.garnoren.huyingmall.Adapter.HomeRecommendListAdapter;
import com.garnoren.huyingmall.Adapter.SearchResultListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.HomeRecommendListData;
import com.garnoren.huyingmall.Model.HomeRecommendListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.RecyclerViewSpacesItemDecoration;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.Utils.StatusBarUtil;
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

public class SearchResultGoodsListActivity extends BaseActivity {

    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_type_line1)
    ImageView ivTypeLine1;
    @BindView(R.id.iv_type_line2)
    ImageView ivTypeLine2;
    @BindView(R.id.iv_type_line3)
    ImageView ivTypeLine3;
    @BindView(R.id.iv_type_line4)
    ImageView ivTypeLine4;
    @BindView(R.id.tv_type_name2)
    TextView tvTypeName2;
    @BindView(R.id.tv_type_name3)
    TextView tvTypeName3;
    @BindView(R.id.tv_type_name4)
    TextView tvTypeName4;
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.ll_type2)
    LinearLayout llType2;
    @BindView(R.id.ll_type3)
    LinearLayout llType3;
    @BindView(R.id.ll_type4)
    LinearLayout llType4;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_clear_history)
    ImageView ivClearHistory;
    @BindView(R.id.tv_type_name1)
    TextView tvTypeName1;

    /**
     * Category id sent as tid; keyword searches set it to an empty string, so their results are
     * filtered by keyword only.
     */
    private String typeId;
    private HomeRecommendListAdapter goodsAdapter;
    private List<HomeRecommendListData> goodsList = new ArrayList<>();
    /**
     * One-based number of the last requested page; every new query resets it to 1 before loadData,
     * so the adapter's data is replaced rather than appended.
     */
    private int pageIndex = 1;
    /**
     * Set when the last request failed, so the next load-more retries the same page instead of
     * skipping it.
     */
    private boolean loadFailed = false;
    // zh 综合 xl 销量 jg 价格 hp 好评
    private String sortField = "zh";
    private String sortOrder = "desc"; // 升序asc 降序desc
    private List<String> searchHistory = new ArrayList<>();
    private SearchResultListAdapter searchHistoryAdapter;
    private String keyword;
    /**
     * Number of pages derived from the server total in onSuccess; it stays 0 until the first
     * response arrives.
     */
    private int pageCount;
    /**
     * The category id from the intent, kept so that searching for exactly the category name brings
     * the category listing back.
     */
    private String originalTypeId;
    private String typeName;
    /**
     * Scratch flags for the duplicate check in search, which sets them back to false after each
     * use.
     */
    boolean historyFound = false;
    boolean historyFoundFull = false;
    private boolean firstLoad = true;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity, such as
     * the application context.
     */
    public static void start(Context context, String typeId, String typeName) {
        Intent starter = new Intent(context, SearchResultGoodsListActivity.class);
        starter.putExtra("TypeId", typeId);
        starter.putExtra("TypeName", typeName);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.addStatusBarView(this);
        typeId = getIntent().getStringExtra("TypeId");
        originalTypeId = typeId;
        typeName = getIntent().getStringExtra("TypeName");

        // With a category id the screen opens straight on results. The search box is made
        // unfocusable so a tap reaches onViewClicked instead of opening the keyboard, and that
        // handler turns focus back on.
        if (!AppUtils.isBlankString(typeId)) {
            llSearchHistory.setVisibility(View.GONE);
            llSort.setVisibility(View.VISIBLE);
            rvResult.setVisibility(View.VISIBLE);
            loadData(true);
            etSearchContent.setFocusable(false);
        } else {
            // Without a category id the screen opens in search mode, showing only the history
            // panel until a search runs.
            etSearchContent.setText("");
            llSearchHistory.setVisibility(View.VISIBLE);
            llSort.setVisibility(View.GONE);
            rvResult.setVisibility(View.GONE);
        }

        // Creates the empty history file if needed so the first readCache finds it; readCache
        // opens the same private file by the name homeSH plus .txt.
        File file = getFileStreamPath("homeSH.txt");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String historyJson = readCache("homeSH");
        // An empty or unreadable file gives a blank string, which leaves searchHistory as the
        // empty list set at its declaration.
        if (!AppUtils.isBlankString(historyJson)) {
            searchHistory = JSON.parseObject(historyJson, new TypeReference<List<String>>() {
            });
        }

        rvSearchHistory.setLayoutManager(new FlexboxLayoutManager(this));
        // The adapter receives the list that searchHistory points to now; search and the clear
        // dialog later hand it a replacement through setNewData.
        searchHistoryAdapter = new SearchResultListAdapter(R.layout.item_search_history, searchHistory);
        rvSearchHistory.setAdapter(searchHistoryAdapter);

        searchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a past keyword runs it as a plain keyword search from page 1. Unlike
                // search, it does not move the entry to the front of the history.
                String keyword = (String) adapter.getData().get(position);
                etSearchContent.setText(keyword);
                hideKeyboard();
                SearchResultGoodsListActivity.this.keyword = keyword;
                typeId = "";
                pageIndex = 1;
                loadData(true);
            }
        });

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so it is zero on every
                // deletion, not only when the box becomes empty; any deletion brings back the
                // history panel and hides the results.
                if (count == 0) {
                    llSearchHistory.setVisibility(View.VISIBLE);
                    llSort.setVisibility(View.GONE);
                    rvResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this.getApplicationContext(), 2);
        HashMap<String, Integer> spaceValues = new HashMap<>();
        spaceValues.put("top_decoration", 8);
        spaceValues.put("bottom_decoration", 8);
        spaceValues.put("left_decoration", 10);
        spaceValues.put("right_decoration", 10);
        rvResult.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceValues));
        rvResult.setLayoutManager(layoutManager);
        rvResult.setNestedScrollingEnabled(false);
        goodsAdapter = new HomeRecommendListAdapter(R.layout.item_search_result, goodsList);
        rvResult.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String goodsId = ((HomeRecommendListData) adapter.getData().get(position)).getS_Id();
                GoodsDetailActivity.start2(SearchResultGoodsListActivity.this, goodsId,false);
            }
        });
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: a total of 25 gives pageCount 3. After page 3 has loaded, pageIndex is
                // 3, so the adapter is told there is no more data.
                if (pageCount <= pageIndex) {
                    goodsAdapter.loadMoreEnd();
                } else {
                    // After a failure pageIndex still points at the page that failed, so that same
                    // page is requested again.
                    if (!loadFailed) {
                        pageIndex++;
                    }
                    loadData(false);
                }
            }
        }, rvResult);
    }

    /**
     * forFirst only matters for a non-empty first page: true installs the list with setNewData and
     * false with replaceData. Pages after the first are always appended.
     */
    private void loadData(final boolean forFirst) {

        Map<String, Object> param = new HashMap<>();
        param.put("method", "goods_list");
        // Before any search, keyword is still null here, and during keyword searches typeId is an
        // empty string; both are put into the map as they are.
        param.put("tid", typeId);
        param.put("sortName", sortField);
        param.put("sortType", sortOrder);
        param.put("keyword", keyword);
        param.put("pageSize", 10);
        param.put("pageIndex", pageIndex);
        HttpUtils.request(0, "https://api.store.example:8099/goods.ashx", param, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
                // A failure also switches to the sort bar and result list, and puts the adapter's
                // load-more into its failed state.
                llSearchHistory.setVisibility(View.GONE);
                llSort.setVisibility(View.VISIBLE);
                rvResult.setVisibility(View.VISIBLE);
                loadFailed = true;
                goodsAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(int code, String body) {
                // Clears the failure flag and ends the adapter's loading state before the response
                // is examined.
                loadFailed = false;
                goodsAdapter.loadMoreComplete();

                HomeRecommendListModel goodsModel = JSON.parseObject(body, HomeRecommendListModel.class);
                // The goodsList field now points at this page's list, not at the data accumulated
                // in the adapter.
                goodsList = goodsModel.getData();
                int total = goodsModel.getTotal();
                // Pages of 10, rounded up: a total of 25 gives 3 and 20 gives 2. The divisor 10 must
                // stay equal to the pageSize sent in loadData.
                pageCount = AppUtils.roundToInt(Math.ceil(total/10.0));
                // An empty later page adds nothing and leaves earlier pages in place. Only an
                // empty first page replaces the data with an empty list and shows the empty view
                // with its message.
                if (goodsList == null || goodsList.size() == 0) {
                    if (pageIndex == 1) {
                        goodsList = new ArrayList<>();
                        goodsAdapter.setNewData(goodsList);
                        View emptyView = View.inflate(getApplicationContext(), R.layout.view_load_empty, null);
                        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
                        tvEmpty.setText("未找到产品");
                        goodsAdapter.setEmptyView(emptyView);
                    }
                } else {
                    if (pageIndex == 1) {
                        if (forFirst) {
                            goodsAdapter.setNewData(goodsList);
                        } else {
                            goodsAdapter.replaceData(goodsList);
                        }
                    } else {
                        goodsAdapter.addData(goodsList);
                    }
                }

                // Every successful response, empty or not, switches the screen from the history
                // panel to the sort bar and results.
                llSearchHistory.setVisibility(View.GONE);
                llSort.setVisibility(View.VISIBLE);
                rvResult.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Acts on whichever view has focus; when no view is focused the keyboard is left as it is.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Needs a focused view, so the caller must request focus first, as the search box click
     * handler does.
     */
    private void showKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * MODE_PRIVATE replaces any previous content of the file, so each call writes the whole
     * history. Any exception is logged and false is returned.
     */
    private boolean writeCache(String content, String fileName) {
        try {
            FileOutputStream outputStream = Application.getContext().openFileOutput(fileName + ".txt", Context.MODE_PRIVATE);
            outputStream.write(content.getBytes());  //将String字符串以字节流的形式写入到输出流中
            outputStream.flush();
            outputStream.close();          //关闭输出流
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("writeFileDataError：", e.toString());
            return false;
        }
    }

    /**
     * Reads the file into one buffer sized by available() and decodes it as UTF-8. Any exception,
     * such as a missing file, is logged and an empty string is returned.
     */
    private String readCache(String fileName) {
        String result = "";
        try {
            FileInputStream fis = Application.getContext().openFileInput(fileName + ".txt");
            //获取文件长度
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            //将byte数组转换成指定格式的字符串
            result = new String(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("readFileDataError：", e.toString());
        }
        return result;
    }

    private void search() {
        // The trimmed text becomes the query keyword. A blank entry only shows a toast and leaves
        // the current results and history unchanged.
        keyword = etSearchContent.getText().toString().trim();
        if (AppUtils.isBlankString(keyword)) {
            AppUtils.showToast("请输入搜索关键字");
            return;
        }
        pageIndex = 1;
        hideKeyboard();
        // Searching for exactly the category name restores the category listing: the original type
        // id comes back, the keyword is cleared, and nothing is added to the history.
        if(keyword.equals(typeName)){
            typeId = originalTypeId;
            keyword = "";
        } else {
            typeId = "";
            if(searchHistory != null){
                // Under ten entries, an existing match is moved to the front; otherwise the
                // keyword is inserted at the front, so the list grows by at most one.
                if(searchHistory.size() < 10){
                    for (int i = 0; i < searchHistory.size(); i++) {
                        if(searchHistory.get(i).equals(keyword)){
                            historyFound = true;
                            searchHistory.remove(i);
                            searchHistory.add(0, keyword);
                        }
                    }
                    if(!historyFound){
                        searchHistory.add(0, keyword);
                    }
                    historyFound = false;
                } else {
                    // At ten or more entries, a match is moved to the front. Otherwise the entry
                    // at index 9 is dropped before inserting: for example, ten entries a to j plus
                    // a new k give k followed by a to i, still ten.
                    for (int i = 0; i < searchHistory.size(); i++) {
                        if(searchHistory.get(i).equals(keyword)){
                            historyFoundFull = true;
                            searchHistory.remove(i);
                            searchHistory.add(0, keyword);
                        }
                    }
                    if(!historyFoundFull){
                        searchHistory.remove(9);
                        searchHistory.add(0, keyword);
                    }
                    historyFoundFull = false;
                }
            } else {
                // A null list is replaced by a new one holding only this keyword.
                searchHistory = new ArrayList<>();
                searchHistory.add(keyword);
            }
            // The adapter and the file are updated only on the keyword branch, after the list has
            // its final order.
            searchHistoryAdapter.setNewData(searchHistory);
            writeCache(JSON.toJSONString(searchHistory), "homeSH");
        }
        // Both branches run a fresh first-page query with the current sort field and order.
        loadData(true);
    }

    private void showClearHistoryDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                .setMessage("是否删除全部历史记录 ?")
                .setIcon(R.mipmap.logo)
                .setPositiveButton(getApplicationContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Writing an empty string makes the next start read a blank file and begin
                        // with an empty history.
                        searchHistory = new ArrayList<>();
                        searchHistoryAdapter.setNewData(searchHistory);
                        writeCache("", "homeSH");
                    }
                })
                .setNegativeButton(getApplicationContext().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
    }

    /**
     * Shared by the sales, price and rating tabs. It marks the tapped tab, clears the other
     * indicators including the first tab's, resets the two related tabs to the down arrow, and
     * works out the new order before reloading page 1.
     */
    private void selectSortType(Drawable drawableDown, ImageView ivIndicator, ImageView ivRelatedIndicator1, ImageView ivRelatedIndicator2, TextView tvRelatedName1, TextView tvRelatedName2, String name, TextView tvName) {
        ivIndicator.setImageResource(R.mipmap.line_selected);
        ivTypeLine1.setImageResource(0);
        ivRelatedIndicator1.setImageResource(0);
        ivRelatedIndicator2.setImageResource(0);
        tvRelatedName1.setCompoundDrawables(null, null, drawableDown, null);
        tvRelatedName2.setCompoundDrawables(null, null, drawableDown, null);
        // Switching to another field always starts descending, and tapping the current field
        // toggles the order. Example: tapping the price tab while on xl gives jg desc, a second
        // tap gives jg asc with the up arrow, and a third tap gives desc again.
        if (!sortField.equals(name)) {
            sortOrder = "desc";
            tvName.setCompoundDrawables(null, null, drawableDown, null);
        } else {
            if (sortOrder.equals("desc")) {
                sortOrder = "asc";
                Drawable drawableUp = getResources().getDrawable(R.mipmap.icon_up);
                // setCompoundDrawables draws with the drawable's own bounds, so these must be set
                // first or the icon has no size.
                drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawableUp, null);
            } else {
                sortOrder = "desc";
                tvName.setCompoundDrawables(null, null, drawableDown, null);
            }
        }
        sortField = name;
        pageIndex = 1;
        loadData(true);
    }

    @OnClick({R.id.ll_type1, R.id.ll_type2, R.id.ll_type3, R.id.ll_type4, R.id.tv_search, R.id.iv_back, R.id.iv_clear_history, R.id.et_search_content})
    public void onViewClicked(View view) {
        // The bounds are set once here, because the down arrow is passed to selectSortType and is
        // also used by the first tab's branch.
        Drawable drawableDown = getResources().getDrawable(R.mipmap.icon_down);
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
        switch (view.getId()) {

            case R.id.iv_clear_history:
                showClearHistoryDialog();
                break;
            case R.id.ll_type1:
                ivTypeLine1.setImageResource(R.mipmap.line_selected);
                ivTypeLine2.setImageResource(0);
                ivTypeLine3.setImageResource(0);
                ivTypeLine4.setImageResource(0);
                tvTypeName2.setCompoundDrawables(null, null, drawableDown, null);
                tvTypeName3.setCompoundDrawables(null, null, drawableDown, null);
                tvTypeName4.setCompoundDrawables(null, null, drawableDown, null);
                // The first tab sends field zh with an empty sortOrder string instead of asc or
                // desc, and resets the arrows on the other three tabs.
                sortOrder = "";
                sortField = "zh";
                pageIndex = 1;
                loadData(true);
                break;
            case R.id.ll_type2:
                selectSortType(drawableDown, ivTypeLine2, ivTypeLine3, ivTypeLine4, tvTypeName3, tvTypeName4, "xl", tvTypeName2);
                break;
            case R.id.ll_type3:
                selectSortType(drawableDown, ivTypeLine3, ivTypeLine2, ivTypeLine4, tvTypeName2, tvTypeName4, "jg", tvTypeName3);
                break;
            case R.id.ll_type4:
                selectSortType(drawableDown, ivTypeLine4, ivTypeLine2, ivTypeLine3, tvTypeName2, tvTypeName3, "hp", tvTypeName4);
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.iv_back:
                hideKeyboard();
                finish();
                break;
            case R.id.et_search_content:
                // Turns focus back on, since initViews disables it in category mode. Focus is
                // requested before showKeyboard, which needs a focused view.
                etSearchContent.setFocusable(true);
                etSearchContent.setFocusableInTouchMode(true);
                etSearchContent.requestFocus();
                etSearchContent.requestFocusFromTouch();
                showKeyboard();
                llSearchHistory.setVisibility(View.VISIBLE);
                llSort.setVisibility(View.GONE);
                rvResult.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard if a view still has focus while the activity is destroyed.
        hideKeyboard();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result_goods_list;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }
}
