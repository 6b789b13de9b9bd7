package app.camera.listeners.reward;

/**
 * 分享海报已准备好
 */
public interface OnPosterReadyListener {
    void onPosterReady();
}
