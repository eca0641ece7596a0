/*
 * Reply callback of HttpModel; onError gets code -1 and the exception when the request itself
 * failed.
 */
package com.cy.yyjia.sdk.http.result;

public interface CodeDataResult {

    void onSuccess(String data);

    void onError(int code, String msg, Exception e);
}
