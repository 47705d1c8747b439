package unnamed;

/**
 * What identifies the auto player's server in its address.
 */
public final class ServerInfo {

    public static String getMarker() {
        return "/nong-trai/";
    }
}
