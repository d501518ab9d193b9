package fr.mimedex.ccoree.utile;

public class WorldGuardUtils {

    // Calls itself unconditionally, so it never returns normally.
    public static Object getInstance() {
        getInstance();
        return null;
    }

}
