package com.cgfay.camera.model;

/**
 * 预览画面的长宽比（长边:短边）
 */
public enum AspectRatio {
    Ratio_16_9(16, 9);

    public final int longSide;
    public final int shortSide;

    AspectRatio(int longSide, int shortSide) {
        this.longSide = longSide;
        this.shortSide = shortSide;
    }
}
