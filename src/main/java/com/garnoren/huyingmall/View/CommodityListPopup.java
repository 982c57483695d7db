/*
 * Shows a popup that lists the goods for one room id and fetches them from the server when the
 * popup is built. The constructor sets up the list views first and then starts the request. The
 * request's success callback fills the shared goods list, the adapter and the count label. Tapping
 * an item opens the goods detail screen only when mode is 1.
 */
package com.garnoren.huyingmall.View;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Activity.GoodsDetailActivity;
import com.garnoren.huyingmall.Adapter.LiveCommodityListAdapter;
import com.garnoren.huyingmall.Model.HomeShopAreaListData;
import com.garnoren.huyingmall.Model.LiveHotGoodsListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class CommodityListPopup extends BasePopupWindow {

    private Context context;

    private List<HomeShopAreaListData> goods = new ArrayList<>();

    private String rId;

    private int mode;

    private RecyclerView recyclerView;

    private LiveCommodityListAdapter adapter;

    private TextView countText;


    public CommodityListPopup(Context context, String rId, int mode) {
        super(context);
        this.context = context;

        this.rId = rId;
        this.mode = mode;

        // initViews must run before loadGoods, because the request callback writes to countText
        // and adapter, and initViews is what creates them.
        initViews();
        loadGoods();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popupwindow_commodity_list);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Uses the library's default scale animation, stretched to 800 ms.
        Animation animation = getDefaultScaleAnimation();
        animation.setDuration(800);
        return animation;
    }

    private void initViews(){
        countText = (TextView) findViewById(R.id.tv_count);
        recyclerView = (RecyclerView) findViewById(R.id.rv_commodities);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts on the empty goods list, and onSuccess later hands it the loaded
        // list.
        adapter = new LiveCommodityListAdapter(R.layout.item_live_commodity_list, mode, goods);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Other mode values ignore taps. For mode 1 the item is read from the adapter's
                // current data, so the tapped position matches what is shown after the data is
                // replaced.
                if (mode == 1){
                    String id = ((HomeShopAreaListData) adapter.getData().get(position)).getS_Id();
                    GoodsDetailActivity.start2(context, id, true);
                }
            }
        });
    }

    private void loadGoods(){
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("method","anchor_shop");
        // The stored user token and this popup's rId are sent with the request.
        paramsMap.put("user_token", UserInfoPrefs.getUserString(context, "UserToken"));
        paramsMap.put("rId", this.rId);
        HttpUtils.request(1, "https://api.mall.example:8099/live.ashx", paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LiveHotGoodsListModel model = JSON.parseObject(content, LiveHotGoodsListModel.class);
                goods = model.getData();
                // A null data list and an empty one both take the empty branch. With 3 goods, the
                // label reads 全部商品 3 and the adapter shows those 3 items.
                if (goods != null && goods.size() != 0){
                    countText.setText("全部商品 " + goods.size());
                    adapter.replaceData(goods);
                }else{
                    // goods is reset to a fresh list so the field is not left null. The adapter is
                    // then cleared and shown an inflated empty view with its message.
                    goods = new ArrayList<>();
                    adapter.setNewData(goods);

                    View emptyView = View.inflate(context, R.layout.view_load_empty, null);

                    TextView textView = emptyView.findViewById(R.id.tv_empty);
                    textView.setText("当前暂无商品哦~");

                    adapter.setEmptyView(emptyView);
                }

            }

            // Failures are ignored, so the list stays as it was and the count label keeps its
            // layout text.
            @Override
            public void onFailure(int statusCode, String msg, String body) {

            }
        });
    }
}
