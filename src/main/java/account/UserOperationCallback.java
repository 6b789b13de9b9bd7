/*
 * Receives the outcome of saving or deleting a user record, with the record on success.
 */
package account;

import com.bafenyi.login.UserInfo;

public interface UserOperationCallback {
    void onSuccess(UserInfo userInfo);
    void onFaild();
}
