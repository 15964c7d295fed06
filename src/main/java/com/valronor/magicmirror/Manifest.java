/*
 * Exposes a single custom permission name as a compile-time string constant.
 */
package com.valronor.magicmirror;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.valronor.magicmirror.permission.JPUSH_MESSAGE";
    }
}
