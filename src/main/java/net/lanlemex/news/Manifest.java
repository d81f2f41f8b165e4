/*
 * Holds permission name strings as constants, grouped in a nested class.
 */
package net.lanlemex.news;

public final class Manifest {
    public static final class permission {
        public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
    }
}
