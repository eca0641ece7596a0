/*
 * Shows the login picker as soon as it is constructed; choosing an item shows the loading dialog
 * and starts SignInActivity for result with request code 1000 and loginWay weixin (item 0) or qq
 * (item 1).
 */
package com.cy.yyjia.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.cy.yyjia.sdk.constants.Constants;

import stub.SignInActivity;

public class LoginDialog {

    public LoginDialog(Activity activity) {
        showDialog(activity);
    }

    public void showDialog(final Activity activity) {
        // Not cancellable, so the back key leaves the picker up.
        new AlertDialog.Builder(activity).setTitle("登录").setCancelable(false)
                .setItems(new String[]{"微信登录", "QQ登录"}, (dialog, which) -> {
                    LoadingDialog.startDialog(activity);
                    activity.startActivityForResult(new Intent(activity, SignInActivity.class).putExtra("loginWay",
                            which == 0 ? Constants.REGISTER_WEIXIN : Constants.REGISTER_QQ), 1000);
                }).show();
    }
}
