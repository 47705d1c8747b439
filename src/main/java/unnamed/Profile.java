package unnamed;

/**
 * A set of settings.
 */
public final class Profile {

    public String settings;
}
