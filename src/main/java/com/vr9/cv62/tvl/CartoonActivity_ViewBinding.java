/*
 * Connects CartoonActivity's annotated fields and click handler to views found under a root view.
 * Each required view is looked up by id, cast to its field type and stored on the activity. The
 * save and close views both route clicks to onViewClicked through debouncing listeners. References
 * to those two views are kept so unbind can detach their listeners. unbind can succeed once only:
 * it nulls target, so a second call throws IllegalStateException.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CartoonActivity_ViewBinding implements Unbinder {
    public CartoonActivity target;

    /**
     * These references exist only so unbind can remove the click listeners it set.
     */
    public View rtlSaveView;
    public View ivCloseView;

    @UiThread
    public CartoonActivity_ViewBinding(final CartoonActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws if the id is missing or the view has another type,
        // so a layout mismatch fails here at bind time.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.rv_mb = Utils.findRequiredViewAsType(source, R.id.rv_mb, "field 'rv_mb'", RecyclerView.class);
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", ConstraintLayout.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        // rtl_save is looked up once and used twice: cast into the activity field and given a
        // click listener.
        view = Utils.findRequiredView(source, R.id.rtl_save, "field 'rtl_save' and method 'onViewClicked'");
        target.rtl_save = Utils.castView(view, R.id.rtl_save, "field 'rtl_save'", RelativeLayout.class);
        rtlSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_close has no field on the activity, only a click target, so it is found and never
        // cast.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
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
        CartoonActivity target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_screen = null;
        target.rv_mb = null;
        target.flRoot = null;
        target.iv_bg = null;
        target.rtl_save = null;

        rtlSaveView.setOnClickListener(null);
        rtlSaveView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
