/*
 * Process-wide singleton holding the game's login and logout callbacks. login stores the listener
 * and then starts LoginActivity from the game's activity, and getLoginListener hands that same
 * listener back.
 */
package com.cy.yyjia.sdk.center;

import android.app.Activity;
import android.content.Intent;

import com.cy.yyjia.sdk.activity.LoginActivity;
import com.cy.yyjia.sdk.interfaces.LoginListener;
import com.cy.yyjia.sdk.interfaces.LogoutListener;

public class SdkCenter {

    private static final SdkCenter INSTANCE = new SdkCenter();

    public boolean isInit;
    private LoginListener loginListener;
    private LogoutListener logoutListener;

    public static SdkCenter getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, LoginListener listener) {
        // Replaces any listener from an earlier call, so only the latest login caller is reported
        // to.
        loginListener = listener;
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public void setLogoutListener(LogoutListener listener) {
        logoutListener = listener;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public LogoutListener getLogoutListener() {
        return logoutListener;
    }
}
