/*
 * Binds AllPhotoActivity's views and clicks: the constructor finds each required view in source,
 * stores it in the activity's fields, and sends taps on tv_get_title and ivBack to onViewClicked
 * through debouncing listeners. unbind clears the same fields and listeners and may run only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AllPhotoActivity_ViewBinding implements Unbinder {
  public AllPhotoActivity target;

  public View tvGetTitleView;

  public View ivBackView;

  @UiThread
  public AllPhotoActivity_ViewBinding(final AllPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.ivNotch = Utils.findRequiredViewAsType(source, R.id.ivNotch, "field 'ivNotch'", ImageView.class);
    target.rc_all_photo = Utils.findRequiredViewAsType(source, R.id.rc_all_photo, "field 'rc_all_photo'", RecyclerView.class);
    // The description string is used in the failure when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.tv_get_title, "field 'tv_get_title' and method 'onViewClicked'");
    target.tv_get_title = Utils.castView(view, R.id.tv_get_title, "field 'tv_get_title'", TextView.class);
    tvGetTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cl_photo_test = Utils.findRequiredViewAsType(source, R.id.cl_photo_test, "field 'cl_photo_test'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else, so a second unbind fails with IllegalStateException.
    this.target = null;

    target.ivNotch = null;
    target.rc_all_photo = null;
    target.tv_get_title = null;
    target.cl_photo_test = null;

    tvGetTitleView.setOnClickListener(null);
    tvGetTitleView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
