package unnamed;

/**
 * What the program loads: from the server and from the record store.
 */
public final class GameData {

    public static Profile loadedProfile;
}
