// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's event, this stub carries no slot, click type or inventory view.
 */
public class InventoryClickEvent extends Event {
    private final Player joueur;
    private final Inventory inventaire;
    private final ItemStack objet;

    public InventoryClickEvent(Player joueur, Inventory inventaire, ItemStack objet) {
        this.joueur = joueur;
        this.inventaire = inventaire;
        this.objet = objet;
    }

    public Player getWhoClicked() {
        return joueur;
    }

    public Inventory getInventory() {
        return inventaire;
    }

    public ItemStack getCurrentItem() {
        return objet;
    }
}
