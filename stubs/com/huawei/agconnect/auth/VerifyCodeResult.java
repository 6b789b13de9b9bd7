// Stands in for com.huawei.agconnect.auth.VerifyCodeResult (AGConnect auth SDK): a code request's answer.
package com.huawei.agconnect.auth;

public class VerifyCodeResult {
}
