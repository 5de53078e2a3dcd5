/*
 * Holds the logged-in user's token, phone and role. Tools stores this object as Gson JSON, so the
 * field names are the stored keys, and renaming a field drops that value from saved logins.
 */
package com.evnotro.hxdfoa.bean;

/**
 * 登录返回的用户信息：membertoken、手机号、角色（isoa：2运营商 3服务商）
 */
public class UserBean {
    private String membertoken;
    private String mobile;
    private int isoa;

    public String getMembertoken() {
        return membertoken;
    }

    public void setMembertoken(String membertoken) {
        this.membertoken = membertoken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsoa() {
        return isoa;
    }

    public void setIsoa(int isoa) {
        this.isoa = isoa;
    }
}
