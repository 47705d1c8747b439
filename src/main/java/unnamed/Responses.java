package unnamed;

/**
 * What the auto player waits for. Each flag is set with a request and cleared by its reply: 65
 * for a tool or care item, 66 for a harvest, 64 for a planting and 73 for a sale. Packet 60 also
 * refreshes the stock counts of the inventory items, and names the tool stacks it brought, which
 * LandScene names only when they come later.
 */
public final class Responses extends HandlerBase {

    public static boolean fertilizePending;
    public static boolean clearPending;
    public static boolean plantPending;
    public static boolean healPending;
    public static boolean stinkPending;
    public static boolean pestPending;
    public static boolean objectFertilizePending;
    public static boolean carePending;
    public static boolean feedPending;
    public static boolean waterPending;
    public static boolean collectPending;

    public void handlePacket(Message packet) {
        switch (packet.command) {
        case 60:
            for (int i = 0; i < LandScene.placedItems.size(); i++) {
                ItemStack stack = (ItemStack) LandScene.placedItems.elementAt(i);
                stack.name = LandScene.findCardDef(stack.id).name;
            }
            for (int i = 0; i < GameData.inventoryItems.size(); i++) {
                InventoryItem item = (InventoryItem) GameData.inventoryItems.elementAt(i);
                ItemStack stack = ItemStack.find(LandScene.stock, item.id);
                item.counts[0] = stack != null ? stack.count : 0;
            }
            break;
        case 64:
            plantPending = false;
            break;
        case 65:
            fertilizePending = healPending = stinkPending = pestPending = false;
            objectFertilizePending = carePending = feedPending = waterPending = false;
            break;
        case 66:
            clearPending = false;
            break;
        case 73:
            collectPending = false;
            break;
        }
    }
}
