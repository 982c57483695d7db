/*
 * Search screen for live rooms. The user types a keyword or taps a saved one, and the activity
 * requests matching rooms one page at a time from a remote endpoint and shows them in a two-column
 * grid; tapping an item opens LiveActivity with that item. Search history is a newest-first list
 * of strings, stored as JSON in the private file liveSH.txt, and performSearch stops it growing
 * once it holds ten entries. Text edits, taps on the search box and each finished request switch
 * between the history panel and the result grid. The load-more listener and the request callback
 * share pageIndex, totalPages and loadFailed.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.garnoren.huyingmall.Adapter.LiveListAdapter;
import com.garnoren.huyingmall.Adapter.SearchResultListAdapter;
import com.garnoren.huyingmall.Base.BaseActivity;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.LiveListModel;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultLiveListActivity extends BaseActivity {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.iv_clear_history)
  ImageView ivClearHistory;
  @BindView(R.id.et_search_content)
  EditText etSearchContent;
  @BindView(R.id.tv_search)
  TextView tvSearch;
  @BindView(R.id.rv_result)
  RecyclerView rvResult;
  @BindView(R.id.ll_search_history)
  LinearLayout llSearchHistory;
  @BindView(R.id.rv_search_history)
  RecyclerView rvSearchHistory;

  private LiveListAdapter liveListAdapter;
  private List<LiveListData> liveListData = new ArrayList<>();
  /**
   * One-based page sent as pageIndex. It is reset to 1 for each new search and advanced only by
   * the load-more listener.
   */
  private int pageIndex = 1;
  /**
   * Page count from the last successful response, and 0 until one arrives.
   */
  private int totalPages;
  /**
   * Set by a failed request so the next load-more retries the same page instead of skipping it.
   */
  private boolean loadFailed = false;

  private String keyword;
  private SearchResultListAdapter historyAdapter;
  /**
   * Newest first. It is replaced by the parsed file contents at start, and historyAdapter is given
   * it again after every change.
   */
  private List<String> searchHistory = new ArrayList<>();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search_result;
  }

  @Override
  protected Activity getBindTarget() {
    return this;
  }

  @Override
  public void initViews() {
    super.initViews();
    StatusBarUtil.addStatusBarView(this);
    // Creates liveSH.txt in the app's private files directory on first run, so the read below
    // finds the file. getFileStreamPath points at the same directory that openFileInput reads
    // from, so this name must stay "liveSH" plus ".txt".
    File file = new File(this.getFileStreamPath("liveSH.txt").toString());
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    String strSH=readFromFile("liveSH");
    // An empty file, on first run or after clearing, reads as an empty string and skips parsing,
    // which leaves the empty list in place.
    if (!AppUtils.isBlankString(strSH)) {
      searchHistory = JSON.parseObject(strSH,
              new TypeReference<List<String>>() {
              });
    }

    rvSearchHistory.setLayoutManager(new FlexboxLayoutManager(this));
    historyAdapter = new SearchResultListAdapter(R.layout.item_search_history,searchHistory);
    rvSearchHistory.setAdapter(historyAdapter);
    historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping a history entry searches it straight away. Unlike performSearch, it neither
        // reorders nor saves the history.
        keyword = (String) adapter.getData().get(position);
        etSearchContent.setText(keyword);
        hideKeyboard();
        pageIndex = 1;
        loadSearchResults(true);
      }
    });
    etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a search. Returning false leaves other actions
        // to their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          performSearch();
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
        // count is the number of characters inserted, so any deletion, including clearing the box,
        // brings the history panel back. Typing does not hide the panel.
        if (count == 0) {
          llSearchHistory.setVisibility(View.VISIBLE);
          rvResult.setVisibility(View.GONE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // Two columns; the decoration map adds 8 above and below and 10 at each side of every item.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
    HashMap<String, Integer> hashMap = new HashMap<>();
    hashMap.put("top_decoration", 8);
    hashMap.put("bottom_decoration", 8);
    hashMap.put("left_decoration", 10);
    hashMap.put("right_decoration", 10);
    rvResult.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMap));
    rvResult.setLayoutManager(gridLayoutManager);
    rvResult.setNestedScrollingEnabled(false);
    liveListAdapter = new LiveListAdapter(R.layout.item_newlive_anchor, liveListData);
    rvResult.setAdapter(liveListAdapter);
    liveListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<LiveListData> itemData=adapter.getData();
        Intent intent=new Intent(SearchResultLiveListActivity.this,LiveActivity.class);
        // The cast fails at runtime unless LiveListData implements Serializable. "LiveListData" is
        // the extra key the receiving activity has to look up.
        intent.putExtra("LiveListData", (Serializable) itemData.get(position));
        startActivity(intent);
      }
    });
    liveListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Example: with totalPages 3 and pageIndex 3, no further page exists, so the adapter shows
        // its end state instead of asking for page 4.
        if (totalPages <= pageIndex) {
          liveListAdapter.loadMoreEnd();
        } else {
          // After a failure, pageIndex still points at the failed page, so that page is requested
          // again without advancing.
          if (!loadFailed) {
            pageIndex++;
          }
          loadSearchResults(false);
        }
      }
    }, rvResult);
  }

  /**
   * replace is true for a new search and false for load-more. It only matters when page 1 comes
   * back: true uses setNewData, false uses replaceData.
   */
  private void loadSearchResults(final boolean replace) {
    Map<String, Object> params = new HashMap<>();
    params.put("method", "live_list_search");
    params.put("keyword", keyword);
    // pageSize has to match the 10.0 divisor used below to compute totalPages.
    params.put("pageSize", 10);
    params.put("pageIndex", pageIndex);
    HttpUtils.request(0, "https://api.mall.example:8099/live.ashx", params, new HttpCallback() {
      @Override
      public void onFailure(int code, String msg, String body) {
        llSearchHistory.setVisibility(View.GONE);
        rvResult.setVisibility(View.VISIBLE);
        // The result grid is shown even when the request fails. loadMoreFail puts the footer into
        // its failed state, and loadFailed makes the next load-more retry the same page.
        loadFailed = true;
        liveListAdapter.loadMoreFail();
      }

      @Override
      public void onSuccess(int code, String body) {
        loadFailed = false;
        // Called before parsing, so the footer leaves its loading state whatever the response
        // contains.
        liveListAdapter.loadMoreComplete();
        LiveListModel liveListModel=JSON.parseObject(body,LiveListModel.class);
        // From here the field refers to the list for the latest page only; the adapter holds
        // whatever it has been given so far.
        liveListData = liveListModel.getData();
        // Example: a total of 23 gives ceil(2.3) = 3.0, so totalPages becomes 3.
        totalPages = AppUtils.roundToInt(Math.ceil(liveListModel.getTotal() / 10.0));
        // An empty later page adds nothing. Only an empty first page clears the grid and sets the
        // empty view.
        if (liveListData == null || liveListData.size() == 0) {
          if (pageIndex == 1) {
            liveListData = new ArrayList<LiveListData>();
            liveListAdapter.setNewData(liveListData);
            View view = View.inflate(getApplicationContext(), R.layout.view_load_empty, null);
            TextView tvEmpty = view.findViewById(R.id.tv_empty);
            tvEmpty.setText("\u672a\u627e\u5230\u76f4\u64ad\u95f4");
            liveListAdapter.setEmptyView(view);
          }
        } else {
          if (pageIndex == 1) {
            if (replace) {
              liveListAdapter.setNewData(liveListData);
            } else {
              liveListAdapter.replaceData(liveListData);
            }
          } else {
            // Pages after the first are appended to the items the adapter already shows.
            liveListAdapter.addData(liveListData);
          }
        }
        llSearchHistory.setVisibility(View.GONE);
        rvResult.setVisibility(View.VISIBLE);
      }
    });

  }

  protected void hideKeyboard() {
    // peekDecorView returns null while the window has no decor view yet; in that case nothing is
    // shown that could be hidden.
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    View view = getWindow().peekDecorView();
    if (view != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  /**
   * MODE_PRIVATE overwrites the whole file rather than appending. Any exception is logged and
   * gives false instead of being thrown. Android's default charset is UTF-8, which matches the
   * decoding in readFromFile.
   */
  private boolean saveToFile(String data, String fileName) {
    try {
      FileOutputStream fout = Application.getContext().openFileOutput(fileName + ".txt",
              Context.MODE_PRIVATE);
      byte[] bytes = data.getBytes();
      fout.write(bytes);
      fout.flush();
      fout.close();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      Log.e("writeFileDataError\uff1a", e.toString());
      return false;
    }
  }

  private String readFromFile(String fileName) {
    String res = "";
    try {
      // The file is read with a single read, sized by available(). Any exception, including a
      // missing file, is logged and the result is an empty string.
      FileInputStream fin = Application.getContext().openFileInput(fileName+".txt");
      int length = fin.available();
      byte[] buffer = new byte[length];
      fin.read(buffer);
      res = new String(buffer, "UTF-8");
      fin.close();
    } catch (Exception e) {
      e.printStackTrace();
      Log.e("readFileDataError：", e.toString());
    }
    return res;
  }
  /**
   * Used only inside performSearch and reset to false at the end of their branch, so no state
   * carries over from one search to the next.
   */
  boolean duplicateFound = false;
  boolean duplicateFoundWhenFull = false;
  private void performSearch() {
    keyword = etSearchContent.getText().toString().trim();
    // The keyword is trimmed first, so a keyword of only spaces counts as blank and shows a prompt
    // toast instead of searching.
    if (AppUtils.isBlankString(keyword)) {
      AppUtils.showToast("\u8BF7\u8F93\u5165\u641C\u7D22\u5173\u952E\u5B57");
    } else {
      pageIndex = 1;
      hideKeyboard();
      // Move the keyword to the front of the history; a full history drops its tenth entry
      if (searchHistory != null) {
        // Example with fewer than ten entries: history [b, a] with keyword a becomes [a, b], and
        // keyword c turns [b, a] into [c, b, a].
        if (searchHistory.size() < 10) {
          for (int i = 0; i < searchHistory.size(); i++) {
            if (searchHistory.get(i).equals(keyword)) {
              duplicateFound = true;
              searchHistory.remove(i);
              searchHistory.add(0, keyword);
            }
          }
          if (!duplicateFound) {
            searchHistory.add(0, keyword);
          }
          duplicateFound = false;
        } else {
          for (int i = 0; i < searchHistory.size(); i++) {
            if (searchHistory.get(i).equals(keyword)) {
              duplicateFoundWhenFull = true;
              searchHistory.remove(i);
              searchHistory.add(0, keyword);
            }
          }
          if (!duplicateFoundWhenFull) {
            // With exactly ten entries and a new keyword, index 9, the oldest entry, is dropped
            // before the keyword goes to the front, so the size stays at ten.
            searchHistory.remove(9);
            searchHistory.add(0, keyword);
          }
          duplicateFoundWhenFull = false;
        }
      } else {
        // Reached only if parsing the file left the list null. The list then starts with just this
        // keyword.
        searchHistory = new ArrayList<>();
        searchHistory.add(keyword);
      }
      historyAdapter.setNewData(searchHistory);
      // Saved after every search so the new order survives a restart, written as a JSON array
      // string.
      saveToFile(JSON.toJSONString(searchHistory),"liveSH");
      loadSearchResults(true);
    }
  }

  private void showClearHistoryDialog() {
    new AlertDialog.Builder(this).setTitle(R.string.hint)
            .setMessage("是否删除全部历史记录 ?")
            .setIcon(R.mipmap.logo)
            .setPositiveButton(getApplicationContext().getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialogInterface, int i) {
                        // Sets a new empty list and writes an empty file. At the next start that
                        // file reads as blank and parsing is skipped.
                        searchHistory = new ArrayList<>();
                        historyAdapter.setNewData(searchHistory);
                        saveToFile("","liveSH");
                      }
                    })
            .setNegativeButton(getApplicationContext().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialogInterface, int i) {

                      }
                    }).create().show();
  }


  /**
   * These ids match the four views whose click listeners the binding class attaches.
   */
  @OnClick({R.id.iv_back, R.id.iv_clear_history, R.id.et_search_content, R.id.tv_search})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        hideKeyboard();
        finish();
        break;
      case R.id.iv_clear_history:
        showClearHistoryDialog();
        break;
      case R.id.et_search_content:
        // Tapping the search box shows the history again and hides the results without changing
        // the text.
        llSearchHistory.setVisibility(View.VISIBLE);
        rvResult.setVisibility(View.GONE);
        break;
      case R.id.tv_search:
        performSearch();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Hides any keyboard still open for this window as the activity is destroyed.
    hideKeyboard();
  }
}
