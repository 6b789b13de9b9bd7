package com.vr9.cv62.tvl.utils;

/**
 * 当前一次生成的图片路径
 */
public class AppConstant {
    // 原照片
    public static String originalImg;
    // 漫画脸
    public static String resultImg;
}
