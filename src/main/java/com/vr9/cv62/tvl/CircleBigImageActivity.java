/*
 * A full-screen viewer for a drawable whose resource id arrives in the "Res" intent extra. Back
 * closes it. Download first asks for storage permission, then reloads the same resource as a
 * bitmap. It scales the bitmap so its shorter side is 1080 px with the aspect ratio kept, saves it
 * to the album as JPEG, and broadcasts a media scan so the gallery picks it up.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.NotifyUtil;

import java.io.File;

public class CircleBigImageActivity extends BaseActivity {

    @BindView(R.id.ivImage)
    public ImageView ivImage;
    @BindView(R.id.ivNotch)
    public ImageView ivNotch;

    @Override
    public int getLayout() {
        return R.layout.activity_circle_big_image;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(ivNotch);
        ivImage.setImageDrawable(ContextCompat.getDrawable(this,
                getIntent().getIntExtra("Res", 0)));
        addClick(new int[]{R.id.ivBack, R.id.tvDown}, v -> {
            // isFastClick drops rapid repeat taps, so one tap cannot start two permission requests
            // or two saves.
            if (isFastClick()) return;
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.tvDown:
                    //存入相册
                    NotifyUtil.permissionRequest(this, "CircleBigImageActivity"
                            , 1910, "存储权限:用于将图片保存至系统相册"
                            , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, isGrant -> {
                                if (isGrant) {
                                    Bitmap bitmap = ImageUtils.getBitmap(getIntent().getIntExtra("Res", 0));
                                    int width = bitmap.getWidth();
                                    int height = bitmap.getHeight();
                                    // The shorter side is set to 1080 and the longer side scaled
                                    // by the ratio. For 2000x1000, width wins, giving 2.0*1080 =
                                    // 2160x1080. For 1000x1500, height becomes 1.5*1080 = 1620. A
                                    // square image falls to the else branch and stays 1080x1080.
                                    // Smaller images are scaled up.
                                    int tempWidth = 1080;
                                    int tempHeight = 1080;
                                    if (width > height) {
                                        tempWidth = (int) ((float) bitmap.getWidth() / bitmap.getHeight() * 1080);
                                    } else {
                                        tempHeight = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * 1080);
                                    }
                                    File file = ImageUtils.save2Album(ImageUtils.scale(bitmap, tempWidth, tempHeight), Bitmap.CompressFormat.JPEG);
                                    // Scanning the saved file makes it show up in gallery apps
                                    // without waiting for a system rescan.
                                    scanFile(file);
                                    ToastUtils.showShort("保存成功");
                                } else {
                                    ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
                                }
                            });
                    break;
            }
        });
    }

    //通知媒体库扫描该文件
    public final void scanFile(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }
}
