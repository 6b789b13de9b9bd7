/*
 * Immutable value posted through EventBus; receivers branch on getMessage using the codes listed
 * below.
 */
package com.vr9.cv62.tvl.utils.eventBus;

/**
 * EventBus 消息：1 关闭除启动页外的页面，2 进入前台，3 进入后台，4 打开结果页，5 关闭结果页
 */
public class MessageEvent {
    private final int message;
    private final Object data;

    public MessageEvent(int message, Object data) {
        this.message = message;
        this.data = data;
    }

    public int getMessage() {
        return message;
    }
}
