import java.io.InputStream;

final class ResourceHelper {
    // A resource of the game's jar, by its absolute name.
    static InputStream getResourceAsStream(Class c, String name) {
        // Class.getResourceAsStream gives null when no such resource exists.
        return c.getResourceAsStream(name);
    }
}
