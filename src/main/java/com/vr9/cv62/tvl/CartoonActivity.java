/*
 * A screen that shows a processed image over the original and saves it to the photo album. Opening
 * it uses up one locally stored "buy_time" credit and one cloud VIP count, and posts event 4. It
 * lists faces in a horizontal strip, and closes itself when event 5 arrives on the bus. Save
 * renders flRoot to a bitmap and writes it on a worker thread. The success callback then hops back
 * to the UI thread to open SaveActivity. showImageState lets outside callers flip between the
 * original and result images.
 */
package com.vr9.cv62.tvl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.login.UserInfo;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.AppConstant;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.DialogCloseCallbackInterface;
import com.vr9.cv62.tvl.utils.DialogUtils;

import account.CloudDbManager;
import account.UserOperationCallback;
import app.ui.adapter.FaceAdapter;

import java.io.IOException;

/**
 * Each view field is filled by CartoonActivity_ViewBinding and set back to null when that binding
 * is unbound.
 */
public class CartoonActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.rv_mb)
    public RecyclerView rv_mb;
    @BindView(R.id.flRoot)
    public ConstraintLayout flRoot;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.rtl_save)
    public RelativeLayout rtl_save;

    /**
     * The adapter is handed this activity, so it can call back into it, for example through
     * showImageState.
     */
    public FaceAdapter adapter;

    public static void startActivity(Context ctx) {
        ctx.startActivity(new Intent(ctx, CartoonActivity.class));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cartoon;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        //进入页面即扣除一次剩余次数
        if (PreferenceUtil.getInt("buy_time", 0) > 0) {
            // The guard above keeps the stored count from going negative: 3 becomes 2, while 0 is
            // left untouched.
            PreferenceUtil.put("buy_time", PreferenceUtil.getInt("buy_time", 0) - 1);
        }

        // Only the cached UserInfo is decremented before saveUserInfo pushes it. Both callbacks
        // are empty, so the screen carries on whatever the save result.
        if (CloudDbManager.getInstance().getUserInfo().getVipNum() > 0) {
            CloudDbManager.getInstance().getUserInfo().setVipNum(CloudDbManager.getInstance().getUserInfo().getVipNum() - 1);
            CloudDbManager.getInstance().saveUserInfo(new UserOperationCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                }

                @Override
                public void onFaild() {

                }
            });
        }

        int source = 4;
        postEventBus(source, null);

        setStatusHeight(iv_screen);
        // The swipe-back gesture is turned off, so this screen closes only through the close
        // button, finish or event 5.
        getSwipeBackLayout().setEnableGesture(false);
        // The screen starts on the result image with the save button visible, which matches the
        // pos 1 state of showImageState.
        Glide.with(this).load(AppConstant.resultImg).into(iv_bg);
        setupRecyclerView();

        // The isFinishing check skips events that arrive while the screen is already closing.
        // Message 5 is the only one acted on.
        createEventBus(messageEvent -> {
            if (isFinishing()) {
                return;
            }
            if (messageEvent.getMessage() == 5) {
                finish();
            }
        });

    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_mb.setLayoutManager(layoutManager);
        adapter = new FaceAdapter(this);
        rv_mb.setAdapter(adapter);

    }


    @OnClick({R.id.iv_close, R.id.rtl_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.rtl_save:
                saveToAlbum();
                break;
        }
    }

    /**
     * The dialog is closed either by the success callback or on failure, by the catch below or by
     * ImageSaver's when the write fails on the worker thread.
     */
    public final void saveToAlbum() {
        DialogUtils.showIDProductionDialog(this, "正在存入相册");
        try {
            ImageSaver saver = new ImageSaver(this);
            Bitmap bitmapWithWater = null;
            if (PreferenceUtil.getBoolean("hasWater", false)) {
                // The "hasWater" preference decides whether a second capture of flRoot is taken
                // and passed to saveImage. Otherwise null is passed.
                View rootview = flRoot;
                bitmapWithWater = ImageUtils.view2Bitmap(rootview);
            }
            saver.saveImage(flRoot, bitmapWithWater, new DialogCloseCallbackInterface() {
                @Override
                public void dialogCloseCallback() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // unbind sets the view fields to null. If iv_bg is null, the screen is
                            // gone, so the callback stops before touching the dialog or starting
                            // SaveActivity.
                            if (iv_bg == null) {
                                return;
                            }
                            PreferenceUtil.put("isGif", false);
                            DialogUtils.closeAnyLayer();
                            // The value 19 is stored under "saveItem" before SaveActivity is
                            // opened.
                            PreferenceUtil.put("saveItem", 19);
                            CommonUtil.showToast(CartoonActivity.this, "成功保存至相册");
                            Intent intent = new Intent(CartoonActivity.this, SaveActivity.class);
                            startActivity(intent);
                        }
                    });

                }
            });
        } catch (Exception e) {
            // This catch covers only exceptions thrown on the UI thread before the worker starts,
            // such as from the bitmap capture. An IOException during the write is handled inside
            // ImageSaver.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.closeAnyLayer();
                    CommonUtil.showToast(CartoonActivity.this, "存入相册失败");
                }
            });
        }
    }


    /**
     * An inner class, so its worker can use the enclosing activity as the Context for saveFile and
     * for runOnUiThread.
     */
    public class ImageSaver {

        public ImageSaver(Context context) {
        }

        public void saveImage(View view, Bitmap bottomImgBitmap, DialogCloseCallbackInterface callback) throws ParseException {
            // The view is drawn into a bitmap on the calling thread. Only the file write moves to
            // the new thread.
            Bitmap bitmapView = ImageUtils.view2Bitmap(view);
            // The file name comes from the bitmap object's toString plus ".png".
            String fileName = bitmapView.toString() + ".png";
            PreferenceUtil.put("isGif", false);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CommonUtil.saveFile(bitmapView, fileName, CartoonActivity.this);
                        // The callback runs on the worker thread, which is why the activity's
                        // callback wraps its UI work in runOnUiThread.
                        callback.dialogCloseCallback();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Only an IOException from saveFile reaches this branch. It closes the
                        // dialog and shows the failure toast on the UI thread.
                        runOnUiThread(() -> {
                            DialogUtils.closeAnyLayer();
                            CommonUtil.showToast(CartoonActivity.this, "存入相册失败");
                        });
                    }
                }
            }).start();

        }
    }


    /**
     * pos 0 shows the original image and hides save; pos 1 shows the result and shows save. Any
     * other value changes nothing.
     */
    public void showImageState(int pos) {
        if (pos == 0) {
            rtl_save.setVisibility(View.GONE);
            Glide.with(CartoonActivity.this).load(AppConstant.originalImg).into(iv_bg);
        } else if (pos == 1) {
            rtl_save.setVisibility(View.VISIBLE);
            Glide.with(CartoonActivity.this).load(AppConstant.resultImg).into(iv_bg);
        }
    }

}
