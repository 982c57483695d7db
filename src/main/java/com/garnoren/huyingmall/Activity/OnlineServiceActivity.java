package com.garnoren.huyingmall.Activity;

/**
 * Customer-service page. It is an H5PageActivity started with the same extras ("IsUrl",
 * "UrlAddress" or "Action", "Title", "CanPullDown"); its views are bound by
 * H5PageActivity_ViewBinding.
 */
public class OnlineServiceActivity extends H5PageActivity {
}
