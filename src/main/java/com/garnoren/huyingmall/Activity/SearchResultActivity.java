package com.garnoren.huyingmall.Activity;

/**
 * Goods search opened from the old home page's search bar with no extras, which is the keyword
 * mode of SearchResultGoodsListActivity; its views are bound by
 * SearchResultGoodsListActivity_ViewBinding.
 */
public class SearchResultActivity extends SearchResultGoodsListActivity {
}
