package unnamed;

/**
 * A name and a password to log in with.
 */
public final class Account {

    public final String username;
    public final String password;

    public Account(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
