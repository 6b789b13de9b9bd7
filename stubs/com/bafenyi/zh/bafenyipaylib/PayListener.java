// Stand-in for the vendor pay SDK's listener holder (com.bafenyi.zh.bafenyipaylib, not served).
package com.bafenyi.zh.bafenyipaylib;

public class PayListener {
    public interface GetPayResult {
        void onSuccess();
    }
}
