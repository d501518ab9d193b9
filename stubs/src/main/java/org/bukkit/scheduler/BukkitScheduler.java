// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
// Tasks run only when the test or example advances the clock with avancer(ticks).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<BukkitTask> taches = new ArrayList<>();
    private int prochainId = 1;

    public BukkitTask runTask(JavaPlugin plugin, Runnable tache) {
        return runTaskTimer(plugin, tache, 1, 0);
    }

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable tache, long delai) {
        return runTaskTimer(plugin, tache, delai, 0).getTaskId();
    }

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable tache, long delai, long periode) {
        BukkitTask nouvelle = new BukkitTask(prochainId++, tache, delai, periode);
        taches.add(nouvelle);
        return nouvelle;
    }

    public void avancer(long ticks) {
        for (long i = 0; i < ticks; i++) {
            for (BukkitTask tache : new ArrayList<>(taches)) {
                if (tache.tic()) {
                    taches.remove(tache);
                }
            }
        }
    }
}
