package unnamed;

/**
 * The images the server sends, by id. A missing one is asked for once, and null is returned until
 * it arrives.
 */
public final class ImageBank {

    public static CachedImage get(int id) {
        String key = String.valueOf(id);
        Object image = GameData.remoteImages.get(key);
        if (image == null) {
            GameData.remoteImages.put(key, "");
            Net.getConnection().requestImage(id);
        }
        return image instanceof CachedImage ? (CachedImage) image : null;
    }
}
