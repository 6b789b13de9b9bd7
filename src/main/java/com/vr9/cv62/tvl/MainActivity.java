package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.DialogUtils;
import com.vr9.cv62.tvl.utils.HomeScrollView;
import com.vr9.cv62.tvl.utils.NotifyUtil;

import app.ui.adapter.CircleAvatarAdapter;

/**
 * 首页：拍照、相册、设置入口与头像卡片列表；启动时检查更新与通知权限
 */
public class MainActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        HomeScrollView homeScrollView = findViewById(R.id.homeScrollView);
        HorizontalScrollView hsvShow = findViewById(R.id.hsvShow);
        HorizontalScrollView hsvHide = findViewById(R.id.hsvHide);
        RecyclerView rvHomeResult = findViewById(R.id.rvHomeResult);
        rvHomeResult.setLayoutManager(new GridLayoutManager(this, 2));
        rvHomeResult.setAdapter(new CircleAvatarAdapter(this));
        homeScrollView.setRecyclerView(rvHomeResult);
        homeScrollView.setScrollView(hsvShow, hsvHide);
        //头部收起时显示小入口
        homeScrollView.setIScrollChanged(new HomeScrollView.IScrollChanged() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onHeightChanged(float value) {
                hsvShow.setAlpha(value);
                hsvHide.setAlpha(1 - value);
            }

            @Override
            public void onAnimationEnd(float value) {
                onHeightChanged(value);
                hsvHide.setVisibility(value < 0.5f ? View.VISIBLE : View.INVISIBLE);
            }
        });
        addClick(new int[]{R.id.tvCamera, R.id.tvAlbum, R.id.tvCameraSmall, R.id.tvAlbumSmall, R.id.tvSetting}, v -> {
            if (isFastClick()) return;
            switch (v.getId()) {
                case R.id.tvCamera:
                case R.id.tvCameraSmall:
                    NotifyUtil.permissionRequest(this, "MainActivity", 1911, "相机权限:用于拍摄照片制作卡通头像",
                            new String[]{Manifest.permission.CAMERA}, isGrant -> {
                                if (isGrant) {
                                    startActivity(new Intent(this, AgeCameraActivity.class));
                                } else {
                                    ToastUtils.showShort("请到设置-应用-权限管理中开启相机权限");
                                }
                            });
                    break;
                case R.id.tvAlbum:
                case R.id.tvAlbumSmall:
                    NotifyUtil.permissionRequest(this, "MainActivity", 1912, "存储权限:用于读取相册照片制作卡通头像",
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, isGrant -> {
                                if (isGrant) {
                                    AllPhotoActivity.startActivity(this);
                                } else {
                                    ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
                                }
                            });
                    break;
                case R.id.tvSetting:
                    startActivity(new Intent(this, SettingActivity.class));
                    break;
            }
        });
        checkUpdate();
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            DialogUtils.showNotification(this);
        }
    }

    //检查更新，设置页据 App.hasNewVersion 显示红点
    private void checkUpdate() {
        BFYMethod.getUpdateType(false, false, type -> {
            App.hasNewVersion = type != com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone;
            if (App.hasNewVersion) {
                DialogUtils.showUpdateDialog(this, type == com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeForceUpdate);
            }
        });
    }
}
