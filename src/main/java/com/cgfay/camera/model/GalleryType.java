package com.cgfay.camera.model;

/**
 * 拍摄类型
 */
public enum GalleryType {
    PICTURE
}
