/*
 * Shows the result image and lets the user share it to QQ, WeChat chat, WeChat Moments or the
 * system share sheet. Glide loads AppConstant.resultImg twice: once into iv_photo for display, and
 * once as a Bitmap kept in shareBitmap. Each share button goes through onViewClicked to
 * saveSharePoster. That method either reuses a PNG whose name is stored under the preference key
 * "mattingSaveFileName", or has ImageSaver write shareBitmap on a worker thread, and then runs the
 * button's share action on the UI thread. photoSaved and shareFileName are the shared state: once
 * they are set, later shares skip the save and use the same file name.
 */
package com.vr9.cv62.tvl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.AppConstant;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.DialogCloseCallbackInterface;
import com.vr9.cv62.tvl.utils.DialogUtils;

import app.camera.listeners.reward.OnPosterReadyListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SaveActivity extends BaseActivity {

    @BindView(R.id.cl_photo_test)
    public ImageView cl_photo_test;

    @BindView(R.id.iv_photo)
    public ImageView iv_photo;
    @BindView(R.id.iv_photo_big)
    public ConstraintLayout iv_photo_big;

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_home)
    public TextView tv_home;

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    /**
     * Once set, later calls to saveSharePoster run the listener at once with no dialog. It lives
     * only in this instance, so a new SaveActivity goes through the preference check again.
     */
    public boolean photoSaved;

    /**
     * Stays null until Glide's SimpleTarget delivers the decoded image, which happens
     * asynchronously after initView returns.
     */
    public Bitmap shareBitmap;

    public String savedFileName;
    /**
     * Name of the PNG the share actions look for under getSDCardPath() + "/shard/". While it is
     * empty, the WeChat and more-share actions do nothing.
     */
    public String shareFileName = "";

    @Override
    public int getLayout() {
        return R.layout.activity_save;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);

        //设置状态栏高度
        setStatusHeight(iv_screen);
        PreferenceUtil.getInt("saveItem", 0);
        // Same source loaded a second time as a Bitmap, because the QQ share and ImageSaver need
        // the pixels themselves.
        Glide.with(this).asBitmap().load(AppConstant.resultImg).into(new SimpleTarget<Bitmap>(){
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                shareBitmap = resource;
            }
        });
        Glide.with(this)
                .load(AppConstant.resultImg)
                .into(iv_photo);
    }

    @OnClick({R.id.iv_pop_home, R.id.tv_more_share, R.id.tv_qq, R.id.tv_weixin_share, R.id.tv_weixin_friend_share})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_qq:
                // Each share case sets "banAd" to true in preferences before starting the share.
                PreferenceUtil.put("banAd",true);
                // QQ sharing passes shareBitmap directly, so shareFileName is not checked.
                // saveSharePoster still runs first, writing the PNG and setting photoSaved as it
                // does for the other buttons.
                saveSharePoster(() -> {
                    CommonUtil.shareQQFriend(SaveActivity.this, AppUtils.getAppName(),"",shareBitmap);
                });

                break;
            case R.id.iv_pop_home:
                //返回
                postEventBus(5,null);
                // Returns result code 1181 with an empty Intent to whichever activity started this
                // one for a result.
                setResult(1181,new Intent());
                finish();
                break;
            case R.id.tv_more_share:
                //更多分享 与分享图片一样
                PreferenceUtil.put("banAd",true);
                Log.e("afsasf","asff ="+shareFileName);

                saveSharePoster(() -> {
                    // The lambda runs only after the file is ready, so shareFileName has been set
                    // by then; an empty name skips the share silently.
                    if (!shareFileName.equals("")) {
                        File file = new File(CommonUtil.getSDCardPath() + "/shard/" + shareFileName);
                        if (file.exists()) {
                            // The authority is the package name plus ".fileprovider" and must
                            // match a FileProvider declared in the manifest, or getUriForFile
                            // throws IllegalArgumentException.
                            Uri fileUri = FileProvider.getUriForFile(SaveActivity.this, getPackageName() + ".fileprovider", file);
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            sendIntent.setType("image/*");
                            startActivity(Intent.createChooser(sendIntent, "分享到"));
                        } else {
                            ToastUtils.showLong("图片不存在");
                        }
                    }
                });

                break;
            case R.id.tv_weixin_friend_share:
                Log.e("afsasf","asff ="+shareFileName);
                PreferenceUtil.put("banAd",true);
                saveSharePoster(() -> {
                    if (!shareFileName.equals("")) {
                        CommonUtil.sharePicsToWXFriendCircle(SaveActivity.this,CommonUtil.getSDCardPath() + "/shard/" + shareFileName);
                    }
                });

                break;
            case R.id.tv_weixin_share:
                PreferenceUtil.put("banAd",true);
                Log.e("afsasf","asff ="+shareFileName);
                //分享到微信
                saveSharePoster(() -> {
                    if (!shareFileName.equals("")) {
                        List<String> ps=new ArrayList<>();
                        ps.add(CommonUtil.getSDCardPath() + "/shard/" + shareFileName);
                        CommonUtil.sharePicToWechatNoSDK(SaveActivity.this,ps);
                    }
                });
                break;
        }
    }


    /**
     * Runs the listener once a share image exists on disk. After the first success, photoSaved
     * skips all work. Otherwise a stored file that still exists is reused, and failing that,
     * shareBitmap is written on a background thread. The dialog opened here is closed by the reuse
     * path, by the save callback, or on failure by the catch or by ImageSaver's.
     */
    public final void saveSharePoster(OnPosterReadyListener listener) {

        // Fast path: no dialog and no disk check, and the listener runs synchronously on the
        // caller's thread.
        if (photoSaved) {
            listener.onPosterReady();
            return;
        }
        // Every path below must close this dialog with closeAnyLayer; a new branch that skips this
        // would leave the dialog on screen.
        DialogUtils.showIDProductionDialog(this, "正在制作分享海报");

        try {


            // An empty stored name means no earlier save recorded a file, so control falls through
            // to a fresh save. Unlike photoSaved, the stored name persists across activity
            // instances.
            if(!PreferenceUtil.getString("mattingSaveFileName","").equals("")){
                //也存有一个文件名

                if(new File(CommonUtil.getSDCardPath() + "/shard/" +PreferenceUtil.getString("mattingSaveFileName","")).exists()){
                    //文件名还是存在的...

                    ImageUtils.getBitmap(CommonUtil.getSDCardPath() + "/shard/" +PreferenceUtil.getString("mattingSaveFileName",""), cl_photo_test.getWidth(), cl_photo_test.getHeight());

                    // Reuse path: the stored file still exists, so it becomes the share file
                    // without shareBitmap being written again.
                    shareFileName  =PreferenceUtil.getString("mattingSaveFileName","");
                    photoSaved = true;
                    // The dialog closes and the listener runs 500 ms later, so the dialog stays
                    // visible briefly even though nothing was saved.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.closeAnyLayer();
                                    CommonUtil.showToast(SaveActivity.this, "成功制作分享海报");
                                    listener.onPosterReady();

                                }
                            });
                        }
                    }, 500);

                    return;
                }

            }

            // Fresh save: ImageSaver records the new name, writes shareBitmap on a worker thread
            // and calls back when it is done.
            ImageSaver imageSaver = new ImageSaver(this);
            Log.e("432424", "saveSharePhoto:1 ");
            WindowManager wm = this.getWindowManager();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            Log.e("432424", "saveSharePhoto:2 ");
            // With isShare true, the worker stores the name in shareFileName. The callback arrives
            // on the worker thread, hence runOnUiThread before the dialog or listener is touched.
            imageSaver.saveImage(true, this.shareBitmap, new DialogCloseCallbackInterface() {
                @Override
                public void dialogCloseCallback() {
                    SaveActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeAnyLayer();
                            CommonUtil.showToast(SaveActivity.this, "成功制作分享海报");
                            // Set on the UI thread after the worker has assigned shareFileName, so
                            // the listener and later taps see the new name.
                            photoSaved = true;

                            listener.onPosterReady();

                        }
                    });
                }
            });

        } catch (Exception e) {
            // Only exceptions thrown synchronously land here, for example from the preference
            // reads or from saveImage before its thread starts. Failures inside the worker are
            // handled in ImageSaver. The listener is not called on this path.
            e.printStackTrace();
            Log.e("432424", "saveSharePhoto: " + e.toString());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.closeAnyLayer();
                            CommonUtil.showToast(SaveActivity.this, "制作分享海报失败");
                        }
                    });
                }
            }, 500);
        }
    }

    public class ImageSaver {

        public ImageSaver(Context context) {
        }

        public void saveImage(boolean isShare, Bitmap bitmap, DialogCloseCallbackInterface callback) throws ParseException {
            String fileName = bitmap.toString() + ".png";
            // The name is stored before the write. If the write then fails, the stored name points
            // at no file, so saveSharePoster's exists() check falls through to a new save.
            PreferenceUtil.put("mattingSaveFileName",fileName);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.e("432424", "saveSharePhoto:3");
                        // Runs off the main thread. An IOException skips the callback, so the
                        // catch below must close the dialog itself.
                        CommonUtil.saveFile2(bitmap, fileName, SaveActivity.this);
                        if (isShare) {
                            shareFileName = fileName;
                        } else {
                            savedFileName = fileName;
                        }
                        // Called on the worker thread after the name field is set; callers must
                        // switch to the UI thread themselves, as saveSharePoster does.
                        callback.dialogCloseCallback();
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            DialogUtils.closeAnyLayer();
                            CommonUtil.showToast(SaveActivity.this, "制作分享海报失败");
                        });
                    }
                }
            }).start();

        }
    }
}
