/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.ixranix.gorizhaye_maddahi_1;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixranix.gorizhaye_maddahi_1.permission.C2D_MESSAGE";
    }
}
