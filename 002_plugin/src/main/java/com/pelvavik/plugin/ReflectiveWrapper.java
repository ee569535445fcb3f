/*
 * Uses reflection to create an instance of the class named by AdHelper.getWrapperClassName through
 * its (Context, String) constructor, and keeps the instance and its class. Any failure is
 * swallowed and leaves both fields null.
 */
package com.pelvavik.plugin;

import android.content.Context;

public class ReflectiveWrapper {
    public Object instance;

    public Class instanceClass;

    public ReflectiveWrapper(Context context, String name) {
        try {
            this.instance = Class.forName(AdHelper.getWrapperClassName()).getConstructor(Context.class, String.class).newInstance(context, name);
            this.instanceClass = this.instance.getClass();
        }
        catch (Throwable throwable) {
        }
    }
}
