// Stands in for com.huawei.agconnect.auth.AGConnectAuth (AGConnect auth SDK): phone sign-in with an SMS code.
// Plain stand-in: no SMS is sent; the code is written to the log (tag "AGConnectAuth").
package com.huawei.agconnect.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class AGConnectAuth {
    private static final Map<AGConnectInstance, AGConnectAuth> INSTANCES = new HashMap<>();
    private static final String KEY_UID = "uid";

    private final SharedPreferences preferences;
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private AGConnectAuth(Context context) {
        preferences = context.getSharedPreferences("AGConnectAuth", Context.MODE_PRIVATE);
    }

    public static synchronized AGConnectAuth getInstance(AGConnectInstance instance) {
        AGConnectAuth auth = INSTANCES.get(instance);
        if (auth == null) {
            auth = new AGConnectAuth(instance.getContext());
            INSTANCES.put(instance, auth);
        }
        return auth;
    }

    /**
     * The signed-in user, kept across restarts; null when signed out.
     */
    public AGConnectUser getCurrentUser() {
        String uid = preferences.getString(KEY_UID, null);
        return uid == null ? null : new AGConnectUser(uid);
    }

    public void signOut() {
        preferences.edit().remove(KEY_UID).apply();
    }

    /**
     * Makes a new 6-digit code for this phone and logs it: "verify code for <phone>: <code>".
     */
    public Task<VerifyCodeResult> requestVerifyCode(String countryCode, String phone, VerifyCodeSettings settings) {
        // The settings argument is ignored, so a new code can be requested at once, without the
        // wait that the SDK enforces from sendInterval.
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        verifyCodes.put(countryCode + phone, code);
        Log.i("AGConnectAuth", "verify code for " + phone + ": " + code);
        return complete(new VerifyCodeResult(), null);
    }

    /**
     * Succeeds with the last code sent to the phone (once); any other code fails with 203818129.
     */
    public Task<SignInResult> signIn(AGConnectAuthCredential credential) {
        String key = credential.countryCode + credential.phone;
        String code = verifyCodes.get(key);
        if (code == null || !code.equals(credential.verifyCode)) {
            return complete(null, new AGCAuthException("verify code error", AGCAuthException.VERIFY_CODE_ERROR));
        }
        verifyCodes.remove(key);
        String uid = UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        preferences.edit().putString(KEY_UID, uid).apply();
        return complete(new SignInResult(), null);
    }

    // Listeners run on the main looper (TaskExecutors.uiThread), as the service's answer would arrive
    private static <T> Task<T> complete(T result, Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        if (e == null) {
            source.setResult(result);
        } else {
            source.setException(e);
        }
        return source.getTask();
    }
}
