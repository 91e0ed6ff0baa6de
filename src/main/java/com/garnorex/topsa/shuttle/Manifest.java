/*
 * Exposes the C2D_MESSAGE permission name as a compile-time string constant, nested under a
 * permission class.
 */
package com.garnorex.topsa.shuttle;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garnorex.topsa.shuttle.permission.C2D_MESSAGE";
    }
}
