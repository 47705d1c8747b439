package unnamed;

/**
 * The game server's address, a socket:// URL taken from the serverUrl setting.
 */
public final class ServerConfig {

    public static String serverUrl = System.getProperty("serverUrl");
}
