/*
 * Looks up resources by name and type in the context's package via getIdentifier, which gives 0
 * for an unknown name; getStringByString then fails with Resources.NotFoundException.
 */
package com.cy.yyjia.sdk.utils;

import android.content.Context;

public class ResourceUtils {

    public static String getStringByString(Context context, String name) {
        return context.getString(getId(context, name, "string"));
    }

    public static int getIdByLayout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getIdById(Context context, String name) {
        return getId(context, name, "id");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
