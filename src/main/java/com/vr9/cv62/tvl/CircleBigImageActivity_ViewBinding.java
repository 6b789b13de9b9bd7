package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CircleBigImageActivity_ViewBinding implements Unbinder {
  public CircleBigImageActivity target;

  @UiThread
  public CircleBigImageActivity_ViewBinding(final CircleBigImageActivity target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivNotch = Utils.findRequiredViewAsType(source, R.id.ivNotch, "field 'ivNotch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleBigImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivNotch = null;
  }
}
