/*
 * Login callback for AgeCameraActivity: after any login result it dismisses the held layer and
 * asks the activity to show its pay dialog, while cancelling only shows a toast.
 */
package app.camera.listeners;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.AgeCameraActivity;

import account.listener.LoginResultListener;

import per.goweii.anylayer.AnyLayer;

public class AgeCameraCancelLogin implements LoginResultListener {
    public final AgeCameraActivity activity;
    public final AnyLayer layer;

    public AgeCameraCancelLogin(AgeCameraActivity activity, AnyLayer layer) {
        this.activity = activity;
        this.layer = layer;
    }

    @Override
    public void onLoginResult(boolean b) {
        // The flag b is not checked, so every result takes this path.
        this.layer.dismiss();
        // 👉 登录后继续
        AgeCameraActivity.invokeShowPayDialog(this.activity);
    }

    @Override
    public void onLoginCancel() {
        ToastUtils.showShort("取消登录");
    }
}
