// Stand-in for the online anime-style ("photo to cartoon face") image service that AiFaceUtil
// calls; no served package does this. It answers a posterised copy of the photo (each colour
// channel cut to four levels, long side at most 1024 px), computed from the input, and refuses a
// photo it can't use (null, or under 64 px on a side) with an IOException, as the service answers
// an error.
package anime.style;

import android.graphics.Bitmap;

import java.io.IOException;

public class AnimeStyleService {

    private static final int MIN_SIDE = 64;
    private static final int MAX_SIDE = 1024;

    public static Bitmap toAnime(Bitmap photo) throws IOException {
        if (photo == null || photo.getWidth() < MIN_SIDE || photo.getHeight() < MIN_SIDE) {
            throw new IOException("image size error");
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(photo.getWidth(), photo.getHeight()));
        Bitmap src = scale < 1f ? Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale),
                Math.round(photo.getHeight() * scale), true) : photo;
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = (c & 0xff000000) | level(c >> 16) << 16 | level(c >> 8) << 8 | level(c);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static int level(int channel) {
        return ((channel & 0xff) >> 6) * 85;
    }
}
