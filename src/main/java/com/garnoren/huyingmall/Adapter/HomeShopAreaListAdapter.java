/*
 * Shows shop areas, each as a banner image above a nested horizontal list of that area's goods.
 * The goods list uses HomeShopAreaItemListAdapter. A banner tap is registered as a child click, so
 * it goes to whatever child-click listener the caller sets on this adapter. A tap on a goods item
 * opens H5PageActivity through openUrl or openAction, depending on the item's link.
 */
package com.garnoren.huyingmall.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoren.preference.UserInfoPrefs;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Model.HomeShopAreaListData;
import com.garnoren.huyingmall.Model.HomeShopAreaListModelData;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.Application;

import java.util.List;

public class HomeShopAreaListAdapter extends BaseQuickAdapter<HomeShopAreaListModelData, BaseViewHolder> {

    /**
     * This is the context passed in by the caller. It is used only to start H5PageActivity, while
     * image loading uses the base class's mContext.
     */
    private Context context;

    public HomeShopAreaListAdapter(Context _context, int layoutResId, @Nullable List<HomeShopAreaListModelData> data) {
        super(layoutResId, data);
        context = _context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, HomeShopAreaListModelData item) {

        // This uses the same "IndexPartC" signature as the nested goods adapter, so banners and
        // goods images are refreshed together when the stored value changes.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(new ObjectKey(UserInfoPrefs.getUserInt(mContext, "IndexPartC")));
        Glide.with(mContext)
                .load(item.getItembanner())
                .apply(requestOptions)
                .into((ImageView) helper.getView(R.id.iv_shop_banner));
        // The banner's clicks are reported through BaseQuickAdapter's item-child click callback,
        // not handled here.
        helper.addOnClickListener(new int[]{R.id.iv_shop_banner});

        List<HomeShopAreaListData> goods = item.getItem_data();

        // Every bind creates a new layout manager and adapter for the nested list. A recycled row
        // therefore shows only the goods of the area it is now bound to.
        RecyclerView rv_shop = helper.getView(R.id.rv_shop);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Application.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_shop.setLayoutManager(layoutManager);

        HomeShopAreaItemListAdapter goodsAdapter = new HomeShopAreaItemListAdapter(R.layout.item_shoparea_list, goods);
        rv_shop.setAdapter(goodsAdapter);

        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes into the goods list captured by this bind, which is the same
                // list the nested adapter displays.
                String url = goods.get(position).getS_Link();
                if (url.contains("http")) {
                    openUrl(url, "商品详情", true);
                } else {
                    openAction(url, "商品详情", true);
                }
            }
        });
    }

    /**
     * Sends the link as an "Action" extra without "IsUrl", leaving H5PageActivity to treat it as
     * an action rather than a web address.
     */
    private void openAction(String action, String title, boolean canPullDown) {
        Intent intent = new Intent(context, H5PageActivity.class);
        intent.putExtra("Action", action);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        context.startActivity(intent);
    }

    /**
     * Sets "IsUrl" to true and passes the link as "UrlAddress", unlike openAction, so
     * H5PageActivity can tell the two apart.
     */
    private void openUrl(String url, String title, boolean canPullDown) {
        Intent intent = new Intent(context, H5PageActivity.class);
        intent.putExtra("IsUrl", true);
        intent.putExtra("UrlAddress", url);
        intent.putExtra("Title", title);
        intent.putExtra("CanPullDown", canPullDown);
        context.startActivity(intent);
    }
}
