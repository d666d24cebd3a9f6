/*
 * Holds the C2D_MESSAGE permission name as a constant string.
 */
package yalantis.com.sidemenu.xina;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="yalantis.com.sidemenu.xina.permission.C2D_MESSAGE";
    }
}
