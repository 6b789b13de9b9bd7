/*
 * Receives MediaHelper's folder list; an empty list means no images were found.
 */
package com.vr9.cv62.tvl.utils.photoutil;

import java.util.List;

/**
 * MediaHelper 加载结果回调（主线程）
 */
public interface ILoadMediaResult {
    void mediaResult(List<MediaSelectorFolder> data);
}
