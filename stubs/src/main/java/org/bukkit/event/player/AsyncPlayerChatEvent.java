// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class AsyncPlayerChatEvent extends Event {
    private final Player joueur;
    private final String message;

    public AsyncPlayerChatEvent(Player joueur, String message) {
        this.joueur = joueur;
        this.message = message;
    }

    public Player getPlayer() {
        return joueur;
    }

    public String getMessage() {
        return message;
    }
}
