/*
 * Builds the object-type description that CloudDbManager registers when it first creates its
 * database handle. UserInfo is the only type listed, with format version 2 and type version 5.
 */
package account;

import com.bafenyi.login.UserInfo;
import com.huawei.agconnect.cloud.database.ObjectTypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CloudDbObjectTypes {
    public static ObjectTypeInfo buildObjectTypeInfo() {
        ObjectTypeInfo objectType = new ObjectTypeInfo();
        objectType.setFormatVersion(2);
        objectType.setObjectTypeVersion(5);

        List<Class<?>> objTypes = new ArrayList<>();
        Collections.addAll(objTypes,
                UserInfo.class);

        objectType.setObjectTypes(objTypes);
        return objectType;
    }
}
