/*
 * Base for the app's activities, built on BFYBaseActivity. It supplies the layout and view-setup
 * hooks, keeps the screen on, makes the status bar transparent, and registers each activity on the
 * default EventBus with a listener that finishes it on message 1. It also offers click helpers
 * with a shared debounce, a press-scale animation and a notch-aware top spacer whose height is
 * cached in preferences. A right-side dialog sells packs of three, ten or twenty uses; the chosen
 * pack lives in goodName, goodPrice and addNum. After payment, the dialog raises the user's vipNum
 * and saves it through CloudDbManager before calling back.
 */
package com.vr9.cv62.tvl.base;

import android.animation.Animator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bafenyi.login.UserInfo;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.utils.NotifyUtil;
import com.vr9.cv62.tvl.utils.eventBus.MessageEvent;

import account.CloudDbManager;
import account.UserOperationCallback;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import lib.notch.core.NotchUtil;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public abstract class BaseActivity extends BFYBaseActivity {
    @Override
    public void onPrepareCreate() {

    }

    //布局id
    @LayoutRes
    public abstract int getLayout();

    /**
     * The current purchase choice defaults to the three-use pack. Its price is read from the
     * remote parameter threePrice, falling back to "2.8", when the activity object is constructed.
     */
    public String goodName = App.goodNameThree;
    public String goodPrice = BFYConfig.getOtherParamsForKey("threePrice", "2.8");
    /**
     * Number of uses added to vipNum after a paid purchase; it also selects which check mark the
     * dialog shows when it opens.
     */
    public int addNum = 3;

    @Override
    public void initAnylayerShow() {

    }

    public abstract void initView(Bundle savedInstanceState);

    //-----addClick## 添加点击-----------------------------------------------------------------------

    //防快速点击
    public static long lastClickTime = 0;

    /**
     * Returns true when under 800 ms have passed since the last accepted click. lastClickTime is
     * static, so one window is shared by every activity, and it restarts only on a false result.
     * Math.abs also treats a clock that moved back by under 800 ms as fast. Example: clicks at
     * 1000, 1500 and 1900 give false, true and false, because 1900 - 1000 = 900.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();

        if (Math.abs(now - lastClickTime) < 800) {
            return true;
        }

        lastClickTime = now;
        return false;
    }

    public interface ClickListener {
        void onClick(View v);
    }

    /**
     * Every id must exist in the current layout, since the result of findViewById is used without
     * a null check; any debouncing is left to the listener.
     */
    public void addClick(@IdRes int[] ids, final ClickListener clickListener) {
        for (Integer id : ids) {
            findViewById(id).setOnClickListener(clickListener::onClick);
        }
    }
    //-----addClick##-----------------------------------------------------------------------------


    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // The EventBus registration comes after initView. If a subclass calls createEventBus
        // inside initView, its listener is registered first, and the default listener below is
        // then ignored.
        setSwipeBackEnable(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView(savedInstanceState);
        getSwipeBackLayout();
        BarUtils.transparentStatusBar(getWindow());
        createEventBus(event -> {
            // Message 1 closes every BaseActivity except SplashActivity; messages 2 and 3 from App
            // also arrive here and are ignored.
            if (event.getMessage() == 1 && !(this instanceof SplashActivity)) {
                finish();
            }
        });


    }

    //-----addScaleTouch## 添加缩放动画-----------------------------------------------------------------------

    public void addScaleTouch(final View view) {
        // Shrinks the view to 92% on press and restores it on release, 50 ms each. Returning false
        // leaves the event unconsumed, so the view's click listener still fires.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        view.animate().scaleX(1).scaleY(1).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }
    //-----addScaleTouch##-----------------------------------------------------------------------------


    //---------createEventBus## EventBus创建-----------
    public OnEventBusListener onEventBusListener;

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }

    /**
     * Registration and the listener are set together, and only on the first call; while the
     * activity is registered, later calls keep the existing listener.
     */
    public void createEventBus(OnEventBusListener onEventBusListener) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            this.onEventBusListener = onEventBusListener;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Called on the main thread for every MessageEvent on the default bus. Registration
        // happens only in createEventBus, which stores a listener at the same time.
        this.onEventBusListener.onMessageEvent(event);
    }

    /**
     * Posts to the default bus, so every registered activity and fragment receives the event,
     * including the sender.
     */
    public void postEventBus(int message, Object jsonObject) {
        MessageEvent messageEvent = new MessageEvent(message, jsonObject);
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from holding and calling a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
//---------createEventBus## EventBus创建-----------

    //界面生命周期如果要打点，直接在方法里添加即可
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    //权限申请结果交给 NotifyUtil 回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results reach NotifyUtil; the permission names are
        // dropped.
        NotifyUtil.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * 显示多次购买的支付弹窗，支付并保存成功后回调result
     */

    public void showPayManyDialog(PayListener.GetPayResult result) {
        // Outside touches and the back key are disabled, so the dialog closes only through ivBack
        // or after a saved purchase. Both the background and the content slide in from the right.
        AnyLayer.with(BaseActivity.this)
                .contentView(R.layout.dialog_pay_many)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .gravity(Gravity.RIGHT)
                .backgroundColorRes(R.color.dialog_pay_many)
                .backgroundAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createRightInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createRightOutAnim(target);
                    }
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createRightInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createRightOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    ImageView ivNotchForDialog = layer.getView(R.id.ivNotchForDialog);
                    TextView tvPriceThree = layer.getView(R.id.tvPriceThree);
                    TextView tvPriceTen = layer.getView(R.id.tvPriceTen);
                    TextView tvPriceTwenty = layer.getView(R.id.tvPriceTwenty);

                    // Prices are read fresh each time the dialog binds; the ten-pack uses the key
                    // temPrice. The visible check mark matches addNum, so the last choice is
                    // remembered while the activity lives.
                    setStatusHeight(ivNotchForDialog);
                    tvPriceThree.setText(BFYConfig.getOtherParamsForKey("threePrice", "2.8"));
                    tvPriceTen.setText(BFYConfig.getOtherParamsForKey("temPrice","8.8"));
                    tvPriceTwenty.setText(BFYConfig.getOtherParamsForKey("twentyPrice","15"));
                    layer.getView(R.id.ivPayThree).setVisibility(addNum == 3 ? View.VISIBLE : View.GONE);
                    layer.getView(R.id.ivPayTen).setVisibility(addNum == 10 ? View.VISIBLE : View.GONE);
                    layer.getView(R.id.ivPayTwenty).setVisibility(addNum == 20 ? View.VISIBLE : View.GONE);
                })
                .onClick(R.id.clPayThree, (layer, view) -> {
                    // Each option row rewrites the three purchase fields and moves the single
                    // check mark; the three handlers differ only in name, price key and count.
                    goodName = App.goodNameThree;
                    goodPrice = BFYConfig.getOtherParamsForKey("threePrice", "2.8");
                    addNum = 3;
                    layer.getView(R.id.ivPayThree).setVisibility(View.VISIBLE);
                    layer.getView(R.id.ivPayTen).setVisibility(View.GONE);
                    layer.getView(R.id.ivPayTwenty).setVisibility(View.GONE);
                })
                .onClick(R.id.clPayTen, (layer, view) -> {
                    goodName = App.goodNameTen;
                    goodPrice = BFYConfig.getOtherParamsForKey("temPrice","8.8");
                    addNum = 10;
                    layer.getView(R.id.ivPayThree).setVisibility(View.GONE);
                    layer.getView(R.id.ivPayTen).setVisibility(View.VISIBLE);
                    layer.getView(R.id.ivPayTwenty).setVisibility(View.GONE);
                })
                .onClick(R.id.clPayTwenty, (layer, view) -> {
                    goodName = App.goodNameTwenty;
                    goodPrice = BFYConfig.getOtherParamsForKey("twentyPrice","15");
                    addNum = 20;
                    layer.getView(R.id.ivPayThree).setVisibility(View.GONE);
                    layer.getView(R.id.ivPayTen).setVisibility(View.GONE);
                    layer.getView(R.id.ivPayTwenty).setVisibility(View.VISIBLE);
                })
                .onClick(R.id.ivPay, (layer, view) -> {
                    // The trade number joins the user's uid and the current millisecond time; uid
                    // u1 at time 12345 gives u1---12345. After payment it is also stored as
                    // goodCodes.
                    String outTradeNo = CloudDbManager.getInstance().getUserInfo().getUid() + "---" + System.currentTimeMillis() + "";
                    PayUtil.setGoodInfo(outTradeNo, goodName);
                    PayUtil.pay(this, goodPrice, () -> {
                        // On payment success, the in-memory user info gets the trade number and a
                        // vipNum raised by addNum (for example 5 + 10 = 15) before the save is
                        // attempted.
                        CloudDbManager.getInstance().getUserInfo().setGoodCodes(outTradeNo);
                        CloudDbManager.getInstance().getUserInfo().setVipNum(CloudDbManager.getInstance().getUserInfo().getVipNum() + addNum);
                        CloudDbManager.getInstance().saveUserInfo(new UserOperationCallback() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                //提示用户
                                ToastUtils.showShort("购买成功");
                                // Only a successful save closes the dialog and calls result; a
                                // failed save shows a toast and leaves the dialog open.
                                layer.dismiss();
                                if (result != null) {
                                    result.onSuccess();
                                }
                            }

                            @Override
                            public void onFaild() {
                                //提示用户
                                ToastUtils.showShort("购买失败，请联系管理员。");
                            }
                        });

                    });
                }).onClickToDismiss(R.id.ivBack).show();
    }

    /**
     * When the cached screenTopH value is positive, the view takes it as its height. Otherwise the
     * notch is queried asynchronously: the height becomes the bottom of the first notch rectangle,
     * or 10 dp when there is no notch (30 px at density 3). The result is cached under a key that
     * BaseFragment shares.
     */
    public void setStatusHeight(View view) {
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            view.setLayoutParams(layoutParams);
            return;
        }
        //刘海数据缓存没有就开始获取刘海尺寸
        NotchUtil.getInstance().init(this);
        NotchUtil.getInstance().getNotchInfo(this, notchInfo -> {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (notchInfo.hasNotch && notchInfo.rects.size() > 0) {
                layoutParams.height = notchInfo.rects.get(0).bottom;
                PreferenceUtil.put("screenTopH", layoutParams.height);
            } else {
                PreferenceUtil.put("screenTopH", SizeUtils.dp2px(10f));
                layoutParams.height = SizeUtils.dp2px(10f);
            }
            view.setLayoutParams(layoutParams);
        });

    }

}
