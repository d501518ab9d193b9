// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.event.player;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerGameModeChangeEvent extends Event {
    private final Player joueur;
    private final GameMode mode;

    public PlayerGameModeChangeEvent(Player joueur, GameMode mode) {
        this.joueur = joueur;
        this.mode = mode;
    }

    public Player getPlayer() {
        return joueur;
    }
}
