/*
 * Looks up the plugin registered as WorldGuard through Bukkit's plugin manager and returns it
 * untyped.
 */
package fr.mimedex.ccoree.utile;

import org.bukkit.Bukkit;

public class WorldGuardUtils {

    public static Object getInstance() {
        return Bukkit.getPluginManager().getPlugin("WorldGuard");
    }

}
