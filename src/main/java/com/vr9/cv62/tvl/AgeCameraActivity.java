/*
 * Runs a photo screen: a camera preview captures a still through a capture listener, and the
 * confirmed photo then goes through ad, login and payment checks before being sent for cartoon
 * generation. Lifecycle callbacks open, close, pause and release the camera controller, while the
 * texture view's surface listener hands the preview surface and its size to that controller. One
 * debounced click handler covers flash, flip, capture, retake, cancel and confirm. Confirm opens a
 * processing dialog whose dot animation and scan bar are stopped when it is dismissed. The
 * captured bitmap, the destroyed flag and the dialog helpers are reached by separate listener
 * classes through the public static accessors at the end.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.cgfay.camera.controller.CameraController;
import com.cgfay.camera.engine.CameraParam;
import com.cgfay.camera.engine.PreviewEngine;
import com.cgfay.camera.model.AspectRatio;
import com.cgfay.camera.model.GalleryType;
import com.cgfay.camera.widget.CainTextureView;
import com.cgfay.camera.widget.CameraMeasureFrameLayout;
import com.cgfay.camera.widget.PreviewMeasureListener;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.AdUtil;
import com.vr9.cv62.tvl.utils.AiFaceUtil;
import com.vr9.cv62.tvl.utils.CommonUtil;
import com.vr9.cv62.tvl.utils.DialogUtils;
import com.vr9.cv62.tvl.utils.SquareProgressBar;

import account.CloudDbManager;
import account.PhoneAccountManager;
import app.camera.listeners.TypingTextRunnable;
import app.camera.listeners.AgeCameraSlideAnim;
import app.camera.listeners.AgeCameraCancelLogin;
import app.camera.listeners.AgeCameraSlideAnimAlt;
import app.camera.listeners.AgeCameraRewardCallback;
import app.camera.listeners.AgeCameraPayCallback;
import app.camera.listeners.AgeCameraFaceCallback;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 拍照页
 */
public class AgeCameraActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_age_camera;
    }

    /**
     * Receives the texture view built in setupPreview, plus a measure listener that sizes the
     * preview.
     */
    @BindView(R.id.layout_camera_preview)
    CameraMeasureFrameLayout mPreviewLayout;
    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    /**
     * Face outline overlay; the retake button makes it visible again after a capture.
     */
    @BindView(R.id.iv_face_t)
    public ImageView iv_face_t;

    /***拍照**/
    @BindView(R.id.csl_photo_crop)
    ConstraintLayout csl_photo_crop;
    @BindView(R.id.iv_test)
    ImageView iv_test;
    @BindView(R.id.iv_test_mb)
    ImageView iv_test_mb;
    @BindView(R.id.iv_camera_flash)
    ImageView iv_camera_flash;
    /**
     * Capture-mode controls; retake shows this bar again and hides csl_bottom_over, the bar that
     * holds the confirm button.
     */
    @BindView(R.id.csl_bottom_gone)
    public ConstraintLayout csl_bottom_gone;
    @BindView(R.id.csl_bottom_over)
    public ConstraintLayout csl_bottom_over;
    @BindView(R.id.iv_camera_take)
    ImageView iv_camera_take;
    @BindView(R.id.iv_camera_take_over)
    ImageView iv_camera_take_over;
    @BindView(R.id.tv_restart)
    TextView tv_restart;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_camera_flip)
    ImageView iv_camera_flip;

    private CainTextureView textureView;
    /**
     * While true, the flash button ignores taps; the flip button toggles it on each press, so it
     * alternates between true and false across flips.
     */
    private boolean cameraSwitching = true;
    /**
     * Read by the confirm button, the processing dialog and generateCartoon; nothing in this class
     * assigns it after declaration, so it is filled from outside the class (package-private
     * access).
     */
    Bitmap capturedBitmap = null;
    private CameraParam cameraParam;
    /**
     * Protected so BitmapCallback can call closeCamera() on it directly when a photo arrives.
     */
    protected CameraController cameraController;

    /***拍照**/

    @Override
    public void initView(Bundle savedInstanceState) {
        // Swipe-back is turned off on this screen.
        getSwipeBackLayout().setEnableGesture(false);
        setStatusHeight(iv_screen);



        DialogUtils.showFaceTipsDialog(this, 1);
        // A shared camera parameter instance; takePicture() reads its galleryType.
        cameraParam = CameraParam.getInstance();
        cameraController = new CameraController(this);
        cameraController.setActivity(this);

        // findCameras() runs before setupPreview(), so it is called before the texture view and its surface
        // listener exist.
        cameraController.findCameras();
        setupPreview();
        // 设置预览回调
        PreviewEngine.from(this)
                .setCameraRatio(AspectRatio.Ratio_16_9)
                .setCaptureListener(new BitmapCallback(this));

        // cameraSwitching starts true and is cleared here before the first switchCamera() call; the flash
        // button ignores taps while it is true.
        cameraSwitching = false;
        cameraController.switchCamera();
    }

    @Override
    public void onDestroy() {
        // Stops any pending dot-animation ticks before the controller is released; destroyed is
        // set afterwards so later dialog calls become no-ops.
        if (handler != null) handler.removeCallbacks(dotsRunnable);
        cameraController.release();
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with openCamera() in onResume, so the camera is held only while the activity is in
        // the foreground.
        cameraController.closeCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraController.openCamera();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Preview pause and resume follow onStart/onStop, separately from the open/close pair in
        // onResume/onPause.
        cameraController.resumePreview();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cameraController.stopPreview();
    }

    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The controller needs both the surface and its pixel size before it can render a
            // preview into it.
            cameraController.setSurfaceTexture(surface);
            cameraController.setViewSize(width, height);
            Log.d("2005", "onSurfaceTextureAvailable: ");
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            cameraController.setViewSize(width, height);
            Log.e("2011", "onSurfaceTextureSizeChanged: " + mPreviewLayout.getWidth() + " ,height: "+ mPreviewLayout.getHeight());
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            cameraController.onSurfaceDestroyed();
            Log.d("2005", "onSurfaceTextureDestroyed: ");
            // Returning true lets the TextureView release the SurfaceTexture itself after onSurfaceDestroyed() has
            // run.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    /**
     * Horizontal swipes do nothing and vertical swipes are only logged.
     */
    private CainTextureView.OnTouchScroller gestureListener = new CainTextureView.OnTouchScroller() {
        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeDown(boolean startInLeft, float distance) {
            Log.d("2005", "swipeDown, startInLeft ? " + startInLeft + ", distance = " + distance);
        }

        @Override
        public void swipeUpper(boolean startInLeft, float distance) {
            Log.d("2005", "swipeUpper, startInLeft ? " + startInLeft + ", distance = " + distance);
        }
    };


    /**
     * Starts at 0, so the first tap always passes the debounce check.
     */
    private long lastClickTime;
    /**
     * Tracks the flash state together with the flash icon; flipping the camera forces it back to
     * off.
     */
    private boolean flashOn;

    @OnClick(value = {R.id.iv_camera_flash, R.id.iv_camera_flip, R.id.iv_camera_take, R.id.iv_camera_take_over, R.id.tv_restart, R.id.iv_cancel})
    public void onViewClicked(View view) {
        // Taps under 600 ms after the last accepted one are dropped; for example, a tap at 1000 ms
        // after one at 500 ms is ignored, and the stored time stays at 500.
        if (System.currentTimeMillis() - lastClickTime < 600L) return;
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_camera_flash:
                // Each accepted tap toggles the flash and swaps the icon so the icon matches the
                // requested state.
                if (!cameraSwitching) {
                    if (flashOn) {
                        cameraController.setFlashLight(false);
                        flashOn = false;
                        iv_camera_flash.setImageResource(R.mipmap.icon_photo_light);
                    } else {
                        cameraController.setFlashLight(true);
                        flashOn = true;
                        iv_camera_flash.setImageResource(R.mipmap.icon_flash_s);
                    }
                }
                break;
            case R.id.iv_camera_flip:
                // Flash is switched off before flipping only when cameraSwitching was false; in
                // either branch switchCamera() still runs.
                if (cameraSwitching) {
                    cameraSwitching = false;
                } else {
                    if (flashOn) {
                        cameraController.setFlashLight(false);
                        flashOn = false;
                        iv_camera_flash.setImageResource(R.mipmap.icon_photo_light);
                    }
                    cameraSwitching = true;
                }
                cameraController.switchCamera();
                break;
            case R.id.tv_restart:
                // Retake returns the screen to capture mode and reopens the camera, which
                // BitmapCallback closed when the photo arrived.
                csl_bottom_over.setVisibility(View.INVISIBLE);
                csl_bottom_gone.setVisibility(View.VISIBLE);
                iv_face_t.setVisibility(View.VISIBLE);
                cameraController.openCamera();
                break;
            case R.id.iv_camera_take:
                takePicture();
                break;
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_camera_take_over:
                // Confirm only acts once a bitmap with a positive width has been captured;
                // otherwise the tap does nothing.
                if (capturedBitmap != null && capturedBitmap.getWidth() > 0) {
                    Log.e("safsaf", "2121");
                    // The processing dialog appears before the ad, login or payment checks, so a
                    // later dismissDialog() call is needed to clear it when the user backs out.
                    showProcessingDialog("正在绘制...", "正在绘制...", "正在绘制...");
                    // When ads are off, generation starts at once; otherwise a logged-out user
                    // gets the login sheet after 1000 ms, and a logged-in user gets the pay
                    // dialog.
                    if (!CommonUtil.isShowAd()) {
                        generateCartoon(); // 生成卡通人物
                    } else {
                        if (!PhoneAccountManager.getInstance().isLoggedIn()) {
                            new Handler().postDelayed(() -> AnyLayer.with(this)
                                    .contentView(R.layout.dialog_login)
                                    .backgroundColorInt(0x631a1a1a)
                                    .cancelableOnTouchOutside(false) // 是否点击外部隐藏浮层
                                    .cancelableOnClickKeyBack(false) // 是否点击物理返回键隐藏浮层
                                    .gravity(Gravity.BOTTOM)
                                    .contentAnim(new AgeCameraSlideAnim(this))
                                    .onClickToDismiss(R.id.tvCancle, (target, view1) -> new Handler().postDelayed(this::dismissDialog, 500))
                                    .onClick(R.id.tvLogin, (target, view1) -> PhoneAccountManager.getInstance().startLogin(AgeCameraActivity.this, new AgeCameraCancelLogin(this, target)))
                                    .show(), 1000);
                        } else {
                            showPayDialog();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 付费解锁弹窗
     */
    private void showPayDialog() {
        // Shown after a 300 ms delay; each button branches on the user's remaining package count
        // (vipNum), and bindPayViews sets the labels to match that same branch.
        new Handler().postDelayed(() -> AnyLayer.with(this)
                .contentView(R.layout.dialog_pay_once)
                .cancelableOnTouchOutside(false) // 是否点击外部隐藏浮层
                .cancelableOnClickKeyBack(false) // 是否点击物理返回键隐藏浮层
                .backgroundColorInt(0x631a1a1a)
                .gravity(Gravity.BOTTOM)
                .contentAnim(new AgeCameraSlideAnimAlt(this))
                .bindData(this::bindPayViews)
                .onClickToDismiss(R.id.ivBack, (target, view) -> {
                    target.dismiss();
                    dismissDialog();
                })
                .onClick(R.id.tvBottom, (target, view) -> {
                    // With package uses left, this button reads "return home": it closes both
                    // dialogs and finishes the activity. Otherwise it starts a rewarded video ad
                    // whose result is handled by AgeCameraRewardCallback.
                    if (CloudDbManager.getInstance().getUserInfo().getVipNum() > 0) {
                        target.dismiss();
                        dismissDialog();
                        finish();
                    } else AdUtil.showRewardVideoAd(this, "", false, new AgeCameraRewardCallback(this, target));
                })
                .onClick(R.id.tvCancle, (target, view) -> {
                    if (CloudDbManager.getInstance().getUserInfo().getVipNum() > 0) {
                        target.dismiss();
                        dismissDialog();
                    } else {
                        // The order number joins the user id and the current time, for example uid
                        // "u1" at 1700 ms gives "u1---1700"; the same number is passed to the
                        // payment callback.
                        String payNo = CloudDbManager.getInstance().getUserInfo().getUid() + "---" + System.currentTimeMillis();
                        PayUtil.setGoodInfo(payNo, App.goodNameSingle);
                        // The single-purchase price comes from remote config, falling back to
                        // "0.99" when the key is absent.
                        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("oncePrice", "0.99"), new AgeCameraPayCallback(this, payNo, target));
                    }
                })
                .onClick(R.id.tvSure, (target, view) -> {
                    if (CloudDbManager.getInstance().getUserInfo().getVipNum() > 0) {
                        target.dismiss();
                        generateCartoon();
                    } else {
                        // After a package purchase succeeds, the same layer is rebound, so its
                        // labels switch to the used-count form without reopening the dialog.
                        showPayManyDialog(() -> {
                            ToastUtils.showShort("购买成功");
                            bindPayViews(target);
                        });
                    }
                })
                .show(), 300);
    }

    // 设置相机预览
    private void setupPreview() {
        // 初始化textureView, 用来显示相机预览
        textureView = new CainTextureView(this);
        // The listeners are attached before addView, so no surface callback can arrive before
        // cameraController sees it.
        textureView.addOnTouchScroller(gestureListener);
        // Surface callbacks go to surfaceListener, which forwards the surface and its size to
        // cameraController.
        textureView.setSurfaceTextureListener(surfaceListener);
        mPreviewLayout.addView(textureView);
        // 初始化预览部分
        mPreviewLayout.setOnMeasureListener(new PreviewMeasureListener(mPreviewLayout));
    }

    //进度文字
    private TextView loadingText;
    //点的个数
    private int dotCount;
    //处理中的文字
    private String loadingMessage;
    //消息队列
    public Handler handler = new Handler();
    //点的逻辑实现
    public Runnable dotsRunnable = new Runnable() {
        @Override
        public void run() {
            // The count cycles the suffix: 1 gives ".", 2 gives "..", 3 gives "...", then 4 starts
            // over with ".".
            dotCount++;
            if (loadingText != null) {
                int mod = dotCount % 3;
                if (mod == 0) {
                    loadingText.setText(loadingMessage + "...");
                } else if (mod == 1) {
                    loadingText.setText(loadingMessage + ".");
                } else {
                    loadingText.setText(loadingMessage + "..");
                }
                // It reschedules itself every 400 ms for as long as loadingText is set;
                // removeCallbacks in onDismissed and onDestroy is what stops the loop.
                handler.postDelayed(dotsRunnable, 400);
            }
        }
    };
    //处理中弹窗
    private void showProcessingDialog(String customLoadingMessage, String photoTipsContentId, String photoTipsContentIdPro) {
        // Skipped once onDestroy has run, so no dialog is attached to a dead activity.
        if (destroyed) return;
        // The third argument becomes the base text for the dot animation; the first is shown
        // immediately and the second and third go to the typing runnable.
        this.loadingMessage = photoTipsContentIdPro;
        dialogLayer = AnyLayer.with(this);

        dialogLayer.contentView(R.layout.dialog_photo_production2)
                .cancelableOnTouchOutside(false) // 是否点击外部隐藏浮层
                .cancelableOnClickKeyBack(false) // 是否点击物理返回键隐藏浮层
                .backgroundColorInt(getResources().getColor(R.color.black_1b))
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer target) {

                    }

                    @Override
                    public void onDismissed(AnyLayer target) {
                        // Ending the dot loop and the infinite scan animation here stops both from
                        // running after the dialog is gone.
                        if (handler != null) handler.removeCallbacks(dotsRunnable);
                        RelativeLayout rl = target.getView(R.id.rtl_scanner);
                        if (rl != null) rl.clearAnimation();
                    }
                })
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View contentView) {
                        return AnimHelper.createBottomInAnim(contentView);
                    }

                    @Override
                    public Animator outAnim(View contentView) {
                        return AnimHelper.createBottomOutAnim(contentView);
                    }
                })
                .bindData(target -> {
                    //产线扫描
                    RelativeLayout iv = target.getView(R.id.rtl_scanner);
                    startScanAnimation(iv);
                    //处理的图片
                    ConstraintLayout cl = target.getView(R.id.cl_dialog_production);
                    ImageView photo = target.getView(R.id.iv_photo);
                    loadingText = target.getView(R.id.tv_id_content);

                    loadingText.setText(customLoadingMessage);
                    // The typing effect starts 1500 ms after binding, so the first message stays
                    // on screen briefly before being replaced.
                    new Handler().postDelayed(new TypingTextRunnable(this, photoTipsContentId, photoTipsContentIdPro), 1500);
                    SquareProgressBar progress = target.getView(R.id.progress);
                    progress.setProgress(100);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl.getLayoutParams();
                    if (capturedBitmap != null) {
                        int imgHeight = capturedBitmap.getHeight();
                        int imgWidth = capturedBitmap.getWidth();
                        // Scales the photo to a width of 203 while keeping its aspect ratio; a
                        // 1080x1920 bitmap gives 1920*203/1080 = 360 by integer division, and 24
                        // is added to that before conversion from dp to pixels for the container
                        // height.
                        int displayHeight = imgHeight * 203 / imgWidth;
                        params.height = CommonUtil.dpToPx(getResources(), (displayHeight + 24));
                        cl.setLayoutParams(params);
                        photo.setImageBitmap(capturedBitmap);
                    }
                }).show();
    }

    private boolean destroyed = false;

    //生成卡通画
    private void generateCartoon() {
        new Thread(() -> {
            // Runs on a new background thread; the result comes back through AgeCameraFaceCallback
            // rather than a return value.
            if (capturedBitmap == null) return;
            AiFaceUtil.getCartoonFace(AgeCameraActivity.this, capturedBitmap, new AgeCameraFaceCallback(this));
        }).start();
    }

    //拍照
    private void takePicture() {
        // Capture is requested only in picture mode; the bitmap later arrives through the
        // BitmapCallback registered in initView.
        if (cameraParam.galleryType == GalleryType.PICTURE) {
            cameraController.takePicture();
        }
    }

    private void bindPayViews(AnyLayer layer) {
        ImageView ivIcon = layer.getView(R.id.ivIcon);
        TextView tvTitle = layer.getView(R.id.tvTitle);
        ImageView ivPreferential = layer.getView(R.id.ivPreferential);
        TextView tvCancle = layer.getView(R.id.tvCancle);
        TextView tvSure = layer.getView(R.id.tvSure);
        TextView tvNum = layer.getView(R.id.tvNum);
        TextView tvBottom = layer.getView(R.id.tvBottom);
        tvBottom.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线,设置下划线文本
        tvBottom.getPaint().setAntiAlias(true);//抗锯齿
        // Users with remaining uses see a confirm layout with their count; all others see lock
        // icons, a single-purchase price and an ad option.
        if (CloudDbManager.getInstance().getUserInfo().getVipNum() > 0) {
            ivIcon.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_dialog_pro_unlock));
            tvTitle.setText("确认要使用一次生成漫画的机会吗？");
            ivPreferential.setVisibility(View.INVISIBLE);
            tvCancle.setText("重新选照片");
            tvSure.setText("确认");
            tvBottom.setText("返回首页");
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("套餐剩余次数：" + CloudDbManager.getInstance().getUserInfo().getVipNum() + "");
        } else {
            ivIcon.setBackground(ContextCompat.getDrawable(this, R.mipmap.ic_dialog_pro_lock));
            tvTitle.setText("购买或观看视频广告后即可解锁！");
            ivPreferential.setVisibility(View.VISIBLE);

            Spannable matnulstr = new SpannableStringBuilder("单次购买\u00a5"
                    + BFYConfig.getOtherParamsForKey("oncePrice", "0.99"));
            // The span starts after the four leading characters, so only the currency sign and the
            // price are colored; with price "0.99" the text is 9 characters long and the span
            // covers indices 4 to 9.
            matnulstr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ff1434)), 4, matnulstr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCancle.setText(matnulstr);

            tvSure.setText("购买套餐");
            tvBottom.setText("观看广告免费获得");
            tvNum.setVisibility(View.INVISIBLE);
        }
    }

    private AnyLayer dialogLayer;

    //产线扫描动画
    private Animation mAnimation;

    private void startScanAnimation(RelativeLayout layout) {
        // Moves the scan bar vertically from the top to 80% of the parent's height and back, 1500
        // ms each way at a constant speed, repeating without end.
        mAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.8f);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setDuration(1500);
        // 启动动画
        if (layout != null) layout.startAnimation(mAnimation);
    }

    private void dismissDialog() {
        if (destroyed) return;
        // Callers may be on any thread; the dismiss itself runs on the UI thread and only if the
        // dialog is currently showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogLayer != null && dialogLayer.isShow()) {
                    dialogLayer.dismiss();
                }
            }
        });
    }

    /**
     * These public static accessors let the listener classes in another package reach this
     * activity's private methods and fields.
     */
    public static void invokeShowPayDialog(AgeCameraActivity activity) {
        activity.showPayDialog();
    }

    public static void invokeDismissDialog(AgeCameraActivity activity) {
        activity.dismissDialog();
    }

    public static void invokeGenerateCartoon(AgeCameraActivity activity) {
        activity.generateCartoon();
    }

    public static void invokeBindPayViews(AgeCameraActivity activity, AnyLayer layer) {
        activity.bindPayViews(layer);
    }

    public static TextView getLoadingText(AgeCameraActivity activity) {
        return activity.loadingText;
    }

    public static void setDotCount(AgeCameraActivity activity, int dotCount) {
        activity.dotCount = dotCount;
    }

    /**
     * Lets callbacks check whether onDestroy has already run before they touch the UI.
     */
    public static boolean isDestroyed(AgeCameraActivity activity) {
        return activity.destroyed;
    }

    public static CameraController getCameraController(AgeCameraActivity activity) {
        return activity.cameraController;
    }
}
