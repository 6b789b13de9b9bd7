// Stand-in for the vendor pay SDK (com.bafenyi.zh.bafenyipaylib, not served): answers unpaid,
// pay never reports success; only a test's own setNextPaySuccess(true) lets the next payment succeed.
package com.bafenyi.zh.bafenyipaylib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PayUtil {
    private static String outTradeNo, goodName;
    private static boolean nextPaySuccess = false;

    public static void setGoodInfo(String outTradeNo, String goodName) {
        PayUtil.outTradeNo = outTradeNo;
        PayUtil.goodName = goodName;
    }

    public static void pay(Activity activity, String price, PayListener.GetPayResult result) {
        boolean success = nextPaySuccess;
        nextPaySuccess = false;
        Log.i("PayUtil", "pay " + goodName + " " + outTradeNo + " " + price + (success ? ": paid" : ": unpaid"));
        if (success) {
            new Handler(Looper.getMainLooper()).post(result::onSuccess);
        }
    }

    /** Test hook: only the next payment succeeds. */
    public static void setNextPaySuccess(boolean success) {
        nextPaySuccess = success;
    }
}
