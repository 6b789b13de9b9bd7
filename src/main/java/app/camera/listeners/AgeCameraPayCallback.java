/*
 * Payment-success callback for AgeCameraActivity. It records the bought goodCode on the cached
 * user info, raises its vipNum by one, then saves the user info to the cloud. Only a successful
 * save rebinds the pay views on the held layer; a failed save shows an error toast instead.
 */
package app.camera.listeners;

import com.bafenyi.login.UserInfo;
import com.bafenyi.zh.bafenyipaylib.PayListener;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.AgeCameraActivity;

import account.CloudDbManager;
import account.UserOperationCallback;

import per.goweii.anylayer.AnyLayer;

public class AgeCameraPayCallback implements PayListener.GetPayResult {
    public final AgeCameraActivity activity;
    public final String goodCode;
    public final AnyLayer layer;

    public AgeCameraPayCallback(AgeCameraActivity activity, String goodCode, AnyLayer layer) {
        this.activity = activity;
        this.goodCode = goodCode;
        this.layer = layer;
    }

    @Override
    public void onSuccess() {
        // These edits are made on the object getUserInfo returns, before saveUserInfo is called.
        CloudDbManager.getInstance().getUserInfo().setGoodCodes(this.goodCode);
        // Each successful payment adds exactly one, for example a vipNum of 2 becomes 3.
        CloudDbManager.getInstance().getUserInfo().setVipNum(Integer.valueOf(CloudDbManager.getInstance().getUserInfo().getVipNum().intValue() + 1));
        CloudDbManager.getInstance().saveUserInfo(new UserOperationCallback() {
            @Override
            public void onFaild() {
                ToastUtils.showShort("购买失败，请联系管理员。");
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                ToastUtils.showShort("购买成功");
                AgeCameraActivity.invokeBindPayViews(AgeCameraPayCallback.this.activity, layer);
            }
        });
    }
}
