// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerDeathEvent extends Event {
    private final Player joueur;

    public PlayerDeathEvent(Player joueur) {
        this.joueur = joueur;
    }

    public Player getEntity() {
        return joueur;
    }
}
