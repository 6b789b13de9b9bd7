package h.f.a.g;

import android.graphics.Bitmap;

/**
 * 拍照回调：拿到解码后的照片（解码失败时为 null）
 */
public interface c_2 {
    void a(Bitmap bitmap);
}
