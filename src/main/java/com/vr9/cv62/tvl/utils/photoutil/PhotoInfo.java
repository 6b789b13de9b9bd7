/*
 * Plain holder for one list item's image path plus a boolean and an int flag; only the path can be
 * read back.
 */
package com.vr9.cv62.tvl.utils.photoutil;

/**
 * 图片列表的一项
 */
public class PhotoInfo {
    private String path;
    private boolean test;
    private int isSelect;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTest(boolean test) {
        this.test = test;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
