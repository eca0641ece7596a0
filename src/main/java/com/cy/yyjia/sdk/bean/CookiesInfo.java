/*
 * Read-only cookie name and value pair; the fields have no setters.
 */
package com.cy.yyjia.sdk.bean;

public class CookiesInfo {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
