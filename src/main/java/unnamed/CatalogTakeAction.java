/*
 * Sends command -85 with the item's category as a byte and its id as a short; the action label is
 * kept out of the request.
 */
package unnamed;

/**
 * Takes an item of the catalog.
 */
public final class CatalogTakeAction implements Action {

    private final byte category;
    private final short item;

    public CatalogTakeAction(byte category, short item, String actionLabel) {
        this.category = category;
        this.item = item;
    }

    public void perform() {
        Connection connection = Net.getConnection();
        connection.begin((byte) -85);
        connection.writeByte(category);
        connection.writeShort(item);
        connection.send();
    }
}
