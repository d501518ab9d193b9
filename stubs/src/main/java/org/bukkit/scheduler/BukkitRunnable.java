// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    public BukkitTask runTaskTimer(JavaPlugin plugin, long delai, long periode) {
        return Bukkit.getScheduler().runTaskTimer(plugin, this, delai, periode);
    }
}
