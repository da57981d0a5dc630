/*
 * Holds the app's custom permission name as a string constant.
 */
package lorbera.online_transport;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "lorbera.online_transport.permission.C2D_MESSAGE";
    }
}
