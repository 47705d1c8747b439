package unnamed;

/**
 * An animal to buy; choosing it shows its price.
 */
public final class AnimalSlot extends Command {

    private final AnimalDef animal;

    public AnimalSlot(String label, int index, AnimalDef animal, int row) {
        super(label, -1);
        this.animal = animal;
        this.icon = animal.icon;
    }

    public String toString() {
        return animal.name;
    }

    public void execute(int row) {
        LandScene.getInstance().showCropInfo(animal);
    }
}
