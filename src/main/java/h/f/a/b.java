package h.f.a;

import android.app.Activity;

import com.cgfay.camera.model.AspectRatio;

import h.f.a.e.e_2;
import h.f.a.g.c_2;

/**
 * 预览设置入口：b.a(activity).a(长宽比).a(拍照回调)，写入相机参数 e_2
 */
public class b {

    public static b a(Activity activity) {
        return new b();
    }

    public b a(AspectRatio ratio) {
        e_2.b().aspectRatio = ratio;
        return this;
    }

    public b a(c_2 callback) {
        e_2.b().captureCallback = callback;
        return this;
    }
}
