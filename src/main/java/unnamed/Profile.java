package unnamed;

/**
 * A set of settings, stored as text in the record store "profile".
 */
public final class Profile {

    public String settings;

    /**
     * The stored profile, or null when none is stored.
     */
    public static Profile load() {
        String stored = StoreReader.read("profile");
        if (stored == null) {
            return null;
        }
        Profile profile = new Profile();
        profile.settings = stored;
        return profile;
    }
}
