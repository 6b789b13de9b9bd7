/*
 * Base for fragments built on BFYBaseFragment. The layout comes from getLayoutId and is inflated
 * unattached in onCreateView, and initBaseView hands setup to finishCreateView. It repeats the
 * activity helpers for debounced clicks, press scaling, EventBus registration and the notch
 * spacer. Its click debounce, however, uses its own static clock with a 500 ms window, and
 * postEventBus is static. The fragment leaves the default bus in onDestroy rather than in
 * onDestroyView.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bafenyi.zh.bafenyilib.base.BFYBaseFragment;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.utils.eventBus.MessageEvent;

import com.blankj.utilcode.util.SizeUtils;
import lib.notch.core.NotchUtil;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：设置两个抽象方法[getLayoutId获取布局id和finishCreateView初始化方法]未绑定initView方法，必须重写，实现业务逻辑前调用抽象方法
 */

public abstract class BaseFragment extends BFYBaseFragment {

    @LayoutRes
    public abstract int getLayoutId();
    public abstract void finishCreateView(Bundle state);

//-----addClick## 添加点击-----------------------------------------------------------------------

    //防快速点击
    public static long lastClickTime = 0;

    /**
     * Uses a 500 ms window, independent of BaseActivity's clock. Example: clicks at 0, 300 and 600
     * give false, true and false, since 600 - 0 = 600.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public interface ClickListener {
        void onClick(View v);
    }

    public void addClick(@IdRes int[] ids, final ClickListener clickListener) {
        for (Integer id : ids) {
            // Ids are looked up in the whole activity's view tree, not only this fragment's view,
            // so the views must already be attached; requireActivity throws when the fragment has
            // no activity.
            requireActivity().findViewById(id).setOnClickListener(clickListener::onClick);
        }
    }

//-----addClick##-----------------------------------------------------------------------------


//-----addScaleTouch## 添加缩放动画-----------------------------------------------------------------------

    public void addScaleTouch(final View view) {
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

    @Override
    public int getBaseLayoutId() {
        return getLayoutId();
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        finishCreateView(savedInstanceState);
    }

    //---------createEventBus## EventBus创建-----------
    public BaseFragment.OnEventBusListener onEventBusListener;

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }

    public void createEventBus(BaseFragment.OnEventBusListener onEventBusListener) {
        if (!EventBus.getDefault().isRegistered(this)) {
            // As in BaseActivity, only the first call registers and stores the listener; later
            // calls keep it.
            EventBus.getDefault().register(this);
            this.onEventBusListener = onEventBusListener;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Every MessageEvent reaches this method, including the codes App posts. Registration
        // happens only in createEventBus, which also stores the listener.
        this.onEventBusListener.onMessageEvent(event);
    }

    /**
     * Static, so it posts to the default bus without needing a fragment instance.
     */
    public static void postEventBus(int message, Object jsonObject) {
        MessageEvent messageEvent = new MessageEvent(message, jsonObject);
        EventBus.getDefault().post(messageEvent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Events keep arriving after onDestroyView until this point, for example while the
        // fragment sits on a back stack without a view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
//---------createEventBus## EventBus创建-----------

    public void setStatusHeight(View view) {
        // Works like the activity version and shares the screenTopH cache. The notch lookup uses
        // requireActivity, so the fragment must be attached.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            view.setLayoutParams(layoutParams);
            return;
        }
        //刘海数据缓存没有就开始获取刘海尺寸
        NotchUtil.getInstance().init(requireActivity());
        NotchUtil.getInstance().getNotchInfo(requireActivity(), notchInfo -> {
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
