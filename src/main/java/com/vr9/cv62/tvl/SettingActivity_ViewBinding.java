/*
 * Connects the settings screen's layout to SettingActivity. The constructor looks up each required
 * view by id and stores it either in the activity or in this object. Every clickable view sends
 * its taps to the activity's single onViewClicked, which must tell them apart by view id. The
 * fields on this object keep the click-only views so unbind can remove their listeners later.
 * unbind clears both the activity's view fields and the listeners, and a second call throws.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity receiving the views; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  public SettingActivity target;

  /**
   * These click-only views are kept here, not in the activity, only so that unbind can reach them
   * to drop their listeners.
   */
  public View rlSettingScoreView;

  public View rlSettingInvitedView;

  public View rlAboutUpdateView;

  public View rlAboutNoticeView;

  public View ivPayForNotHaveNumView;

  public View ivPayForHaveNumView;

  public View rlAboutLoginoutView;

  public View ivLoginView;

  public View ivAboutBackView;

  public View rlTestGoogleView;

  /**
   * source must already contain every id used below. A missing id, or a view of the wrong class,
   * makes the lookup throw, so layout changes must be mirrored here.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, sometimes cast into an activity field, kept
    // in a field here, then given a listener.
    View view;
    target.clVip = Utils.findRequiredViewAsType(source, R.id.clVip, "field 'clVip'", ConstraintLayout.class);
    target.clVipNoLogin = Utils.findRequiredViewAsType(source, R.id.clVipNoLogin, "field 'clVipNoLogin'", ConstraintLayout.class);
    target.clVipLoginForHaveNum = Utils.findRequiredViewAsType(source, R.id.clVipLoginForHaveNum, "field 'clVipLoginForHaveNum'", ConstraintLayout.class);
    target.clVipLoginForNotHaveNum = Utils.findRequiredViewAsType(source, R.id.clVipLoginForNotHaveNum, "field 'clVipLoginForNotHaveNum'", ConstraintLayout.class);
    // This view is both an activity field and a click target. It is fetched untyped first, then
    // cast for the field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.rl_about_loginout, "field 'rl_about_loginout' and method 'onViewClicked'");
    target.rl_about_loginout = Utils.castView(view, R.id.rl_about_loginout, "field 'rl_about_loginout'", RelativeLayout.class);
    rlAboutLoginoutView = view;
    // Debounced so a rapid second tap is dropped. Each listener passes the tapped view, so the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvVipNum = Utils.findRequiredViewAsType(source, R.id.tvVipNum, "field 'tvVipNum'", TextView.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tvVersionCode, "field 'tvVersionCode'", TextView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    target.cl_about = Utils.findRequiredViewAsType(source, R.id.cl_about, "field 'cl_about'", ConstraintLayout.class);
    target.viewTag = Utils.findRequiredViewAsType(source, R.id.viewTag, "field 'viewTag'", View.class);
    // From here on the views are only click targets, and the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.rl_setting_score, "method 'onViewClicked'");
    rlSettingScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
    rlSettingInvitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_update, "method 'onViewClicked'");
    rlAboutUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_notice, "method 'onViewClicked'");
    rlAboutNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPayForNotHaveNum, "method 'onViewClicked'");
    ivPayForNotHaveNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPayForHaveNum, "method 'onViewClicked'");
    ivPayForHaveNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLogin, "method 'onViewClicked'");
    ivLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_about_back, "method 'onViewClicked'");
    ivAboutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_test_google, "method 'onViewClicked'");
    rlTestGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Copies target to a local before nulling the field, so the rest of the method can still clear
   * the activity's fields. A null field means the bindings were already cleared, and the call
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that touches these fields fails with a NullPointerException
    // instead of using views of a dropped layout.
    target.clVip = null;
    target.clVipNoLogin = null;
    target.clVipLoginForHaveNum = null;
    target.clVipLoginForNotHaveNum = null;
    target.rl_about_loginout = null;
    target.tvVipNum = null;
    target.iv_screen = null;
    target.tvVersionCode = null;
    target.iv_new_update = null;
    target.cl_about = null;
    target.viewTag = null;

    // Each listener captures the activity, so removing it before dropping the reference breaks the
    // link from these views back to the activity.
    rlSettingScoreView.setOnClickListener(null);
    rlSettingScoreView = null;
    rlSettingInvitedView.setOnClickListener(null);
    rlSettingInvitedView = null;
    rlAboutUpdateView.setOnClickListener(null);
    rlAboutUpdateView = null;
    rlAboutNoticeView.setOnClickListener(null);
    rlAboutNoticeView = null;
    ivPayForNotHaveNumView.setOnClickListener(null);
    ivPayForNotHaveNumView = null;
    ivPayForHaveNumView.setOnClickListener(null);
    ivPayForHaveNumView = null;
    rlAboutLoginoutView.setOnClickListener(null);
    rlAboutLoginoutView = null;
    ivLoginView.setOnClickListener(null);
    ivLoginView = null;
    ivAboutBackView.setOnClickListener(null);
    ivAboutBackView = null;
    rlTestGoogleView.setOnClickListener(null);
    rlTestGoogleView = null;
  }
}
