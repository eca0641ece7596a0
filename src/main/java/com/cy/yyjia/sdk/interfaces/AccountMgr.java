/*
 * Lets rows close their list; SubsidiaryDialog implements it by dismissing its dialog.
 */
package com.cy.yyjia.sdk.interfaces;

public interface AccountMgr {

    void closeDialog();
}
