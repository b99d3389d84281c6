/*
 * Reads the logged-in user's stored fields from the app's preferences through UtilPreferences,
 * always with the application context from MyApplication. Each getter reads one key and passes ""
 * as the default, while GetUserLogin and userNameAndToken combine the name and token into request
 * parameters. AppManager.exceptionExitToLogin removes many of these same keys when the session
 * ends.
 */
package com.xt.qxzc.common.utils;

import android.content.Context;

import com.xt.qxzc.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {

    /**
     * Uses the application instance rather than an Activity, so every getter can be called from a
     * class that holds no Context.
     */
    public static Context getApplicationContext() {
        return MyApplication.getInstance();
    }

    /**
     * 获取用户登录信息
     */
    public static Map<String, String> GetUserLogin() {
        // A fresh map is built on each call, so callers can add entries to it without touching
        // stored data.
        Map<String, String> params = new HashMap<>();
        // Reads the key twice. When the two-argument lookup returns null, the key's own name
        // becomes the value, so a missing name gives "memberName" and never null.
        params.put("memberName",UtilPreferences.getString(getApplicationContext(), "memberName")!=null?UtilPreferences.getString(getApplicationContext(), "memberName"):"memberName");
        // Same fallback for the token: a null lookup puts the literal "token".
        params.put("token",UtilPreferences.getString(getApplicationContext(), "token")!=null? UtilPreferences.getString(getApplicationContext(), "token"):"token");
        return params;
    }
    public static String userNameAndToken(){
        String userName = AccountManager.getUserName();
        String token = AccountManager.getToken();
        String paramsUserNameKey = "&memberName=";
        String paramsTokenKey = "&token=";
        // Both parts start with '&', so the result fits after an existing query string. For
        // example, name u1 and token t9 give "&memberName=u1&token=t9", and two empty values give
        // "&memberName=&token=".
        return paramsUserNameKey + userName + paramsTokenKey + token;
    }
    /**
     * 获取用户用户名
     */
    public static String getUserName() {
        // Reads the same key as GetUserLogin, but the default here is "" rather than the key's own
        // name.
        return UtilPreferences.getString(getApplicationContext(), "memberName", "");
    }

    /**
     * 获取用户密码
     */
    public static String getPassword() {
        return UtilPreferences.getString(getApplicationContext(), "password", "");
    }

    /**
     * 获取用户id
     */
    public static String getUserId() {
        return UtilPreferences.getString(getApplicationContext(), "id", "");
    }

    /**
     * 获取用户token
     */
    public static String getToken() {
        return UtilPreferences.getString(getApplicationContext(), "token", "");
    }

    /**
     * 获取用户昵称
     */
    public static String getUserNickName() {
        return UtilPreferences.getString(getApplicationContext(), "nickName", "");
    }

    /**
     * 获取用户类型
     */
    public static String getType() {
        return UtilPreferences.getString(getApplicationContext(), "type", "");
    }

    /**
     * 获取用户编号
     */
    public static String getMemberNo() {
        return UtilPreferences.getString(getApplicationContext(), "memberNo", "");
    }

    /**
     * 获取用户总GPB
     */
    public static String getGpb() {
        // The three GPB getters read separate keys (gpb, usableGpb, frozenGpb), and each value
        // comes back as a string, so callers parse numbers themselves.
        return UtilPreferences.getString(getApplicationContext(), "gpb", "");
    }

    /**
     * 获取用户可用GPB
     */
    public static String getUGpb() {
        return UtilPreferences.getString(getApplicationContext(), "usableGpb", "");
    }

    /**
     * 获取用户冻结GPB
     */
    public static String getFGpb() {
        return UtilPreferences.getString(getApplicationContext(), "frozenGpb", "");
    }

    /**
     * 获取用户父id
     */
    public static String getParentId() {
        return UtilPreferences.getString(getApplicationContext(), "parentId", "");
    }

    /**
     * 获取用户moneyUrl
     */
    public static String getMoneyUrl() {
        return UtilPreferences.getString(getApplicationContext(), "moneyUrl", "");
    }

    /**
     * 获取用户邀请码
     */
    public static String getInviteCode() {
        return UtilPreferences.getString(getApplicationContext(), "inviteCode", "");
    }

    /**
     * 获取用户更新时间
     */
    public static String getUpdateTime() {
        return UtilPreferences.getString(getApplicationContext(), "updateTime", "");
    }

    /**
     * 获取用户创建时间
     */
    public static String getCreateTime() {
        return UtilPreferences.getString(getApplicationContext(), "createTime", "");
    }

    /**
     * 获取用户状态
     */
    public static String getStatus() {
        return UtilPreferences.getString(getApplicationContext(), "status", "");
    }

    /**
     * 获取用户上级用户的ID
     */
    public static String getHigherId() {
        // Reads "higherId", a different key from the "parentId" read by getParentId.
        return UtilPreferences.getString(getApplicationContext(), "higherId", "");
    }

    /**
     * 获取用户contractNum
     */
    public static String getContractNum() {
        return UtilPreferences.getString(getApplicationContext(), "contractNum", "");
    }

    /**
     * 获取用户code
     */
    public static String getCode() {
        return UtilPreferences.getString(getApplicationContext(), "code", "");
    }

    /**
     * 获取用户xz
     */
    public static String getXz() {
        return UtilPreferences.getString(getApplicationContext(), "xz", "");
    }

    /**
     * 获取用户stateCode
     */
    public static String getStateCode() {
        return UtilPreferences.getString(getApplicationContext(), "stateCode", "");
    }

    /**
     * 获取用户头像
     */
    public static String getAvatarUrl() {
        return UtilPreferences.getString(getApplicationContext(), "avatarUrl", "");
    }


    /**
     * 获取用户备注
     */
    public static String getRemark() {
        return UtilPreferences.getString(getApplicationContext(), "remark", "");
    }

}
