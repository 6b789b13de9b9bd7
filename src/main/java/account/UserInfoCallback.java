/*
 * Receives the result of a user-record query: the first match, null when there is none, or a
 * failure.
 */
package account;

import com.bafenyi.login.UserInfo;

public interface UserInfoCallback {
    void onSuccess(UserInfo userInfo);
    void onFaild();
}
