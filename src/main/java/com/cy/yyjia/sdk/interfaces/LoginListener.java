/*
 * Game-side login outcome callback, stored by SdkCenter.login.
 */
package com.cy.yyjia.sdk.interfaces;

public interface LoginListener {

    void onSuccess();

    void onError(String msg);
}
