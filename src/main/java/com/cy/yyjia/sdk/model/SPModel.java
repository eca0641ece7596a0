/*
 * Persists SDK login state in the private SharedPreferences file yyj_sdk. Every setter goes
 * through put, and every getter returns an empty string for a key never stored. Values kept per
 * account use the user name as a key suffix, so setRealName(ctx, name, "wx_alice") writes
 * realName_wx_alice and several accounts' data sit side by side.
 */
package com.cy.yyjia.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SPModel {

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences("yyj_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Booleans are stored as booleans; any other value is cast to String, so another type throws
     * ClassCastException while null passes the cast and reaches putString, which removes the key.
     */
    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter right after sees the new value.
        editor.apply();
    }

    public static void setSessionId(Context context, String sessionId) {
        put(context, "sessionId", sessionId);
    }

    public static String getSessionId(Context context) {
        return getSp(context).getString("sessionId", "");
    }

    public static void setCookies(Context context, String cookies) {
        put(context, "cookies", cookies);
    }

    public static void setUid(Context context, String uid) {
        put(context, "uid", uid);
    }

    public static void setUserName(Context context, String userName) {
        put(context, "userName", userName);
    }

    public static String getUserName(Context context) {
        return getSp(context).getString("userName", "");
    }

    public static void setPassword(Context context, String password) {
        put(context, "password", password);
    }

    public static void setLoginStatus(Context context, boolean loginStatus) {
        put(context, "loginStatus", loginStatus);
    }

    public static void setThirdLogin(Context context, boolean thirdLogin) {
        put(context, "thirdLogin", thirdLogin);
    }

    /**
     * One entry per user name, key loginUser_ plus the name, holding that user's password.
     */
    public static void setLoginUser(Context context, String userName, String password) {
        put(context, "loginUser_" + userName, password);
    }

    public static void setBindingPhone(Context context, boolean bindingPhone, String userName) {
        put(context, "bindingPhone_" + userName, bindingPhone);
    }

    public static void setAuthentication(Context context, boolean authentication, String userName) {
        put(context, "authentication_" + userName, authentication);
    }

    public static void setRealName(Context context, String realName, String userName) {
        put(context, "realName_" + userName, realName);
    }

    public static void setIDCard(Context context, String idCard, String userName) {
        put(context, "idCard_" + userName, idCard);
    }

    public static void setAge(Context context, String age, String userName) {
        put(context, "age_" + userName, age);
    }

    public static void setAccountId(Context context, String accountId) {
        put(context, "accountId", accountId);
    }

    public static String getAccountId(Context context) {
        return getSp(context).getString("accountId", "");
    }
}
