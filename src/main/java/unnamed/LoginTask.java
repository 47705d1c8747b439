package unnamed;

/**
 * Sends a login. active stays set until the server answers.
 */
public final class LoginTask implements Action {

    public static boolean active = false;
    private final String username;
    private final String password;

    public LoginTask(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public void perform() {
        active = true;
        Net.getConnection().requestLogin(username, password);
    }
}
