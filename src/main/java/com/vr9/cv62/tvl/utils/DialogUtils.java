/*
 * Builds the app's modal dialogs on AnyLayer, each as one static call that inflates a layout,
 * binds its views in bindData and wires button clicks. Every dialog here blocks back-key
 * dismissal, and several also block outside taps. The failure dialog also changes the signed-in
 * user's counters held by CloudDbManager and saves them. Only the progress dialog is kept in a
 * static field, so showIDProductionDialog must run before closeAnyLayer has anything to dismiss.
 */
package com.vr9.cv62.tvl.utils;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bafenyi.login.UserInfo;
import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import account.CloudDbManager;
import account.UserOperationCallback;
import com.blankj.utilcode.util.SPUtils;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Holds the most recent dialog from showIDProductionDialog so that closeAnyLayer can dismiss it
 * later. Each call replaces the previous reference, and closeAnyLayer drops it.
 */
public class DialogUtils {
    public static AnyLayer LoadAnyLayer;
    /**
     * Dismisses the stored layer only if it is still showing, then clears the field, so repeated
     * calls do nothing; an exception from the library is printed, not thrown, and in that case the
     * field stays set.
     */
    public static void closeAnyLayer() {
        try {
            if (LoadAnyLayer != null && LoadAnyLayer.isShow()) {
                LoadAnyLayer.dismiss();
            }
            LoadAnyLayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showFaceTipsDialog(BaseActivity activity, int position) {
        // The preference key is per position and defaults to true, so each position keeps showing
        // its tips until tvCancle is tapped for it; tvSure closes the dialog without storing
        // anything.
        if (SPUtils.getInstance().getBoolean("isShowFaceTips"+position, true))
            AnyLayer.with(activity)
                    .contentView(R.layout.dialog_face_tips)
                    .cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(activity.getResources().getColor(R.color.dialog_bg))
                    .gravity(Gravity.CENTER)
                    .bindData(layer -> {
                        TextView tvTitle = layer.getView(R.id.tvTitle);
                        // For position 1 one word of the layout's title is swapped for another;
                        // other positions keep the layout's title.
                        if (position==1) {
                            String string = tvTitle.getText().toString();
                            tvTitle.setText(string.replace("选择", "拍摄"));
                        }
                        TextView tvCancle = layer.getView(R.id.tvCancle);
                        // setFlags replaces every paint flag, anti-aliasing included, which is why
                        // anti-aliasing is turned back on next.
                        tvCancle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        tvCancle.getPaint().setAntiAlias(true);

                        TextView tvSure = layer.getView(R.id.tvSure);
                        // Ticks once a second for four seconds; the label shows whole seconds from
                        // integer division, e.g. 2999 ms left reads as 2s.
                        new CountDownTimer(4000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tvSure.setText("我知道了 " + millisUntilFinished / 1000 + "s");
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends the seconds suffix is removed and the
                                // button is set enabled at full opacity.
                                tvSure.setText("我知道了");
                                tvSure.setAlpha(1.0f);
                                tvSure.setEnabled(true);
                            }
                        }.start();
                    })
                    .onClickToDismiss((layer, v) -> SPUtils.getInstance().put("isShowFaceTips"+position,false), R.id.tvCancle)
                    .onClickToDismiss(R.id.tvSure)
                    .show();
    }

    /**
     * Position 0 selects the "choose a photo" retry label and any other value the "shoot again"
     * label; tvBack finishes the calling activity.
     */
    public static void showFailDialog(Activity activity, int position,FaildPhotoCallback cancelLoadListener) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_cut_fail2)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.color_000000_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createBottomInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createBottomOutAnim(content);
                    }
                })
                .bindData(layer -> {
                    TextView tvBack = layer.getView(R.id.btn_sure);
                    tvBack.setText(position == 0 ? "重新选照片" : "重新拍摄");
                    TextView tvTip=layer.getView(R.id.tvTip);
                    // With vipNum at 0 only the retry hint is shown; the failure counter is left
                    // alone and nothing is saved.
                    if (CloudDbManager.getInstance().getUserInfo().getVipNum()==0){
                        tvTip.setText("请按照指导重新选择照片");
                        return;
                    }
                    // Each failure decrements failureNLum; at 0 one use is charged and the counter
                    // resets to 3. From 3, failures read 1/3 (counter 2), then 2/3 (counter 1),
                    // and the third charges a use and resets.
                    CloudDbManager.getInstance().getUserInfo().setFailureNLum(CloudDbManager.getInstance().getUserInfo().getFailureNLum()-1);
                    if (CloudDbManager.getInstance().getUserInfo().getFailureNLum()==0){
                        CloudDbManager.getInstance().getUserInfo().setVipNum(CloudDbManager.getInstance().getUserInfo().getVipNum()-1);
                        CloudDbManager.getInstance().getUserInfo().setFailureNLum(3);
                        tvTip.setText("已识别失败3次（3/3）\n本次识别会扣除1次有效次数\n剩余有效次数："+CloudDbManager.getInstance().getUserInfo().getVipNum()+"次");
                    }else {
                        tvTip.setText("本次识别不会扣除有效次数\n识别失败3次（"+(3-CloudDbManager.getInstance().getUserInfo().getFailureNLum())+"/3）后将扣次哦");
                    }
                    // The save uses empty callbacks, so a failed save is not reported and the
                    // in-memory counters stay changed.
                    CloudDbManager.getInstance().saveUserInfo(new UserOperationCallback() {
                        @Override
                        public void onSuccess(UserInfo user) {}

                        @Override
                        public void onFaild() { }
                    });
                })
                .onClickToDismiss(R.id.tvBack,((layer, v) -> activity.finish()))
                .onClickToDismiss(R.id.btn_sure, ((layer, v) -> {
                    // Only position 1 reports the retry to the caller; the dialog is dismissed for
                    // every position.
                    if (position==1){
                        if (cancelLoadListener!=null)
                            cancelLoadListener.onFaild();
                    }

                }))
                .show();

    }

    public static void showIDProductionDialog(@NonNull final Context context, String s) {

        // The layer is stored before it is configured and shown; a second call overwrites the
        // reference, so closeAnyLayer then reaches only the newest layer.
        LoadAnyLayer = AnyLayer.with(context);
        LoadAnyLayer
                .contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.color_000000_80))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createBottomInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createBottomOutAnim(content);
                    }
                })

                .bindData(layer -> {
                    TextView tvIdContent = layer.getView(R.id.tv_id_content);
                    // An empty string keeps the layout's text; s must not be null, since equals is
                    // called on it.
                    if (!s.equals("")) {
                        tvIdContent.setText(s);
                    }

                    LinearLayout llDialogProduct = layer.getView(R.id.ll_dialog_production);
                    // A linear interpolator replaces the default easing so the spin runs at
                    // constant speed.
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
                    LinearInterpolator interpolator = new LinearInterpolator();
                    animation.setInterpolator(interpolator);
                    llDialogProduct.startAnimation(animation);
                })

                .show();
    }

    /**
     * The update button calls CommonUtil.toSetting and then dismisses; the close icon only
     * dismisses.
     */
    public static void showNotification(Activity mContext) {
        AnyLayer.with(mContext)
                .contentView(R.layout.dialog_jupsh_layout)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(mContext, R.color.cl_90000))
                .onClick(R.id.btn_update, (layer, v) -> {
                    CommonUtil.toSetting(mContext);
                    layer.dismiss();
                })
                .onClick(R.id.iv_data_error_close, (layer, v) -> {
                    layer.dismiss();
                })
                .show();
    }
    /**
     * Forced mode blocks outside taps, hides the close icon and uses onClick, so the dialog stays
     * up after BFYMethod.updateApk; non-forced mode allows outside taps, shows the icon and uses
     * onClickToDismiss, so the update tap also closes it.
     */
    public static void showUpdateDialog(BaseActivity activity, boolean isForce){
        if (isForce){
            AnyLayer.with(activity)
                    .contentView(R.layout.dialog_update)
                    .cancelableOnTouchOutside(false)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(activity.getResources().getColor(R.color.dialog_bg))
                    .gravity(Gravity.CENTER)
                    .bindData(layer -> {
                        ImageView closePop = layer.getView(R.id.iv_data_error_close);
                        // isForce is true in this branch, so the icon is always hidden.
                        closePop.setVisibility(isForce? View.GONE:View.VISIBLE);
                    })
                    .onClick((layer, v) -> {
                        BFYMethod.updateApk(activity);
                    }, R.id.btn_update)
                    .onClick((layer, v) -> {
                        layer.dismiss();
                    }, R.id.iv_data_error_close)
                    .show();
        }else {
            AnyLayer.with(activity)
                    .contentView(R.layout.dialog_update)
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(false)
                    .backgroundColorInt(activity.getResources().getColor(R.color.dialog_bg))
                    .gravity(Gravity.CENTER)
                    .bindData(layer -> {
                        ImageView closePop = layer.getView(R.id.iv_data_error_close);
                        closePop.setVisibility(isForce? View.GONE:View.VISIBLE);
                    })
                    .onClickToDismiss((layer, v) -> {
                            BFYMethod.updateApk(activity);
                    }, R.id.btn_update)
                    .onClick((layer, v) -> {
                        layer.dismiss();
                    }, R.id.iv_data_error_close)

                    .show();
        }
    }

    /**
     * Called from showFailDialog only when position is 1 and the retry button is tapped.
     */
    public interface FaildPhotoCallback{

        void onFaild();

    }
}
