/*
 * Holds this package's permission name as a string constant.
 */
package com.obnoria.djp.activity;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.obnoria.djp.activity.permission.JPUSH_MESSAGE";
    }
}
