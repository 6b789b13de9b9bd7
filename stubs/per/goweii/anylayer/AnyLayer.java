// Replacement for AnyLayer 2.5.0 (per.goweii.anylayer, not served): an overlay in the activity's
// content frame - a full-screen layer with a background colour and the content view at a gravity,
// click and dismiss-on-click listeners, data binding on show, in/out animators and dismiss listeners.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AnyLayer {
    private final Activity activity;
    private final FrameLayout layer;
    private final View background;
    private View content;
    private int gravity = -1;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private LayerManager.IAnim contentAnim, backgroundAnim;
    private LayerManager.IDataBinder dataBinder;
    private final SparseArray<LayerManager.OnLayerClickListener> clickListeners = new SparseArray<>();
    private final List<LayerManager.OnLayerDismissListener> dismissListeners = new ArrayList<>();
    private Animator running;
    private boolean dismissing;

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    private AnyLayer(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        activity = (Activity) context;
        layer = new FrameLayout(activity);
        background = new View(activity);
        layer.addView(background, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A tap that the content does not take is a tap outside it.
        layer.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        layer.setFocusableInTouchMode(true);
        layer.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) dismiss();
            return true;
        });
    }

    public AnyLayer contentView(int layoutId) {
        content = LayoutInflater.from(activity).inflate(layoutId, layer, false);
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer backgroundColorInt(int colorInt) {
        backgroundColor = colorInt;
        return this;
    }

    public AnyLayer backgroundColorRes(int colorRes) {
        return backgroundColorInt(ContextCompat.getColor(activity, colorRes));
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer backgroundAnim(LayerManager.IAnim anim) {
        backgroundAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        dismissListeners.add(listener);
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clickListeners.put(viewId, listener);
        return this;
    }

    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int viewId, int... viewIds) {
        onClick(viewId, listener);
        for (int id : viewIds) onClick(id, listener);
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        return onClick(viewId, (anyLayer, v) -> {
            if (listener != null) listener.onClick(anyLayer, v);
            dismiss();
        });
    }

    public AnyLayer onClickToDismiss(LayerManager.OnLayerClickListener listener, int viewId, int... viewIds) {
        onClickToDismiss(viewId, listener);
        for (int id : viewIds) onClickToDismiss(id, listener);
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId, int... viewIds) {
        return onClickToDismiss(null, viewId, viewIds);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return content == null ? null : (V) content.findViewById(viewId);
    }

    public boolean isShow() {
        return layer.getParent() != null;
    }

    public void show() {
        if (isShow()) return;
        dismissing = false;
        background.setBackgroundColor(backgroundColor);
        if (content != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
            if (gravity != -1 || lp.gravity == -1) lp.gravity = gravity != -1 ? gravity : Gravity.CENTER;
            // Taps on the content stay in the content.
            content.setClickable(true);
            if (content.getParent() == null) layer.addView(content, lp);
            for (int i = 0; i < clickListeners.size(); i++) {
                LayerManager.OnLayerClickListener listener = clickListeners.valueAt(i);
                View view = getView(clickListeners.keyAt(i));
                if (view != null) view.setOnClickListener(v -> listener.onClick(this, v));
            }
        }
        ViewGroup frame = activity.findViewById(android.R.id.content);
        frame.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layer.requestFocus();
        if (dataBinder != null) dataBinder.bind(this);
        animate(true, null);
    }

    public void dismiss() {
        if (!isShow() || dismissing) return;
        dismissing = true;
        for (LayerManager.OnLayerDismissListener l : new ArrayList<>(dismissListeners)) l.onDismissing(this);
        animate(false, () -> {
            ViewGroup parent = (ViewGroup) layer.getParent();
            if (parent != null) parent.removeView(layer);
            dismissing = false;
            for (LayerManager.OnLayerDismissListener l : new ArrayList<>(dismissListeners)) l.onDismissed(this);
        });
    }

    private void animate(boolean in, Runnable end) {
        if (running != null) {
            Animator old = running;
            running = null;
            old.cancel();
        }
        List<Animator> anims = new ArrayList<>();
        if (backgroundAnim != null) anims.add(in ? backgroundAnim.inAnim(background) : backgroundAnim.outAnim(background));
        if (contentAnim != null && content != null) anims.add(in ? contentAnim.inAnim(content) : contentAnim.outAnim(content));
        if (anims.isEmpty()) {
            if (end != null) end.run();
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(anims);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (running == set) running = null;
                if (end != null) end.run();
            }
        });
        running = set;
        set.start();
    }
}
