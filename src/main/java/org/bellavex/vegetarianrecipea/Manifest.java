/*
 * Holds this package's C2D_MESSAGE permission name as a constant.
 */
package org.bellavex.vegetarianrecipea;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "org.bellavex.vegetarianrecipea.permission.C2D_MESSAGE";
    }
}
