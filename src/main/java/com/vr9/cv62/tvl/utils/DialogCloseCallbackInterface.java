/*
 * Single-method callback for code that needs notice when a dialog closes.
 */
package com.vr9.cv62.tvl.utils;

public interface DialogCloseCallbackInterface {
    void dialogCloseCallback();
}
