/*
 * loginWay values; LoginDialog sends weixin for item 0 and qq for item 1.
 */
package com.cy.yyjia.sdk.constants;

public class Constants {

    public static final String REGISTER_WEIXIN = "weixin";
    public static final String REGISTER_QQ = "qq";
}
