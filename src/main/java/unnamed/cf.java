package unnamed;

/**
 * A request in the home editor's names, built on the one connection: e begins it and s sends it.
 */
public class cf {

    public void e(byte command) {
        Net.getConnection().begin(command);
    }

    public void s() {
        Net.getConnection().send();
    }
}
