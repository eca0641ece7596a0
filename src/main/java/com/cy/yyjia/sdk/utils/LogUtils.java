/*
 * Debug logging under the fixed tag yyj_sdk.
 */
package com.cy.yyjia.sdk.utils;

import android.util.Log;

public class LogUtils {

    public static void D(String msg) {
        Log.d("yyj_sdk", msg);
    }
}
