/*
 * A bottom-sheet popup where a shopper picks one value per spec category and a quantity for one
 * goods item, then either adds it to the cart or opens an order page. Construction inflates the
 * layout and at once requests the spec list. Its callback fills the spec view, seeds selectedSpecs
 * with each category's first label, and runs updatePrice and updateSelectedText. Each later spec
 * tap rewrites the matching entry and repeats those two calls, so guigeInfo holds the joined
 * values of the latest price request, which addToCart and submitOrder reuse. The confirm button
 * stays disabled until a price answer reports positive stock, and the buyNow flag decides which
 * action it runs.
 */
package com.garnoren.huyingmall.goodspopup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.garnoren.huyingmall.Activity.H5PageActivity;
import com.garnoren.huyingmall.Activity.LoginNewActivity;
import com.garnoren.huyingmall.Model.GoodsDetailModel;
import com.garnoren.huyingmall.Model.GoodsDetailSelcetModel;
import com.garnoren.huyingmall.Model.GoodsSelecetPrice;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.View.shoppingselect.OnSpecSelectedListener;
import com.garnoren.huyingmall.View.shoppingselect.ShoppingSelectView;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.garnoren.preference.UserInfoPrefs;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 商品规格选择弹窗，支持动态获取规格数据和购物车/购买操作
 */
public class ColorSelectPopup extends PopupWindow implements View.OnClickListener {
    // 购物车监听接口
    public interface SelectionListener {
        /**
         * Called only after the server accepts a cart_join request, with the quoted spec summary
         * built by updateSelectedText.
         */
        void onAddedToCart(String summary);
    }

    // --- 成员变量 ---
    private Activity activity;
    private Context context;
    private String goodsId;
    /**
     * Kept in step with the count field by its text watcher; it becomes an empty string when the
     * field is blank, and both confirm actions then refuse to proceed.
     */
    private String quantity = "1";
    private String selectedSummary = "";
    private List<GoodsDetailSelcetModel.DataBean> specList;
    /**
     * Null until the spec request succeeds; a LinkedHashMap keyed by category, whose insertion
     * order sets the order in which updatePrice joins the values.
     */
    public Map<String, String> selectedSpecs;
    /**
     * Latest price answer; only its first element is read, and that element's stock also caps the
     * quantity field.
     */
    private List<GoodsSelecetPrice.DataBean> priceList;

    public SelectionListener listener;
    private View contentView;

    /**
     * True makes the confirm button run submitOrder; false makes it run addToCart.
     */
    private boolean buyNow;

    private ImageView goodsImage;
    private TextView priceText, bonusText, stockText, selectedText, confirmButton;
    private ShoppingSelectView specView;

    /**
     * Spec values joined by updatePrice and sent as guige_info; also embedded in the order URL.
     */
    private String guigeInfo;
    private List<GoodsDetailModel.DataBean> goodsDetailList;
    /**
     * Sent as qdtype 1 or 0 to the cart request and appended as the last ginfo field of the order
     * URL.
     */
    private boolean qdType;

    /**
     * Fields are assigned before setupWindow because initViews reads goodsId for the spec request
     * and setupWindow dims this.activity's window.
     */
    public ColorSelectPopup(boolean buyNow, Context context, Activity activity, List<GoodsDetailModel.DataBean> detailList, String goodsId, boolean qdType) {
        this.activity = activity;
        this.context = context;
        this.goodsId = goodsId;
        this.goodsDetailList = detailList;
        this.buyNow = buyNow;
        this.qdType = qdType;
        setupWindow(activity);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化弹窗基础属性和事件
     */
    private void setupWindow(Activity activity) {
        initViews(activity);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopGoodsDetailAnimation1);
        // Dims the host activity by setting its window alpha to 0.5 while the popup is built.
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        this.activity.getWindow().setAttributes(lp);
        // An ACTION_UP above the top of the panel view dismisses the popup; returning true
        // consumes every touch on the root view so none falls through.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int contentTop = contentView.findViewById(R.id.color_selece_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < contentTop) {
                    dismiss();
                }
                return true;
            }
        });
    }

    /**
     * 初始化弹窗内所有控件和事件
     */
    private void initViews(Activity activity) {
        // Inflated with no parent; the popup's own width and height settings size the view.
        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_goods_datail_color_selecet, null);

        goodsImage = contentView.findViewById(R.id.goods_img);
        ImageView closeButton = contentView.findViewById(R.id.close_img);
        priceText = contentView.findViewById(R.id.goods_price_tv);
        bonusText = contentView.findViewById(R.id.ago_price_tv);
        TextView decreaseButton = contentView.findViewById(R.id.less_count_tv);
        TextView increaseButton = contentView.findViewById(R.id.add_count_tv);
        EditText countEdit = contentView.findViewById(R.id.count_ed);
        stockText = contentView.findViewById(R.id.stock_tv);
        selectedText = contentView.findViewById(R.id.seleced_tv);
        confirmButton = contentView.findViewById(R.id.confrim_tv);

        confirmButton.setOnClickListener(this);
        // Stays disabled until updatePrice receives a spec with stock above zero.
        confirmButton.setEnabled(false);

        specView = contentView.findViewById(R.id.shop_selecet);
        closeButton.setOnClickListener(this);

        specView.setOnSelectedListener(new OnSpecSelectedListener() {
            @Override
            public void onSelected(String type, String value) {
                // Only categories already seeded by loadSpecs are replaced, so a tap can change a
                // value but never add a category; with no specs loaded yet the tap still triggers
                // a price request.
                if (selectedSpecs != null && selectedSpecs.size() > 0) {
                    for (String key : selectedSpecs.keySet()) {
                        if (type.equals(key)) {
                            selectedSpecs.put(key, value);
                        }
                    }
                }
                updatePrice();
                updateSelectedText();
            }
        });

        // The spec request is asynchronous, so its callback fills the spec view some time after
        // the constructor returns.
        loadSpecs(goodsId);
        bindCountButtons(decreaseButton, increaseButton, countEdit);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.close_img) {
            dismiss();
        } else if (vid == R.id.confrim_tv) {
            // Both branches dismiss first; addToCart dismisses again after a successful request.
            if (buyNow) {
                dismiss();
                submitOrder();
            } else {
                dismiss();
                addToCart();
            }
        }
    }

    /**
     * 加载商品规格数据
     */
    public void loadSpecs(String sId) {
        // The guard checks the goodsId field, while the request sends the sId argument.
        if (goodsId == null) return;

        Map<String, Object> params = new HashMap<>();
        params.put("method", "goods_guige");
        params.put("s_id", sId);

        HttpUtils.request(0, "https://api.store.example:8099/goods.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String result) {
                GoodsDetailSelcetModel model = JSON.parseObject(result, GoodsDetailSelcetModel.class);
                specList = model.getData();
                specView.setData(specList);
                // Rebuilt on each load with every category's first label as default. Example:
                // Color [Red, Blue] and Size [M, L] give {Color=Red, Size=M}.
                selectedSpecs = new LinkedHashMap<>();
                for (int i = 0; i < specList.size(); i++) {
                    selectedSpecs.put(specList.get(i).getS_Guige_Classify(),
                            specList.get(i).getSize_data().get(0).getS_Guige_Label());
                }
                updatePrice();
                updateSelectedText();
            }

            @Override
            public void onFailure(int code, String msg, String body) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 绑定数量加减和输入监听
     */
    public void bindCountButtons(final TextView decreaseButton, TextView increaseButton, final EditText countEdit) {
        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank field is ignored; decreasing from 1 to 0 is caught by the text watcher,
                // which resets the field to 1.
                if (!countEdit.getText().toString().trim().isEmpty()) {
                    int num = Integer.parseInt(countEdit.getText().toString());
                    num--;
                    countEdit.setText("" + num);
                }
            }
        });

        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank field is left untouched, as by the decrease button.
                if (!countEdit.getText().toString().trim().isEmpty()) {
                    int num = Integer.parseInt(countEdit.getText().toString());
                    num++;
                    countEdit.setText("" + num);
                }
            }
        });

        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().trim().isEmpty()) {
                    // Zero is replaced by "1"; that setText re-enters this method with "1", which
                    // disables the decrease button and stores the quantity.
                    if (Integer.parseInt(s.toString()) == 0) {
                        countEdit.setText("1");
                        decreaseButton.setEnabled(false);
                        decreaseButton.setTextColor(context.getResources().getColor(R.color.c_f2f2f2));
                        // 重设文本时已再次回调本方法并更新数量
                        return;
                    }
                    // Exactly "1" greys out and disables the decrease button; any other value
                    // enables it again.
                    if (s.toString().equals("1")) {
                        decreaseButton.setEnabled(false);
                        decreaseButton.setTextColor(context.getResources().getColor(R.color.c_f2f2f2));
                    } else {
                        decreaseButton.setEnabled(true);
                        decreaseButton.setTextColor(context.getResources().getColor(R.color.c_222222));
                    }
                    // Clamps to stock only when a price answer exists with stock above zero.
                    // Example: stock 5 and typed 8 resets the text to "5", and the re-entered call
                    // stores "5".
                    if (priceList != null && priceList.size() > 0 && priceList.get(0).getS_stock() > 0
                            && Integer.parseInt(s.toString().trim()) > priceList.get(0).getS_stock()) {
                        countEdit.setText("" + priceList.get(0).getS_stock());
                        return;
                    }
                    quantity = s.toString().trim();
                } else {
                    // A blank field stores an empty quantity so both confirm actions show the
                    // empty-quantity toast.
                    quantity = "";
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * 根据当前选中的规格组合动态刷新价格和库存
     */
    public void updatePrice() {
        // Joins values in map order with a separator character; {Color=Red, Size=M} becomes Red,
        // separator, M. With no specs it stays empty and the request is still sent.
        guigeInfo = "";
        if (selectedSpecs != null && selectedSpecs.size() > 0) {
            for (String key : selectedSpecs.keySet()) {
                Log.d("key", key);
                if (guigeInfo.equals("")) {
                    guigeInfo = selectedSpecs.get(key);
                } else {
                    guigeInfo += "≏" + selectedSpecs.get(key);
                }
            }
            Log.d("mGuige", guigeInfo);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("method", "goods_guige_info");
        params.put("s_id", goodsId);
        params.put("guige_info", guigeInfo);
        // Captured so the callback can compare against guigeInfo, which later calls overwrite.
        final String sentGuige = guigeInfo;

        HttpUtils.request(0, "https://api.store.example:8099/goods.ashx", params, new HttpCallback() {
            @Override
            public void onSuccess(int code, String result) {
                // An answer for a spec no longer selected (a later choice was made) is dropped.
                if (!Objects.equals(sentGuige, guigeInfo)) return;
                GoodsSelecetPrice model = JSON.parseObject(result, GoodsSelecetPrice.class);
                priceList = model.getData();
                if (priceList != null && priceList.size() > 0) {
                    // An empty spec image falls back to the first image of the goods detail list.
                    if (priceList.get(0).getS_guige_img().equals("")) {
                        Glide.with(context)
                                .load(goodsDetailList.get(0).getS_Img1())
                                .into(goodsImage);
                    } else {
                        Glide.with(context)
                                .load(priceList.get(0).getS_guige_img())
                                .into(goodsImage);
                    }
                    // Bonus is hidden for empty, "0" or "0.00"; otherwise it is parsed and
                    // truncated, so "12.8" shows 12, and unparseable text is shown as it stands.
                    if (priceList.get(0).getBonus_points().isEmpty() ||
                            priceList.get(0).getBonus_points().equals("0") ||
                            priceList.get(0).getBonus_points().equals("0.00")) {
                        bonusText.setVisibility(View.GONE);
                    } else {
                        bonusText.setVisibility(View.VISIBLE);
                        try {
                            Double value = Double.parseDouble(priceList.get(0).getBonus_points());
                            bonusText.setText("赠" + value.intValue() + "贡献值");
                        } catch (Exception e) {
                            bonusText.setText("赠" + priceList.get(0).getBonus_points() + "贡献值");
                        }
                    }
                    priceText.setText("" + priceList.get(0).getS_price());
                    // Confirm is enabled here rather than in the failure path, so a failed price
                    // request leaves its previous state.
                    stockText.setText("库存" + priceList.get(0).getS_stock() + "件");
                    // Only positive stock enables confirm; a spec without stock disables it.
                    confirmButton.setEnabled(priceList.get(0).getS_stock() > 0);
                }
            }

            @Override
            public void onFailure(int code, String msg, String body) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 刷新选中规格的显示文本
     */
    public void updateSelectedText() {
        // Each selected value is appended wrapped in double quotes after a NUL character, in map
        // order; it reads selectedSpecs without a null check.
        selectedSummary = "";
        for (String key : selectedSpecs.keySet()) {
            selectedSummary += ("\0\"" + selectedSpecs.get(key) + "\"");
        }
        selectedText.setText("已选:" + selectedSummary);
    }

    /**
     * 加入购物车操作
     */
    public void addToCart() {
        // Without login, no request is made; the login screen is opened instead.
        if (!AppUtils.isLoggedIn()) {
            Toast.makeText(activity, "请先登录账号", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, LoginNewActivity.class));
        } else {
            if (quantity.isEmpty()) {
                Toast.makeText(activity, "数量不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("method", "cart_join");
            params.put("S_Id", goodsId);
            params.put("guige_info", guigeInfo);
            params.put("quantity", quantity);
            if (qdType) {
                params.put("qdtype", 1);
            } else {
                params.put("qdtype", 0);
            }
            // The user token is read from stored preferences and sent with the cart request.
            params.put("user_token", UserInfoPrefs.getUserString(context, "UserToken"));
            HttpUtils.request(0, "https://api.store.example:8099/goods.ashx", params, new HttpCallback() {
                @Override
                public void onSuccess(int code, String result) {
                    Toast.makeText(context, "加入购物车成功", Toast.LENGTH_SHORT).show();
                    listener.onAddedToCart(selectedSummary);
                    dismiss();
                }
                @Override
                public void onFailure(int code, String msg, String body) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 直接购买操作（提交订单）
     */
    public void submitOrder() {
        if (!AppUtils.isLoggedIn()) {
            Toast.makeText(activity, "请先登录账号", Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context, LoginNewActivity.class));
        } else {
            if (quantity.isEmpty()) {
                Toast.makeText(activity, "数量不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The ginfo value joins goods id, guigeInfo, quantity and the qd flag with a separator
            // character, and the page is opened in the in-app web activity with IsUrl set.
            String orderUrl;
            if (qdType) {
                orderUrl = "https://app.store.example:8099/main/order.aspx?ginfo=" + goodsId + "≔" + guigeInfo + "≔" + quantity + "≔1";
            } else {
                orderUrl = "https://app.store.example:8099/main/order.aspx?ginfo=" + goodsId + "≔" + guigeInfo + "≔" + quantity + "≔0";
            }
            Intent intent = new Intent(context, H5PageActivity.class);
            intent.putExtra("IsUrl", true);
            intent.putExtra("UrlAddress", orderUrl);
            context.startActivity(intent);
        }
    }
}
