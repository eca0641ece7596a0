/*
 * Sub-account record that JsonUtils.jsonToList builds from the server's list reply; with no
 * setters, Gson fills the private fields directly.
 */
package com.cy.yyjia.sdk.bean;

public class SubsidiaryInfo {

    private String id;
    private String name;
    private String status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
