/*
 * Sets up a live broadcast while showing a camera preview, then asks the server to open a room and
 * hands the first room it returns to AnchorActivity. initViews starts the preview. onViewClicked
 * handles each tap. The cover and live-type choices come back through onActivityResult, which
 * stores coverBase64, liveTypeId and liveTypeName. Tapping start checks those values together with
 * liveTitle and calls requestOpenLive, whose callbacks either re-enable the start button or finish
 * the activity. The camera preview is stopped before finishing on success and again in onDestroy.
 */
package com.garnoren.huyingmall.Activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garnoren.huyingmall.Base.FullScreenBaseActivity;
import com.garnoren.huyingmall.Model.LiveListData;
import com.garnoren.huyingmall.Model.LiveListModel;
import com.garnoren.huyingmall.R;
import com.garnoren.huyingmall.Utils.AppUtils;
import com.garnoren.huyingmall.Utils.HttpUtils;
import com.garnoren.huyingmall.callback.HttpCallback;
import com.garnoren.preference.UserInfoPrefs;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartLiveActivity extends FullScreenBaseActivity {
    private ACProgressFlower loadingDialog;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.ll_live_bg)
    LinearLayout llLiveBg;
    @BindView(R.id.iv_live_bg)
    ImageView ivLiveBg;
    @BindView(R.id.tv_live_type)
    TextView tvLiveType;
    @BindView(R.id.et_live_title)
    EditText etLiveTitle;
    @BindView(R.id.txc_video_view)
    TXCloudVideoView txcVideoView;
    /**
     * Re-read from the edit text on every click, so the request carries whatever title was typed
     * when start was tapped.
     */
    private String liveTitle;
    private String liveTypeName;
    /**
     * -1 means no type chosen yet; the start check compares against exactly this value.
     */
    private int liveTypeId = -1;

    /**
     * [相机]
     */
    private TXLivePusher livePusher;//主播推流对象

    @Override
    public void initViews() {
        super.initViews();
        // Shown just before requestOpenLive runs and dismissed in both of its callbacks.
        loadingDialog = createLoadingDialog(true);

        //相机采集
        livePusher = new TXLivePusher(this);
        // The preview starts as soon as the views exist and stays on until stopCameraPreview runs.
        livePusher.startCameraPreview(this.txcVideoView);}


    /**
     * Compressed path returned by the picker, kept for loading the thumbnail.
     */
    private String coverImagePath;
    /**
     * Base64 of the cover file, sent as l_headimg. It is null when encoding failed, and start
     * stays blocked while it is blank.
     */
    private String coverBase64;
    /**
     * Posts the live_open call with the token, type id, title and encoded cover. Both callbacks
     * run dismiss first, so the loading dialog never stays up after a reply.
     */
    private void requestOpenLive(){
        Map<String,Object> map = new HashMap<>();
        map.put("method","live_open");
        String userToken = UserInfoPrefs.getUserString(getApplicationContext(), "UserToken");
        if (AppUtils.isBlankString(userToken)){
            userToken = "YOUR_DEFAULT_USER_TOKEN";
        }
        map.put("user_token",userToken);
        // Never -1 here, because the start check rejects -1 before this method is called.
        map.put("l_type",liveTypeId);
        map.put("l_title",liveTitle);
        map.put("l_headimg",coverBase64);
        HttpUtils.request(0, "https://api.store.example:8099/live.ashx", map, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg, String body) {
                // On failure the activity stays open and the button is enabled again, so the user
                // can retry with the same inputs.
                loadingDialog.dismiss();
                AppUtils.showToast(msg);
                tvStart.setEnabled(true);
            }

            @Override
            public void onSuccess(int code, String data) {
                loadingDialog.dismiss();
                // Replaces liveList with the parsed rooms; the earlier contents are dropped.
                LiveListModel liveListModel = JSON.parseObject(data, LiveListModel.class);
                liveList = liveListModel.getData();
                // Only the first returned room is used. A null or empty list (a refusal) shows the
                // server's message and re-enables the start button, as onFailure does.
                if (liveList==null || liveList.size()==0) {
                    AppUtils.showToast(liveListModel.getMsg());
                    tvStart.setEnabled(true);
                } else {
                    Intent intent = new Intent(StartLiveActivity.this,AnchorActivity.class);
                    // The room is cast to Serializable so it can travel as the LiveListData extra.
                    intent.putExtra("LiveListData", (Serializable) liveList.get(0));
                    startActivity(intent);
                    // Stops the preview before finish. onDestroy calls stopCameraPreview again, so
                    // it runs twice on this path.
                    stopCameraPreview();
                    finish();
                }
            }
        });
    }



    private void stopCameraPreview() {
        // The null check covers onDestroy running before initViews has created the pusher.
        if (livePusher!=null){
            livePusher.stopCameraPreview(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_live_new;
    }

    @Override
    protected Activity getBindTarget() {
        return this;
    }

    /**
     * Holds the rooms from the latest live_open reply; only index 0 is ever used.
     */
    private List<LiveListData> liveList = new ArrayList<>();
    @OnClick({R.id.iv_close,R.id.ll_live_bg,R.id.iv_live_bg, R.id.tv_live_type, R.id.tv_start})
    public void onViewClicked(View view) {
        // Runs for every click, including close, so liveTitle always matches the edit text.
        liveTitle = etLiveTitle.getText().toString();
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_live_bg:
            case R.id.ll_live_bg:
                // Single-image pick from the gallery or camera, with a square 1:1 crop and
                // compression. The result returns to onActivityResult with CHOOSE_REQUEST.
                PictureSelector.create(StartLiveActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(true)
                        .enableCrop(true)
                        .compress(true)
                        .minimumCompressSize(200)
                        .hideBottomControls(true)
                        .freeStyleCropEnabled(true)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .circleDimmedLayer(false)
                        .isDragFrame(true)
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tv_live_type:
                // Passes the current type id, which is -1 before any choice, as TypeId.
                Intent intent = new Intent(StartLiveActivity.this,LiveTypeActivity.class);
                intent.putExtra("TypeId",liveTypeId);
                // The request code 3 is matched by the case 3 branch of onActivityResult.
                startActivityForResult(intent,3);
                break;
            case R.id.tv_start:
                // Checks run in order: cover, then title, then type. Only the first missing one
                // shows a toast. For example, with a cover set and a blank title, only the title
                // toast appears and no request is sent.
                if (AppUtils.isBlankString(coverBase64)){
                    AppUtils.showToast("请设置直播封面");
                }else {
                    if (AppUtils.isBlankString(liveTitle)){
                        AppUtils.showToast("请输入直播标题");
                    }else {
                        if (liveTypeId ==-1){
                            AppUtils.showToast("请选择直播类型");
                        }else {
                            loadingDialog.show();
                            // The button stays disabled until a failure or refusal re-enables it or a
                            // successful open finishes the activity, so repeated taps send no
                            // duplicate request.
                            tvStart.setEnabled(false);
                            requestOpenLive();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers every exit that does not go through a successful open, such as the close icon.
        stopCameraPreview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the previous cover and type stay as they were. super
        // is called for every request code.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Single selection mode, so only the first item is read.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    coverImagePath = selectList.get(0).getCompressPath();
                    // The cover is encoded once here, so requestOpenLive just sends the stored
                    // string.
                    coverBase64 = imageToBase64(coverImagePath);
                    // The thumbnail is shown in ivLiveBg and the llLiveBg area is hidden. Later
                    // taps land on ivLiveBg, which opens the picker too.
                    ivLiveBg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    Glide.with(getApplicationContext()).load(coverImagePath).into(ivLiveBg);//显示缩略图
                    llLiveBg.setVisibility(View.GONE);
                    break;
                case 3:
                    // A missing TypeId extra yields 0, which passes the start check because only
                    // -1 is rejected.
                    liveTypeId = data.getIntExtra("TypeId", 0);
                    liveTypeName = data.getStringExtra("TypeName");
                    // The type name is only displayed; the request sends liveTypeId.
                    tvLiveType.setText(liveTypeName);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the whole file into a buffer sized by available(), fills it with one read, and encodes
     * it with Base64.DEFAULT, which inserts line breaks. For example, 3 bytes become 4 characters.
     * Returns null for a blank path or when any exception occurs; exceptions are logged, not
     * thrown.
     */
    private static String imageToBase64(String path) {
        if (AppUtils.isBlankString(path)){
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e("imageToBase64Error1", e.toString());
        }finally {
            // close has its own catch, so a failure to close is logged and does not discard a
            // result already encoded.
            if (null !=is) {
                try {
                    is.close();
                } catch (Exception e) {
                    Log.e("imageToBase64Error2", e.toString());
                }
            }
        }
        return result;
    }
}
