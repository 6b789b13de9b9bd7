package h.f.a.e;

import com.cgfay.camera.model.AspectRatio;
import com.cgfay.camera.model.GalleryType;

import h.f.a.g.c_2;

/**
 * 相机参数（单例）：拍摄类型、预览长宽比、拍照回调
 */
public class e_2 {

    private static final e_2 instance = new e_2();

    public GalleryType k = GalleryType.PICTURE;
    public AspectRatio aspectRatio = AspectRatio.Ratio_16_9;
    public c_2 captureCallback;

    public static e_2 b() {
        return instance;
    }
}
