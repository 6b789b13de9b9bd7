/*
 * Connects a SaveActivity to its layout. The constructor looks up six views by id and stores them
 * in the activity's fields, then attaches a click listener to five buttons, each forwarding to
 * onViewClicked. The button views are kept in this object so unbind can later remove their
 * listeners and clear every reference. After that the binding cannot be used again.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SaveActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target is how a second unbind call is detected.
     */
    public SaveActivity target;

    /**
     * Kept so that unbind can detach the listener from each button.
     */
    public View viewQq;
    public View viewPopHome;
    public View viewWeixinShare;
    public View viewWeixinFriendShare;
    public View viewMoreShare;

    @UiThread
    public SaveActivity_ViewBinding(final SaveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or the view is of a different type.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
        target.iv_photo_big = Utils.findRequiredViewAsType(source, R.id.iv_photo_big, "field 'iv_photo_big'", ConstraintLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
        target.cl_photo_test = Utils.findRequiredViewAsType(source, R.id.cl_photo_test, "field 'cl_photo_test'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClicked'");
        viewQq = view;
        // DebouncingOnClickListener ignores a click that arrives while another debounced click is
        // still being handled; onViewClicked adds its own isFastClick check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pop_home, "method 'onViewClicked'");
        viewPopHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_weixin_share, "method 'onViewClicked'");
        viewWeixinShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_weixin_friend_share, "method 'onViewClicked'");
        viewWeixinFriendShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_share, "method 'onViewClicked'");
        viewMoreShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveActivity target = this.target;
        // A second unbind call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the activity's view fields are null, so any later code that reads them gets
        // null.
        target.iv_screen = null;
        target.iv_photo = null;
        target.iv_photo_big = null;
        target.tv_title = null;
        target.tv_home = null;
        target.cl_photo_test = null;

        // Listeners are removed before the references are dropped, so the buttons no longer call
        // into the activity.
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewPopHome.setOnClickListener(null);
        viewPopHome = null;
        viewWeixinShare.setOnClickListener(null);
        viewWeixinShare = null;
        viewWeixinFriendShare.setOnClickListener(null);
        viewWeixinFriendShare = null;
        viewMoreShare.setOnClickListener(null);
        viewMoreShare = null;
    }
}
