/*
 * Login callback for AllPhotoActivity: any login result dismisses the held layer and opens the
 * one-time pay dialog, while cancelling only shows a toast.
 */
package app.camera.listeners;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.AllPhotoActivity;

import account.listener.LoginResultListener;

import per.goweii.anylayer.AnyLayer;

public class AllPhotoCancelLogin implements LoginResultListener {
    public final AllPhotoActivity activity;
    public final AnyLayer layer;

    public AllPhotoCancelLogin(AllPhotoActivity activity, AnyLayer layer) {
        this.activity = activity;
        this.layer = layer;
    }

    @Override
    public void onLoginResult(boolean z) {
        // z is not checked, so every result takes this path.
        this.layer.dismiss();
        // 👉 登录后继续
        AllPhotoActivity.callShowOncePayDialog(this.activity);
    }

    @Override
    public void onLoginCancel() {
        ToastUtils.showShort("取消登录");
    }
}
