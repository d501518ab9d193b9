// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's event, this stub has no block face, and cancelling only sets a flag.
 */
public class PlayerInteractEvent extends Event {
    private final Player joueur;
    private final Action action;
    private final ItemStack objet;
    private final Block bloc;

    public PlayerInteractEvent(Player joueur, Action action, ItemStack objet, Block bloc) {
        this.joueur = joueur;
        this.action = action;
        this.objet = objet;
        this.bloc = bloc;
    }

    public Player getPlayer() {
        return joueur;
    }

    public Action getAction() {
        return action;
    }

    public ItemStack getItem() {
        return objet;
    }

    public Block getClickedBlock() {
        return bloc;
    }
}
