/*
 * Game-side logout callback, stored in SdkCenter.
 */
package com.cy.yyjia.sdk.interfaces;

public interface LogoutListener {

    void onSuccess();
}
