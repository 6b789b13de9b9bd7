/*
 * Shows the layout returned by getLayout; initView pads the top view for the status bar and makes
 * the back button close the screen.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * 注意事项：拍照前用户需要了解的几条说明。
 */
public class PrecautionsActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_precautions;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(findViewById(R.id.iv_screen));
        addClick(new int[]{R.id.iv_back}, v -> finish());
    }
}
