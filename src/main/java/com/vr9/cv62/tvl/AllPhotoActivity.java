/*
 * Lets the user pick a device photo from a three-column grid, then runs it through a cartoon-face
 * generation flow gated by login, payment or a reward ad. loadPhotos fills photoList from the
 * first media folder, and loadFolderPhotos refills that same list when a folder is chosen in the
 * popup; the adapter holds this list, so every change is followed by notifyDataSetChanged.
 * startTemplate decodes the chosen file into sourceBitmap, opens the production overlay, and then
 * either generates at once or goes through the login or pay dialogs, whose callback objects
 * receive this activity. The destroyed flag keeps dialog work from starting after onDestroy.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.AdUtil;
import com.vr9.cv62.tvl.utils.AiFaceUtil;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.DialogUtils;
import com.vr9.cv62.tvl.utils.SquareProgressBar;
import com.vr9.cv62.tvl.utils.photoutil.FolderWindow;
import com.vr9.cv62.tvl.utils.photoutil.ILoadMediaResult;
import com.vr9.cv62.tvl.utils.photoutil.MediaHelper;
import com.vr9.cv62.tvl.utils.photoutil.MediaSelectorFolder;
import com.vr9.cv62.tvl.utils.photoutil.PhotoInfo;

import account.CloudDbManager;
import account.PhoneAccountManager;
import app.camera.listeners.AllPhotoCancelLogin;
import app.camera.listeners.AllPhotoFaceCallback;
import app.camera.listeners.AllPhotoPayCallback;
import app.camera.listeners.AllPhotoRewardCallback;
import app.camera.listeners.AllPhotoSlideAnimAlt;
import app.camera.listeners.AllPhotoTypingTextRunnable;
import app.camera.listeners.AllPhotoSlideAnim;
import app.ui.adapter.PhotoAdapter;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class AllPhotoActivity extends BaseActivity {

    @BindView(R.id.ivNotch)
    public ImageView ivNotch; //顶部导航

    @BindView(R.id.rc_all_photo)
    public RecyclerView rc_all_photo;

    @BindView(R.id.tv_get_title)
    public TextView tv_get_title;

    /**
     * Its current width and height are the decode target in startTemplate, so it must already be
     * laid out when a photo is picked.
     */
    @BindView(R.id.cl_photo_test)
    public ImageView cl_photo_test;//需要绘制的图片

    public PhotoAdapter photoAdapter;
    /**
     * Shared by reference with photoAdapter, so it is only ever cleared and refilled, never
     * replaced.
     */
    public ArrayList<PhotoInfo> photoList = new ArrayList<>();
    public MediaHelper mediaHelper = new MediaHelper(this);
    /**
     * Stays null until the first media load returns data; indices here are the positions
     * FolderWindow reports back to loadFolderPhotos.
     */
    public List<MediaSelectorFolder> folders;
    public FolderWindow folderWindow;
    /**
     * When true, one synthetic entry with path "a0" and the test flag set is put at the head of
     * the grid.
     */
    public boolean testEnabled = false;
    public AnyLayer productionLayer;
    public Handler handler = new Handler();
    public int dotCount = 0;
    public TextView loadingText;
    /**
     * Set false in initView and true in onDestroy; loadPhotos, showFailDialog and the
     * production-layer methods return early once it is true.
     */
    public boolean destroyed;
    /**
     * Written by startTemplate; read on a worker thread by generateCartoon and by
     * showProductionLayer for the preview and its sizing.
     */
    public Bitmap sourceBitmap;
    public Animation scanAnimation;
    public String loadingBaseText;

    /**
     * Adds dots to loadingBaseText every 400 ms: dotCount 1 gives ".", 2 gives "..", 3 gives
     * "...", then it repeats. It reposts itself, so it keeps running until removeCallbacks in
     * onDestroy or in the production layer's dismiss listener; nothing in this class posts it.
     */
    public Runnable dotsRunnable = new Runnable() {
        @Override
        public void run() {
            dotCount++;
            // The counter has already moved, but returning here skips the repost, so a null
            // loadingText ends the cycle.
            if (loadingText == null)
                return;
            if (dotCount % 3 == 0) {
                loadingText.setText(loadingBaseText + "...");
            } else if (dotCount % 3 == 1) {
                loadingText.setText(loadingBaseText + ".");
            } else {
                loadingText.setText(loadingBaseText + "..");
            }
            handler.postDelayed(this, 400);
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AllPhotoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_all_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both storage permissions must already be granted; otherwise the activity closes with a
        // toast and never requests them.
        if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {
            finish();
            CommonUtil.showToast(this, "权限缺失请重启应用");
        } else {
            getSwipeBackLayout().setEnableGesture(false);
            setStatusHeight(ivNotch);
            DialogUtils.showFaceTipsDialog(this, 0);

            destroyed = false;
            photoAdapter = new PhotoAdapter(this, photoList);
            // Three columns; the lookup gives every cell a single span.
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            rc_all_photo.setLayoutManager(manager);
            rc_all_photo.setAdapter(photoAdapter);
            loadPhotos();

            PreferenceUtil.getBoolean("mainInto", false);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled: results 1028 and 1030 are passed on to this activity's
        // caller as 181 and 129, 1181 and 1029 just close it, and any other code leaves it open.
        if (requestCode == 0) {
            if (resultCode == 1181) {
                finish();
            }
            if (resultCode == 1028) {
                setResult(181, new Intent());
                finish();
            }
            if (resultCode == 1029) {
                finish();
            }
            if (resultCode == 1030) {
                setResult(129, new Intent());
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacks(dotsRunnable);
        }
        destroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.ivBack, R.id.tv_get_title})
    public void onViewClicked(View view) {
        // Repeated taps within the fast-click window are dropped; the title tap toggles the folder
        // popup anchored at rl_mid.
        if (BaseActivity.isFastClick()) {
            return;
        }
        View viewById;
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_get_title:
                viewById = findViewById(R.id.rl_mid);
                showFolderWindow(viewById);
                break;
        }
    }

    //弹出套餐选择框
    public final void showOncePayDialog() {
        // The dialog opens after 300 ms. Each button rereads getVipNum on click, so after
        // bindPayLayer reruns on success the same layer switches from the purchase mode to the
        // use-a-credit mode.
        new Handler().postDelayed(() -> AnyLayer.with(this)
                .contentView(R.layout.dialog_pay_once)
                .backgroundColorInt(0x631A1A1A)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .gravity(Gravity.BOTTOM)
                .contentAnim(new AllPhotoSlideAnim(this))
                .bindData(this::bindPayLayer)
                .onClickToDismiss(R.id.ivBack, (anyLayer, view) -> {
                    anyLayer.dismiss();
                    dismissProductionLayer();
                })
                .onClick(R.id.tvBottom, (anyLayer, view) -> {
                    // With credits, this button returns: both layers close and the activity
                    // finishes; without credits it shows a reward ad, passing the layer to the
                    // callback.
                    if (CloudDbManager.getInstance().getUserInfo().getVipNum() > 0) {
                        anyLayer.dismiss();
                        dismissProductionLayer();
                        finish();
                    } else {
                        AdUtil.showRewardVideoAd(this, "",
                                false, new AllPhotoRewardCallback(this, anyLayer));
                    }
                })
                .onClick(R.id.tvCancle, (layer, view) -> {
                    if (CloudDbManager.getInstance().getUserInfo().getVipNum() > 0) {
                        layer.dismiss();
                        dismissProductionLayer();
                    } else {
                        // The order id is the user id, "---", then the current millis, for example
                        // "u1---12345"; the price comes from the remote "oncePrice" parameter,
                        // falling back to "0.99".
                        String orderModel = CloudDbManager.getInstance().getUserInfo().getUid() + "---"
                                + System.currentTimeMillis();
                        PayUtil.setGoodInfo(orderModel, App.goodNameSingle);
                        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("oncePrice", "0.99"),
                                new AllPhotoPayCallback(this, orderModel, layer));
                    }
                })
                .onClick(R.id.tvSure, (layer, view) -> {
                    // With credits this spends one by starting generation; without, the package
                    // dialog opens and, on success, this layer is rebound into its credit mode.
                    if (CloudDbManager.getInstance().getUserInfo().getVipNum() > 0) {
                        layer.dismiss();
                        generateCartoon();
                    } else {
                        showPayManyDialog(() -> {
                            ToastUtils.showShort("购买成功");
                            bindPayLayer(layer);
                        });
                    }

                })
                .show(), 300);
    }

    //加载所有图片
    public final void loadPhotos() {
        if (destroyed)
            return;
        // The first non-empty result becomes folders and later ones are appended, but photos are
        // always taken from folders.get(0), which stays the first folder of the first load.
        mediaHelper.loadMedia(true, false, new ILoadMediaResult() {
            @Override
            public void mediaResult(List<MediaSelectorFolder> data) {
                if (testEnabled) {
                    for (int i = 0; i < 1; i++) {
                        PhotoInfo photo = new PhotoInfo();
                        photo.setPath("a" + i);
                        photo.setTest(true);
                        photoList.add(photo);
                    }
                }
                if (data != null && data.size() > 0) {
                    if (folders == null) {
                        folders = data;
                    } else {
                        folders.addAll(data);
                    }
                    // Starts at index 1, so the folder's first entry is never listed; entries with
                    // a null path or a path containing "jpush_uid" are dropped.
                    for (int i = 1; i < folders.get(0).fileData.size(); i++) {
                        PhotoInfo photo = new PhotoInfo();
                        photo.setPath(folders.get(0).fileData.get(i).filePath);
                        photo.setTest(false);
                        //剔除极光推送无用字段路径
                        if (folders.get(0).fileData.get(i).filePath != null
                                && !folders.get(0).fileData.get(i).filePath.contains("jpush_uid")) {
                            photoList.add(photo);
                        }
                    }

                }
                // The grid is only redrawn when something was added.
                if (photoList.size() > 0) {
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public final void showFailDialog() {
        if (destroyed)
            return;
        DialogUtils.showFailDialog(this, 0, null);
    }

    // 点击标题栏弹出图片选择框
    public final void showFolderWindow(final View view) {
        // The popup height is the screen height minus ivTip's on-screen y, so it reaches from that
        // point to the bottom: y 300 on a 2000-pixel screen gives 1700.
        int[] location = new int[2];
        View viewById = findViewById(R.id.ivTip);
        viewById.getLocationOnScreen(location);
//      得到竖轴坐标
        int y = location[1];

        // The popup is built once with the folders list at the first tap; later taps only show or
        // hide it.
        if (folderWindow == null) {
            folderWindow = new FolderWindow(this, folders, -1, ScreenUtils.getScreenHeight() - y);
            folderWindow.setOnPopupItemClickListener(new FolderWindow.OnPopupItemClickListener() {
                @Override
                public void onItemClick(@NonNull View view, int position) {
                    loadFolderPhotos(position);
                }
            });
            folderWindow.showWindows(view);
        } else {
            if (folderWindow.getFolderWindow().isShowing()) {
                folderWindow.dismissWindows();
            } else {
                folderWindow.showWindows(view);
            }
        }

    }

    // 生成卡通人脸
    public final void generateCartoon() {
        // Runs off the main thread; sourceBitmap is read once into a local, and when it is null
        // the method returns without calling AiFaceUtil.
        new Thread(() -> {
            Bitmap bitmap = sourceBitmap;
            if (bitmap == null) return;
            AiFaceUtil.getCartoonFace(this, bitmap, new AllPhotoFaceCallback(this));
        }).start();
    }

    public final void loadFolderPhotos(int position) {
        // The list is cleared and refilled in place (the adapter holds this same list), then the
        // grid is redrawn.
        photoList.clear();
        // The title shows the chosen folder's name before its photos are listed.
        tv_get_title.setText(folders.get(position).folderName);
        // Folder 0 skips its first entry, as loadPhotos does, but without the path filter.
        if (position == 0) {
            if (testEnabled) {
                for (int i = 0; i < 1; i++) {
                    PhotoInfo photo = new PhotoInfo();
                    photo.setPath("a" + i);
                    photo.setTest(true);
                    photoList.add(photo);
                }
            }
            for (int i = 1; i < folders.get(position).fileData.size(); i++) {
                // When the list holds exactly nine entries an extra empty-path entry is inserted:
                // with the test entry off and 12 files, i from 1 to 9 fills indices 0 to 8, and at
                // i 10 a blank lands at index 9 ahead of that photo.
                if (photoList.size() == 9) {
                    PhotoInfo photo = new PhotoInfo();
                    photo.setPath("");
                    photo.setTest(false);
                    photoList.add(photo);
                }
                PhotoInfo photo = new PhotoInfo();
                photo.setPath(folders.get(position).fileData.get(i).filePath);
                photo.setTest(false);
                photoList.add(photo);
            }
        } else {
            // Other folders start at index 0 and get the blank just before their tenth file, so 12
            // files give 13 entries with index 9 empty.
            for (int i = 0; i < folders.get(position).fileData.size(); i++) {
                if (i == 9) {
                    PhotoInfo photo = new PhotoInfo();
                    photo.setPath("");
                    photo.setTest(false);
                    photoList.add(photo);
                }
                PhotoInfo photo = new PhotoInfo();
                photo.setPath(folders.get(position).fileData.get(i).filePath);
                photo.setTest(false);
                photoList.add(photo);
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the pay dialog for the user's current credit count; it can run again on the same layer
     * to switch modes after a purchase.
     */
    public final void bindPayLayer(AnyLayer anyLayer) {
        ImageView ivIcon = anyLayer.getView(R.id.ivIcon);
        TextView tvTitle = anyLayer.getView(R.id.tvTitle);
        ImageView ivPreferential = anyLayer.getView(R.id.ivPreferential);
        TextView tvCancle = anyLayer.getView(R.id.tvCancle);
        TextView tvSure = anyLayer.getView(R.id.tvSure);
        TextView tvNum = anyLayer.getView(R.id.tvNum);
        TextView tvBottom = anyLayer.getView(R.id.tvBottom);
        tvBottom.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvBottom.getPaint().setAntiAlias(true);
        // With credits the dialog asks to use one and shows the remaining count; otherwise it
        // offers the single purchase, a package or a reward ad.
        if (CloudDbManager.getInstance().getUserInfo().getVipNum() > 0) {
            ivIcon.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_dialog_pro_unlock));
            tvTitle.setText("确认要使用一次生成漫画的机会吗？");
            ivPreferential.setVisibility(View.INVISIBLE);
            tvCancle.setText("重新选照片");
            tvSure.setText("确认");
            tvBottom.setText("返回首页");
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("套餐剩余次数：" + CloudDbManager.getInstance().getUserInfo().getVipNum());
        } else {
            ivIcon.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_dialog_pro_lock));
            tvTitle.setText("购买或观看视频广告后即可解锁！");
            ivPreferential.setVisibility(View.VISIBLE);
            // 单次购买
            SpannableStringBuilder text = new SpannableStringBuilder("单次购买¥" + BFYConfig.getOtherParamsForKey("oncePrice", "0.99"));
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ff1434)),
                    4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCancle.setText(text);
            tvSure.setText("购买套餐");
            tvBottom.setText("观看广告免费获得");
            tvNum.setVisibility(View.INVISIBLE);
        }
    }

    public final void dismissProductionLayer() {
        if (destroyed) {
            return;
        }
        // Posted to the UI thread, so callers on any thread can use it; it does nothing when no
        // layer exists or it is not showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (productionLayer != null && productionLayer.isShow()) {
                    productionLayer.dismiss();
                }
            }
        });
    }

    /**
     * Each call builds a new layer and replaces the productionLayer reference; its dismiss
     * listener stops dotsRunnable and the scan animation.
     */
    public final void showProductionLayer(String title, String content, String loadingBaseText) {
        if (destroyed) {
            return;
        }
        this.loadingBaseText = loadingBaseText;
        productionLayer = AnyLayer.with(this);
        productionLayer.contentView(R.layout.dialog_photo_production2)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_1b))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        if (handler != null) {
                            handler.removeCallbacks(dotsRunnable);
                        }
                        RelativeLayout rtl_scanner = anyLayer.getView(R.id.rtl_scanner);
                        if (rtl_scanner != null) {
                            rtl_scanner.clearAnimation();
                        }
                    }

                    @Override
                    public void onDismissing(@NonNull AnyLayer anyLayer) {

                    }
                }).contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View target) {
                return AnimHelper.createBottomInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimHelper.createBottomOutAnim(target);
            }
        }).bindData(anyLayer -> {
            RelativeLayout rtl_scanner = anyLayer.getView(R.id.rtl_scanner);
            startScanAnimation(rtl_scanner);
            ConstraintLayout cl_dialog_production = anyLayer.getView(R.id.cl_dialog_production);
            ImageView iv_photo = anyLayer.getView(R.id.iv_photo);
            // dotsRunnable writes to this view from here on, so it follows the newest production
            // layer.
            loadingText = anyLayer.getView(R.id.tv_id_content);
            loadingText.setText(title);
            // After 1.5 s the content and base text pass to the typing runnable, which drives the
            // text from then on.
            new Handler().postDelayed(new AllPhotoTypingTextRunnable(this, content, loadingBaseText), 1500);
            SquareProgressBar progress = anyLayer.getView(R.id.progress);
            progress.setProgress(100);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_dialog_production.getLayoutParams();
            if (sourceBitmap != null) {
                // Scales the preview to the bitmap's aspect at a width of 203 and adds 24 dp: a
                // 1000×1500 bitmap gives 1500*203/1000 = 304, so the box is 328 dp tall.
                int height = sourceBitmap.getHeight() * 203 / sourceBitmap.getWidth();
                params.height = CommonUtil.dpToPx(getResources(), height + 24);
                cl_dialog_production.setLayoutParams(params);
                iv_photo.setImageBitmap(sourceBitmap);
            }
        }).show();
    }

    public final void startScanAnimation(RelativeLayout rtl_scanner) {
        // Moves the scanner down from the top to 80% of the parent's height and back, linearly,
        // 1.5 s each way, repeating without end.
        scanAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.8f);
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.setDuration(1500);
        if (rtl_scanner != null) {
            rtl_scanner.startAnimation(scanAnimation);
        }
    }

    public void startTemplate(String filePath) {
        // A null or empty path does nothing; a failed decode also returns, before any dialog is
        // shown.
        if (filePath != null && !filePath.equals("")) {
            //进行图片压缩解码然后绘制
            sourceBitmap = ImageUtils.getBitmap(filePath, cl_photo_test.getWidth(), cl_photo_test.getHeight());
            if (sourceBitmap == null)
                return;
            Log.e("AllPhotoActivity", "startTemplate: " + 1);
            // The production overlay opens first, and each branch below runs on top of it.
            showProductionLayer("正在绘制...", "正在绘制...", "正在绘制...");
            // Without ads generation starts at once; a logged-in user gets the pay dialog, anyone
            // else a login prompt after 1 s.
            if (!CommonUtil.isShowAd()) {
                generateCartoon();
            } else {
                if (PhoneAccountManager.getInstance().isLoggedIn()) {
                    // 已登陆
                    showOncePayDialog();
                } else {
                    new Handler().postDelayed(() -> AnyLayer.with(this)
                            .contentView(R.layout.dialog_login)
                            .backgroundColorInt(0x631A1A1A)
                            .cancelableOnTouchOutside(false)
                            .cancelableOnClickKeyBack(false)
                            .gravity(Gravity.BOTTOM)
                            .contentAnim(new AllPhotoSlideAnimAlt(this))
                            .onClickToDismiss(R.id.tvCancle, (layer, view) -> new Handler().postDelayed(this::dismissProductionLayer, 500))
                            .onClick(R.id.tvLogin, (layer, view) -> PhoneAccountManager.getInstance().startLogin(this,
                                    new AllPhotoCancelLogin(this, layer)))
                            .show(), 1000);
                }
            }
        }
    }

    /**
     * Static forwarders to the given activity's instance members; each dereferences the argument,
     * so a null activity throws.
     */
    public static void callShowOncePayDialog(AllPhotoActivity activity) {
        activity.showOncePayDialog();
    }

    public static void callDismissProductionLayer(AllPhotoActivity activity) {
        activity.dismissProductionLayer();
    }

    public static void callShowFailDialog(AllPhotoActivity activity) {
        activity.showFailDialog();
    }

    public static void callGenerateCartoon(AllPhotoActivity activity) {
        activity.generateCartoon();
    }

    public static void callBindPayLayer(AllPhotoActivity activity, AnyLayer layer) {
        activity.bindPayLayer(layer);
    }

    public static TextView getLoadingText(AllPhotoActivity activity) {
        return activity.loadingText;
    }

    public static boolean isTestEnabled(AllPhotoActivity activity) {
        return activity.testEnabled;
    }

    /**
     * Lets outside code reset the dot counter that dotsRunnable cycles through.
     */
    public static void setDotCount(AllPhotoActivity activity, int count) {
        activity.dotCount = count;
    }
}
