// Stands in for com.huawei.agconnect.auth.SignInResult (AGConnect auth SDK): a sign-in's answer.
package com.huawei.agconnect.auth;

/**
 * Empty, unlike the SDK's SignInResult, which gives the user through getUser.
 */
public class SignInResult {
}
