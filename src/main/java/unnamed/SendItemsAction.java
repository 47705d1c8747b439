package unnamed;

/**
 * Sends the items of the form: the receiver's id, the item's id and the amount.
 */
public final class SendItemsAction implements Action {

    private final eV[] pages;

    public SendItemsAction(eV[] pages) {
        this.pages = pages;
    }

    public void perform() {
        Connection connection = Net.getConnection();
        connection.begin((byte) -83);
        for (int i = 0; i < pages.length; i++) {
            connection.writeUTF(pages[i].a_5());
        }
        connection.send();
        Game.form = null;
    }
}
