/*
 * Shows the user's orders as a paged, pull-to-refresh list and sends delete, confirm-receipt and
 * return requests for single orders. initViews reads the order type from the arguments, wires the
 * refresh and load-more callbacks and builds the adapter. initData posts an order_list request for
 * the current page, and its callback reads the shared isRefresh flag to either replace or extend
 * the orders list. buildItems flattens that list into rows for the adapter, and a successful order
 * action resets to page one and reloads.
 */
package com.garnoren.huyingmall.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Adapter.MyOrderAdapter;
import com.garnoren.huyingmall.Base.BaseFragment;
import com.garnoren.huyingmall.Model.MyOrderModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.garnoren.huyingmall.goodspopup.ConfirmDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.nodata_ll)
    LinearLayout nodata_ll;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.order_rv)
    RecyclerView order_rv;

    /**
     * Tab type taken from the arguments: 0 sends no state filter; any other value sends state
     * orderType - 1, so 3 asks for state 2.
     */
    private int orderType;
    /**
     * One-based page number sent as pageindex. Load-more raises it before the request, and refresh
     * resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Set by whichever of refresh or load-more started the request, and read inside the response
     * callback to decide between replacing and appending.
     */
    private boolean isRefresh = true;
    /**
     * A new dialog is created for each delete, return or confirm click, so this holds only the
     * most recent one.
     */
    ConfirmDialog confirmDialog;

    private MyOrderAdapter adapter;
    /**
     * Every order loaded so far across pages. The adapter gets a flattened list built from it, so
     * changes here show only after setItems(buildItems(orders)).
     */
    private List<MyOrderModel.DataBean> orders;

    /**
     * Stores the type under "type", which initViews reads with getArguments().getInt, so the
     * fragment must be created through this method or be given the same bundle.
     */
    public static OrderFragment newInstance(int type) {
        OrderFragment myFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_order;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Read before any request is built, since initData uses orderType to choose the state
        // filter.
        orderType = getArguments().getInt("type");

        refresh_layout.setRefreshHeader(new ClassicsHeader(getContext()));
        refresh_layout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Both callbacks set pageIndex and isRefresh before calling initData, because the request
        // reads pageIndex and the response handler reads isRefresh.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // On page 2, load-more asks for page 3; if that request fails, onFailure lowers
                // the index back to 2.
                pageIndex++;
                isRefresh = false;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                pageIndex = 1;
                initData();
            }
        });

        // Creates the orders list and the adapter that initData's success callback fills.
        initAdapter();
    }

    private void finishLoadMore() {
        refresh_layout.finishLoadMore();
    }

    private void finishRefresh() {
        refresh_layout.finishRefresh();
    }

    /**
     * Starts from an empty orders list, so the adapter begins with no rows. Each of the three
     * actions opens a confirm dialog and calls operateOrder only on confirm, with code 1 for
     * delete, 2 for confirm receipt and 3 for return.
     */
    public void initAdapter() {
        orders = new ArrayList<>();
        adapter = new MyOrderAdapter(getContext(), buildItems(orders));
        adapter.setOnOrderActionListener(new MyOrderAdapter.OnOrderActionListener() {
            @Override
            public void onDetailClick(String url) {
                // An empty URL opens no detail page.
                if (!url.isEmpty()) {
                    openH5Page(url, "订单详情", true);
                }
            }

            @Override
            public void onDeleteClick(final String orderId, final String state, View view) {
                confirmDialog = new ConfirmDialog(getContext());
                confirmDialog.setContent("删除订单", "确认删除此订单？");
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Code 1 makes operateOrder send delOnlineOrder.
                        operateOrder(orderId, state, 1);
                    }
                });
                confirmDialog.show(view);

            }

            @Override
            public void onRefundClick(final String orderId, final String state, View view) {
                confirmDialog = new ConfirmDialog(getContext());
                confirmDialog.setContent("我要退货", "确定申请退货吗？");
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Code 3 makes operateOrder send tuiOnlineOrder.
                        operateOrder(orderId, state, 3);
                    }
                });
                confirmDialog.show(view);
            }

            @Override
            public void onConfirmClick(final String orderId, final String state, View view) {
                confirmDialog = new ConfirmDialog(getContext());
                confirmDialog.setContent("确认收货", "确定已收货吗？");
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Code 2 makes operateOrder send finOnlineOrder.
                        operateOrder(orderId, state, 2);
                    }
                });
                confirmDialog.show(view);
            }
        });

        order_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        order_rv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();

        Map<String, Object> map = new HashMap<>();
        map.put("method", "order_list");
        map.put("pageindex", pageIndex);
        // With orderType 0 no state is sent, which leaves the list unfiltered; orderType 1 sends
        // state 0.
        if (orderType != 0) {
            map.put("state", orderType - 1);
        }
        // The token is read from stored user preferences on every request, not cached in the
        // fragment.
        map.put("user_token", UserInfoPrefs.getUserString(getContext(), "UserToken"));

        HttpUtils.request(0, "https://api.store.example:8099/orders.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int errCode, String errMsg, String body) {
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
                // A failed page is asked for again by the next load-more.
                if (isRefresh) {
                    finishRefresh();
                } else {
                    pageIndex--;
                    finishLoadMore();
                }
            }

            @Override
            public void onSuccess(int code, String body) {
                // The body is parsed with fastjson into MyOrderModel; its data list may come back
                // null or empty, which both branches check.
                MyOrderModel model = JSON.parseObject(body, MyOrderModel.class);
                List<MyOrderModel.DataBean> mDatas = model.getData();
                Log.d("OrderData", body);
                if (isRefresh) {
                    if (mDatas != null && mDatas.size() > 0) {
                        order_rv.setVisibility(View.VISIBLE);
                        nodata_ll.setVisibility(View.GONE);
                        // The list is cleared before addAll so that a refresh replaces the earlier
                        // pages instead of adding to them.
                        orders.clear();
                        orders.addAll(mDatas);
                        adapter.setItems(buildItems(orders));
                        finishRefresh();
                    } else {
                        // An empty or missing first page swaps the list for the no-data view.
                        nodata_ll.setVisibility(View.VISIBLE);
                        order_rv.setVisibility(View.GONE);
                        finishRefresh();
                    }
                } else {
                    // A non-empty page is appended, and the whole row list is rebuilt from every
                    // loaded order, not only the new page.
                    if (mDatas != null && mDatas.size() > 0) {
                        orders.addAll(mDatas);
                        adapter.setItems(buildItems(orders));
                    } else {
                        if (orders.size() < 0) {
                            nodata_ll.setVisibility(View.VISIBLE);
                            order_rv.setVisibility(View.GONE);
                        }
                    }
                    // The load-more indicator is stopped whether or not the page held any orders.
                    finishLoadMore();
                }

            }
        });
    }

    /**
     * Each order becomes one OrderHeader, then one OrderItem per entry in its item_data, then one
     * OrderInfo. Two orders with 3 and 1 products give 5 + 3 = 8 rows. A null or empty input
     * returns an empty list, and each order's item_data must be non-null for the inner loop.
     */
    public List<Object> buildItems(List<MyOrderModel.DataBean> orders) {
        List<Object> items = new ArrayList<>();
        if (orders != null && orders.size() > 0) {
            for (int i = 0; i < orders.size(); i++) {
                // The header row carries the seller name and the order state.
                OrderHeader header = new OrderHeader();
                header.setSellerName(orders.get(i).getO_sellerName());
                header.setState(orders.get(i).getO_State());
                items.add(header);

                // Product rows keep the server's order within each order, between that order's
                // header and info rows.
                for (int key = 0; key < orders.get(i).getItem_data().size(); key++) {
                    OrderItem item = new OrderItem();
                    item.setSId(orders.get(i).getItem_data().get(key).getS_Id());
                    item.setSize(orders.get(i).getItem_data().get(key).getO_Size());
                    item.setNum(orders.get(i).getItem_data().get(key).getO_Num());
                    item.setMoney(orders.get(i).getItem_data().get(key).getO_Money());
                    item.setPayMoney(orders.get(i).getItem_data().get(key).getO_PayMoney());
                    item.setSName(orders.get(i).getItem_data().get(key).getO_SName());
                    item.setSImg(orders.get(i).getItem_data().get(key).getO_SImg());

                    items.add(item);
                }

                // The closing row keeps the order id, totals, add time, state and the order_info
                // value for the same order.
                OrderInfo info = new OrderInfo();
                info.setAddTime(orders.get(i).getO_AddTime());
                info.setAllMoney(orders.get(i).getO_AllMoney());
                info.setOrderId(orders.get(i).getO_Id());
                info.setPayMoney(orders.get(i).getO_PayMoney());
                info.setState(orders.get(i).getO_State());
                info.setOrderInfo(orders.get(i).getOrder_info());
                items.add(info);
            }
        } else {
            return new ArrayList<>();
        }
        return items;
    }

    /**
     * Opens H5PageActivity with IsUrl set to true, plus the URL, the page title and whether
     * pull-down is allowed, all passed as intent extras.
     */
    private void openH5Page(String url, String title, boolean canPullDown) {
        Intent it = new Intent(getActivity(), H5PageActivity.class);
        it.putExtra("IsUrl", true);
        it.putExtra("UrlAddress", url);
        it.putExtra("Title", title);
        it.putExtra("CanPullDown", canPullDown);
        startActivity(it);
    }

    /**
     * The type picks the server method: 1 sends delOnlineOrder, 2 sends finOnlineOrder and 3 sends
     * tuiOnlineOrder; any other value sends no method. The order id and state are passed through
     * unchanged.
     */
    public void operateOrder(String orderId, String state, int type) {

        Map<String, Object> map = new HashMap<>();
        if (type == 1) {
            map.put("method", "delOnlineOrder");
        } else if (type == 2) {
            map.put("method", "finOnlineOrder");
        } else if (type == 3) {
            map.put("method", "tuiOnlineOrder");
        }
        // The token is read through the application context rather than the fragment's context.
        map.put("user_token", UserInfoPrefs.getUserString(Application.getContext(), "UserToken"));
        map.put("state", state);
        map.put("oId", orderId);

        HttpUtils.request(0, "https://api.store.example:8099/orders.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int errCode, String errMsg, String body) {
                // On failure only a toast is shown; the list and the paging state stay as they
                // were.
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int code, String body) {
                // After any successful action the list is reloaded. isRefresh is set first so the
                // response replaces the list instead of appending duplicates of orders already
                // shown. It starts again from page one, as a refresh does.
                isRefresh = true;
                pageIndex = 1;
                initData();
            }
        });
    }

    // -------------------------------------- 订单Items --------------------------------------
    public static class OrderHeader {
        private String sellerName;
        private String state;

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * One product row per order line. Its money values are doubles, while OrderInfo keeps the
     * order totals as strings.
     */
    public static class OrderItem {
        private String sId;
        private String size;
        private int num;
        private double money;
        private double payMoney;
        private String sImg;
        private String sName;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * size and money are set from the model, but this class gives them no getters.
         */
        public void setSize(String size) {
            this.size = size;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public String getSName() {
            return sName;
        }

        public void setSName(String name) {
            sName = name;
        }

        public String getSImg() {
            return sImg;
        }

        public void setSImg(String img) {
            sImg = img;
        }

        public String getSId() {
            return sId;
        }

        public void setSId(String id) {
            sId = id;
        }
    }

    /**
     * The last row of each order, holding the order id, totals, add time, state and order_info as
     * strings copied from the model.
     */
    public static class OrderInfo {
        private String orderId;
        private String allMoney;
        private String payMoney;
        private String addTime;
        private String state;
        private String orderInfo;

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getAllMoney() {
            return allMoney;
        }

        public void setAllMoney(String allMoney) {
            this.allMoney = allMoney;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
