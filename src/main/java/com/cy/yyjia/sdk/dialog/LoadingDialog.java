/*
 * Remembers the last progress dialog shown in a static field; stopDialog dismisses it and clears
 * the field, doing nothing when it is null.
 */
package com.cy.yyjia.sdk.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void startDialog(Activity activity) {
        dialog = ProgressDialog.show(activity, null, "加载中...");
    }

    public static void stopDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
