package com.bafenyi.login;

import com.huawei.agconnect.cloud.database.CloudDBZoneObject;
import com.huawei.agconnect.cloud.database.annotations.PrimaryKey;

import java.util.Date;

/**
 * 云端用户信息，主键 uid。vipNum 为剩余次数，failureNLum 为还能免费失败的次数（3,2,1,0）。
 */
public class UserInfo extends CloudDBZoneObject {
    @PrimaryKey
    private String uid;

    private Date createDate;

    private String goodCodes;

    private Integer vipNum = 0;

    private Integer failureNLum = 3;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setGoodCodes(String goodCodes) {
        this.goodCodes = goodCodes;
    }

    public Integer getVipNum() {
        return vipNum;
    }

    public void setVipNum(Integer vipNum) {
        this.vipNum = vipNum;
    }

    public Integer getFailureNLum() {
        return failureNLum;
    }

    public void setFailureNLum(Integer failureNLum) {
        this.failureNLum = failureNLum;
    }
}
