/*
 * Reads one manifest meta-data value as text, giving an empty string when it is absent.
 */
package com.huanyu.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the huanyu helpers: reads the manifest's application meta-data.
 */
public class HYGameAppInfo {

    /**
     * Returns the meta-data value as text, or "" where the manifest has none.
     */
    public static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
