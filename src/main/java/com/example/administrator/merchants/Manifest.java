/*
 * Exposes one permission name as a compile-time String constant inside the nested permission
 * class.
 */
package com.example.administrator.merchants;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.example.administrator.merchants.permission.JPUSH_MESSAGE";
    }
}
