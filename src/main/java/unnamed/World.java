package unnamed;

/**
 * The current scene: -1 is the world map.
 */
public final class World {

    public static int sceneId;
}
