/*
 * Plain holder for the WeChat user's openid, nickname, avatar link, sex code and unionid. Tools
 * keeps one instance in memory only and replaces null with an empty bean. Callers therefore get an
 * object with null strings and 0 for sex, never a null bean.
 */
package com.evnotro.hxdfoa.bean;

/**
 * 微信授权后获取的用户信息
 */
public class WechatBean {
    private String openid;
    private String wechatNickName;
    private String headimgurl;
    private int sex;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
