// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;

public class BukkitTask {
    private final int id;
    private final Runnable tache;
    private final long periode;
    private long attente;

    BukkitTask(int id, Runnable tache, long delai, long periode) {
        this.id = id;
        this.tache = tache;
        this.attente = Math.max(1, delai);
        this.periode = periode;
    }

    public int getTaskId() {
        return id;
    }

    /** Un tick passe ; vrai quand la tâche est finie. */
    boolean tic() {
        if (--attente > 0) {
            return false;
        }
        try {
            tache.run();
        } catch (RuntimeException erreur) {
            Bukkit.getServer().getConsoleSender().sendMessage("Erreur dans la tâche " + id + " : " + erreur);
        }
        attente = periode;
        return periode <= 0;
    }
}
