/*
 * A confirmation that sends the remembered card id as a delete request, command 9.
 */
package unnamed;

/**
 * Yes to dropping an item.
 */
public final class DeleteConfirm implements Action {

    private final int cardId;

    public DeleteConfirm(int cardId) {
        this.cardId = cardId;
    }

    public void perform() {
        Net.getConnection().requestDelete(cardId);
    }
}
