// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerJoinEvent extends Event {
    private final Player joueur;

    public PlayerJoinEvent(Player joueur) {
        this.joueur = joueur;
    }

    public Player getPlayer() {
        return joueur;
    }
}
